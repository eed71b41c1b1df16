/*
 * Gives typed access to the views of the activity_help_screen layout: a toolbar with its title
 * view, a web view, a progress bar and an included no-internet/no-data layout. The inflate methods
 * inflate the layout and pass its root to bind. bind looks up each view by id, throws on the first
 * missing one and otherwise builds the instance, which keeps only final references.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

public final class ActivityHelpScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolBarTextView toolbarTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind after every null check has passed; the argument
   * order must match the field assignments.
   */
  private ActivityHelpScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull ToolBarTextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's root rather than parent; a
    // non-null parent still supplies layout params, and attaching follows by hand.
    View root = inflater.inflate(R.layout.activity_help_screen, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The included layout is checked first, so if it and any other view are both absent, the
      // error names this id.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      ToolBarTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Runs only when all five views were found; the cast needs the layout's root to be a
      // RelativeLayout.
      return new ActivityHelpScreenBinding((RelativeLayout) rootView, binding_noInternet_noDataLayout,
          progressBar, toolbar, toolbarTitle, webView);
    }
    // id holds the last id assigned, which is the one whose check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
