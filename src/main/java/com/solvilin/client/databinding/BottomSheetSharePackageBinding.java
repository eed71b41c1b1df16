/*
 * Keeps direct references to the views of the bottom_sheet_share_package layout, including a
 * nested binding for an embedded layout. The inflate overloads create the layout and pass its root
 * to bind. bind checks fourteen ids in a fixed order, wraps the view found for
 * noInternet_noData_layout in its own binding, and builds the instance only when every lookup
 * succeeded. The first missing id stops the process and is reported in a NullPointerException. All
 * fields are final, so the instance keeps pointing at the single tree it was bound to.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

/**
 * No field is null on a constructed instance, because the private constructor is reached only
 * after every lookup has passed.
 */
public final class BottomSheetSharePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView acceptedByImageView;

  /**
   * The root view itself, cast in bind; it is the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout bottomSheetLinkAccount;

  @NonNull
  public final Button btnSharePackage;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final CircleImageView invitedByImageView;

  @NonNull
  public final RelativeLayout linkAccountImageLayout;

  @NonNull
  public final RelativeLayout linkAccountLayout;

  /**
   * Holds a binding wrapper for the embedded layout rather than the raw view; reach its inner
   * views through this object.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View shareCreditViewLine;

  @NonNull
  public final View shareCreditViewLine1;

  @NonNull
  public final ImageView titleTextView;

  @NonNull
  public final RelativeLayout topHeaderLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetSharePackageBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView acceptedByImageView,
      @NonNull LinearLayout bottomSheetLinkAccount, @NonNull Button btnSharePackage,
      @NonNull TextView cancelTextView, @NonNull CircleImageView invitedByImageView,
      @NonNull RelativeLayout linkAccountImageLayout, @NonNull RelativeLayout linkAccountLayout,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull View shareCreditViewLine,
      @NonNull View shareCreditViewLine1, @NonNull ImageView titleTextView,
      @NonNull RelativeLayout topHeaderLayout, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.acceptedByImageView = acceptedByImageView;
    this.bottomSheetLinkAccount = bottomSheetLinkAccount;
    this.btnSharePackage = btnSharePackage;
    this.cancelTextView = cancelTextView;
    this.invitedByImageView = invitedByImageView;
    this.linkAccountImageLayout = linkAccountImageLayout;
    this.linkAccountLayout = linkAccountLayout;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.shareCreditViewLine = shareCreditViewLine;
    this.shareCreditViewLine1 = shareCreditViewLine1;
    this.titleTextView = titleTextView;
    this.topHeaderLayout = topHeaderLayout;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSharePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is created unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSharePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the inflater is told not to attach, and the flag
    // below decides whether addView runs.
    View root = inflater.inflate(R.layout.bottom_sheet_share_package, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws after the root has already
    // been added.
    return bind(root);
  }

  @NonNull
  public static BottomSheetSharePackageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out here with id holding the id that failed. For example, if
    // acceptedByImageView and btnSharePackage are found but cancelTextView is not, the message
    // names cancelTextView and the later lookups never run.
    missingId: {
      // This lookup comes before the root cast, so a missing acceptedByImageView is reported even
      // when rootView is not a LinearLayout.
      id = R.id.acceptedByImageView;
      CircleImageView acceptedByImageView = ViewBindings.findChildViewById(rootView, id);
      if (acceptedByImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this is reached only after
      // acceptedByImageView was found.
      LinearLayout bottomSheetLinkAccount = (LinearLayout) rootView;

      id = R.id.btnSharePackage;
      Button btnSharePackage = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePackage == null) {
        break missingId;
      }

      id = R.id.cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.invitedByImageView;
      CircleImageView invitedByImageView = ViewBindings.findChildViewById(rootView, id);
      if (invitedByImageView == null) {
        break missingId;
      }

      id = R.id.linkAccountImageLayout;
      RelativeLayout linkAccountImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountImageLayout == null) {
        break missingId;
      }

      id = R.id.linkAccountLayout;
      RelativeLayout linkAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkAccountLayout == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // Only the presence of the embedded layout's root view is checked here, with the same
      // break-on-null rule as the other lookups.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Wraps the found view in a NointernetAndNodataLayoutBinding through its own bind; any
      // exception from that call propagates out of this method unchanged.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine;
      View shareCreditViewLine = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine1;
      View shareCreditViewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine1 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      ImageView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topHeaderLayout;
      RelativeLayout topHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the nested binding object, not the raw view found for noInternet_noData_layout, to
      // the constructor.
      return new BottomSheetSharePackageBinding((LinearLayout) rootView, acceptedByImageView,
          bottomSheetLinkAccount, btnSharePackage, cancelTextView, invitedByImageView,
          linkAccountImageLayout, linkAccountLayout, binding_noInternetNoDataLayout, progressBar,
          shareCreditViewLine, shareCreditViewLine1, titleTextView, topHeaderLayout, tvDescription,
          tvTitle);
    }
    // Converts the failing numeric id into its resource name; an id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
