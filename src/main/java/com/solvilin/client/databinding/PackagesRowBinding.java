/*
 * Binds the packages_row layout: inflate creates the view and passes it to bind, or callers pass
 * an already inflated view to bind directly. bind finds six required children in field order, one
 * of them a SmoothCheckBox from a separate library, and throws a NullPointerException naming the
 * first missing id. Otherwise it returns an object whose public final fields reference those
 * children and whose getRoot returns the RelativeLayout root.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

public final class PackagesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView expirationTextView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView packageNameTextView;

  /**
   * A RelativeLayout child separate from the root, since the lookups in bind search below rootView
   * and never return it.
   */
  @NonNull
  public final RelativeLayout packagesLayout;

  @NonNull
  public final SmoothCheckBox pkgCheckboxBtn;

  @NonNull
  public final TextView sharedByTextView;

  private PackagesRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView expirationTextView, @NonNull LinearLayout ll,
      @NonNull TextView packageNameTextView, @NonNull RelativeLayout packagesLayout,
      @NonNull SmoothCheckBox pkgCheckboxBtn, @NonNull TextView sharedByTextView) {
    this.rootView = rootView;
    this.expirationTextView = expirationTextView;
    this.ll = ll;
    this.packageNameTextView = packageNameTextView;
    this.packagesLayout = packagesLayout;
    this.pkgCheckboxBtn = pkgCheckboxBtn;
    this.sharedByTextView = sharedByTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated row itself comes back; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.packages_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackagesRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order matters only for the message: the earliest absent id in this sequence is the one
    // reported.
    missingId: {
      id = R.id.expirationTextView;
      TextView expirationTextView = ViewBindings.findChildViewById(rootView, id);
      if (expirationTextView == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.packageNameTextView;
      TextView packageNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTextView == null) {
        break missingId;
      }

      id = R.id.packagesLayout;
      RelativeLayout packagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (packagesLayout == null) {
        break missingId;
      }

      id = R.id.pkgCheckboxBtn;
      // SmoothCheckBox is found the same way as the framework views; a view with this id but
      // another class throws ClassCastException at this assignment.
      SmoothCheckBox pkgCheckboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (pkgCheckboxBtn == null) {
        break missingId;
      }

      id = R.id.sharedByTextView;
      TextView sharedByTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedByTextView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the bound view is not a RelativeLayout.
      return new PackagesRowBinding((RelativeLayout) rootView, expirationTextView, ll,
          packageNameTextView, packagesLayout, pkgCheckboxBtn, sharedByTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as com.solvilin.client:id/ll.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
