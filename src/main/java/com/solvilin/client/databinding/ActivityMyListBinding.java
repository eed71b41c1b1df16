/*
 * Gives typed access to the views of the activity_my_list layout: a toolbar and its title, a
 * scroll view holding a list layout and a RecyclerView, a progress bar and an included
 * no-internet/no-data layout. Both inflate methods inflate the layout and pass its root to bind.
 * bind looks up each view by id in a fixed order, throws naming the first one missing, and
 * otherwise builds the instance, whose fields stay fixed for its lifetime.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

public final class ActivityMyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout found by id under the root; it is a separate view from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout myListLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Binding of the included layout rather than a View; its own views are reached through this
   * object.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMyList;

  @NonNull
  public final ToolBarTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind creates instances, after each view has passed its null check; arguments
   * must stay in field order.
   */
  private ActivityMyListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout myListLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMyList,
      @NonNull ToolBarTextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.myListLayout = myListLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.rvMyList = rvMyList;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root, not parent; parent, when given,
    // still provides layout params, and attaching happens by hand below it.
    View root = inflater.inflate(R.layout.activity_my_list, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order listed, so with both rvMyList and toolbar absent, the error names
      // rvMyList.
      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.myListLayout;
      LinearLayout myListLayout = ViewBindings.findChildViewById(rootView, id);
      if (myListLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Found as a plain View first so that its null check reports this id, then wrapped in its
      // binding.
      id = R.id.noInternet_noData_layout;
      View noInternet_noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternet_noDataLayout == null) {
        break missingId;
      }
      NointernetAndNodataLayoutBinding binding_noInternet_noDataLayout = NointernetAndNodataLayoutBinding.bind(noInternet_noDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMyList;
      RecyclerView rvMyList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyList == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      ToolBarTextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ActivityMyListBinding((RelativeLayout) rootView, mainLayout, myListLayout,
          nestedScrollView, binding_noInternet_noDataLayout, progressBar, rvMyList, toolBarTitle,
          toolbar);
    }
    // id still holds the value set before the failing check, so the message names that view's
    // resource, and no partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
