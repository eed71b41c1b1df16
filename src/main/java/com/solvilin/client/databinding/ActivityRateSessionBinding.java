/*
 * Binds the activity_rate_session layout: it inflates or takes a root view, finds twenty-three
 * required child views by id and holds them in public final fields next to the root
 * RelativeLayout. Control always runs from inflate to bind to the private constructor, so every
 * instance has every field set. bind checks the views one after another and stops at the first
 * missing one, reporting its resource name in a NullPointerException rather than returning a
 * partly filled binding.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_rate_session.xml.
 */
public final class ActivityRateSessionBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the same object getRoot returns. It is a RelativeLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView grooDate;

  @NonNull
  public final LinearLayout grooLayout;

  @NonNull
  public final TextView grooSiteName;

  @NonNull
  public final TextView grooStatus;

  @NonNull
  public final TextView grooTime;

  @NonNull
  public final TextView grooVisitDescription;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final LinearLayout noDataFoundLayout;

  @NonNull
  public final ImageView noDataLogo;

  @NonNull
  public final LinearLayout oldLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rateSessionRecyclerView;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView visitDescription;

  /**
   * Private so that only bind can create an instance, and only after every lookup has succeeded.
   * The arguments must keep the order used at the single call in bind: many of them are TextViews,
   * so a swap would still compile.
   */
  private ActivityRateSessionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSendFeedback, @NonNull Button btnTryAgain, @NonNull TextView credit, @NonNull TextView date, @NonNull TextView grooDate, @NonNull LinearLayout grooLayout, @NonNull TextView grooSiteName, @NonNull TextView grooStatus, @NonNull TextView grooTime, @NonNull TextView grooVisitDescription, @NonNull TextView noDataFound, @NonNull LinearLayout noDataFoundLayout, @NonNull ImageView noDataLogo, @NonNull LinearLayout oldLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView rateSessionRecyclerView, @NonNull TextView siteName, @NonNull LinearLayout stackImageLayout, @NonNull TextView status, @NonNull TextView time, @NonNull TextView timeZoneShortName, @NonNull Toolbar toolbar, @NonNull TextView visitDescription) {
    this.rootView = rootView;
    this.btnSendFeedback = btnSendFeedback;
    this.btnTryAgain = btnTryAgain;
    this.credit = credit;
    this.date = date;
    this.grooDate = grooDate;
    this.grooLayout = grooLayout;
    this.grooSiteName = grooSiteName;
    this.grooStatus = grooStatus;
    this.grooTime = grooTime;
    this.grooVisitDescription = grooVisitDescription;
    this.noDataFound = noDataFound;
    this.noDataFoundLayout = noDataFoundLayout;
    this.noDataLogo = noDataLogo;
    this.oldLayout = oldLayout;
    this.progressBar = progressBar;
    this.rateSessionRecyclerView = rateSessionRecyclerView;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.status = status;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.toolbar = toolbar;
    this.visitDescription = visitDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityRateSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which bind needs for its cast. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_rate_session, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateSessionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so when a
    // break leaves the block it names exactly the view that was not found.
    int id;
    // Labelled block used as a single exit for failures: any null result breaks out to the error
    // code after it, while full success returns from inside and never reaches that code.
    missingId: {
      id = R.id.btnSendFeedback;
      // findChildViewById searches the views under rootView and yields null when the id is absent.
      // A view found under the id but of another class fails with ClassCastException at this
      // assignment instead.
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several are absent. A layout
      // lacking both btnTryAgain and toolbar reports btnTryAgain, because the search stops at the
      // first null.
      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.grooDate;
      TextView grooDate = ViewBindings.findChildViewById(rootView, id);
      if (grooDate == null) {
        break missingId;
      }

      id = R.id.grooLayout;
      LinearLayout grooLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooLayout == null) {
        break missingId;
      }

      id = R.id.grooSiteName;
      TextView grooSiteName = ViewBindings.findChildViewById(rootView, id);
      if (grooSiteName == null) {
        break missingId;
      }

      id = R.id.grooStatus;
      TextView grooStatus = ViewBindings.findChildViewById(rootView, id);
      if (grooStatus == null) {
        break missingId;
      }

      id = R.id.grooTime;
      TextView grooTime = ViewBindings.findChildViewById(rootView, id);
      if (grooTime == null) {
        break missingId;
      }

      id = R.id.grooVisitDescription;
      TextView grooVisitDescription = ViewBindings.findChildViewById(rootView, id);
      if (grooVisitDescription == null) {
        break missingId;
      }

      id = R.id.noDataFound;
      TextView noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.noDataFoundLayout;
      LinearLayout noDataFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLayout == null) {
        break missingId;
      }

      id = R.id.noDataLogo;
      ImageView noDataLogo = ViewBindings.findChildViewById(rootView, id);
      if (noDataLogo == null) {
        break missingId;
      }

      id = R.id.oldLayout;
      LinearLayout oldLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rateSessionRecyclerView;
      RecyclerView rateSessionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rateSessionRecyclerView == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.stackImageLayout;
      LinearLayout stackImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackImageLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visitDescription;
      TextView visitDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitDescription == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast throws ClassCastException
      // if the root is not a RelativeLayout, which also holds for views passed straight to bind.
      return new ActivityRateSessionBinding((RelativeLayout) rootView, btnSendFeedback, btnTryAgain, credit, date, grooDate, grooLayout, grooSiteName, grooStatus, grooTime, grooVisitDescription, noDataFound, noDataFoundLayout, noDataLogo, oldLayout, progressBar, rateSessionRecyclerView, siteName, stackImageLayout, status, time, timeZoneShortName, toolbar, visitDescription);
    }
    // Turns the failing id into its full resource name, of the form package:id/name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
