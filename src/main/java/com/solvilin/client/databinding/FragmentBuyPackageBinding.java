/*
 * Binds the buy-package screen layout to typed view fields, including a nested binding for an
 * included no-internet/no-data section. The inflate overloads build the tree from
 * R.layout.fragment_buy_package and pass its root to bind. bind looks up each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID that is absent. The root must
 * be a RelativeLayout, and getRoot returns it unchanged.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

public final class FragmentBuyPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ToolBarTextView buyPackageTitle;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  /**
   * Holds a binding object for the included section rather than a view; that section's inner views
   * are reached through this object, not through fields of this class.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewIntroOffer;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Kept as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentBuyPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull ToolBarTextView buyPackageTitle,
      @NonNull TextView change, @NonNull ImageButton locationImage,
      @NonNull RelativeLayout locationLayout,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewIntroOffer,
      @NonNull TextView siteName, @NonNull Toolbar toolbar, @NonNull View view1) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buyPackageTitle = buyPackageTitle;
    this.change = change;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.recyclerViewIntroOffer = recyclerViewIntroOffer;
    this.siteName = siteName;
    this.toolbar = toolbar;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_* attributes are not turned into LayoutParams
    // until the view is put in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the inflated root and not the
    // parent. The parent is still given so that it supplies LayoutParams of the right type.
    View root = inflater.inflate(R.layout.fragment_buy_package, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing ID, skipping the
    // constructor and reaching the throw below.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buyPackageTitle;
      ToolBarTextView buyPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyPackageTitle == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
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

      id = R.id.noInternet_noData_layout;
      // The included section is first found as a plain View, so its absence goes through the same
      // missing-ID path as the other views.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Its inner views are then bound by that class's own bind. Any exception from that call
      // propagates straight out of this method and never reaches the throw below.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewIntroOffer;
      RecyclerView recyclerViewIntroOffer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIntroOffer == null) {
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

      // Every lookup has succeeded at this point; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new FragmentBuyPackageBinding((RelativeLayout) rootView, backButton, buyPackageTitle,
          change, locationImage, locationLayout, binding_noInternetNoDataLayout, progressBar,
          recyclerViewIntroOffer, siteName, toolbar, view1);
    }
    // For example, if siteName is absent, its package:type/entry name ends the message with
    // id/siteName; views later in the order, such as toolbar, are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
