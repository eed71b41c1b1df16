/*
 * Binds the explore screen layout, with its tab strip, pager, toolbar, location row and
 * empty-state views, to typed non-null fields. The inflate overloads build the tree from
 * R.layout.fragment_explore and hand the root to bind. bind resolves each child by ID in a fixed
 * order and throws a NullPointerException naming the first one missing. The root must be a
 * RelativeLayout, which getRoot returns.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvilin.client.R;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView change;

  @NonNull
  public final TabLayout exploreTabLayout;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private; only bind calls it, after checking every view, so each field is non-null for the
   * binding's lifetime.
   */
  private FragmentExploreBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTryAgain,
      @NonNull TextView change, @NonNull TabLayout exploreTabLayout,
      @NonNull ImageButton filterButton, @NonNull ImageView imageViewNoData,
      @NonNull ImageButton locationImage, @NonNull RelativeLayout locationLayout,
      @NonNull TextView noDataTextView, @NonNull LinearLayout progressBar,
      @NonNull LinearLayout recordNotFoundLayout, @NonNull TextView siteName,
      @NonNull Toolbar toolbar, @NonNull View view1, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.change = change;
    this.exploreTabLayout = exploreTabLayout;
    this.filterButton = filterButton;
    this.imageViewNoData = imageViewNoData;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.noDataTextView = noDataTextView;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.siteName = siteName;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout_* attributes are not applied as LayoutParams until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the inflated root rather than the
    // parent. The parent is still passed so the root gets LayoutParams matching that container.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id at the missing ID and breaks to the throw after this block;
    // reaching the return means all fourteen child lookups succeeded.
    missingId: {
      id = R.id.btnTryAgain;
      // findChildViewById searches only below rootView, and the result is cast on assignment, so a
      // wrong view class under this ID throws ClassCastException, not the missing-ID error.
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.exploreTabLayout;
      TabLayout exploreTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (exploreTabLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The layout must put a LinearLayout, or a subclass, under this ID, or this assignment
      // throws ClassCastException.
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root element is another
      // type.
      return new FragmentExploreBinding((RelativeLayout) rootView, btnTryAgain, change,
          exploreTabLayout, filterButton, imageViewNoData, locationImage, locationLayout,
          noDataTextView, progressBar, recordNotFoundLayout, siteName, toolbar, view1, viewPager2);
    }
    // btnTryAgain is checked first, so if both btnTryAgain and viewPager2 are absent, only
    // btnTryAgain's package:type/entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
