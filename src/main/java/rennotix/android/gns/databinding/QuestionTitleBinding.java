/*
 * Wraps the question_title layout, a lone TextView that is both the root and the questionTitle
 * field.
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

public final class QuestionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final TextView questionTitle;

  private QuestionTitleBinding(@NonNull TextView rootView, @NonNull TextView questionTitle) {
    this.rootView = rootView;
    this.questionTitle = questionTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent then calls addView on parent, so parent
    // must not be null.
    View root = inflater.inflate(R.layout.question_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionTitleBinding bind(@NonNull View rootView) {
    // bind has no id to look up, so it guards against null directly and then casts; a root that is
    // not a TextView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView questionTitle = (TextView) rootView;

    return new QuestionTitleBinding((TextView) rootView, questionTitle);
  }
}
