/*
 * Gives typed access to the views of the perf_tracking_activity layout: two recycler lists, a
 * search box and its container, a progress bar, a settings button, a toolbar and its title, and an
 * included no-internet/no-data section. inflate inflates the layout and hands the tree to bind,
 * and bind can also be called on a tree that already exists. bind finds each view by ID and throws
 * on the first one it cannot find, so a returned instance has no null fields.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

public final class PerfTrackingActivityBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind fills it by casting its argument to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final RecyclerView metricRecyclerView;

  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RelativeLayout searchViewLayout;

  @NonNull
  public final ImageButton settingImageView;

  @NonNull
  public final ToolBarTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  private PerfTrackingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView categoryRecyclerView, @NonNull RecyclerView metricRecyclerView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull SearchView searchView,
      @NonNull RelativeLayout searchViewLayout, @NonNull ImageButton settingImageView,
      @NonNull ToolBarTextView toolBarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.metricRecyclerView = metricRecyclerView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.settingImageView = settingImageView;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfTrackingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerfTrackingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here: a non-null parent only supplies the root's layout
    // params. Attaching is done by the addView call below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.perf_tracking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfTrackingActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A failed lookup breaks to the code after this block and skips the return; lookups stop
    // there, so only the first missing view is reported. Example: if both recycler views are found
    // but the no-data include is not, id equals R.id.noInternet_noData_layout when the break
    // lands.
    missingId: {
      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.metricRecyclerView;
      RecyclerView metricRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (metricRecyclerView == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The include is null-checked as a plain View before it is wrapped in its own binding, so
      // its absence is reported with this layout's ID like any other view.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewLayout;
      RelativeLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.settingImageView;
      ImageButton settingImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingImageView == null) {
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

      // The cast runs only after all nine lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than with the missing-view error.
      return new PerfTrackingActivityBinding((RelativeLayout) rootView, categoryRecyclerView,
          metricRecyclerView, binding_noInternetNoDataLayout, progressBar, searchView,
          searchViewLayout, settingImageView, toolBarTitle, toolbar);
    }
    // getResourceName gives the full package:type/entry name for the message, and throwing keeps
    // the result of bind non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
