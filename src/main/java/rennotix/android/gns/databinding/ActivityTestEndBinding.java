/*
 * Holds typed references to the seven views of the activity_test_end layout. Either inflate method
 * inflates the layout under an optional parent and passes its root to bind; bind can also be
 * called on a root inflated elsewhere. bind finds each view by id in a fixed order and constructs
 * the holder only when all are present, otherwise throwing with the name of the first missing id.
 * The root is cast to ConstraintLayout, so the layout must have one at the top.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class ActivityTestEndBinding implements ViewBinding {
  /**
   * Private and final; getRoot is the only access to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ExitButton;

  @NonNull
  public final ImageView imageViewTestEnd;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final Button showAnswersButton;

  @NonNull
  public final Button startAgainButton;

  @NonNull
  public final TextView upperTextView;

  @NonNull
  public final Button workOnMistakeButton;

  private ActivityTestEndBinding(@NonNull ConstraintLayout rootView, @NonNull Button ExitButton,
      @NonNull ImageView imageViewTestEnd, @NonNull TextView resultTextView,
      @NonNull Button showAnswersButton, @NonNull Button startAgainButton,
      @NonNull TextView upperTextView, @NonNull Button workOnMistakeButton) {
    this.rootView = rootView;
    this.ExitButton = ExitButton;
    this.imageViewTestEnd = imageViewTestEnd;
    this.resultTextView = resultTextView;
    this.showAnswersButton = showAnswersButton;
    this.startAgainButton = startAgainButton;
    this.upperTextView = upperTextView;
    this.workOnMistakeButton = workOnMistakeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching, so root is the layout's own top view;
    // attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_test_end, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestEndBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step records the id first, so a break leaves id pointing at the view that was not
      // found, for example R.id.upperTextView if only that view is absent.
      id = R.id.ExitButton;
      Button ExitButton = ViewBindings.findChildViewById(rootView, id);
      if (ExitButton == null) {
        break missingId;
      }

      id = R.id.imageViewTestEnd;
      ImageView imageViewTestEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTestEnd == null) {
        break missingId;
      }

      id = R.id.resultTextView;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.showAnswersButton;
      Button showAnswersButton = ViewBindings.findChildViewById(rootView, id);
      if (showAnswersButton == null) {
        break missingId;
      }

      id = R.id.startAgainButton;
      Button startAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (startAgainButton == null) {
        break missingId;
      }

      id = R.id.upperTextView;
      TextView upperTextView = ViewBindings.findChildViewById(rootView, id);
      if (upperTextView == null) {
        break missingId;
      }

      id = R.id.workOnMistakeButton;
      Button workOnMistakeButton = ViewBindings.findChildViewById(rootView, id);
      if (workOnMistakeButton == null) {
        break missingId;
      }

      // Built only when every lookup above returned a view; the cast throws ClassCastException for
      // a root of another type.
      return new ActivityTestEndBinding((ConstraintLayout) rootView, ExitButton, imageViewTestEnd,
          resultTextView, showAnswersButton, startAgainButton, upperTextView, workOnMistakeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; no partial holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
