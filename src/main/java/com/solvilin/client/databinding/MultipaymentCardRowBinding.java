/*
 * Exposes the views of the multipayment_card_row layout as typed fields; the root LinearLayout is
 * also stored as multipleAddPaymentRowLayout. Inflated and externally supplied views both pass
 * through bind, which checks six children in a fixed order. It throws on the first ID it cannot
 * find, so a binding is never built with a missing view.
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

public final class MultipaymentCardRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final ImageView imageViewDelete;

  @NonNull
  public final ImageView imageViewDots;

  @NonNull
  public final ImageView imageViewEditCard;

  @NonNull
  public final ImageView multiCardImageView;

  /**
   * The same object as the root; it has no separate lookup.
   */
  @NonNull
  public final LinearLayout multipleAddPaymentRowLayout;

  @NonNull
  public final TextView tvDefault;

  /**
   * Private: construction goes through bind, which ensures each argument is non-null.
   */
  private MultipaymentCardRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardNumberTextView, @NonNull ImageView imageViewDelete,
      @NonNull ImageView imageViewDots, @NonNull ImageView imageViewEditCard,
      @NonNull ImageView multiCardImageView, @NonNull LinearLayout multipleAddPaymentRowLayout,
      @NonNull TextView tvDefault) {
    this.rootView = rootView;
    this.cardNumberTextView = cardNumberTextView;
    this.imageViewDelete = imageViewDelete;
    this.imageViewDots = imageViewDots;
    this.imageViewEditCard = imageViewEditCard;
    this.multiCardImageView = multiCardImageView;
    this.multipleAddPaymentRowLayout = multipleAddPaymentRowLayout;
    this.tvDefault = tvDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipaymentCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row is neither attached nor given layout parameters derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipaymentCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multipayment_card_row, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipaymentCardRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Lookups run in declaration order; if imageViewDots and tvDefault are both absent, only
    // imageViewDots is reported, because the first break ends the search.
    missingId: {
      id = R.id.cardNumberTextView;
      TextView cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      id = R.id.imageViewDelete;
      ImageView imageViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDelete == null) {
        break missingId;
      }

      id = R.id.imageViewDots;
      ImageView imageViewDots = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDots == null) {
        break missingId;
      }

      id = R.id.imageViewEditCard;
      ImageView imageViewEditCard = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditCard == null) {
        break missingId;
      }

      id = R.id.multiCardImageView;
      ImageView multiCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (multiCardImageView == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by ID, so id keeps R.id.multiCardImageView until
      // tvDefault is looked up.
      LinearLayout multipleAddPaymentRowLayout = (LinearLayout) rootView;

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      return new MultipaymentCardRowBinding((LinearLayout) rootView, cardNumberTextView,
          imageViewDelete, imageViewDots, imageViewEditCard, multiCardImageView,
          multipleAddPaymentRowLayout, tvDefault);
    }
    // Resolves the integer ID to its resource name for the message, such as
    // com.solvilin.client:id/tvDefault.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
