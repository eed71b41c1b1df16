/*
 * Keeps direct references to the views of the bottom_sheet_redeem_gift_card layout, so callers
 * need not look them up again. Either inflate overload creates the layout and passes its root to
 * bind. bind finds each required child by id, stops at the first one that is absent, and otherwise
 * builds the instance through the private constructor. Callers may also call bind on a view
 * inflated elsewhere. Every field is final and set once, so an instance stays tied to the one view
 * tree it was bound to.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

/**
 * An instance exists only when every required view was found, because bind throws rather than
 * return a partial binding, so no field is null.
 */
public final class BottomSheetRedeemGiftCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same LinearLayout object here and in
   * bottomSheetRedeemGiftCard.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout bottomSheetRedeemGiftCard;

  @NonNull
  public final Button btnApplyGiftCard;

  @NonNull
  public final TextView cancelRedeemGiftCard;

  @NonNull
  public final TextView doneRedeemGiftCard;

  @NonNull
  public final FrameLayout flNavigationButtonsBar;

  @NonNull
  public final RelativeLayout redeemGiftCardLayout;

  @NonNull
  public final View redeemGiftCardLine;

  @NonNull
  public final EditText redeemGiftCardTextInputEditText;

  @NonNull
  public final TextInputLayout redeemGiftCardTextInputLayout;

  private BottomSheetRedeemGiftCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetRedeemGiftCard, @NonNull Button btnApplyGiftCard,
      @NonNull TextView cancelRedeemGiftCard, @NonNull TextView doneRedeemGiftCard,
      @NonNull FrameLayout flNavigationButtonsBar, @NonNull RelativeLayout redeemGiftCardLayout,
      @NonNull View redeemGiftCardLine, @NonNull EditText redeemGiftCardTextInputEditText,
      @NonNull TextInputLayout redeemGiftCardTextInputLayout) {
    this.rootView = rootView;
    this.bottomSheetRedeemGiftCard = bottomSheetRedeemGiftCard;
    this.btnApplyGiftCard = btnApplyGiftCard;
    this.cancelRedeemGiftCard = cancelRedeemGiftCard;
    this.doneRedeemGiftCard = doneRedeemGiftCard;
    this.flNavigationButtonsBar = flNavigationButtonsBar;
    this.redeemGiftCardLayout = redeemGiftCardLayout;
    this.redeemGiftCardLine = redeemGiftCardLine;
    this.redeemGiftCardTextInputEditText = redeemGiftCardTextInputEditText;
    this.redeemGiftCardTextInputLayout = redeemGiftCardTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRedeemGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent and gets no layout params
    // from one; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRedeemGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it, and false stops
    // the inflater from attaching; attaching happens separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_redeem_gift_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws, root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetRedeemGiftCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried,
    // so the code after the block can name it. For example, if btnApplyGiftCard is found but
    // cancelRedeemGiftCard is not, id is left at R.id.cancelRedeemGiftCard and only that name is
    // reported, even if later views are missing too.
    missingId: {
      // The cast throws ClassCastException before any id lookup if rootView is not a LinearLayout.
      LinearLayout bottomSheetRedeemGiftCard = (LinearLayout) rootView;

      // Each required id is searched among the descendants of rootView, in this fixed order; the
      // first one that is missing ends the search.
      id = R.id.btnApplyGiftCard;
      Button btnApplyGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyGiftCard == null) {
        break missingId;
      }

      id = R.id.cancelRedeemGiftCard;
      TextView cancelRedeemGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (cancelRedeemGiftCard == null) {
        break missingId;
      }

      id = R.id.doneRedeemGiftCard;
      TextView doneRedeemGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (doneRedeemGiftCard == null) {
        break missingId;
      }

      id = R.id.fl_navigation_buttons_bar;
      FrameLayout flNavigationButtonsBar = ViewBindings.findChildViewById(rootView, id);
      if (flNavigationButtonsBar == null) {
        break missingId;
      }

      id = R.id.redeemGiftCardLayout;
      RelativeLayout redeemGiftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemGiftCardLayout == null) {
        break missingId;
      }

      id = R.id.redeemGiftCardLine;
      View redeemGiftCardLine = ViewBindings.findChildViewById(rootView, id);
      if (redeemGiftCardLine == null) {
        break missingId;
      }

      id = R.id.redeemGiftCardTextInputEditText;
      EditText redeemGiftCardTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (redeemGiftCardTextInputEditText == null) {
        break missingId;
      }

      id = R.id.redeemGiftCardTextInputLayout;
      TextInputLayout redeemGiftCardTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemGiftCardTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; rootView is cast again for the
      // private root field.
      return new BottomSheetRedeemGiftCardBinding((LinearLayout) rootView,
          bottomSheetRedeemGiftCard, btnApplyGiftCard, cancelRedeemGiftCard, doneRedeemGiftCard,
          flNavigationButtonsBar, redeemGiftCardLayout, redeemGiftCardLine,
          redeemGiftCardTextInputEditText, redeemGiftCardTextInputLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for an id
    // unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that wants to handle bind
    // failing must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
