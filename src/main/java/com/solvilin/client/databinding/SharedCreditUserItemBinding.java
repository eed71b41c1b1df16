/*
 * Binds the views of the shared_credit_user_item layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout, optionally add it to a
 * parent, and end in bind, which is also the entry point for a view that is already inflated. bind
 * looks up eight child views by id and calls the private constructor only after all of them are
 * found. A binding therefore either holds every view or is never created, because a missing child
 * raises a NullPointerException. The root is kept privately and handed out through getRoot.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class SharedCreditUserItemBinding implements ViewBinding {
  /**
   * Root of the inflated row, cast from the view passed to bind; it must be a LinearLayout or that
   * cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deleteUserLayout;

  @NonNull
  public final ImageView ivDeleteUser;

  @NonNull
  public final RelativeLayout mainRelativeLayout;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final View shareCreditViewLine;

  @NonNull
  public final TextView tvSharedDate;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userDetailLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is ever null.
   */
  private SharedCreditUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deleteUserLayout, @NonNull ImageView ivDeleteUser,
      @NonNull RelativeLayout mainRelativeLayout, @NonNull CircleImageView profileImageView,
      @NonNull View shareCreditViewLine, @NonNull TextView tvSharedDate,
      @NonNull TextView tvUserName, @NonNull LinearLayout userDetailLayout) {
    this.rootView = rootView;
    this.deleteUserLayout = deleteUserLayout;
    this.ivDeleteUser = ivDeleteUser;
    this.mainRelativeLayout = mainRelativeLayout;
    this.profileImageView = profileImageView;
    this.shareCreditViewLine = shareCreditViewLine;
    this.tvSharedDate = tvSharedDate;
    this.tvUserName = tvUserName;
    this.userDetailLayout = userDetailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedCreditUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater builds no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedCreditUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // left to the explicit addView below, so the parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.shared_credit_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedCreditUserItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one absent id is reported
    // even when several are absent; findChildViewById searches below the root, not the root
    // itself.
    missingId: {
      id = R.id.deleteUserLayout;
      LinearLayout deleteUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserLayout == null) {
        break missingId;
      }

      id = R.id.ivDeleteUser;
      ImageView ivDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteUser == null) {
        break missingId;
      }

      id = R.id.mainRelativeLayout;
      RelativeLayout mainRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRelativeLayout == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine;
      View shareCreditViewLine = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine == null) {
        break missingId;
      }

      id = R.id.tvSharedDate;
      TextView tvSharedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedDate == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userDetailLayout;
      LinearLayout userDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDetailLayout == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's top-level element is a LinearLayout; any other
      // root throws ClassCastException here instead of the missing-view error.
      return new SharedCreditUserItemBinding((LinearLayout) rootView, deleteUserLayout, ivDeleteUser,
          mainRelativeLayout, profileImageView, shareCreditViewLine, tvSharedDate, tvUserName,
          userDetailLayout);
    }
    // Reached only through a break. Example: if the first four views are found but
    // shareCreditViewLine is not, id still holds R.id.shareCreditViewLine, and getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
