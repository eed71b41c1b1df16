/*
 * Keeps direct references to the views of the change_card_multiple_row layout. The inflate
 * overloads create that layout and call bind. bind finds six required children by id, including a
 * SmoothCheckBox from an external library, and then treats the root as a LinearLayout. It returns
 * an instance only when every lookup succeeded, and otherwise throws with the first missing id.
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

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Instances come only from bind through the private constructor, so every field is non-null and
 * fixed for the instance's life.
 */
public final class ChangeCardMultipleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final SmoothCheckBox changeCardCheckBox;

  @NonNull
  public final ImageView editCardImageView;

  @NonNull
  public final RelativeLayout editCardLayout;

  @NonNull
  public final RelativeLayout mainCardLayout;

  /**
   * Set from the root view itself in bind, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout multipleAddPaymentRowLayout;

  private ChangeCardMultipleRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardImageView, @NonNull TextView cardNumberTextView,
      @NonNull SmoothCheckBox changeCardCheckBox, @NonNull ImageView editCardImageView,
      @NonNull RelativeLayout editCardLayout, @NonNull RelativeLayout mainCardLayout,
      @NonNull LinearLayout multipleAddPaymentRowLayout) {
    this.rootView = rootView;
    this.cardImageView = cardImageView;
    this.cardNumberTextView = cardNumberTextView;
    this.changeCardCheckBox = changeCardCheckBox;
    this.editCardImageView = editCardImageView;
    this.editCardLayout = editCardLayout;
    this.mainCardLayout = mainCardLayout;
    this.multipleAddPaymentRowLayout = multipleAddPaymentRowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeCardMultipleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is unattached and its layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeCardMultipleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only to obtain matching layout params; attaching is left to the
    // flag check below.
    View root = inflater.inflate(R.layout.change_card_multiple_row, parent, false);
    // parent must not be null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeCardMultipleRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each null lookup jump straight to the error path with id still
    // holding the id that failed. If cardImageView and cardNumberTextView are found but
    // changeCardCheckBox is not, the message names changeCardCheckBox and the remaining lookups
    // are skipped.
    missingId: {
      id = R.id.cardImageView;
      ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.cardNumberTextView;
      TextView cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      id = R.id.changeCardCheckBox;
      SmoothCheckBox changeCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (changeCardCheckBox == null) {
        break missingId;
      }

      id = R.id.editCardImageView;
      ImageView editCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (editCardImageView == null) {
        break missingId;
      }

      id = R.id.editCardLayout;
      RelativeLayout editCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (editCardLayout == null) {
        break missingId;
      }

      id = R.id.mainCardLayout;
      RelativeLayout mainCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCardLayout == null) {
        break missingId;
      }

      // Unlike the lookups, this cast runs last, so a root that is not a LinearLayout throws
      // ClassCastException only after all six children were found.
      LinearLayout multipleAddPaymentRowLayout = (LinearLayout) rootView;

      // The root is cast again here for the private root field.
      return new ChangeCardMultipleRowBinding((LinearLayout) rootView, cardImageView,
          cardNumberTextView, changeCardCheckBox, editCardImageView, editCardLayout, mainCardLayout,
          multipleAddPaymentRowLayout);
    }
    // Turns the failing id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
