/*
 * Binds the activity_reviewurboking_screen layout, holding its root RelativeLayout and twelve
 * required child views in final fields. inflate creates the tree and hands it to bind, which looks
 * up each id in turn and builds the instance only when all are present. The first missing id ends
 * the search and becomes a NullPointerException naming that resource.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_reviewurboking_screen.xml.
 */
public final class ActivityReviewurbokingScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirmAndBook;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewReviewBooking;

  @NonNull
  public final TextView sessionName;

  /**
   * Typed as LinearLayout despite its name. bind looks it up by the stackImageView id and stores
   * whatever LinearLayout carries that id.
   */
  @NonNull
  public final LinearLayout stackImageView;

  @NonNull
  public final TextView timeRange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, after all checks pass. Argument order must match the fields, because
   * several TextView parameters could be swapped without a compile error.
   */
  private ActivityReviewurbokingScreenBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirmAndBook, @NonNull TextView date, @NonNull LinearLayout dateLayout, @NonNull TextView instructorName, @NonNull TextView locationName, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewReviewBooking, @NonNull TextView sessionName, @NonNull LinearLayout stackImageView, @NonNull TextView timeRange, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnConfirmAndBook = btnConfirmAndBook;
    this.date = date;
    this.dateLayout = dateLayout;
    this.instructorName = instructorName;
    this.locationName = locationName;
    this.progressBar = progressBar;
    this.recyclerViewReviewBooking = recyclerViewReviewBooking;
    this.sessionName = sessionName;
    this.stackImageView = stackImageView;
    this.timeRange = timeRange;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewurbokingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewurbokingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent, which bind needs for its cast. Attaching, if asked, happens separately.
    View root = inflater.inflate(R.layout.activity_reviewurboking_screen, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewurbokingScreenBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can read the last id tried.
    int id;
    missingId: {
      // Each step sets id before searching, so a break leaves id pointing at the view that was not
      // found. With date and toolbar both missing, date is reported since it is checked first.
      id = R.id.btnConfirmAndBook;
      Button btnConfirmAndBook = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAndBook == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewReviewBooking;
      RecyclerView recyclerViewReviewBooking = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReviewBooking == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      LinearLayout stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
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

      // Reached only if every lookup found its view. Casting the root throws ClassCastException
      // when bind is given a view that is not a RelativeLayout.
      return new ActivityReviewurbokingScreenBinding((RelativeLayout) rootView, btnConfirmAndBook, date, dateLayout, instructorName, locationName, progressBar, recyclerViewReviewBooking, sessionName, stackImageView, timeRange, toolbar, toolbarTitle);
    }
    // getResourceName gives the package:id/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
