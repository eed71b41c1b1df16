/*
 * Maps the nextbilling_allocation_row layout's three ID'd views, two text views and one linear
 * layout, to fields. Callers inflate the row or bind an existing view; bind checks billingStatus,
 * creditsRemainingLayout and creditsWithDates in that order and builds no binding unless all three
 * exist.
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
 * View binding for layout nextbilling_allocation_row.xml.
 */
public final class NextbillingAllocationRowBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingStatus;

  @NonNull
  public final LinearLayout creditsRemainingLayout;

  @NonNull
  public final TextView creditsWithDates;

  private NextbillingAllocationRowBinding(@NonNull LinearLayout rootView, @NonNull TextView billingStatus, @NonNull LinearLayout creditsRemainingLayout, @NonNull TextView creditsWithDates) {
    this.rootView = rootView;
    this.billingStatus = billingStatus;
    this.creditsRemainingLayout = creditsRemainingLayout;
    this.creditsWithDates = creditsWithDates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextbillingAllocationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextbillingAllocationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; whether the row joins parent depends on attachToParent,
    // which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.nextbilling_allocation_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Used directly when the views already exist, and by inflate after creating them.
   */
  @NonNull
  public static NextbillingAllocationRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billingStatus;
      TextView billingStatus = ViewBindings.findChildViewById(rootView, id);
      if (billingStatus == null) {
        break missingId;
      }

      id = R.id.creditsRemainingLayout;
      LinearLayout creditsRemainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsRemainingLayout == null) {
        break missingId;
      }

      id = R.id.creditsWithDates;
      TextView creditsWithDates = ViewBindings.findChildViewById(rootView, id);
      if (creditsWithDates == null) {
        break missingId;
      }

      // Only reached when all three lookups returned a view, so no field of the result is null.
      return new NextbillingAllocationRowBinding((LinearLayout) rootView, billingStatus, creditsRemainingLayout, creditsWithDates);
    }
    // Example: if only creditsWithDates is missing, both earlier checks pass, id holds
    // R.id.creditsWithDates, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
