/*
 * Binds the activity_private_review_booking layout to fifteen typed fields under a RelativeLayout
 * root. They are btnConfirmAndBook, circleLayout, the four instructor views, locationName,
 * privateProfileLayout, a progress bar, the three reviewBooking value texts, sessionTypeName, and
 * a toolbar with its title. inflate inflates the layout and hands the root to bind, which finds
 * every view before constructing the binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_private_review_booking.xml.
 */
public final class ActivityPrivateReviewBookingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null for the life of the instance, since bind throws before construction whenever any of
   * the fifteen views is missing.
   */
  @NonNull
  public final Button btnConfirmAndBook;

  @NonNull
  public final FrameLayout circleLayout;

  @NonNull
  public final ImageView instructorImage;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView instructorShortName;

  @NonNull
  public final TextView instructorTitle;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final LinearLayout privateProfileLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reviewBookingHeaderValue;

  @NonNull
  public final TextView reviewBookingSelectedDateValue;

  @NonNull
  public final TextView reviewBookingSlotDurationValue;

  @NonNull
  public final TextView sessionTypeName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, reached only from bind. Nine parameters are TextViews, so swapping a pair such as
   * instructorName and instructorShortName still compiles but assigns the wrong view to each
   * field. The order here must match the call in bind.
   */
  private ActivityPrivateReviewBookingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirmAndBook, @NonNull FrameLayout circleLayout, @NonNull ImageView instructorImage, @NonNull TextView instructorName, @NonNull TextView instructorShortName, @NonNull TextView instructorTitle, @NonNull TextView locationName, @NonNull LinearLayout privateProfileLayout, @NonNull ProgressBar progressBar, @NonNull TextView reviewBookingHeaderValue, @NonNull TextView reviewBookingSelectedDateValue, @NonNull TextView reviewBookingSlotDurationValue, @NonNull TextView sessionTypeName, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnConfirmAndBook = btnConfirmAndBook;
    this.circleLayout = circleLayout;
    this.instructorImage = instructorImage;
    this.instructorName = instructorName;
    this.instructorShortName = instructorShortName;
    this.instructorTitle = instructorTitle;
    this.locationName = locationName;
    this.privateProfileLayout = privateProfileLayout;
    this.progressBar = progressBar;
    this.reviewBookingHeaderValue = reviewBookingHeaderValue;
    this.reviewBookingSelectedDateValue = reviewBookingSelectedDateValue;
    this.reviewBookingSlotDurationValue = reviewBookingSlotDurationValue;
    this.sessionTypeName = sessionTypeName;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateReviewBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach step, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateReviewBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent. The
    // attach step below calls addView on parent, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_private_review_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateReviewBookingBinding bind(@NonNull View rootView) {
    // Each check assigns id before its lookup, so a break out of missingId leaves id naming the
    // view that was absent. Checks run in the fixed order below and stop at the first failure.
    int id;
    missingId: {
      id = R.id.btnConfirmAndBook;
      Button btnConfirmAndBook = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAndBook == null) {
        break missingId;
      }

      id = R.id.circleLayout;
      FrameLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.instructorImage;
      ImageView instructorImage = ViewBindings.findChildViewById(rootView, id);
      if (instructorImage == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.instructorShortName;
      TextView instructorShortName = ViewBindings.findChildViewById(rootView, id);
      if (instructorShortName == null) {
        break missingId;
      }

      id = R.id.instructorTitle;
      TextView instructorTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorTitle == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.privateProfileLayout;
      LinearLayout privateProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateProfileLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The three reviewBooking TextViews are checked in the order header, selected date, slot
      // duration. With the header present and the date absent, the message names
      // reviewBookingSelectedDateValue, whatever the slot duration view's state.
      id = R.id.reviewBookingHeaderValue;
      TextView reviewBookingHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingHeaderValue == null) {
        break missingId;
      }

      id = R.id.reviewBookingSelectedDateValue;
      TextView reviewBookingSelectedDateValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingSelectedDateValue == null) {
        break missingId;
      }

      id = R.id.reviewBookingSlotDurationValue;
      TextView reviewBookingSlotDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (reviewBookingSlotDurationValue == null) {
        break missingId;
      }

      id = R.id.sessionTypeName;
      TextView sessionTypeName = ViewBindings.findChildViewById(rootView, id);
      if (sessionTypeName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ActivityPrivateReviewBookingBinding((RelativeLayout) rootView, btnConfirmAndBook, circleLayout, instructorImage, instructorName, instructorShortName, instructorTitle, locationName, privateProfileLayout, progressBar, reviewBookingHeaderValue, reviewBookingSelectedDateValue, reviewBookingSlotDurationValue, sessionTypeName, toolbar, toolbarTitle);
    }
    // If all fourteen earlier views are present and only toolbarTitle is absent, id still holds
    // R.id.toolbarTitle. The message then ends in package:id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
