/*
 * Gives typed access to the activity_locations_screen layout: a progress bar,
 * recyclerViewLocations, a toolbar and its title, beneath a RelativeLayout root. The inflate
 * overloads inflate the layout and pass the root to bind. bind verifies all four views before
 * building the instance.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * View binding for layout activity_locations_screen.xml.
 */
public final class ActivityLocationsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewLocations;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityLocationsScreenBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewLocations, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerViewLocations = recyclerViewLocations;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach step; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params suited to parent. The attach
    // step below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_locations_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationsScreenBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so when a lookup yields null and breaks out, id
    // identifies exactly that view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewLocations;
      RecyclerView recyclerViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Succeeds only when the root is a RelativeLayout; otherwise it throws ClassCastException.
      return new ActivityLocationsScreenBinding((RelativeLayout) rootView, progressBar, recyclerViewLocations, toolbar, toolbarTitle);
    }
    // If toolbarTitle is missing and the other three views are present, the message ends in
    // package:id/toolbarTitle. When several are missing, only the first in check order appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
