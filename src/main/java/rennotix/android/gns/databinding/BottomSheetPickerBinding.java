/*
 * Holds typed references to the bottom_sheet_picker layout: a CardView root holding a comment text
 * view, a choice button, a NumberPicker and a close text view. Either inflate method builds the
 * views and calls bind; bind can also wrap a root inflated elsewhere. bind fetches the four views
 * by id in a fixed order and throws, naming the first missing id, if any is absent.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class BottomSheetPickerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final Button idBtnChoice;

  /**
   * Typed as NumberPicker; bind looks it up under R.id.spinner.
   */
  @NonNull
  public final NumberPicker spinner;

  @NonNull
  public final TextView textViewClose;

  /**
   * Private; bind is the only caller and passes all four found views.
   */
  private BottomSheetPickerBinding(@NonNull CardView rootView, @NonNull TextView commentTextView,
      @NonNull Button idBtnChoice, @NonNull NumberPicker spinner, @NonNull TextView textViewClose) {
    this.rootView = rootView;
    this.commentTextView = commentTextView;
    this.idBtnChoice = idBtnChoice;
    this.spinner = spinner;
    this.textViewClose = textViewClose;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the attach below throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.idBtnChoice;
      Button idBtnChoice = ViewBindings.findChildViewById(rootView, id);
      if (idBtnChoice == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The cast to NumberPicker comes from the variable type, so a view of another type under
      // this id fails with ClassCastException.
      NumberPicker spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textViewClose;
      TextView textViewClose = ViewBindings.findChildViewById(rootView, id);
      if (textViewClose == null) {
        break missingId;
      }

      // Requires a CardView root; a different type throws ClassCastException.
      return new BottomSheetPickerBinding((CardView) rootView, commentTextView, idBtnChoice,
          spinner, textViewClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
