/*
 * Binds the select_payment_method_row layout: an image, a name text, and casualLayout, casualValue
 * and payCasualRate. inflate creates the views, bind collects the five children by ID in
 * declaration order, and getRoot hands back the row's LinearLayout; any missing child stops bind
 * with a NullPointerException naming it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout select_payment_method_row.xml.
 */
public final class SelectPaymentMethodRowBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so this row's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout casualLayout;

  @NonNull
  public final TextView casualValue;

  /**
   * Looked up under R.id.name.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout payCasualRate;

  @NonNull
  public final ImageView paymentImage;

  private SelectPaymentMethodRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout casualLayout, @NonNull TextView casualValue, @NonNull TextView name, @NonNull LinearLayout payCasualRate, @NonNull ImageView paymentImage) {
    this.rootView = rootView;
    this.casualLayout = casualLayout;
    this.casualValue = casualValue;
    this.name = name;
    this.payCasualRate = payCasualRate;
    this.paymentImage = paymentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaymentMethodRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for LayoutParams; addView follows only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.select_payment_method_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups: casualLayout, casualValue, name, payCasualRate, paymentImage. Example: if
   * both payCasualRate and paymentImage are missing, the search stops at payCasualRate and only
   * that ID appears in the message.
   */
  @NonNull
  public static SelectPaymentMethodRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.casualLayout;
      LinearLayout casualLayout = ViewBindings.findChildViewById(rootView, id);
      if (casualLayout == null) {
        break missingId;
      }

      id = R.id.casualValue;
      TextView casualValue = ViewBindings.findChildViewById(rootView, id);
      if (casualValue == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.payCasualRate;
      LinearLayout payCasualRate = ViewBindings.findChildViewById(rootView, id);
      if (payCasualRate == null) {
        break missingId;
      }

      id = R.id.paymentImage;
      ImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      // Every argument here has passed its null check.
      return new SelectPaymentMethodRowBinding((LinearLayout) rootView, casualLayout, casualValue, name, payCasualRate, paymentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
