/*
 * Holds typed references to the bottom_sheet_dialog_rate layout: a CardView root containing
 * comment and title text views, a close text view and two buttons, one for rating and one for a
 * message. Callers get an instance only through bind, either directly or after an inflate method
 * inflates the layout. bind searches for the five views in a fixed order and throws, naming the
 * first missing id, instead of returning a partly filled holder.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class BottomSheetDialogRateBinding implements ViewBinding {
  /**
   * Private and final; callers reach it through getRoot typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final Button idButtonMessage;

  @NonNull
  public final Button idButtonRate;

  @NonNull
  public final TextView textViewClose;

  @NonNull
  public final TextView titleTextView;

  private BottomSheetDialogRateBinding(@NonNull CardView rootView,
      @NonNull TextView commentTextView, @NonNull Button idButtonMessage,
      @NonNull Button idButtonRate, @NonNull TextView textViewClose,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.idButtonMessage = idButtonMessage;
    this.idButtonRate = idButtonRate;
    this.textViewClose = textViewClose;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_rate, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogRateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      // Both buttons are required; if idButtonMessage is missing, idButtonRate is never looked up
      // and the error names idButtonMessage.
      id = R.id.idButtonMessage;
      Button idButtonMessage = ViewBindings.findChildViewById(rootView, id);
      if (idButtonMessage == null) {
        break missingId;
      }

      id = R.id.idButtonRate;
      Button idButtonRate = ViewBindings.findChildViewById(rootView, id);
      if (idButtonRate == null) {
        break missingId;
      }

      id = R.id.textViewClose;
      TextView textViewClose = ViewBindings.findChildViewById(rootView, id);
      if (textViewClose == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached with all five views present; the cast throws for a non-CardView root.
      return new BottomSheetDialogRateBinding((CardView) rootView, commentTextView, idButtonMessage,
          idButtonRate, textViewClose, titleTextView);
    }
    // Converts the failing id to its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
