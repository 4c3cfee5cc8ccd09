/*
 * Holds typed references to the bottom_sheet_dialog_tg layout: a CardView root with comment and
 * title text views, a close text view and the idButtonTg button. inflate turns the layout into
 * views and passes the root to bind, which looks up the four children in a fixed order. A holder
 * is returned only when all four are found; otherwise bind throws with the name of the first id it
 * missed.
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

public final class BottomSheetDialogTgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final Button idButtonTg;

  @NonNull
  public final TextView textViewClose;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind supplies the views after checking each is non-null.
   */
  private BottomSheetDialogTgBinding(@NonNull CardView rootView,
      @NonNull TextView commentTextView, @NonNull Button idButtonTg,
      @NonNull TextView textViewClose, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.idButtonTg = idButtonTg;
    this.textViewClose = textViewClose;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogTgBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogTgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done below on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_tg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogTgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      // id is updated before this lookup, so a missing button is reported as idButtonTg rather
      // than the previous id.
      id = R.id.idButtonTg;
      Button idButtonTg = ViewBindings.findChildViewById(rootView, id);
      if (idButtonTg == null) {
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

      // The root must be a CardView or this cast throws.
      return new BottomSheetDialogTgBinding((CardView) rootView, commentTextView, idButtonTg,
          textViewClose, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
