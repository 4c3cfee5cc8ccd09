/*
 * Wraps the question_image layout, whose root is a PhotoView from the chrisbanes PhotoView
 * library; the root and questionImage are one and the same view.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import rennotix.android.gns.R;

public final class QuestionImageBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  /**
   * Same PhotoView as rootView, exposed under the layout id's name.
   */
  @NonNull
  public final PhotoView questionImage;

  private QuestionImageBinding(@NonNull PhotoView rootView, @NonNull PhotoView questionImage) {
    this.rootView = rootView;
    this.questionImage = questionImage;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the image to parent, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.question_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionImageBinding bind(@NonNull View rootView) {
    // The null check is the only validation before the cast; a root of any other class raises
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PhotoView questionImage = (PhotoView) rootView;

    return new QuestionImageBinding((PhotoView) rootView, questionImage);
  }
}
