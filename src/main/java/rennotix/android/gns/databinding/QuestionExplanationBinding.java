/*
 * Binds the question_explanation layout: a ConstraintLayout with an explanation text, a title, a
 * rounded LinearLayout container and two plain views. Instances come only from inflate, which
 * builds the tree and calls bind, or from bind on an existing tree. bind checks five ids in a
 * fixed order and throws a NullPointerException for the first one absent, so a constructed binding
 * holds no null field.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class QuestionExplanationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * explanViewStroke and view get no cast in bind, so they may be any View subclass in the layout.
   */
  @NonNull
  public final View explanViewStroke;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final LinearLayout roundedViewLayout;

  @NonNull
  public final View view;

  private QuestionExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View explanViewStroke, @NonNull TextView explanationText,
      @NonNull TextView questionTitle, @NonNull LinearLayout roundedViewLayout,
      @NonNull View view) {
    this.rootView = rootView;
    this.explanViewStroke = explanViewStroke;
    this.explanationText = explanationText;
    this.questionTitle = questionTitle;
    this.roundedViewLayout = roundedViewLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root; the parent, if given,
    // supplies layout params and receives the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.question_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionExplanationBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so on a break the message names the first gap; for
    // example, if only roundedViewLayout is missing, the three earlier lookups succeed, id holds
    // roundedViewLayout, and view is never searched.
    missingId: {
      id = R.id.explanViewStroke;
      View explanViewStroke = ViewBindings.findChildViewById(rootView, id);
      if (explanViewStroke == null) {
        break missingId;
      }

      id = R.id.explanationText;
      TextView explanationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.roundedViewLayout;
      LinearLayout roundedViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundedViewLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new QuestionExplanationBinding((ConstraintLayout) rootView, explanViewStroke,
          explanationText, questionTitle, roundedViewLayout, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
