/*
 * Binds amount_dynamic_layout, whose root LinearLayout is itself exposed as amountLayout next to
 * two required TextViews. bind looks up accountBalanceValue and amountTitle by id and throws
 * NullPointerException naming the first one that is absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout amount_dynamic_layout.xml.
 */
public final class AmountDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalanceValue;

  /**
   * Same object as the root and getRoot, not a separate child, so changes through either reference
   * affect one view.
   */
  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView amountTitle;

  private AmountDynamicLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView accountBalanceValue, @NonNull LinearLayout amountLayout, @NonNull TextView amountTitle) {
    this.rootView = rootView;
    this.accountBalanceValue = accountBalanceValue;
    this.amountLayout = amountLayout;
    this.amountTitle = amountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from it while keeping it
    // detached until the check below. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.amount_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountDynamicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountBalanceValue;
      TextView accountBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceValue == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by id, so it has no null check and cannot trigger
      // the missing-id error. A root of another type throws ClassCastException here.
      LinearLayout amountLayout = (LinearLayout) rootView;

      id = R.id.amountTitle;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      return new AmountDynamicLayoutBinding((LinearLayout) rootView, accountBalanceValue, amountLayout, amountTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
