/*
 * Binds the question_answer_choice layout, a ConstraintLayout holding a title text and two plain
 * views. inflate produces the view tree and hands it to bind. bind looks up three ids in turn and
 * builds the binding only when all exist; otherwise it throws a NullPointerException with the
 * missing id's name.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class QuestionAnswerChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * explanViewStroke and view are typed as plain View, so bind returns them uncast and any widget
   * class carrying those ids is accepted.
   */
  @NonNull
  public final View explanViewStroke;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final View view;

  private QuestionAnswerChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View explanViewStroke, @NonNull TextView questionTitle, @NonNull View view) {
    this.rootView = rootView;
    this.explanViewStroke = explanViewStroke;
    this.questionTitle = questionTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAnswerChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.question_answer_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAnswerChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing id is reported: with explanViewStroke present and question_title
    // absent, id holds question_title when the break fires, and view is never looked up.
    missingId: {
      id = R.id.explanViewStroke;
      View explanViewStroke = ViewBindings.findChildViewById(rootView, id);
      if (explanViewStroke == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new QuestionAnswerChoiceBinding((ConstraintLayout) rootView, explanViewStroke,
          questionTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
