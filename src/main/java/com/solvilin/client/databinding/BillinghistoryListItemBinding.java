/*
 * Exposes the views of one billing history list item as final typed fields. The inflate overloads
 * build the view tree from R.layout.billinghistory_list_item and delegate to bind. bind checks
 * eighteen child ids in order and builds the object only if all are present; otherwise it throws
 * with the resource name of the first missing id. The root must be a RelativeLayout, and some
 * lookups use ids spelled differently from their field names.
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

public final class BillinghistoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardTypeImage;

  /**
   * Bound from the id fl_layout1, not flLayout1, and flLayout2 likewise comes from fl_layout2;
   * flLayout3 and flLayout4 use ids spelled like their fields.
   */
  @NonNull
  public final LinearLayout flLayout1;

  @NonNull
  public final LinearLayout flLayout2;

  @NonNull
  public final LinearLayout flLayout3;

  @NonNull
  public final RelativeLayout flLayout4;

  /**
   * Declared as LinearLayout here, while the spot screen binding uses the same mainLayout id as a
   * RelativeLayout; the type is checked per layout when bind casts the found view.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout refundLayout;

  @NonNull
  public final TextView tvAccountCreditTitle;

  @NonNull
  public final TextView tvBillingDescription;

  @NonNull
  public final TextView tvCardLastFourDigit;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvEzyPayAmount;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvSiteName;

  /**
   * A plain View found under the id named view; no narrower type is required, so any widget with
   * that id satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView walletImage;

  /**
   * Stores the arguments in order without checks; bind is the only caller and has already rejected
   * any null.
   */
  private BillinghistoryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardTypeImage, @NonNull LinearLayout flLayout1,
      @NonNull LinearLayout flLayout2, @NonNull LinearLayout flLayout3,
      @NonNull RelativeLayout flLayout4, @NonNull LinearLayout mainLayout,
      @NonNull RelativeLayout refundLayout, @NonNull TextView tvAccountCreditTitle,
      @NonNull TextView tvBillingDescription, @NonNull TextView tvCardLastFourDigit,
      @NonNull TextView tvCardType, @NonNull TextView tvEzyPayAmount,
      @NonNull TextView tvPaymentAmount, @NonNull TextView tvPaymentDate,
      @NonNull TextView tvPaymentStatus, @NonNull TextView tvSiteName, @NonNull View view,
      @NonNull ImageView walletImage) {
    this.rootView = rootView;
    this.cardTypeImage = cardTypeImage;
    this.flLayout1 = flLayout1;
    this.flLayout2 = flLayout2;
    this.flLayout3 = flLayout3;
    this.flLayout4 = flLayout4;
    this.mainLayout = mainLayout;
    this.refundLayout = refundLayout;
    this.tvAccountCreditTitle = tvAccountCreditTitle;
    this.tvBillingDescription = tvBillingDescription;
    this.tvCardLastFourDigit = tvCardLastFourDigit;
    this.tvCardType = tvCardType;
    this.tvEzyPayAmount = tvEzyPayAmount;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvSiteName = tvSiteName;
    this.view = view;
    this.walletImage = walletImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillinghistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a row with no parent: no layout params are derived from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillinghistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the return value is the item root. Adding it to parent
    // happens only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.billinghistory_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillinghistoryListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each block sets id before its lookup and breaks on null, so at the break id names the
      // first missing view and later views are not looked up at all.
      id = R.id.cardTypeImage;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      // The resource id uses an underscore spelling while the local and the field use camel case;
      // renaming the id in the layout alone makes this reference fail at compile time.
      id = R.id.fl_layout1;
      LinearLayout flLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout1 == null) {
        break missingId;
      }

      id = R.id.fl_layout2;
      LinearLayout flLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout2 == null) {
        break missingId;
      }

      id = R.id.flLayout3;
      LinearLayout flLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout3 == null) {
        break missingId;
      }

      id = R.id.flLayout4;
      RelativeLayout flLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (flLayout4 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.refund_layout;
      RelativeLayout refundLayout = ViewBindings.findChildViewById(rootView, id);
      if (refundLayout == null) {
        break missingId;
      }

      id = R.id.tvAccountCreditTitle;
      TextView tvAccountCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCreditTitle == null) {
        break missingId;
      }

      id = R.id.tvBillingDescription;
      TextView tvBillingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingDescription == null) {
        break missingId;
      }

      id = R.id.tvCardLastFourDigit;
      TextView tvCardLastFourDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLastFourDigit == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvEzyPayAmount;
      TextView tvEzyPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvEzyPayAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentAmount;
      TextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentDate;
      TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvSiteName;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.walletImage;
      ImageView walletImage = ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      // Only here is rootView cast. A layout whose root is not a RelativeLayout passes every
      // lookup above and then fails with ClassCastException.
      return new BillinghistoryListItemBinding((RelativeLayout) rootView, cardTypeImage, flLayout1,
          flLayout2, flLayout3, flLayout4, mainLayout, refundLayout, tvAccountCreditTitle,
          tvBillingDescription, tvCardLastFourDigit, tvCardType, tvEzyPayAmount, tvPaymentAmount,
          tvPaymentDate, tvPaymentStatus, tvSiteName, view, walletImage);
    }
    // Runs only after a break and converts the numeric id into its resource name, for example
    // package:id/walletImage if that image is absent, so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
