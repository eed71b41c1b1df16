/*
 * Binds the views of R.layout.fragment_multi_card_change_bottom_sheet to typed non-null fields for
 * code that drives this sheet. The inflate overloads build the tree and pass its root to bind.
 * bind resolves each child by ID in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find. The root must be a RelativeLayout, and it is exposed both through
 * getRoot and as multiPaymentMenuLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentMultiCardChangeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addNewPaymentMethodTextView;

  @NonNull
  public final Button btnUsePaymentMethod;

  @NonNull
  public final RelativeLayout changePaymentLayout;

  @NonNull
  public final LinearLayout moreCardAddPaymentLayout;

  /**
   * The same object as rootView; bind fills it by casting the root instead of searching for an ID.
   */
  @NonNull
  public final RelativeLayout multiPaymentMenuLayout;

  @NonNull
  public final TextView selectPaymentMethodTextView;

  @NonNull
  public final FrameLayout titleBarLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * view1 and view2 are kept as plain Views, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which has already verified each argument is
   * present.
   */
  private FragmentMultiCardChangeBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addNewPaymentMethodTextView, @NonNull Button btnUsePaymentMethod,
      @NonNull RelativeLayout changePaymentLayout,
      @NonNull LinearLayout moreCardAddPaymentLayout,
      @NonNull RelativeLayout multiPaymentMenuLayout,
      @NonNull TextView selectPaymentMethodTextView, @NonNull FrameLayout titleBarLayout,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.addNewPaymentMethodTextView = addNewPaymentMethodTextView;
    this.btnUsePaymentMethod = btnUsePaymentMethod;
    this.changePaymentLayout = changePaymentLayout;
    this.moreCardAddPaymentLayout = moreCardAddPaymentLayout;
    this.multiPaymentMenuLayout = multiPaymentMenuLayout;
    this.selectPaymentMethodTextView = selectPaymentMethodTextView;
    this.titleBarLayout = titleBarLayout;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view handed to bind; the multiPaymentMenuLayout field refers to it as
    // well.
    return rootView;
  }

  @NonNull
  public static FragmentMultiCardChangeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout_* attributes without LayoutParams until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiCardChangeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the inflated root, which bind needs.
    // The parent is still passed to supply LayoutParams of its own type.
    View root = inflater.inflate(R.layout.fragment_multi_card_change_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiCardChangeBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still naming the missing view and reaches the throw
    // below; the constructor runs only if every lookup succeeds.
    missingId: {
      id = R.id.addNewPaymentMethodTextView;
      // findChildViewById looks below rootView, not at it, and the result is cast on assignment,
      // so a wrong view class under this ID throws ClassCastException.
      TextView addNewPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (addNewPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.btnUsePaymentMethod;
      Button btnUsePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnUsePaymentMethod == null) {
        break missingId;
      }

      id = R.id.changePaymentLayout;
      RelativeLayout changePaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentLayout == null) {
        break missingId;
      }

      id = R.id.moreCardAddPaymentLayout;
      LinearLayout moreCardAddPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreCardAddPaymentLayout == null) {
        break missingId;
      }

      // The root is this menu layout itself, so it is cast, not searched for; a non-RelativeLayout
      // root throws ClassCastException here.
      RelativeLayout multiPaymentMenuLayout = (RelativeLayout) rootView;

      id = R.id.selectPaymentMethodTextView;
      TextView selectPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.titleBarLayout;
      FrameLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Passing rootView and multiPaymentMenuLayout hands the constructor one object twice, under
      // two field names.
      return new FragmentMultiCardChangeBottomSheetBinding((RelativeLayout) rootView,
          addNewPaymentMethodTextView, btnUsePaymentMethod, changePaymentLayout,
          moreCardAddPaymentLayout, multiPaymentMenuLayout, selectPaymentMethodTextView,
          titleBarLayout, tvCancel, tvTitle, view1, view2);
    }
    // For example, a missing tvCancel gives a message ending in id/tvCancel. If it and view2 are
    // both absent, only tvCancel is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
