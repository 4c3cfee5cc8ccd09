/*
 * Holds typed references to the five views of the activity_update layout, which include a linear
 * progress indicator and a percent text view. Instances come only from bind, reached either
 * directly with an inflated root or through an inflate method that first inflates the layout. bind
 * looks up each view by id in order and throws naming the first id it cannot find, so a returned
 * holder always has every field set.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import rennotix.android.gns.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final TextView percentTextView;

  @NonNull
  public final TextView updateActivityTitle;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final LinearProgressIndicator updateViewProgressView;

  /**
   * Private; fields receive the views exactly as bind found them.
   */
  private ActivityUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button exitButton,
      @NonNull TextView percentTextView, @NonNull TextView updateActivityTitle,
      @NonNull Button updateButton, @NonNull LinearProgressIndicator updateViewProgressView) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.percentTextView = percentTextView;
    this.updateActivityTitle = updateActivityTitle;
    this.updateButton = updateButton;
    this.updateViewProgressView = updateViewProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; the check below adds it to parent only on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids in snake case map to camel case fields, such as exit_button to exitButton; the id set
      // here is what the error reports if this lookup fails.
      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.percentTextView;
      TextView percentTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      id = R.id.update_activity_title;
      TextView updateActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateActivityTitle == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_view_progress_view;
      LinearProgressIndicator updateViewProgressView = ViewBindings.findChildViewById(rootView, id);
      if (updateViewProgressView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another top view type fails here.
      return new ActivityUpdateBinding((ConstraintLayout) rootView, exitButton, percentTextView,
          updateActivityTitle, updateButton, updateViewProgressView);
    }
    // Builds the message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
