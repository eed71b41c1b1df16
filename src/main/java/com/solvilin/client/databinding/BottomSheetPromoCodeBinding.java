/*
 * Binds bottom_sheet_promo_code: the root LinearLayout plus a Button, a TextView and an EditText
 * that bind finds by id. inflate always routes through bind, so any instance has all three views.
 * If one is absent, bind stops at it and throws NullPointerException with its resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout bottom_sheet_promo_code.xml.
 */
public final class BottomSheetPromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApplyPromoCode;

  @NonNull
  public final TextView cancelPromoCode;

  @NonNull
  public final EditText promoCodeTextInputEditText;

  /**
   * Private, so instances exist only through bind, after every lookup has succeeded.
   */
  private BottomSheetPromoCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnApplyPromoCode, @NonNull TextView cancelPromoCode, @NonNull EditText promoCodeTextInputEditText) {
    this.rootView = rootView;
    this.btnApplyPromoCode = btnApplyPromoCode;
    this.cancelPromoCode = cancelPromoCode;
    this.promoCodeTextInputEditText = promoCodeTextInputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPromoCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search so that, after a break, it holds the view that was missing.
      // With both cancelPromoCode and promoCodeTextInputEditText absent, cancelPromoCode is
      // reported because it comes first.
      id = R.id.btnApplyPromoCode;
      Button btnApplyPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPromoCode == null) {
        break missingId;
      }

      id = R.id.cancelPromoCode;
      TextView cancelPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (cancelPromoCode == null) {
        break missingId;
      }

      id = R.id.promoCodeTextInputEditText;
      EditText promoCodeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeTextInputEditText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a LinearLayout.
      return new BottomSheetPromoCodeBinding((LinearLayout) rootView, btnApplyPromoCode, cancelPromoCode, promoCodeTextInputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
