/*
 * Binds the fragment_search layout: a search field, a results list, and a horizontal scroll strip
 * with its nested linear layouts. Construction goes through inflate, which turns the layout
 * resource into views, or through bind, which takes an existing tree; both end in bind's id
 * lookups. All five children are required, and the first one not found aborts with a
 * NullPointerException carrying its resource name, so dropping or renaming an id in the layout
 * shows up as a crash at bind time.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentSearchTable;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout linearLayoutView;

  @NonNull
  public final LinearLayout searchLinearLayout;

  @NonNull
  public final SearchView searchView;

  private FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentSearchTable,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout linearLayoutView, @NonNull LinearLayout searchLinearLayout,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.fragmentSearchTable = fragmentSearchTable;
    this.horizontalScrollView = horizontalScrollView;
    this.linearLayoutView = linearLayoutView;
    this.searchLinearLayout = searchLinearLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than the parent;
    // adding it to the parent is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; a null result jumps past the constructor call to the error
    // path, with id still holding the failed id.
    missingId: {
      id = R.id.fragment_search_table;
      RecyclerView fragmentSearchTable = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchTable == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.linearLayoutView;
      LinearLayout linearLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutView == null) {
        break missingId;
      }

      id = R.id.search_linear_layout;
      LinearLayout searchLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLinearLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The cast is to the AppCompat SearchView, so the layout must use that class rather than
      // android.widget.SearchView, or a ClassCastException follows.
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new FragmentSearchBinding((FrameLayout) rootView, fragmentSearchTable,
          horizontalScrollView, linearLayoutView, searchLinearLayout, searchView);
    }
    // getResourceName turns the int id into its full name, for example one ending in
    // id/searchView, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
