/*
 * Binds the views of the mypackages_row layout into one object whose public final fields hold
 * typed references to its child views. Callers either use an inflate overload, which inflates the
 * layout and hands the result to bind, or call bind directly on a view already inflated from this
 * layout. bind looks up each required id in turn and builds the object only when all twenty-three
 * are found. The first absent id ends the search with a NullPointerException naming it. The root
 * must be a RelativeLayout, and getRoot returns it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class MypackagesRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout so callers get the
   * concrete layout without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is set once by the constructor from a lookup that bind has already
   * checked for null, so for the life of the binding each one refers to a view found below
   * rootView.
   */
  @NonNull
  public final TextView availableDateText;

  @NonNull
  public final LinearLayout availableLayout;

  @NonNull
  public final LinearLayout billingAndPriceLayout;

  @NonNull
  public final TextView billingCycle;

  @NonNull
  public final LinearLayout creditsRemainingLayout;

  @NonNull
  public final LinearLayout earliestCancelLayout;

  @NonNull
  public final TextView earliestCcancelDateText;

  @NonNull
  public final LinearLayout expiresDateLayout;

  @NonNull
  public final TextView expiresDateText;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final CardView packageCardView;

  @NonNull
  public final LinearLayout packageMainLayout;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final TextView pkgPrice;

  @NonNull
  public final TextView pkgStatus;

  @NonNull
  public final LinearLayout pkgStatusLayout;

  @NonNull
  public final LinearLayout scheduleStatusLayout;

  @NonNull
  public final TextView scheduleStatusText;

  @NonNull
  public final ImageButton shareIcon;

  @NonNull
  public final LinearLayout shareView;

  @NonNull
  public final TextView sharedWithYouBy;

  @NonNull
  public final TextView siteName;

  /**
   * Private so that instances come only from bind, which has checked every argument for null; it
   * stores the references and does no lookups of its own.
   */
  private MypackagesRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableDateText, @NonNull LinearLayout availableLayout,
      @NonNull LinearLayout billingAndPriceLayout, @NonNull TextView billingCycle,
      @NonNull LinearLayout creditsRemainingLayout, @NonNull LinearLayout earliestCancelLayout,
      @NonNull TextView earliestCcancelDateText, @NonNull LinearLayout expiresDateLayout,
      @NonNull TextView expiresDateText, @NonNull ImageButton locationImage,
      @NonNull LinearLayout locationLayout, @NonNull CardView packageCardView,
      @NonNull LinearLayout packageMainLayout, @NonNull TextView pkgName,
      @NonNull TextView pkgPrice, @NonNull TextView pkgStatus,
      @NonNull LinearLayout pkgStatusLayout, @NonNull LinearLayout scheduleStatusLayout,
      @NonNull TextView scheduleStatusText, @NonNull ImageButton shareIcon,
      @NonNull LinearLayout shareView, @NonNull TextView sharedWithYouBy,
      @NonNull TextView siteName) {
    this.rootView = rootView;
    this.availableDateText = availableDateText;
    this.availableLayout = availableLayout;
    this.billingAndPriceLayout = billingAndPriceLayout;
    this.billingCycle = billingCycle;
    this.creditsRemainingLayout = creditsRemainingLayout;
    this.earliestCancelLayout = earliestCancelLayout;
    this.earliestCcancelDateText = earliestCcancelDateText;
    this.expiresDateLayout = expiresDateLayout;
    this.expiresDateText = expiresDateText;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.packageCardView = packageCardView;
    this.packageMainLayout = packageMainLayout;
    this.pkgName = pkgName;
    this.pkgPrice = pkgPrice;
    this.pkgStatus = pkgStatus;
    this.pkgStatusLayout = pkgStatusLayout;
    this.scheduleStatusLayout = scheduleStatusLayout;
    this.scheduleStatusText = scheduleStatusText;
    this.shareIcon = shareIcon;
    this.shareView = shareView;
    this.sharedWithYouBy = sharedWithYouBy;
    this.siteName = siteName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view that bind received, so identity checks against the inflated root hold.
    return rootView;
  }

  @NonNull
  public static MypackagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params; use the
    // three-argument form when the row's container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypackagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while returning the inflated root itself rather than parent, so bind gets the
    // right view and attaching is left to the step below.
    View root = inflater.inflate(R.layout.mypackages_row, parent, false);
    // parent is dereferenced in this method only when attachToParent is true, so a null parent
    // works as long as the flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MypackagesRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in field order and stop at the first null, so only one id is reported: if
    // both pkgName and siteName are absent, the message names pkgName.
    missingId: {
      id = R.id.availableDateText;
      // findChildViewById searches below rootView and does not match rootView itself. Its generic
      // result takes the variable's type, so a view with this id but an unrelated class throws
      // ClassCastException at this assignment rather than giving null.
      TextView availableDateText = ViewBindings.findChildViewById(rootView, id);
      if (availableDateText == null) {
        break missingId;
      }

      id = R.id.availableLayout;
      LinearLayout availableLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableLayout == null) {
        break missingId;
      }

      id = R.id.billingAndPriceLayout;
      LinearLayout billingAndPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAndPriceLayout == null) {
        break missingId;
      }

      id = R.id.billingCycle;
      TextView billingCycle = ViewBindings.findChildViewById(rootView, id);
      if (billingCycle == null) {
        break missingId;
      }

      id = R.id.creditsRemainingLayout;
      LinearLayout creditsRemainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsRemainingLayout == null) {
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

      id = R.id.packageCardView;
      CardView packageCardView = ViewBindings.findChildViewById(rootView, id);
      if (packageCardView == null) {
        break missingId;
      }

      id = R.id.packageMainLayout;
      LinearLayout packageMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (packageMainLayout == null) {
        break missingId;
      }

      id = R.id.pkgName;
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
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

      id = R.id.pkgStatusLayout;
      LinearLayout pkgStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgStatusLayout == null) {
        break missingId;
      }

      id = R.id.scheduleStatusLayout;
      LinearLayout scheduleStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusLayout == null) {
        break missingId;
      }

      id = R.id.scheduleStatusText;
      TextView scheduleStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusText == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageButton shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareView;
      LinearLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.sharedWithYouBy;
      TextView sharedWithYouBy = ViewBindings.findChildViewById(rootView, id);
      if (sharedWithYouBy == null) {
        break missingId;
      }

      // siteName is the last check, so reaching the constructor below means all twenty-three
      // lookups returned non-null views.
      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      // None of the lookups above checks the root's class, so a root that is not a RelativeLayout
      // fails here with ClassCastException even after every child was found.
      return new MypackagesRowBinding((RelativeLayout) rootView, availableDateText,
          availableLayout, billingAndPriceLayout, billingCycle, creditsRemainingLayout,
          earliestCancelLayout, earliestCcancelDateText, expiresDateLayout, expiresDateText,
          locationImage, locationLayout, packageCardView, packageMainLayout, pkgName, pkgPrice,
          pkgStatus, pkgStatusLayout, scheduleStatusLayout, scheduleStatusText, shareIcon,
          shareView, sharedWithYouBy, siteName);
    }
    // Only a break reaches this line. getResourceName gives the "package:type/entry" form, e.g.
    // "com.solvilin.client:id/siteName", which names the view to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it leaves bind and, through it, both inflate
    // overloads; no binding with a null field is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
