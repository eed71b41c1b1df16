/*
 * Gives typed access to the views of the layout_bottom_sheet_accept_share_pkg_request layout,
 * whose root LinearLayout is exposed both through getRoot and as
 * bottomSheetAcceptSharePackageRequest. The inflate overloads create the view hierarchy and hand
 * it to bind. bind looks up nine children by ID and builds the instance only if all are present;
 * otherwise it throws with the name of the first missing ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class LayoutBottomSheetAcceptSharePkgRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout acceptSharePackageRequestImageLayout;

  @NonNull
  public final CircleImageView acceptedByImageView;

  @NonNull
  public final RelativeLayout accountLayout;

  /**
   * Holds the root view itself, filled by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout bottomSheetAcceptSharePackageRequest;

  @NonNull
  public final Button btnAcceptRequest;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircleImageView invitedByImageView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TextView textviewSharePackage;

  @NonNull
  public final TextView tvDecline;

  /**
   * Only bind calls this, after confirming that each view is non-null.
   */
  private LayoutBottomSheetAcceptSharePkgRequestBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout acceptSharePackageRequestImageLayout,
      @NonNull CircleImageView acceptedByImageView, @NonNull RelativeLayout accountLayout,
      @NonNull LinearLayout bottomSheetAcceptSharePackageRequest, @NonNull Button btnAcceptRequest,
      @NonNull ImageView icon, @NonNull CircleImageView invitedByImageView,
      @NonNull TextView linkTextView, @NonNull TextView textviewSharePackage,
      @NonNull TextView tvDecline) {
    this.rootView = rootView;
    this.acceptSharePackageRequestImageLayout = acceptSharePackageRequestImageLayout;
    this.acceptedByImageView = acceptedByImageView;
    this.accountLayout = accountLayout;
    this.bottomSheetAcceptSharePackageRequest = bottomSheetAcceptSharePackageRequest;
    this.btnAcceptRequest = btnAcceptRequest;
    this.icon = icon;
    this.invitedByImageView = invitedByImageView;
    this.linkTextView = linkTextView;
    this.textviewSharePackage = textviewSharePackage;
    this.tvDecline = tvDecline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetAcceptSharePkgRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false: the view stays detached, and its root layout parameters are not
    // applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetAcceptSharePkgRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens below, after inflation,
    // so with a null parent only false is usable.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_accept_share_pkg_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetAcceptSharePkgRequestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Any break leaves this block and reaches the exception after it; the return inside runs only
    // when all nine lookups succeed.
    missingId: {
      id = R.id.acceptSharePackageRequestImageLayout;
      RelativeLayout acceptSharePackageRequestImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptSharePackageRequestImageLayout == null) {
        break missingId;
      }

      id = R.id.acceptedByImageView;
      // The found view is cast to the declared type on assignment, so a matching ID on a view of
      // another class throws ClassCastException.
      CircleImageView acceptedByImageView = ViewBindings.findChildViewById(rootView, id);
      if (acceptedByImageView == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      // id is not reassigned for this step, since nothing is searched; a root that is not a
      // LinearLayout fails the cast here.
      LinearLayout bottomSheetAcceptSharePackageRequest = (LinearLayout) rootView;

      id = R.id.btnAcceptRequest;
      Button btnAcceptRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptRequest == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invitedByImageView;
      CircleImageView invitedByImageView = ViewBindings.findChildViewById(rootView, id);
      if (invitedByImageView == null) {
        break missingId;
      }

      id = R.id.linkTextView;
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.textviewSharePackage;
      TextView textviewSharePackage = ViewBindings.findChildViewById(rootView, id);
      if (textviewSharePackage == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      TextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      return new LayoutBottomSheetAcceptSharePkgRequestBinding((LinearLayout) rootView,
          acceptSharePackageRequestImageLayout, acceptedByImageView, accountLayout,
          bottomSheetAcceptSharePackageRequest, btnAcceptRequest, icon, invitedByImageView,
          linkTextView, textviewSharePackage, tvDecline);
    }
    // id still holds the value set just before the failing lookup, e.g. R.id.icon if that view is
    // absent, which resolves to a name like com.solvilin.client:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
