/*
 * Binds the mutlipayment_snack_bar_layout layout, whose RelativeLayout root is held as rootView
 * and again as multiPaymentSnackBarLayout. bind resolves three children by ID and either
 * constructs the binding or throws with the resource name of the first missing ID.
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

public final class MutlipaymentSnackBarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final LinearLayout errorAlert;

  /**
   * Alias of the root view; bind assigns it by casting rather than by searching.
   */
  @NonNull
  public final RelativeLayout multiPaymentSnackBarLayout;

  @NonNull
  public final TextView tvErrorMessage;

  private MutlipaymentSnackBarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alertImage, @NonNull LinearLayout errorAlert,
      @NonNull RelativeLayout multiPaymentSnackBarLayout, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.errorAlert = errorAlert;
    this.multiPaymentSnackBarLayout = multiPaymentSnackBarLayout;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MutlipaymentSnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MutlipaymentSnackBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the view detached; attaching, when requested, is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mutlipayment_snack_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MutlipaymentSnackBarLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A break is the only way to reach the throw; the block cannot end normally because its last
    // statement is a return.
    missingId: {
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.errorAlert;
      LinearLayout errorAlert = ViewBindings.findChildViewById(rootView, id);
      if (errorAlert == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException.
      RelativeLayout multiPaymentSnackBarLayout = (RelativeLayout) rootView;

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new MutlipaymentSnackBarLayoutBinding((RelativeLayout) rootView, alertImage,
          errorAlert, multiPaymentSnackBarLayout, tvErrorMessage);
    }
    // If tvErrorMessage is missing, id is still R.id.tvErrorMessage here, giving a message ending
    // in id/tvErrorMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
