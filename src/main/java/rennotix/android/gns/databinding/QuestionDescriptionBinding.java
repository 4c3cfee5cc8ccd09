/*
 * Wraps the question_description layout, whose root is a single TextView, so the bound view and
 * the root are the same object.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import rennotix.android.gns.R;

public final class QuestionDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same TextView as rootView.
   */
  @NonNull
  public final TextView questionDescription;

  private QuestionDescriptionBinding(@NonNull TextView rootView,
      @NonNull TextView questionDescription) {
    this.rootView = rootView;
    this.questionDescription = questionDescription;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The TextView is added to parent only when attachToParent is true, and in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.question_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionDescriptionBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because no id lookup touches rootView before the cast; a root
    // that is not a TextView makes the cast throw ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView questionDescription = (TextView) rootView;

    return new QuestionDescriptionBinding((TextView) rootView, questionDescription);
  }
}
