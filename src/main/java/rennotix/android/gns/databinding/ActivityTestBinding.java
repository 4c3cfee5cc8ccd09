/*
 * Holds typed references to the views of the activity_test layout so callers reach them without
 * repeated id lookups. Callers either use an inflate method, which inflates the layout and then
 * hands its root to bind, or pass an already inflated root to bind directly. bind searches the
 * root for eleven child views in a fixed order and builds the holder only when every one is found;
 * otherwise it throws, naming the first id it could not find. The layout's root must be a
 * ConstraintLayout because bind casts it to that type.
 */
package rennotix.android.gns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.yandex.mobile.ads.banner.BannerAdView;

import rennotix.android.gns.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Kept private and reachable through getRoot, which returns it with the ConstraintLayout type
   * instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ExitButton;

  @NonNull
  public final BannerAdView adView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView imageViewTestEnd;

  @NonNull
  public final LinearLayout linearLayoutView;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final Button showAnswersButton;

  @NonNull
  public final Button startAgainButton;

  @NonNull
  public final ConstraintLayout testEndLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final Button workOnMistakeButton;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button ExitButton,
      @NonNull BannerAdView adView, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ImageView imageViewTestEnd, @NonNull LinearLayout linearLayoutView,
      @NonNull TextView resultTextView, @NonNull Button showAnswersButton,
      @NonNull Button startAgainButton, @NonNull ConstraintLayout testEndLayout,
      @NonNull ViewPager viewPager, @NonNull Button workOnMistakeButton) {
    this.rootView = rootView;
    this.ExitButton = ExitButton;
    this.adView = adView;
    this.horizontalScrollView = horizontalScrollView;
    this.imageViewTestEnd = imageViewTestEnd;
    this.linearLayoutView = linearLayoutView;
    this.resultTextView = resultTextView;
    this.showAnswersButton = showAnswersButton;
    this.startAgainButton = startAgainButton;
    this.testEndLayout = testEndLayout;
    this.viewPager = viewPager;
    this.workOnMistakeButton = workOnMistakeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so the call returns the
    // layout's own root rather than parent; parent, when given, still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching runs before binding, so if a view is missing the root is already in parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that failed and later
      // lookups are skipped; for example, if ExitButton is found but ad_view is not, id ends as
      // R.id.ad_view.
      id = R.id.ExitButton;
      Button ExitButton = ViewBindings.findChildViewById(rootView, id);
      if (ExitButton == null) {
        break missingId;
      }

      id = R.id.ad_view;
      BannerAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageViewTestEnd;
      ImageView imageViewTestEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTestEnd == null) {
        break missingId;
      }

      id = R.id.linearLayoutView;
      LinearLayout linearLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutView == null) {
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

      id = R.id.test_end_layout;
      ConstraintLayout testEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (testEndLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.workOnMistakeButton;
      Button workOnMistakeButton = ViewBindings.findChildViewById(rootView, id);
      if (workOnMistakeButton == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityTestBinding((ConstraintLayout) rootView, ExitButton, adView,
          horizontalScrollView, imageViewTestEnd, linearLayoutView, resultTextView, showAnswersButton,
          startAgainButton, testEndLayout, viewPager, workOnMistakeButton);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
