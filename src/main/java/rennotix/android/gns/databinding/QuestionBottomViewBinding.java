/*
 * Binds the question_bottom_view layout, a ConstraintLayout whose single required child is a
 * Button, and exposes it as button2. inflate builds the views and passes the root to bind, which
 * throws a NullPointerException naming button2 if it cannot find that id.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class QuestionBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the fully qualified android.widget.Button, the same class the cast in bind uses.
   */
  @NonNull
  public final android.widget.Button button2;

  private QuestionBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull android.widget.Button button2) {
    this.rootView = rootView;
    this.button2 = button2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params during inflation; a true attachToParent then adds the
    // root to it, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.question_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionBottomViewBinding bind(@NonNull View rootView) {
    int id = R.id.button2;
    android.widget.Button button2 = (Button) ViewBindings.findChildViewById(rootView, id);
    if (button2 == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new QuestionBottomViewBinding((ConstraintLayout) rootView, button2);
  }
}
