/*
 * Binds the activity_navigate layout, which holds two progress bars, normalProgressBarLoader and
 * progressBar, under a RelativeLayout root. inflate inflates the layout and calls bind, which
 * confirms both bars exist before constructing the binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_navigate.xml.
 */
public final class ActivityNavigateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar normalProgressBarLoader;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityNavigateBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar normalProgressBarLoader, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.normalProgressBarLoader = normalProgressBarLoader;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built for parent, but attaching happens only through addView below. That
    // step requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_navigate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigateBinding bind(@NonNull View rootView) {
    // Both views are ProgressBars, so only the id, set before each lookup, tells the failure
    // message which of the two was missing.
    int id;
    missingId: {
      id = R.id.normalProgressBarLoader;
      ProgressBar normalProgressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (normalProgressBarLoader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityNavigateBinding((RelativeLayout) rootView, normalProgressBarLoader, progressBar);
    }
    // With normalProgressBarLoader present and progressBar absent, the message names progressBar,
    // as package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
