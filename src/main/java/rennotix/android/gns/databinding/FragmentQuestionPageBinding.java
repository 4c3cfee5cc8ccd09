/*
 * Binds the fragment_question_page layout, exposing the page's buttons, a bottom view and the
 * question list as final fields. inflate creates the tree from the layout resource and delegates
 * to bind, which resolves six ids in a fixed order and builds the object only when all are found.
 * Every field is set once in the private constructor, so a binding is a fixed snapshot of one
 * inflated tree, and the root must be a ConstraintLayout.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class FragmentQuestionPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so bind applies no cast to it and any view type carrying that id is
   * accepted.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageButton commentButton;

  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button nextButtonFull;

  @NonNull
  public final RecyclerView questionRecycler;

  private FragmentQuestionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull ImageButton commentButton,
      @NonNull ImageButton likeButton, @NonNull Button nextButton,
      @NonNull Button nextButtonFull, @NonNull RecyclerView questionRecycler) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.commentButton = commentButton;
    this.likeButton = likeButton;
    this.nextButton = nextButton;
    this.nextButtonFull = nextButtonFull;
    this.questionRecycler = questionRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; when attachToParent
    // is true the parent must not be null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_question_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionPageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first failed lookup, and id was set just before that lookup,
    // so the error names that view; for example, a missing like_button gives a message ending in
    // id/like_button even though bottom_view and comment_button were found.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.comment_button;
      ImageButton commentButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageButton likeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.next_button_full;
      Button nextButtonFull = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButtonFull == null) {
        break missingId;
      }

      id = R.id.questionRecycler;
      RecyclerView questionRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (questionRecycler == null) {
        break missingId;
      }

      return new FragmentQuestionPageBinding((ConstraintLayout) rootView, bottomView, commentButton,
          likeButton, nextButton, nextButtonFull, questionRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
