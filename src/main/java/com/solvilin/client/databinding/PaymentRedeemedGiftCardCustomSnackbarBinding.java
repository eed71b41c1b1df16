/*
 * Binds the payment_redeemed_gift_card_custom_snackbar layout, whose RelativeLayout root holds two
 * required TextViews. Both inflate overloads inflate the layout and delegate to bind, which checks
 * the two ids in order and returns a binding only when both are found. A missing one raises a
 * NullPointerException carrying its full resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class PaymentRedeemedGiftCardCustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView giftCardSuccessfullyRedeemed;

  @NonNull
  public final TextView redeemGiftCardTextview;

  private PaymentRedeemedGiftCardCustomSnackbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView giftCardSuccessfullyRedeemed, @NonNull TextView redeemGiftCardTextview) {
    this.rootView = rootView;
    this.giftCardSuccessfullyRedeemed = giftCardSuccessfullyRedeemed;
    this.redeemGiftCardTextview = redeemGiftCardTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRedeemedGiftCardCustomSnackbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRedeemedGiftCardCustomSnackbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root is returned instead of parent, so bind receives
    // the right view; parent, when given, supplies the layout params.
    View root = inflater.inflate(R.layout.payment_redeemed_gift_card_custom_snackbar, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRedeemedGiftCardCustomSnackbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so if both TextViews are missing the message names
      // giftCardSuccessfullyRedeemed.
      id = R.id.giftCardSuccessfullyRedeemed;
      TextView giftCardSuccessfullyRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (giftCardSuccessfullyRedeemed == null) {
        break missingId;
      }

      id = R.id.redeemGiftCardTextview;
      TextView redeemGiftCardTextview = ViewBindings.findChildViewById(rootView, id);
      if (redeemGiftCardTextview == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind was handed a view that is not a
      // RelativeLayout.
      return new PaymentRedeemedGiftCardCustomSnackbarBinding((RelativeLayout) rootView,
          giftCardSuccessfullyRedeemed, redeemGiftCardTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and both inflate overloads; no binding with a null field is ever
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
