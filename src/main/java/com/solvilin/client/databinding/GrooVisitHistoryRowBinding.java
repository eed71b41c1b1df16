/*
 * Wraps the inflated groo_visit_history_row layout in an object holding typed references to its
 * views, so callers use fields instead of repeated ID searches. Both inflate overloads funnel into
 * bind. bind resolves every required child once and either returns a fully populated instance or
 * throws, naming the first ID it could not find. The root LinearLayout doubles as the
 * grooVisitHistoryLayout field, and every reference is fixed once the constructor runs.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class GrooVisitHistoryRowBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; it is the same object as
   * grooVisitHistoryLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout grooLayout;

  @NonNull
  public final LinearLayout grooSharedPackageLayout;

  /**
   * Not found by ID: bind casts the root itself into this field, so it and getRoot() refer to one
   * view.
   */
  @NonNull
  public final LinearLayout grooVisitHistoryLayout;

  @NonNull
  public final TextView rateStatus;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView sessionTitle;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final TextView tvGrooSharePackage;

  @NonNull
  public final TextView tvGrooSharedPackageName;

  private GrooVisitHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnRate,
      @NonNull TextView credit, @NonNull TextView date, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout grooLayout, @NonNull LinearLayout grooSharedPackageLayout,
      @NonNull LinearLayout grooVisitHistoryLayout, @NonNull TextView rateStatus,
      @NonNull LinearLayout secondLayout, @NonNull TextView sessionTitle,
      @NonNull TextView siteName, @NonNull LinearLayout stackImageLayout, @NonNull TextView status,
      @NonNull LinearLayout thirdLayout, @NonNull TextView time,
      @NonNull TextView timeZoneShortName, @NonNull TextView tvGrooSharePackage,
      @NonNull TextView tvGrooSharedPackageName) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.credit = credit;
    this.date = date;
    this.firstLayout = firstLayout;
    this.grooLayout = grooLayout;
    this.grooSharedPackageLayout = grooSharedPackageLayout;
    this.grooVisitHistoryLayout = grooVisitHistoryLayout;
    this.rateStatus = rateStatus;
    this.secondLayout = secondLayout;
    this.sessionTitle = sessionTitle;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.tvGrooSharePackage = tvGrooSharePackage;
    this.tvGrooSharedPackageName = tvGrooSharedPackageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters declared on the XML root are not resolved
   * against any container and the view stays detached.
   */
  @NonNull
  public static GrooVisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrooVisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent is still given so the
    // root's layout parameters are generated for that container type.
    View root = inflater.inflate(R.layout.groo_visit_history_row, parent, false);
    // Attaching is done separately here, so attachToParent true requires a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all child lookups, so a layout resource missing any required ID fails here
    // rather than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static GrooVisitHistoryRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Labelled block: every failed lookup breaks out of it, skipping the constructor call and
    // falling through to the exception below; reaching the return means all lookups succeeded.
    missingId: {
      // id is updated before each lookup so that, when a break happens, it still holds the ID that
      // failed; for example, if R.id.date is absent, id equals R.id.date and the message ends in
      // id/date.
      id = R.id.btnRate;
      // findChildViewById is generic, so a view found under this ID but of another class fails
      // with ClassCastException at this assignment rather than returning null.
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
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

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.grooLayout;
      RelativeLayout grooLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooLayout == null) {
        break missingId;
      }

      id = R.id.grooSharedPackageLayout;
      LinearLayout grooSharedPackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooSharedPackageLayout == null) {
        break missingId;
      }

      // The root is cast instead of searched for, and id is left unchanged; a root that is not a
      // LinearLayout raises ClassCastException here.
      LinearLayout grooVisitHistoryLayout = (LinearLayout) rootView;

      id = R.id.rateStatus;
      TextView rateStatus = ViewBindings.findChildViewById(rootView, id);
      if (rateStatus == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.sessionTitle;
      TextView sessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitle == null) {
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

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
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

      id = R.id.tvGrooSharePackage;
      TextView tvGrooSharePackage = ViewBindings.findChildViewById(rootView, id);
      if (tvGrooSharePackage == null) {
        break missingId;
      }

      id = R.id.tvGrooSharedPackageName;
      TextView tvGrooSharedPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvGrooSharedPackageName == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups returned non-null.
      return new GrooVisitHistoryRowBinding((LinearLayout) rootView, btnRate, credit, date,
          firstLayout, grooLayout, grooSharedPackageLayout, grooVisitHistoryLayout, rateStatus,
          secondLayout, sessionTitle, siteName, stackImageLayout, status, thirdLayout, time,
          timeZoneShortName, tvGrooSharePackage, tvGrooSharedPackageName);
    }
    // getResourceName returns the full package:type/entry form, such as
    // com.solvilin.client:id/btnRate when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, so callers receive either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
