/*
 * Binds the billing-information screen's layout to typed view references so callers never look
 * views up by id themselves. Either inflate method builds the view tree from the layout resource
 * and hands its root to bind, or a caller passes an existing root straight to bind. bind finds
 * each child by id in a fixed order and wraps the included no-internet layout in its own binding.
 * Only if every lookup succeeds does it call the private constructor, so each instance holds
 * non-null references. Nothing here is mutated after construction; getRoot returns the same root
 * that was bound.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

/**
 * Holds one final reference per identified child of the layout plus the root. The constructor is
 * private, so bind is the only way to get an instance, and its null checks guarantee every field
 * is set.
 */
public final class ActivityBillingInformationBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox acRecurringCheckBox;

  @NonNull
  public final TextView acRecurringTitle;

  @NonNull
  public final TextView accountBalanceTitle;

  @NonNull
  public final TextView accountBalanceValue;

  @NonNull
  public final LinearLayout accountCreditRecurringLayout;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final RelativeLayout accountLayout1;

  @NonNull
  public final TextView addNewPaymentMethodTextView;

  @NonNull
  public final RelativeLayout addPaymentMethodLayout;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView change;

  @NonNull
  public final CoordinatorLayout coordinatorlayoutErrorAddCard;

  @NonNull
  public final TextView editCard;

  @NonNull
  public final RelativeLayout giftCardLayout;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final RelativeLayout mainBillingInfoLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView multiAddCardNumber;

  @NonNull
  public final ImageView multiCardImage;

  @NonNull
  public final LinearLayout multipleViewAddPaymentLinearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Unlike the other fields this is a nested binding, not a raw view, so the included layout's
   * children are reached through it rather than directly from this class.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolBarTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup and no narrower
   * cast is applied.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ImageView visitHistoryImage;

  /**
   * Arguments are positional and many share a type, such as the TextViews and RelativeLayouts, so
   * swapping two same-typed arguments here or in bind would still compile but wire the wrong views
   * to fields.
   */
  private ActivityBillingInformationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox acRecurringCheckBox, @NonNull TextView acRecurringTitle,
      @NonNull TextView accountBalanceTitle, @NonNull TextView accountBalanceValue,
      @NonNull LinearLayout accountCreditRecurringLayout, @NonNull RelativeLayout accountLayout,
      @NonNull RelativeLayout accountLayout1, @NonNull TextView addNewPaymentMethodTextView,
      @NonNull RelativeLayout addPaymentMethodLayout, @NonNull ImageView cardImage,
      @NonNull LinearLayout cardLayout, @NonNull TextView cardNumber, @NonNull TextView change,
      @NonNull CoordinatorLayout coordinatorlayoutErrorAddCard, @NonNull TextView editCard,
      @NonNull RelativeLayout giftCardLayout, @NonNull ImageButton locationImage,
      @NonNull RelativeLayout locationLayout, @NonNull TextView locationName,
      @NonNull RelativeLayout mainBillingInfoLayout, @NonNull RelativeLayout mainLayout,
      @NonNull TextView multiAddCardNumber, @NonNull ImageView multiCardImage,
      @NonNull LinearLayout multipleViewAddPaymentLinearLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout paymentLayout, @NonNull TextView paymentMethod,
      @NonNull ProgressBar progressBar, @NonNull ToolBarTextView toolBarTitle,
      @NonNull Toolbar toolbar, @NonNull View view1, @NonNull ImageView visitHistoryImage) {
    this.rootView = rootView;
    this.acRecurringCheckBox = acRecurringCheckBox;
    this.acRecurringTitle = acRecurringTitle;
    this.accountBalanceTitle = accountBalanceTitle;
    this.accountBalanceValue = accountBalanceValue;
    this.accountCreditRecurringLayout = accountCreditRecurringLayout;
    this.accountLayout = accountLayout;
    this.accountLayout1 = accountLayout1;
    this.addNewPaymentMethodTextView = addNewPaymentMethodTextView;
    this.addPaymentMethodLayout = addPaymentMethodLayout;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
    this.cardNumber = cardNumber;
    this.change = change;
    this.coordinatorlayoutErrorAddCard = coordinatorlayoutErrorAddCard;
    this.editCard = editCard;
    this.giftCardLayout = giftCardLayout;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.mainBillingInfoLayout = mainBillingInfoLayout;
    this.mainLayout = mainLayout;
    this.multiAddCardNumber = multiAddCardNumber;
    this.multiCardImage = multiCardImage;
    this.multipleViewAddPaymentLinearLayout = multipleViewAddPaymentLinearLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.paymentLayout = paymentLayout;
    this.paymentMethod = paymentMethod;
    this.progressBar = progressBar;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.visitHistoryImage = visitHistoryImage;
  }

  /**
   * Satisfies ViewBinding by returning the root given to bind, the view a caller attaches to a
   * window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflater has no parent from which to
   * build layout params for the root.
   */
  @NonNull
  public static ActivityBillingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attaching off so the call returns the layout's own root rather than the
    // parent, which is what bind needs; passing parent still lets the inflater create matching
    // layout params.
    View root = inflater.inflate(R.layout.activity_billing_information, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so if a required view is missing the exception
    // is thrown while the root is already in the parent.
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds these ids, whether inflated here or elsewhere.
   * ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself.
   */
  @NonNull
  public static ActivityBillingInformationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Labeled block used as a single exit for failures: every break skips the constructor call and
    // falls through to the error code below, with id still naming the view that was not found. For
    // example, if cardImage is absent, the nine earlier lookups succeed, id holds R.id.cardImage,
    // and the message names that resource.
    missingId: {
      // id is reassigned before each lookup so that, at any break, it identifies exactly the
      // lookup that failed.
      id = R.id.acRecurringCheckBox;
      // The lookup is generic, so the result is cast to the declared type on assignment; a view of
      // the wrong class with this id causes ClassCastException here rather than a null.
      AppCompatCheckBox acRecurringCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (acRecurringCheckBox == null) {
        break missingId;
      }

      id = R.id.acRecurringTitle;
      TextView acRecurringTitle = ViewBindings.findChildViewById(rootView, id);
      if (acRecurringTitle == null) {
        break missingId;
      }

      id = R.id.accountBalanceTitle;
      TextView accountBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceTitle == null) {
        break missingId;
      }

      id = R.id.accountBalanceValue;
      TextView accountBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceValue == null) {
        break missingId;
      }

      id = R.id.accountCreditRecurringLayout;
      LinearLayout accountCreditRecurringLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditRecurringLayout == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountLayout1;
      RelativeLayout accountLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout1 == null) {
        break missingId;
      }

      id = R.id.addNewPaymentMethodTextView;
      TextView addNewPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (addNewPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.addPaymentMethodLayout;
      RelativeLayout addPaymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.coordinatorlayoutErrorAddCard;
      CoordinatorLayout coordinatorlayoutErrorAddCard = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayoutErrorAddCard == null) {
        break missingId;
      }

      id = R.id.editCard;
      TextView editCard = ViewBindings.findChildViewById(rootView, id);
      if (editCard == null) {
        break missingId;
      }

      id = R.id.giftCardLayout;
      RelativeLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.mainBillingInfoLayout;
      RelativeLayout mainBillingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBillingInfoLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.multiAddCardNumber;
      TextView multiAddCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (multiAddCardNumber == null) {
        break missingId;
      }

      id = R.id.multiCardImage;
      ImageView multiCardImage = ViewBindings.findChildViewById(rootView, id);
      if (multiCardImage == null) {
        break missingId;
      }

      id = R.id.multipleViewAddPaymentLinearLayout;
      LinearLayout multipleViewAddPaymentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleViewAddPaymentLinearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // The included layout is fetched as a plain View, since only its binding, not its class, is
      // kept.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The nested bind resolves the included layout's own children; any exception it throws
      // propagates from this call and does not go through the missingId path.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      ToolBarTextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      // No narrower type is asked for, so only the presence of the id is checked.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.visitHistoryImage;
      ImageView visitHistoryImage = ViewBindings.findChildViewById(rootView, id);
      if (visitHistoryImage == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the root to be a
      // RelativeLayout, otherwise it throws ClassCastException, and the argument order must match
      // the constructor's parameter order.
      return new ActivityBillingInformationBinding((RelativeLayout) rootView, acRecurringCheckBox,
          acRecurringTitle, accountBalanceTitle, accountBalanceValue, accountCreditRecurringLayout,
          accountLayout, accountLayout1, addNewPaymentMethodTextView, addPaymentMethodLayout,
          cardImage, cardLayout, cardNumber, change, coordinatorlayoutErrorAddCard, editCard,
          giftCardLayout, locationImage, locationLayout, locationName, mainBillingInfoLayout,
          mainLayout, multiAddCardNumber, multiCardImage, multipleViewAddPaymentLinearLayout,
          nestedScrollView, binding_noInternetNoDataLayout, paymentLayout, paymentMethod,
          progressBar, toolBarTitle, toolbar, view1, visitHistoryImage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for a readable message, and throws Resources.NotFoundException if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException carrying the resource name, so the caller
    // learns which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
