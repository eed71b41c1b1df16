/*
 * Holds typed references to the views of the activity_payment layout, so callers can reach them
 * without repeating id lookups. An instance comes from inflate, which inflates that layout and
 * hands its root to bind, or from bind called directly on a view that is already inflated. bind
 * finds each required child by id, in field order, wraps the included no-internet layout in its
 * own binding, and only then calls the private constructor, so a returned object has every field
 * set. If any id cannot be found under the root, bind throws NullPointerException naming that id's
 * resource instead of returning a partial object. getRoot exposes the root RelativeLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

/**
 * Implements the ViewBinding contract, whose one method is getRoot. The object fixes which view
 * objects it points to once it is built, but not their state: text, visibility and checked state
 * stay mutable through these references, and nothing here updates them.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot. It is typed RelativeLayout because bind
   * casts the view it was given to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, and bind calls the
   * constructor only after every lookup has returned non-null. A caller holding an instance can
   * therefore use any field without a null check.
   */
  @NonNull
  public final ImageView accountCreditImage;

  @NonNull
  public final RelativeLayout accountCreditLayout;

  @NonNull
  public final TextView addPaymentMethodTextView;

  @NonNull
  public final TextView addRecurringPaymentTextView;

  @NonNull
  public final LinearLayout amountDetailLayout;

  @NonNull
  public final ImageView arrowAccountCredit;

  @NonNull
  public final ImageView arrowAddCard;

  @NonNull
  public final ImageView arrowPromoCode;

  @NonNull
  public final LinearLayout autoRenewLayout;

  @NonNull
  public final TextView autoRenewMessage;

  /**
   * The platform android.widget.Switch, not the AppCompat class used for recurringPayToggleButton.
   * The two are separate types, so code that handles both toggles cannot treat them as one class.
   */
  @NonNull
  public final Switch autoRenewSwitchButton;

  @NonNull
  public final TextView billingText;

  @NonNull
  public final TextView billingTextPayToday;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardLastFourDigit;

  @NonNull
  public final CoordinatorLayout cl1;

  @NonNull
  public final TextView creditSubtitle;

  @NonNull
  public final TextView creditTitle;

  @NonNull
  public final RelativeLayout defaultChangeCardLayout;

  @NonNull
  public final ImageView editRedeemGiftCard;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a binding object rather than a raw View. Its own fields reach the views inside the
   * included no-internet layout, and its getRoot gives the view found under that id.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout packageDetailLayout;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final RelativeLayout paymentLayout;

  @NonNull
  public final TextView paymentSubTitle;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView promoCodeImage;

  @NonNull
  public final RelativeLayout promoCodeLayout;

  @NonNull
  public final TextView promoCodeSubtitle;

  @NonNull
  public final TextView promoCodeTitle;

  @NonNull
  public final LinearLayout recurringAmountDetailLayout;

  @NonNull
  public final ImageView recurringArrowAddCard;

  @NonNull
  public final ImageView recurringCardImage;

  @NonNull
  public final TextView recurringCardLastFourDigit;

  @NonNull
  public final RelativeLayout recurringDefaultChangeCardLayout;

  /**
   * The AppCompat SwitchCompat, unlike the platform Switch in autoRenewSwitchButton. The view with
   * this id in the layout must be a SwitchCompat or a subclass, or the lookup in bind fails with a
   * cast error.
   */
  @NonNull
  public final SwitchCompat recurringPayToggleButton;

  @NonNull
  public final RelativeLayout recurringPayToggleLayout;

  @NonNull
  public final TextView recurringPayToggleText;

  @NonNull
  public final RelativeLayout recurringPaymentLayout;

  @NonNull
  public final RelativeLayout recurringPaymentMethodLayout;

  @NonNull
  public final TextView recurringTextViewDefault;

  @NonNull
  public final TextView recurringTextViewEdit;

  @NonNull
  public final RelativeLayout recurringTotalAmountLayout;

  @NonNull
  public final TextView recurringTotalAmountTitle;

  @NonNull
  public final TextView recurringTotalAmountValue;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers get only the
   * View API unless they cast it themselves.
   */
  @NonNull
  public final View recurringView;

  @NonNull
  public final ImageView redeemAGiftCardImage;

  @NonNull
  public final RelativeLayout redeemAGiftCardLayout;

  @NonNull
  public final TextView redeemAGiftCardTitle;

  @NonNull
  public final TextView removeAccountCredit;

  @NonNull
  public final TextView removePromoCode;

  @NonNull
  public final LinearLayout secondaryRecurringFeeAmountDetailLayout;

  @NonNull
  public final LinearLayout secondaryRecurringFeeAmountDetailPayTodayLayout;

  @NonNull
  public final RelativeLayout secondaryRecurringFeeLayout;

  @NonNull
  public final RelativeLayout secondaryRecurringFeeTotalAmountLayout;

  @NonNull
  public final TextView secondaryRecurringFeeTotalAmountTitle;

  @NonNull
  public final TextView secondaryRecurringFeeTotalAmountValue;

  @NonNull
  public final RelativeLayout secondaryRecurringFeeTotalPayTodayAmountLayout;

  @NonNull
  public final TextView secondaryRecurringFeeTotalPayTodayAmountTitle;

  @NonNull
  public final TextView secondaryRecurringFeeTotalPayTodayAmountValue;

  @NonNull
  public final RelativeLayout secondaryRecurringPayTodayFeeLayout;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Uses the project's own ToolBarTextView class. The view with this id must be that class or a
   * subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final ToolBarTextView toolbarTitle;

  @NonNull
  public final RelativeLayout totalAmountLayout;

  @NonNull
  public final TextView totalAmountTitle;

  @NonNull
  public final TextView totalAmountValue;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvPayToday;

  @NonNull
  public final TextView tvRecurringPayment;

  /**
   * Like recurringView, both this field and view2 are plain View references, so any view class
   * with these ids satisfies bind.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to build an instance. The parameter order must match the
   * argument list in bind exactly. Adding or removing a view means changing the field, this
   * parameter, its assignment, the lookup block in bind and that call together. Several parameters
   * share a type, such as TextView, so a swapped pair would still compile and leave two fields
   * pointing at each other's views.
   */
  private ActivityPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountCreditImage, @NonNull RelativeLayout accountCreditLayout,
      @NonNull TextView addPaymentMethodTextView, @NonNull TextView addRecurringPaymentTextView,
      @NonNull LinearLayout amountDetailLayout, @NonNull ImageView arrowAccountCredit,
      @NonNull ImageView arrowAddCard, @NonNull ImageView arrowPromoCode,
      @NonNull LinearLayout autoRenewLayout, @NonNull TextView autoRenewMessage,
      @NonNull Switch autoRenewSwitchButton, @NonNull TextView billingText,
      @NonNull TextView billingTextPayToday, @NonNull Button btnBuy, @NonNull ImageView cardImage,
      @NonNull TextView cardLastFourDigit, @NonNull CoordinatorLayout cl1,
      @NonNull TextView creditSubtitle, @NonNull TextView creditTitle,
      @NonNull RelativeLayout defaultChangeCardLayout, @NonNull ImageView editRedeemGiftCard,
      @NonNull RelativeLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout packageDetailLayout, @NonNull TextView paymentDescription,
      @NonNull RelativeLayout paymentLayout, @NonNull TextView paymentSubTitle,
      @NonNull TextView paymentTitle, @NonNull ProgressBar progressBar,
      @NonNull ImageView promoCodeImage, @NonNull RelativeLayout promoCodeLayout,
      @NonNull TextView promoCodeSubtitle, @NonNull TextView promoCodeTitle,
      @NonNull LinearLayout recurringAmountDetailLayout, @NonNull ImageView recurringArrowAddCard,
      @NonNull ImageView recurringCardImage, @NonNull TextView recurringCardLastFourDigit,
      @NonNull RelativeLayout recurringDefaultChangeCardLayout,
      @NonNull SwitchCompat recurringPayToggleButton,
      @NonNull RelativeLayout recurringPayToggleLayout, @NonNull TextView recurringPayToggleText,
      @NonNull RelativeLayout recurringPaymentLayout,
      @NonNull RelativeLayout recurringPaymentMethodLayout,
      @NonNull TextView recurringTextViewDefault, @NonNull TextView recurringTextViewEdit,
      @NonNull RelativeLayout recurringTotalAmountLayout,
      @NonNull TextView recurringTotalAmountTitle, @NonNull TextView recurringTotalAmountValue,
      @NonNull View recurringView, @NonNull ImageView redeemAGiftCardImage,
      @NonNull RelativeLayout redeemAGiftCardLayout, @NonNull TextView redeemAGiftCardTitle,
      @NonNull TextView removeAccountCredit, @NonNull TextView removePromoCode,
      @NonNull LinearLayout secondaryRecurringFeeAmountDetailLayout,
      @NonNull LinearLayout secondaryRecurringFeeAmountDetailPayTodayLayout,
      @NonNull RelativeLayout secondaryRecurringFeeLayout,
      @NonNull RelativeLayout secondaryRecurringFeeTotalAmountLayout,
      @NonNull TextView secondaryRecurringFeeTotalAmountTitle,
      @NonNull TextView secondaryRecurringFeeTotalAmountValue,
      @NonNull RelativeLayout secondaryRecurringFeeTotalPayTodayAmountLayout,
      @NonNull TextView secondaryRecurringFeeTotalPayTodayAmountTitle,
      @NonNull TextView secondaryRecurringFeeTotalPayTodayAmountValue,
      @NonNull RelativeLayout secondaryRecurringPayTodayFeeLayout,
      @NonNull RelativeLayout spaceLayout, @NonNull Toolbar toolbar,
      @NonNull ToolBarTextView toolbarTitle, @NonNull RelativeLayout totalAmountLayout,
      @NonNull TextView totalAmountTitle, @NonNull TextView totalAmountValue,
      @NonNull TextView tvDefault, @NonNull TextView tvEdit, @NonNull TextView tvPayToday,
      @NonNull TextView tvRecurringPayment, @NonNull View view, @NonNull View view2) {
    // Plain reference assignments with no checks. The non-null guarantee comes from bind having
    // tested each value first, not from this constructor.
    this.rootView = rootView;
    this.accountCreditImage = accountCreditImage;
    this.accountCreditLayout = accountCreditLayout;
    this.addPaymentMethodTextView = addPaymentMethodTextView;
    this.addRecurringPaymentTextView = addRecurringPaymentTextView;
    this.amountDetailLayout = amountDetailLayout;
    this.arrowAccountCredit = arrowAccountCredit;
    this.arrowAddCard = arrowAddCard;
    this.arrowPromoCode = arrowPromoCode;
    this.autoRenewLayout = autoRenewLayout;
    this.autoRenewMessage = autoRenewMessage;
    this.autoRenewSwitchButton = autoRenewSwitchButton;
    this.billingText = billingText;
    this.billingTextPayToday = billingTextPayToday;
    this.btnBuy = btnBuy;
    this.cardImage = cardImage;
    this.cardLastFourDigit = cardLastFourDigit;
    this.cl1 = cl1;
    this.creditSubtitle = creditSubtitle;
    this.creditTitle = creditTitle;
    this.defaultChangeCardLayout = defaultChangeCardLayout;
    this.editRedeemGiftCard = editRedeemGiftCard;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.packageDetailLayout = packageDetailLayout;
    this.paymentDescription = paymentDescription;
    this.paymentLayout = paymentLayout;
    this.paymentSubTitle = paymentSubTitle;
    this.paymentTitle = paymentTitle;
    this.progressBar = progressBar;
    this.promoCodeImage = promoCodeImage;
    this.promoCodeLayout = promoCodeLayout;
    this.promoCodeSubtitle = promoCodeSubtitle;
    this.promoCodeTitle = promoCodeTitle;
    this.recurringAmountDetailLayout = recurringAmountDetailLayout;
    this.recurringArrowAddCard = recurringArrowAddCard;
    this.recurringCardImage = recurringCardImage;
    this.recurringCardLastFourDigit = recurringCardLastFourDigit;
    this.recurringDefaultChangeCardLayout = recurringDefaultChangeCardLayout;
    this.recurringPayToggleButton = recurringPayToggleButton;
    this.recurringPayToggleLayout = recurringPayToggleLayout;
    this.recurringPayToggleText = recurringPayToggleText;
    this.recurringPaymentLayout = recurringPaymentLayout;
    this.recurringPaymentMethodLayout = recurringPaymentMethodLayout;
    this.recurringTextViewDefault = recurringTextViewDefault;
    this.recurringTextViewEdit = recurringTextViewEdit;
    this.recurringTotalAmountLayout = recurringTotalAmountLayout;
    this.recurringTotalAmountTitle = recurringTotalAmountTitle;
    this.recurringTotalAmountValue = recurringTotalAmountValue;
    this.recurringView = recurringView;
    this.redeemAGiftCardImage = redeemAGiftCardImage;
    this.redeemAGiftCardLayout = redeemAGiftCardLayout;
    this.redeemAGiftCardTitle = redeemAGiftCardTitle;
    this.removeAccountCredit = removeAccountCredit;
    this.removePromoCode = removePromoCode;
    this.secondaryRecurringFeeAmountDetailLayout = secondaryRecurringFeeAmountDetailLayout;
    this.secondaryRecurringFeeAmountDetailPayTodayLayout = secondaryRecurringFeeAmountDetailPayTodayLayout;
    this.secondaryRecurringFeeLayout = secondaryRecurringFeeLayout;
    this.secondaryRecurringFeeTotalAmountLayout = secondaryRecurringFeeTotalAmountLayout;
    this.secondaryRecurringFeeTotalAmountTitle = secondaryRecurringFeeTotalAmountTitle;
    this.secondaryRecurringFeeTotalAmountValue = secondaryRecurringFeeTotalAmountValue;
    this.secondaryRecurringFeeTotalPayTodayAmountLayout = secondaryRecurringFeeTotalPayTodayAmountLayout;
    this.secondaryRecurringFeeTotalPayTodayAmountTitle = secondaryRecurringFeeTotalPayTodayAmountTitle;
    this.secondaryRecurringFeeTotalPayTodayAmountValue = secondaryRecurringFeeTotalPayTodayAmountValue;
    this.secondaryRecurringPayTodayFeeLayout = secondaryRecurringPayTodayFeeLayout;
    this.spaceLayout = spaceLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalAmountLayout = totalAmountLayout;
    this.totalAmountTitle = totalAmountTitle;
    this.totalAmountValue = totalAmountValue;
    this.tvDefault = tvDefault;
    this.tvEdit = tvEdit;
    this.tvPayToday = tvPayToday;
    this.tvRecurringPayment = tvRecurringPayment;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Part of the ViewBinding contract. It narrows the return type to RelativeLayout, which bind has
   * already enforced with its cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root object on every call, the one bind received, whether or not it has
    // been attached to a parent.
    return rootView;
  }

  /**
   * Passes a null parent and false for attaching, so the root is inflated with no parent ViewGroup
   * to derive layout parameters from. The caller must attach the returned root itself, for example
   * as an activity's content view.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used both for layout parameters during inflation and, when attachToParent is
   * true, as the view the root is added to. A parent is therefore required whenever attachToParent
   * is true.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for it. The parent
    // still lets it build matching layout parameters, and the attach is done separately just
    // below.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // Adds the root as the parent's last child. Doing this before bind means that when bind
    // throws, the root is already attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whatever the attach flag, the binding is built from the inflated root itself, never from the
    // parent, so getRoot is the activity_payment root in both cases.
    return bind(root);
  }

  /**
   * Accepts any inflated view, but the search covers only the view's descendants:
   * ViewBindings.findChildViewById returns null when the view is not a ViewGroup and never matches
   * the view itself. After all lookups succeed, the view must also be a RelativeLayout for the
   * final cast to work.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets every failed check jump to the same error code after the block. The
    // only normal way out is the return at its end, so falling past the block always means a
    // missing view.
    missingId: {
      // The id is stored before each lookup so that, on a break, the variable still holds the id
      // that failed. Moving a lookup above its id assignment would make the error name the
      // previous view instead.
      id = R.id.accountCreditImage;
      // findChildViewById is generic, so this assignment carries an implicit cast to ImageView. A
      // view with this id that is not an ImageView raises ClassCastException here, not the
      // missing-view error. With duplicate ids, the match comes from the earliest child subtree
      // that contains one.
      ImageView accountCreditImage = ViewBindings.findChildViewById(rootView, id);
      // A null means no descendant has the id. The check stops the search at the first gap, so if
      // several views are missing, only the one earliest in this order is reported. This order is
      // field order, which need not match layout order.
      if (accountCreditImage == null) {
        break missingId;
      }

      id = R.id.accountCreditLayout;
      RelativeLayout accountCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditLayout == null) {
        break missingId;
      }

      id = R.id.addPaymentMethodTextView;
      TextView addPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.addRecurringPaymentTextView;
      TextView addRecurringPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (addRecurringPaymentTextView == null) {
        break missingId;
      }

      id = R.id.amountDetailLayout;
      LinearLayout amountDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountDetailLayout == null) {
        break missingId;
      }

      id = R.id.arrowAccountCredit;
      ImageView arrowAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (arrowAccountCredit == null) {
        break missingId;
      }

      id = R.id.arrowAddCard;
      ImageView arrowAddCard = ViewBindings.findChildViewById(rootView, id);
      if (arrowAddCard == null) {
        break missingId;
      }

      id = R.id.arrowPromoCode;
      ImageView arrowPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (arrowPromoCode == null) {
        break missingId;
      }

      id = R.id.autoRenewLayout;
      LinearLayout autoRenewLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewLayout == null) {
        break missingId;
      }

      id = R.id.autoRenewMessage;
      TextView autoRenewMessage = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewMessage == null) {
        break missingId;
      }

      id = R.id.autoRenewSwitchButton;
      // Here the implicit cast is to the platform Switch. An AppCompat SwitchCompat in the layout
      // under this id would not match, since it is not a subclass of android.widget.Switch.
      Switch autoRenewSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewSwitchButton == null) {
        break missingId;
      }

      id = R.id.billingText;
      TextView billingText = ViewBindings.findChildViewById(rootView, id);
      if (billingText == null) {
        break missingId;
      }

      id = R.id.billingTextPayToday;
      TextView billingTextPayToday = ViewBindings.findChildViewById(rootView, id);
      if (billingTextPayToday == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardLastFourDigit;
      TextView cardLastFourDigit = ViewBindings.findChildViewById(rootView, id);
      if (cardLastFourDigit == null) {
        break missingId;
      }

      id = R.id.cl1;
      CoordinatorLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.creditSubtitle;
      TextView creditSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (creditSubtitle == null) {
        break missingId;
      }

      id = R.id.creditTitle;
      TextView creditTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditTitle == null) {
        break missingId;
      }

      id = R.id.defaultChangeCardLayout;
      RelativeLayout defaultChangeCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultChangeCardLayout == null) {
        break missingId;
      }

      id = R.id.editRedeemGiftCard;
      ImageView editRedeemGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (editRedeemGiftCard == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The resource id uses underscores while the field and local use camel case. A rename in the
      // layout changes this constant's name, and this line then no longer compiles.
      id = R.id.noInternet_noData_layout;
      // Typed as plain View, unlike the other locals, because the included layout's root is passed
      // on to its own binding rather than stored directly.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Builds the nested binding straight away from the included root. That call runs its own
      // lookups inside the included layout, so any exception it raises leaves this method before
      // the remaining ids are checked.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.packageDetailLayout;
      LinearLayout packageDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (packageDetailLayout == null) {
        break missingId;
      }

      id = R.id.paymentDescription;
      TextView paymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescription == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      RelativeLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentSubTitle;
      TextView paymentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubTitle == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promoCodeImage;
      ImageView promoCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeImage == null) {
        break missingId;
      }

      id = R.id.promoCodeLayout;
      RelativeLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.promoCodeSubtitle;
      TextView promoCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.promoCodeTitle;
      TextView promoCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeTitle == null) {
        break missingId;
      }

      id = R.id.recurringAmountDetailLayout;
      LinearLayout recurringAmountDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringAmountDetailLayout == null) {
        break missingId;
      }

      id = R.id.recurringArrowAddCard;
      ImageView recurringArrowAddCard = ViewBindings.findChildViewById(rootView, id);
      if (recurringArrowAddCard == null) {
        break missingId;
      }

      id = R.id.recurringCardImage;
      ImageView recurringCardImage = ViewBindings.findChildViewById(rootView, id);
      if (recurringCardImage == null) {
        break missingId;
      }

      id = R.id.recurringCardLastFourDigit;
      TextView recurringCardLastFourDigit = ViewBindings.findChildViewById(rootView, id);
      if (recurringCardLastFourDigit == null) {
        break missingId;
      }

      id = R.id.recurringDefaultChangeCardLayout;
      RelativeLayout recurringDefaultChangeCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringDefaultChangeCardLayout == null) {
        break missingId;
      }

      id = R.id.recurringPayToggleButton;
      // Requires SwitchCompat or a subclass. This differs from the Switch check for
      // autoRenewSwitchButton, so each toggle's class in the layout must match its own field.
      SwitchCompat recurringPayToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (recurringPayToggleButton == null) {
        break missingId;
      }

      id = R.id.recurringPayToggleLayout;
      RelativeLayout recurringPayToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringPayToggleLayout == null) {
        break missingId;
      }

      id = R.id.recurringPayToggleText;
      TextView recurringPayToggleText = ViewBindings.findChildViewById(rootView, id);
      if (recurringPayToggleText == null) {
        break missingId;
      }

      id = R.id.recurringPaymentLayout;
      RelativeLayout recurringPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringPaymentLayout == null) {
        break missingId;
      }

      id = R.id.recurringPaymentMethodLayout;
      RelativeLayout recurringPaymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringPaymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.recurringTextViewDefault;
      TextView recurringTextViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (recurringTextViewDefault == null) {
        break missingId;
      }

      id = R.id.recurringTextViewEdit;
      TextView recurringTextViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (recurringTextViewEdit == null) {
        break missingId;
      }

      id = R.id.recurringTotalAmountLayout;
      RelativeLayout recurringTotalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (recurringTotalAmountLayout == null) {
        break missingId;
      }

      id = R.id.recurringTotalAmountTitle;
      TextView recurringTotalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (recurringTotalAmountTitle == null) {
        break missingId;
      }

      id = R.id.recurringTotalAmountValue;
      TextView recurringTotalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (recurringTotalAmountValue == null) {
        break missingId;
      }

      id = R.id.recurringView;
      // No class is required here beyond View, so this lookup can fail only by returning null,
      // never by a cast error.
      View recurringView = ViewBindings.findChildViewById(rootView, id);
      if (recurringView == null) {
        break missingId;
      }

      id = R.id.redeemAGiftCardImage;
      ImageView redeemAGiftCardImage = ViewBindings.findChildViewById(rootView, id);
      if (redeemAGiftCardImage == null) {
        break missingId;
      }

      id = R.id.redeemAGiftCardLayout;
      RelativeLayout redeemAGiftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (redeemAGiftCardLayout == null) {
        break missingId;
      }

      id = R.id.redeemAGiftCardTitle;
      TextView redeemAGiftCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (redeemAGiftCardTitle == null) {
        break missingId;
      }

      id = R.id.removeAccountCredit;
      TextView removeAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountCredit == null) {
        break missingId;
      }

      id = R.id.removePromoCode;
      TextView removePromoCode = ViewBindings.findChildViewById(rootView, id);
      if (removePromoCode == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeAmountDetailLayout;
      LinearLayout secondaryRecurringFeeAmountDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeAmountDetailLayout == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeAmountDetailPayTodayLayout;
      LinearLayout secondaryRecurringFeeAmountDetailPayTodayLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeAmountDetailPayTodayLayout == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeLayout;
      RelativeLayout secondaryRecurringFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeLayout == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeTotalAmountLayout;
      RelativeLayout secondaryRecurringFeeTotalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeTotalAmountLayout == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeTotalAmountTitle;
      TextView secondaryRecurringFeeTotalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeTotalAmountTitle == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeTotalAmountValue;
      TextView secondaryRecurringFeeTotalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeTotalAmountValue == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeTotalPayTodayAmountLayout;
      RelativeLayout secondaryRecurringFeeTotalPayTodayAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeTotalPayTodayAmountLayout == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeTotalPayTodayAmountTitle;
      TextView secondaryRecurringFeeTotalPayTodayAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeTotalPayTodayAmountTitle == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringFeeTotalPayTodayAmountValue;
      TextView secondaryRecurringFeeTotalPayTodayAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringFeeTotalPayTodayAmountValue == null) {
        break missingId;
      }

      id = R.id.secondaryRecurringPayTodayFeeLayout;
      RelativeLayout secondaryRecurringPayTodayFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecurringPayTodayFeeLayout == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      // The cast targets the project's ToolBarTextView. A plain TextView in the layout under this
      // id would fail the cast rather than the null check.
      ToolBarTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.totalAmountLayout;
      RelativeLayout totalAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLayout == null) {
        break missingId;
      }

      id = R.id.totalAmountTitle;
      TextView totalAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTitle == null) {
        break missingId;
      }

      id = R.id.totalAmountValue;
      TextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountValue == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvPayToday;
      TextView tvPayToday = ViewBindings.findChildViewById(rootView, id);
      if (tvPayToday == null) {
        break missingId;
      }

      id = R.id.tvRecurringPayment;
      TextView tvRecurringPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringPayment == null) {
        break missingId;
      }

      id = R.id.view;
      // Like recurringView and view2, only presence is checked, since the declared type is View.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      // The last lookup. Getting past this check means every required id, including the included
      // layout, was found under rootView.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups. A root that is a ViewGroup of another class
      // therefore passes every lookup and then fails here with ClassCastException. A root that is
      // not a ViewGroup never gets this far, because its first lookup already returns null.
      return new ActivityPaymentBinding((RelativeLayout) rootView, accountCreditImage,
          accountCreditLayout, addPaymentMethodTextView, addRecurringPaymentTextView,
          amountDetailLayout, arrowAccountCredit, arrowAddCard, arrowPromoCode, autoRenewLayout,
          autoRenewMessage, autoRenewSwitchButton, billingText, billingTextPayToday, btnBuy,
          cardImage, cardLastFourDigit, cl1, creditSubtitle, creditTitle, defaultChangeCardLayout,
          editRedeemGiftCard, mainLayout, nestedScrollView, binding_noInternetNoDataLayout,
          packageDetailLayout, paymentDescription, paymentLayout, paymentSubTitle, paymentTitle,
          progressBar, promoCodeImage, promoCodeLayout, promoCodeSubtitle, promoCodeTitle,
          recurringAmountDetailLayout, recurringArrowAddCard, recurringCardImage,
          recurringCardLastFourDigit, recurringDefaultChangeCardLayout, recurringPayToggleButton,
          recurringPayToggleLayout, recurringPayToggleText, recurringPaymentLayout,
          recurringPaymentMethodLayout, recurringTextViewDefault, recurringTextViewEdit,
          recurringTotalAmountLayout, recurringTotalAmountTitle, recurringTotalAmountValue,
          recurringView, redeemAGiftCardImage, redeemAGiftCardLayout, redeemAGiftCardTitle,
          removeAccountCredit, removePromoCode, secondaryRecurringFeeAmountDetailLayout,
          secondaryRecurringFeeAmountDetailPayTodayLayout, secondaryRecurringFeeLayout,
          secondaryRecurringFeeTotalAmountLayout, secondaryRecurringFeeTotalAmountTitle,
          secondaryRecurringFeeTotalAmountValue, secondaryRecurringFeeTotalPayTodayAmountLayout,
          secondaryRecurringFeeTotalPayTodayAmountTitle, secondaryRecurringFeeTotalPayTodayAmountValue,
          secondaryRecurringPayTodayFeeLayout, spaceLayout, toolbar, toolbarTitle,
          totalAmountLayout, totalAmountTitle, totalAmountValue, tvDefault, tvEdit, tvPayToday,
          tvRecurringPayment, view, view2);
    }
    // Reached only by a break, with id set to the first id that was not found. getResourceName
    // turns the number into a readable name of the form package:id/entry. For example, a layout
    // without btnBuy passes the lookups up to cardImage's predecessor, stops at R.id.btnBuy and
    // reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind and on every field.
    // The message appends the resource name from the line above, so the failing view can be
    // identified from the exception alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
