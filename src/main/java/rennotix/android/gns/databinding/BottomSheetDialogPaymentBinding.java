/*
 * Holds typed references to the bottom_sheet_dialog_payment layout: a CardView root with comment
 * and title text views, a payment button and a close text view. Inflating goes through inflate,
 * which then calls bind; bind can also wrap a root inflated elsewhere. bind looks up the four
 * views by id in a fixed order and returns a holder only if all are found, otherwise it throws
 * with the name of the first missing id.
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

public final class BottomSheetDialogPaymentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final Button idBtnPayment;

  @NonNull
  public final TextView textViewClose;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so only bind can create an instance, and only with every view found.
   */
  private BottomSheetDialogPaymentBinding(@NonNull CardView rootView,
      @NonNull TextView commentTextView, @NonNull Button idBtnPayment,
      @NonNull TextView textViewClose, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.idBtnPayment = idBtnPayment;
    this.textViewClose = textViewClose;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached; the optional attach below needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order fixes which id is reported: here commentTextView is tried first and
      // titleTextView last.
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.idBtnPayment;
      Button idBtnPayment = ViewBindings.findChildViewById(rootView, id);
      if (idBtnPayment == null) {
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

      // Every lookup succeeded; the cast requires a CardView root.
      return new BottomSheetDialogPaymentBinding((CardView) rootView, commentTextView, idBtnPayment,
          textViewClose, titleTextView);
    }
    // Reports the failing id by its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
