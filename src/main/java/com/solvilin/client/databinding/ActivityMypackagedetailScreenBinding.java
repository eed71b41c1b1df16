/*
 * Gives typed, non-null handles to the views of the package detail screen layout, so callers reach
 * them as fields instead of searching by id each time. The inflate overloads build the tree from
 * R.layout.activity_mypackagedetail_screen and pass its root to bind. bind looks up each required
 * id in a fixed alphabetical order, stops at the first one that is absent and throws with that
 * id's resource name. Only when every lookup succeeds does bind call the private constructor,
 * which fills the final fields once; getRoot then returns the RelativeLayout at the top of the
 * tree. The included noInternetNoDataLayout is held as its own binding object rather than as a
 * View.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Every instance comes from bind, so each public field refers to a view found under the same root.
 * All fields are final, so that set cannot change after construction; pointing at a different tree
 * takes a fresh inflate or bind. The object keeps strong references to all these views for as long
 * as it stays reachable.
 */
public final class ActivityMypackagedetailScreenBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to RelativeLayout before storing it
   * here, so the layout's root element must stay a RelativeLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView access;

  @NonNull
  public final LinearLayout accessLayout;

  @NonNull
  public final TextView accessMultipleLocations;

  @NonNull
  public final TextView accessString;

  @NonNull
  public final ImageView arrowPosition;

  @NonNull
  public final LinearLayout autoRenewLayout;

  @NonNull
  public final TextView autoRenewMessage;

  /**
   * Declared as the framework android.widget.Switch, so the view with this id must be that class
   * or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final Switch autoRenewToggleButton;

  /**
   * Typed LinearLayout, while descriptionViewLine and most other separator fields are plain View.
   * The type follows the element used in the layout, so changing that element changes this field's
   * type and breaks any caller that uses LinearLayout methods on it.
   */
  @NonNull
  public final LinearLayout autoRenewViewLine;

  @NonNull
  public final TextView availableDateText;

  @NonNull
  public final LinearLayout availableLayout;

  @NonNull
  public final LinearLayout billingAmountAndTime;

  @NonNull
  public final TextView billingCycleDataText;

  @NonNull
  public final TextView billingText;

  @NonNull
  public final LinearLayout billingViewLine;

  @NonNull
  public final LinearLayout btnLayout;

  /**
   * Button extends TextView, so a bare TextView carrying this id fails the cast in bind, while a
   * subclass of Button passes.
   */
  @NonNull
  public final Button btnSuspendMembership;

  @NonNull
  public final Button btnViewLocations;

  @NonNull
  public final CoordinatorLayout cl1;

  @NonNull
  public final LinearLayout creditsRemainingLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionString;

  /**
   * Held as a plain View, so without a cast only View methods such as setVisibility are available
   * on it.
   */
  @NonNull
  public final View descriptionViewLine;

  @NonNull
  public final LinearLayout earliestCancelLayout;

  /**
   * Spelled exactly as R.id.earliestCcancelDateText, doubled letter included; callers must use
   * this spelling, and renaming the field means updating every caller.
   */
  @NonNull
  public final TextView earliestCcancelDateText;

  @NonNull
  public final LinearLayout expiresDateLayout;

  @NonNull
  public final TextView expiresDateText;

  @NonNull
  public final TextView feesDateTextView;

  @NonNull
  public final TextView joiningFeeVal;

  @NonNull
  public final View joiningFeesViewLine;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView location;

  /**
   * ImageButton is a subclass of ImageView, so a plain ImageView with this id fails the cast in
   * bind, although the reverse case, an ImageButton under an ImageView field, passes.
   */
  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView nextBillingAmount;

  @NonNull
  public final TextView nextBillingAndAllocationTitle;

  @NonNull
  public final TextView nextBillingStartDate;

  /**
   * Not a view but the binding of an included layout, built in bind from the view with id
   * noInternet_noData_layout; that layout's children are reached through this object's own fields.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout onHoldLayout;

  @NonNull
  public final TextView onHoldMessage;

  @NonNull
  public final View onHoldViewLine;

  @NonNull
  public final LinearLayout pkgBillingLayout;

  @NonNull
  public final LinearLayout pkgBillingMainLayout;

  @NonNull
  public final LinearLayout pkgJoiningFeesLayout;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final LinearLayout pkgNamePriceLayout;

  @NonNull
  public final LinearLayout pkgNameStatusLayout;

  @NonNull
  public final TextView pkgPrice;

  @NonNull
  public final TextView pkgStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scheduleStatusText;

  @NonNull
  public final LinearLayout secondaryRecFeeLayout;

  @NonNull
  public final ImageButton shareIcon;

  @NonNull
  public final ImageView sharePackageImage;

  @NonNull
  public final LinearLayout sharePackageLayout;

  @NonNull
  public final TextView sharePackageTitle;

  @NonNull
  public final View sharePackageViewLine;

  @NonNull
  public final LinearLayout shareView;

  @NonNull
  public final ImageView sharedCreditsUsageArrow;

  @NonNull
  public final LinearLayout sharedCreditsUsageLayout;

  @NonNull
  public final TextView sharedCreditsUsageText;

  @NonNull
  public final View sharedCreditsUsageViewLine;

  @NonNull
  public final TextView sharedWithYouBy;

  @NonNull
  public final LinearLayout stackImageView;

  @NonNull
  public final TextView statusAndCreditDate;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * The androidx.appcompat Toolbar, not the framework one; the two classes are unrelated, so a
   * framework Toolbar with this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView upcomingBillingAvailableDateText;

  @NonNull
  public final LinearLayout upcomingBillingAvailableLayout;

  @NonNull
  public final LinearLayout upcomingBillingCreditsRemainingLayout;

  @NonNull
  public final LinearLayout upcomingBillingMainLayout;

  @NonNull
  public final Button viewAll;

  @NonNull
  public final LinearLayout viewLocationLayout;

  /**
   * Private, so instances arise only from bind, which has already tested every argument for null.
   * The parameter order matches the argument list in bind, and since many neighbours share a type
   * such as TextView or LinearLayout, a swapped pair would still compile and silently bind the
   * wrong view.
   */
  private ActivityMypackagedetailScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView access, @NonNull LinearLayout accessLayout,
      @NonNull TextView accessMultipleLocations, @NonNull TextView accessString,
      @NonNull ImageView arrowPosition, @NonNull LinearLayout autoRenewLayout,
      @NonNull TextView autoRenewMessage, @NonNull Switch autoRenewToggleButton,
      @NonNull LinearLayout autoRenewViewLine, @NonNull TextView availableDateText,
      @NonNull LinearLayout availableLayout, @NonNull LinearLayout billingAmountAndTime,
      @NonNull TextView billingCycleDataText, @NonNull TextView billingText,
      @NonNull LinearLayout billingViewLine, @NonNull LinearLayout btnLayout,
      @NonNull Button btnSuspendMembership, @NonNull Button btnViewLocations,
      @NonNull CoordinatorLayout cl1, @NonNull LinearLayout creditsRemainingLayout,
      @NonNull TextView description, @NonNull LinearLayout descriptionLayout,
      @NonNull TextView descriptionString, @NonNull View descriptionViewLine,
      @NonNull LinearLayout earliestCancelLayout, @NonNull TextView earliestCcancelDateText,
      @NonNull LinearLayout expiresDateLayout, @NonNull TextView expiresDateText,
      @NonNull TextView feesDateTextView, @NonNull TextView joiningFeeVal,
      @NonNull View joiningFeesViewLine, @NonNull View line2, @NonNull TextView location,
      @NonNull ImageButton locationImage, @NonNull LinearLayout locationLayout,
      @NonNull LinearLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView nextBillingAmount, @NonNull TextView nextBillingAndAllocationTitle,
      @NonNull TextView nextBillingStartDate,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout onHoldLayout, @NonNull TextView onHoldMessage,
      @NonNull View onHoldViewLine, @NonNull LinearLayout pkgBillingLayout,
      @NonNull LinearLayout pkgBillingMainLayout, @NonNull LinearLayout pkgJoiningFeesLayout,
      @NonNull TextView pkgName, @NonNull LinearLayout pkgNamePriceLayout,
      @NonNull LinearLayout pkgNameStatusLayout, @NonNull TextView pkgPrice,
      @NonNull TextView pkgStatus, @NonNull ProgressBar progressBar,
      @NonNull TextView scheduleStatusText, @NonNull LinearLayout secondaryRecFeeLayout,
      @NonNull ImageButton shareIcon, @NonNull ImageView sharePackageImage,
      @NonNull LinearLayout sharePackageLayout, @NonNull TextView sharePackageTitle,
      @NonNull View sharePackageViewLine, @NonNull LinearLayout shareView,
      @NonNull ImageView sharedCreditsUsageArrow,
      @NonNull LinearLayout sharedCreditsUsageLayout, @NonNull TextView sharedCreditsUsageText,
      @NonNull View sharedCreditsUsageViewLine, @NonNull TextView sharedWithYouBy,
      @NonNull LinearLayout stackImageView, @NonNull TextView statusAndCreditDate,
      @NonNull LinearLayout statusLayout, @NonNull Toolbar toolbar,
      @NonNull TextView upcomingBillingAvailableDateText,
      @NonNull LinearLayout upcomingBillingAvailableLayout,
      @NonNull LinearLayout upcomingBillingCreditsRemainingLayout,
      @NonNull LinearLayout upcomingBillingMainLayout, @NonNull Button viewAll,
      @NonNull LinearLayout viewLocationLayout) {
    // Stored apart from the public fields and exposed only through getRoot.
    this.rootView = rootView;
    this.access = access;
    this.accessLayout = accessLayout;
    this.accessMultipleLocations = accessMultipleLocations;
    this.accessString = accessString;
    this.arrowPosition = arrowPosition;
    this.autoRenewLayout = autoRenewLayout;
    this.autoRenewMessage = autoRenewMessage;
    this.autoRenewToggleButton = autoRenewToggleButton;
    this.autoRenewViewLine = autoRenewViewLine;
    this.availableDateText = availableDateText;
    this.availableLayout = availableLayout;
    this.billingAmountAndTime = billingAmountAndTime;
    this.billingCycleDataText = billingCycleDataText;
    this.billingText = billingText;
    this.billingViewLine = billingViewLine;
    this.btnLayout = btnLayout;
    this.btnSuspendMembership = btnSuspendMembership;
    this.btnViewLocations = btnViewLocations;
    this.cl1 = cl1;
    this.creditsRemainingLayout = creditsRemainingLayout;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.descriptionString = descriptionString;
    this.descriptionViewLine = descriptionViewLine;
    this.earliestCancelLayout = earliestCancelLayout;
    this.earliestCcancelDateText = earliestCcancelDateText;
    this.expiresDateLayout = expiresDateLayout;
    this.expiresDateText = expiresDateText;
    this.feesDateTextView = feesDateTextView;
    this.joiningFeeVal = joiningFeeVal;
    this.joiningFeesViewLine = joiningFeesViewLine;
    this.line2 = line2;
    this.location = location;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.nextBillingAmount = nextBillingAmount;
    this.nextBillingAndAllocationTitle = nextBillingAndAllocationTitle;
    this.nextBillingStartDate = nextBillingStartDate;
    // The nested binding object is stored here, not the raw included View that bind found.
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.onHoldLayout = onHoldLayout;
    this.onHoldMessage = onHoldMessage;
    this.onHoldViewLine = onHoldViewLine;
    this.pkgBillingLayout = pkgBillingLayout;
    this.pkgBillingMainLayout = pkgBillingMainLayout;
    this.pkgJoiningFeesLayout = pkgJoiningFeesLayout;
    this.pkgName = pkgName;
    this.pkgNamePriceLayout = pkgNamePriceLayout;
    this.pkgNameStatusLayout = pkgNameStatusLayout;
    this.pkgPrice = pkgPrice;
    this.pkgStatus = pkgStatus;
    this.progressBar = progressBar;
    this.scheduleStatusText = scheduleStatusText;
    this.secondaryRecFeeLayout = secondaryRecFeeLayout;
    this.shareIcon = shareIcon;
    this.sharePackageImage = sharePackageImage;
    this.sharePackageLayout = sharePackageLayout;
    this.sharePackageTitle = sharePackageTitle;
    this.sharePackageViewLine = sharePackageViewLine;
    this.shareView = shareView;
    this.sharedCreditsUsageArrow = sharedCreditsUsageArrow;
    this.sharedCreditsUsageLayout = sharedCreditsUsageLayout;
    this.sharedCreditsUsageText = sharedCreditsUsageText;
    this.sharedCreditsUsageViewLine = sharedCreditsUsageViewLine;
    this.sharedWithYouBy = sharedWithYouBy;
    this.stackImageView = stackImageView;
    this.statusAndCreditDate = statusAndCreditDate;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.upcomingBillingAvailableDateText = upcomingBillingAvailableDateText;
    this.upcomingBillingAvailableLayout = upcomingBillingAvailableLayout;
    this.upcomingBillingCreditsRemainingLayout = upcomingBillingCreditsRemainingLayout;
    this.upcomingBillingMainLayout = upcomingBillingMainLayout;
    this.viewAll = viewAll;
    this.viewLocationLayout = viewLocationLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
   * concrete type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call; no view is created or inflated here.
    return rootView;
  }

  /**
   * For callers with no container at hand; with a null parent the root's layout attributes have no
   * parent to resolve against, so the inflater ignores its layout params.
   */
  @NonNull
  public static ActivityMypackagedetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is not added to any view group.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView on it directly.
   */
  @NonNull
  public static ActivityMypackagedetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is still passed so that the
    // root gets layout params generated by that parent's type. Attaching is then done by hand
    // below, because an attaching inflate returns the parent rather than the layout's root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.activity_mypackagedetail_screen, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, carrying the layout params set during
      // inflation.
      parent.addView(root);
    }
    // The same lookup runs whether or not the root was attached, so an absent id throws here even
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. The argument must be the layout's root
   * RelativeLayout, not a child of it, or the lookups miss views outside that child or the cast at
   * the end throws ClassCastException.
   */
  @NonNull
  public static ActivityMypackagedetailScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id so it can be reported below.
    int id;
    // The block label and the String local declared after the block share the name missingId; Java
    // keeps labels and local variables in separate namespaces, so the two do not clash.
    missingId: {
      // id is set before each lookup so that on a break it still holds the id that failed; every
      // later step repeats this assign, look up and test pattern, and a new view must follow it
      // too.
      id = R.id.access;
      // findChildViewById searches the views below rootView and returns a generic result that is
      // cast to TextView on assignment, so a view with this id but an unrelated class throws
      // ClassCastException here instead of taking the missing-id path.
      TextView access = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries R.id.access; the break skips every later lookup,
      // so at most one absent id is ever reported.
      if (access == null) {
        break missingId;
      }

      id = R.id.accessLayout;
      LinearLayout accessLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessLayout == null) {
        break missingId;
      }

      id = R.id.accessMultipleLocations;
      TextView accessMultipleLocations = ViewBindings.findChildViewById(rootView, id);
      if (accessMultipleLocations == null) {
        break missingId;
      }

      id = R.id.accessString;
      TextView accessString = ViewBindings.findChildViewById(rootView, id);
      if (accessString == null) {
        break missingId;
      }

      id = R.id.arrowPosition;
      ImageView arrowPosition = ViewBindings.findChildViewById(rootView, id);
      if (arrowPosition == null) {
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

      id = R.id.autoRenewToggleButton;
      // Any Switch subclass passes; a different toggle class with this id would fail the cast on
      // assignment.
      Switch autoRenewToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewToggleButton == null) {
        break missingId;
      }

      id = R.id.autoRenewViewLine;
      LinearLayout autoRenewViewLine = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewViewLine == null) {
        break missingId;
      }

      id = R.id.availableDateText;
      TextView availableDateText = ViewBindings.findChildViewById(rootView, id);
      if (availableDateText == null) {
        break missingId;
      }

      id = R.id.availableLayout;
      LinearLayout availableLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableLayout == null) {
        break missingId;
      }

      id = R.id.billingAmountAndTime;
      LinearLayout billingAmountAndTime = ViewBindings.findChildViewById(rootView, id);
      if (billingAmountAndTime == null) {
        break missingId;
      }

      id = R.id.billingCycleDataText;
      TextView billingCycleDataText = ViewBindings.findChildViewById(rootView, id);
      if (billingCycleDataText == null) {
        break missingId;
      }

      id = R.id.billingText;
      TextView billingText = ViewBindings.findChildViewById(rootView, id);
      if (billingText == null) {
        break missingId;
      }

      id = R.id.billingViewLine;
      LinearLayout billingViewLine = ViewBindings.findChildViewById(rootView, id);
      if (billingViewLine == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnSuspendMembership;
      // Because this lookup is cast to Button, a layout that swaps the element for a plain
      // TextView would fail here even though the id is present.
      Button btnSuspendMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnSuspendMembership == null) {
        break missingId;
      }

      id = R.id.btnViewLocations;
      Button btnViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLocations == null) {
        break missingId;
      }

      id = R.id.cl1;
      CoordinatorLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.creditsRemainingLayout;
      LinearLayout creditsRemainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsRemainingLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.descriptionString;
      TextView descriptionString = ViewBindings.findChildViewById(rootView, id);
      if (descriptionString == null) {
        break missingId;
      }

      id = R.id.descriptionViewLine;
      // Typed View, so any class carrying this id passes; only absence can fail this step.
      View descriptionViewLine = ViewBindings.findChildViewById(rootView, id);
      if (descriptionViewLine == null) {
        break missingId;
      }

      id = R.id.earliestCancelLayout;
      LinearLayout earliestCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (earliestCancelLayout == null) {
        break missingId;
      }

      id = R.id.earliestCcancelDateText;
      TextView earliestCcancelDateText = ViewBindings.findChildViewById(rootView, id);
      if (earliestCcancelDateText == null) {
        break missingId;
      }

      id = R.id.expiresDateLayout;
      LinearLayout expiresDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiresDateLayout == null) {
        break missingId;
      }

      id = R.id.expiresDateText;
      TextView expiresDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiresDateText == null) {
        break missingId;
      }

      id = R.id.feesDateTextView;
      TextView feesDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (feesDateTextView == null) {
        break missingId;
      }

      id = R.id.joiningFeeVal;
      TextView joiningFeeVal = ViewBindings.findChildViewById(rootView, id);
      if (joiningFeeVal == null) {
        break missingId;
      }

      id = R.id.joiningFeesViewLine;
      View joiningFeesViewLine = ViewBindings.findChildViewById(rootView, id);
      if (joiningFeesViewLine == null) {
        break missingId;
      }

      // Same as above: a plain View type means only a missing id breaks out here.
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The search covers the whole subtree, so whether the views looked up after this one sit
      // inside the scroll view or outside it makes no difference to finding them.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextBillingAmount;
      TextView nextBillingAmount = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingAmount == null) {
        break missingId;
      }

      id = R.id.nextBillingAndAllocationTitle;
      TextView nextBillingAndAllocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingAndAllocationTitle == null) {
        break missingId;
      }

      id = R.id.nextBillingStartDate;
      TextView nextBillingStartDate = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingStartDate == null) {
        break missingId;
      }

      // The id uses underscores while the field is camel case; matching goes by
      // R.id.noInternet_noData_layout, so the id in the layout must keep this exact spelling.
      id = R.id.noInternet_noData_layout;
      // Looked up as a plain View because the element here is an included layout; its children are
      // not bound one by one in this class.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Runs only after the null test above, so the nested bind always gets a real view; if that
      // call throws, the exception leaves this method and no binding of this class is returned.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.onHoldLayout;
      LinearLayout onHoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (onHoldLayout == null) {
        break missingId;
      }

      id = R.id.onHoldMessage;
      TextView onHoldMessage = ViewBindings.findChildViewById(rootView, id);
      if (onHoldMessage == null) {
        break missingId;
      }

      id = R.id.onHoldViewLine;
      View onHoldViewLine = ViewBindings.findChildViewById(rootView, id);
      if (onHoldViewLine == null) {
        break missingId;
      }

      id = R.id.pkgBillingLayout;
      LinearLayout pkgBillingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgBillingLayout == null) {
        break missingId;
      }

      id = R.id.pkgBillingMainLayout;
      LinearLayout pkgBillingMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgBillingMainLayout == null) {
        break missingId;
      }

      id = R.id.pkgJoiningFeesLayout;
      LinearLayout pkgJoiningFeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgJoiningFeesLayout == null) {
        break missingId;
      }

      id = R.id.pkgName;
      // Worked example of the order rule: if both pkgName and toolbar are absent, the lookups run
      // alphabetically, so pkgName fails first at this test, the message names pkgName, and
      // toolbar is never checked.
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
        break missingId;
      }

      id = R.id.pkgNamePriceLayout;
      LinearLayout pkgNamePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNamePriceLayout == null) {
        break missingId;
      }

      id = R.id.pkgNameStatusLayout;
      LinearLayout pkgNameStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNameStatusLayout == null) {
        break missingId;
      }

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      id = R.id.pkgStatus;
      TextView pkgStatus = ViewBindings.findChildViewById(rootView, id);
      if (pkgStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scheduleStatusText;
      TextView scheduleStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusText == null) {
        break missingId;
      }

      id = R.id.secondaryRecFeeLayout;
      LinearLayout secondaryRecFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecFeeLayout == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageButton shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.sharePackageImage;
      ImageView sharePackageImage = ViewBindings.findChildViewById(rootView, id);
      if (sharePackageImage == null) {
        break missingId;
      }

      id = R.id.sharePackageLayout;
      LinearLayout sharePackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePackageLayout == null) {
        break missingId;
      }

      id = R.id.sharePackageTitle;
      TextView sharePackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharePackageTitle == null) {
        break missingId;
      }

      id = R.id.sharePackageViewLine;
      View sharePackageViewLine = ViewBindings.findChildViewById(rootView, id);
      if (sharePackageViewLine == null) {
        break missingId;
      }

      id = R.id.shareView;
      LinearLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.sharedCreditsUsageArrow;
      ImageView sharedCreditsUsageArrow = ViewBindings.findChildViewById(rootView, id);
      if (sharedCreditsUsageArrow == null) {
        break missingId;
      }

      id = R.id.sharedCreditsUsageLayout;
      LinearLayout sharedCreditsUsageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedCreditsUsageLayout == null) {
        break missingId;
      }

      id = R.id.sharedCreditsUsageText;
      TextView sharedCreditsUsageText = ViewBindings.findChildViewById(rootView, id);
      if (sharedCreditsUsageText == null) {
        break missingId;
      }

      id = R.id.sharedCreditsUsageViewLine;
      View sharedCreditsUsageViewLine = ViewBindings.findChildViewById(rootView, id);
      if (sharedCreditsUsageViewLine == null) {
        break missingId;
      }

      id = R.id.sharedWithYouBy;
      TextView sharedWithYouBy = ViewBindings.findChildViewById(rootView, id);
      if (sharedWithYouBy == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      LinearLayout stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.statusAndCreditDate;
      TextView statusAndCreditDate = ViewBindings.findChildViewById(rootView, id);
      if (statusAndCreditDate == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the appcompat Toolbar; a framework android.widget.Toolbar carrying this id fails
      // the cast on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upcomingBillingAvailableDateText;
      TextView upcomingBillingAvailableDateText = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBillingAvailableDateText == null) {
        break missingId;
      }

      id = R.id.upcomingBillingAvailableLayout;
      LinearLayout upcomingBillingAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBillingAvailableLayout == null) {
        break missingId;
      }

      id = R.id.upcomingBillingCreditsRemainingLayout;
      LinearLayout upcomingBillingCreditsRemainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBillingCreditsRemainingLayout == null) {
        break missingId;
      }

      id = R.id.upcomingBillingMainLayout;
      LinearLayout upcomingBillingMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBillingMainLayout == null) {
        break missingId;
      }

      id = R.id.viewAll;
      Button viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // Last lookup; getting past its test means every id above was found and every local is
      // non-null.
      id = R.id.viewLocationLayout;
      LinearLayout viewLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout is checked only here, after all lookups, so a root of another
      // type fails with ClassCastException once the search is done. The arguments must follow the
      // constructor's parameter order exactly, with binding_noInternetNoDataLayout in the slot of
      // the included layout rather than the raw view.
      return new ActivityMypackagedetailScreenBinding((RelativeLayout) rootView, access,
          accessLayout, accessMultipleLocations, accessString, arrowPosition, autoRenewLayout,
          autoRenewMessage, autoRenewToggleButton, autoRenewViewLine, availableDateText,
          availableLayout, billingAmountAndTime, billingCycleDataText, billingText,
          billingViewLine, btnLayout, btnSuspendMembership, btnViewLocations, cl1,
          creditsRemainingLayout, description, descriptionLayout, descriptionString,
          descriptionViewLine, earliestCancelLayout, earliestCcancelDateText, expiresDateLayout,
          expiresDateText, feesDateTextView, joiningFeeVal, joiningFeesViewLine, line2, location,
          locationImage, locationLayout, mainLayout, nestedScrollView, nextBillingAmount,
          nextBillingAndAllocationTitle, nextBillingStartDate, binding_noInternetNoDataLayout,
          onHoldLayout, onHoldMessage, onHoldViewLine, pkgBillingLayout, pkgBillingMainLayout,
          pkgJoiningFeesLayout, pkgName, pkgNamePriceLayout, pkgNameStatusLayout, pkgPrice,
          pkgStatus, progressBar, scheduleStatusText, secondaryRecFeeLayout, shareIcon,
          sharePackageImage, sharePackageLayout, sharePackageTitle, sharePackageViewLine, shareView,
          sharedCreditsUsageArrow, sharedCreditsUsageLayout, sharedCreditsUsageText,
          sharedCreditsUsageViewLine, sharedWithYouBy, stackImageView, statusAndCreditDate,
          statusLayout, toolbar, upcomingBillingAvailableDateText,
          upcomingBillingAvailableLayout, upcomingBillingCreditsRemainingLayout,
          upcomingBillingMainLayout, viewAll, viewLocationLayout);
    }
    // Reached only through a break, with id holding the first absent id. getResourceName turns it
    // into the package:type/entry form, so a missing toolbar gives a message ending in
    // ":id/toolbar"; an id the resources cannot resolve would throw Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout that lacks a required id; nothing is
    // returned, and no partial binding is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
