/*
 * Exposes the views of the activity_linked_accounts layout as typed final fields under a
 * RelativeLayout root: cl1, a progress bar, recyclerViewLinkedAccounts, a toolbar with its title,
 * topLayout and tvTitleList. inflate builds the view tree and delegates to bind. bind checks the
 * seven ids in a fixed order and constructs the binding only when all of them are present.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_linked_accounts.xml.
 */
public final class ActivityLinkedAccountsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it with its concrete
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout cl1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewLinkedAccounts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvTitleList;

  /**
   * Private, so bind is the only path to an instance, which is what guarantees every field above
   * is non-null.
   */
  private ActivityLinkedAccountsBinding(@NonNull RelativeLayout rootView, @NonNull CoordinatorLayout cl1, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewLinkedAccounts, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull LinearLayout topLayout, @NonNull TextView tvTitleList) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.progressBar = progressBar;
    this.recyclerViewLinkedAccounts = recyclerViewLinkedAccounts;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.tvTitleList = tvTitleList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkedAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching happens separately below. When
    // attachToParent is true, addView is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_linked_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkedAccountsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id before searching. A break out of missingId therefore leaves id
    // naming the absent view, which the code after the block turns into the message.
    int id;
    missingId: {
      id = R.id.cl1;
      CoordinatorLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewLinkedAccounts;
      RecyclerView recyclerViewLinkedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLinkedAccounts == null) {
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

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvTitleList;
      TextView tvTitleList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleList == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityLinkedAccountsBinding((RelativeLayout) rootView, cl1, progressBar, recyclerViewLinkedAccounts, toolbar, toolbarTitle, topLayout, tvTitleList);
    }
    // If cl1 and progressBar are found but recyclerViewLinkedAccounts is absent, the message ends
    // in that view's resource name, in the form package:id/recyclerViewLinkedAccounts. The later
    // checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
