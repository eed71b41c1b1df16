/*
 * Binds the tab screen layout: a BottomNavigationView, a FrameLayout with id fragmentContainer and
 * a progress bar, all under a LinearLayout root. inflate inflates
 * R.layout.activity_bottom_menu_tabs and passes the root to bind. bind finds the three views in
 * order and returns a binding only if all of them exist; otherwise it throws, naming the first
 * missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_bottom_menu_tabs.xml.
 */
public final class ActivityBottomMenuTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityBottomMenuTabsBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomMenuTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomMenuTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated view, not parent, is returned and can be
    // bound. Attaching, if asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bottom_menu_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomMenuTabsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below breaks out on null, leaving id set to the absent view's id; success
    // returns from inside and skips the throw.
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class makes this cast throw
      // ClassCastException.
      return new ActivityBottomMenuTabsBinding((LinearLayout) rootView, bottomNavigation, fragmentContainer, progressBar);
    }
    // For example, if the layout has no fragmentContainer, bottomNavigation is found, the break
    // happens at the second lookup and the message ends in id/fragmentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
