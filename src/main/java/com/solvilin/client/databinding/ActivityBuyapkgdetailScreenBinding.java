/*
 * Holds direct references to the views of the activity_buyapkgdetail_screen layout, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root to bind. bind looks
 * up each required id in a fixed order, stops at the first one that is absent and throws with that
 * id's resource name. When every lookup succeeds it builds the instance through the private
 * constructor. The finished object only holds final references and changes nothing in the views.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityBuyapkgdetailScreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private, so callers reach it only through getRoot, and it
   * is typed RelativeLayout because bind casts the root to that class.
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
  public final TextView billingCycle;

  @NonNull
  public final LinearLayout billingLayout;

  @NonNull
  public final TextView billingText;

  @NonNull
  public final LinearLayout billingViewLine;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnSelectAndContinue;

  @NonNull
  public final Button btnViewLocations;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionString;

  @NonNull
  public final LinearLayout descriptionViewLine;

  @NonNull
  public final TextView earliestCancel;

  @NonNull
  public final TextView feesDateTextView;

  @NonNull
  public final TextView joiningFeeVal;

  /**
   * Typed as plain View, so only View methods apply to it without a cast; line2 below is typed the
   * same way.
   */
  @NonNull
  public final View joiningFeesViewLine;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the binding of the included layout, not a View; the included layout's own views are
   * reached through this object rather than through fields of this class.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout pkgJoiningFeesLayout;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final LinearLayout pkgNamePriceLayout;

  @NonNull
  public final TextView pkgPrice;

  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout secondaryRecFeeLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewLocationLayout;

  /**
   * Private, so instances come only from bind, which passes each view only after its null check.
   * Many parameters share a type, such as the fourteen TextViews, so a swapped argument here or in
   * the call in bind would still compile and would silently bind the wrong view to a field; the
   * order must match on both sides.
   */
  private ActivityBuyapkgdetailScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView access, @NonNull LinearLayout accessLayout,
      @NonNull TextView accessMultipleLocations, @NonNull TextView accessString,
      @NonNull ImageView arrowPosition, @NonNull TextView billingCycle,
      @NonNull LinearLayout billingLayout, @NonNull TextView billingText,
      @NonNull LinearLayout billingViewLine, @NonNull LinearLayout btnLayout,
      @NonNull Button btnSelectAndContinue, @NonNull Button btnViewLocations,
      @NonNull TextView description, @NonNull LinearLayout descriptionLayout,
      @NonNull TextView descriptionString, @NonNull LinearLayout descriptionViewLine,
      @NonNull TextView earliestCancel, @NonNull TextView feesDateTextView,
      @NonNull TextView joiningFeeVal, @NonNull View joiningFeesViewLine, @NonNull View line2,
      @NonNull TextView location, @NonNull ImageButton locationImage,
      @NonNull LinearLayout locationLayout, @NonNull LinearLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout pkgJoiningFeesLayout, @NonNull TextView pkgName,
      @NonNull LinearLayout pkgNamePriceLayout, @NonNull TextView pkgPrice,
      @NonNull LinearLayout progressBar, @NonNull LinearLayout secondaryRecFeeLayout,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewLocationLayout) {
    this.rootView = rootView;
    this.access = access;
    this.accessLayout = accessLayout;
    this.accessMultipleLocations = accessMultipleLocations;
    this.accessString = accessString;
    this.arrowPosition = arrowPosition;
    this.billingCycle = billingCycle;
    this.billingLayout = billingLayout;
    this.billingText = billingText;
    this.billingViewLine = billingViewLine;
    this.btnLayout = btnLayout;
    this.btnSelectAndContinue = btnSelectAndContinue;
    this.btnViewLocations = btnViewLocations;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.descriptionString = descriptionString;
    this.descriptionViewLine = descriptionViewLine;
    this.earliestCancel = earliestCancel;
    this.feesDateTextView = feesDateTextView;
    this.joiningFeeVal = joiningFeeVal;
    this.joiningFeesViewLine = joiningFeesViewLine;
    this.line2 = line2;
    this.location = location;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.pkgJoiningFeesLayout = pkgJoiningFeesLayout;
    this.pkgName = pkgName;
    this.pkgNamePriceLayout = pkgNamePriceLayout;
    this.pkgPrice = pkgPrice;
    this.progressBar = progressBar;
    this.secondaryRecFeeLayout = secondaryRecFeeLayout;
    this.toolbar = toolbar;
    this.viewLocationLayout = viewLocationLayout;
  }

  /**
   * Returns the same root that bind received, already narrowed to RelativeLayout by the cast made
   * there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater gives the root no layout params from
   * a parent.
   */
  @NonNull
  public static ActivityBuyapkgdetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyapkgdetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching is asked for: the inflater then returns the
    // layout's own root instead of parent, and that root is what bind needs, while a non-null
    // parent still supplies the root's layout params. The attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_buyapkgdetail_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a view already inflated from this layout. The success path returns
   * from inside the labeled block, so any code after the block runs only when one of the checks
   * failed.
   */
  @NonNull
  public static ActivityBuyapkgdetailScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label and the String declared after the block share the name missingId; Java keeps
    // labels and local variables in separate namespaces, so the two don't clash.
    missingId: {
      // Ids are checked in the order listed, so when several views are absent the error names the
      // earliest one: with both pkgName and toolbar missing, the message names pkgName, since
      // pkgName is checked first.
      id = R.id.access;
      TextView access = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.billingCycle;
      TextView billingCycle = ViewBindings.findChildViewById(rootView, id);
      if (billingCycle == null) {
        break missingId;
      }

      id = R.id.billingLayout;
      LinearLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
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

      id = R.id.btnSelectAndContinue;
      Button btnSelectAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAndContinue == null) {
        break missingId;
      }

      id = R.id.btnViewLocations;
      Button btnViewLocations = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLocations == null) {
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
      LinearLayout descriptionViewLine = ViewBindings.findChildViewById(rootView, id);
      if (descriptionViewLine == null) {
        break missingId;
      }

      id = R.id.earliestCancel;
      TextView earliestCancel = ViewBindings.findChildViewById(rootView, id);
      if (earliestCancel == null) {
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
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // The included layout is first found as a plain View, so that its null check can report this
      // id in the usual way.
      View noInternet_noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternet_noDataLayout == null) {
        break missingId;
      }
      // Its inner views are bound from the included root, not from rootView, and the result goes
      // to the constructor in place of a View.
      NointernetAndNodataLayoutBinding binding_noInternet_noDataLayout = NointernetAndNodataLayoutBinding.bind(noInternet_noDataLayout);

      id = R.id.pkgJoiningFeesLayout;
      LinearLayout pkgJoiningFeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgJoiningFeesLayout == null) {
        break missingId;
      }

      id = R.id.pkgName;
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
        break missingId;
      }

      id = R.id.pkgNamePriceLayout;
      LinearLayout pkgNamePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNamePriceLayout == null) {
        break missingId;
      }

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondaryRecFeeLayout;
      LinearLayout secondaryRecFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecFeeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewLocationLayout;
      LinearLayout viewLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLocationLayout == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups succeeded; the cast requires the root of this
      // layout to be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityBuyapkgdetailScreenBinding((RelativeLayout) rootView, access,
          accessLayout, accessMultipleLocations, accessString, arrowPosition, billingCycle,
          billingLayout, billingText, billingViewLine, btnLayout, btnSelectAndContinue,
          btnViewLocations, description, descriptionLayout, descriptionString, descriptionViewLine,
          earliestCancel, feesDateTextView, joiningFeeVal, joiningFeesViewLine, line2, location,
          locationImage, locationLayout, mainLayout, nestedScrollView,
          binding_noInternet_noDataLayout, pkgJoiningFeesLayout, pkgName, pkgNamePriceLayout,
          pkgPrice, progressBar, secondaryRecFeeLayout, toolbar, viewLocationLayout);
    }
    // id still holds the value assigned just before the failing check, so getResourceName names
    // exactly the missing view, in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind, and both inflate methods that end in it, never hand back a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
