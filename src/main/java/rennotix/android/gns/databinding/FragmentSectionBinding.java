/*
 * Binds the fragment_section layout, whose only required child is a RecyclerView under a
 * FrameLayout root. inflate builds the tree and passes it to bind, and bind fetches the list by id
 * and returns a binding holding both views.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rennotix.android.gns.R;

public final class FragmentSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fragmentSectionTable;

  private FragmentSectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fragmentSectionTable) {
    this.rootView = rootView;
    this.fragmentSectionTable = fragmentSectionTable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the layout's size attributes resolve
    // against it; attaching with addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block: a failed lookup throws at once,
    // naming fragment_section_table.
    int id = R.id.fragment_section_table;
    RecyclerView fragmentSectionTable = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (fragmentSectionTable == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentSectionBinding((FrameLayout) rootView, fragmentSectionTable);
  }
}
