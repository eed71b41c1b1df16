/*
 * Holds typed references to the views of one visit_history_row layout: a button, a checkbox, nine
 * text views and eight linear layouts, plus the root. Each inflate overload produces the row view
 * and delegates to bind. bind resolves nineteen child ids in a fixed order, throws on the first
 * one that is absent, and only then builds the binding. The root is stored twice, once privately
 * for getRoot and once as the public visitHistoryLayout field, so both refer to the same
 * LinearLayout. Callers can therefore use any field without null checks once a binding exists.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class VisitHistoryRowBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRateSession;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * firstLayout1 has its own id, separate from firstLayout, and bind fails if either is absent;
   * the second and third pairs follow the same rule.
   */
  @NonNull
  public final LinearLayout firstLayout1;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView receivedFeedback;

  /**
   * Typed as AppCompatCheckBox, so the view under this id must be that class or a subclass; a
   * plain CheckBox would fail the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox receivedFeedbackCheckBox;

  @NonNull
  public final LinearLayout receivedFeedbackLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout secondLayout1;

  @NonNull
  public final LinearLayout sharedPackageLayout;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout thirdLayout1;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvSharePackage;

  @NonNull
  public final TextView tvSharedPackageName;

  @NonNull
  public final TextView visitDescription;

  /**
   * Not looked up by id: bind assigns the root itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout visitHistoryLayout;

  /**
   * Reached only from bind, once all nineteen lookups have succeeded; the root arrives both as
   * rootView and as visitHistoryLayout.
   */
  private VisitHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnRateSession,
      @NonNull TextView date, @NonNull LinearLayout firstLayout, @NonNull LinearLayout firstLayout1,
      @NonNull TextView instructorName, @NonNull TextView receivedFeedback,
      @NonNull AppCompatCheckBox receivedFeedbackCheckBox,
      @NonNull LinearLayout receivedFeedbackLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout secondLayout1, @NonNull LinearLayout sharedPackageLayout,
      @NonNull TextView siteName, @NonNull TextView status, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout thirdLayout1, @NonNull TextView time, @NonNull TextView tvSharePackage,
      @NonNull TextView tvSharedPackageName, @NonNull TextView visitDescription,
      @NonNull LinearLayout visitHistoryLayout) {
    this.rootView = rootView;
    this.btnRateSession = btnRateSession;
    this.date = date;
    this.firstLayout = firstLayout;
    this.firstLayout1 = firstLayout1;
    this.instructorName = instructorName;
    this.receivedFeedback = receivedFeedback;
    this.receivedFeedbackCheckBox = receivedFeedbackCheckBox;
    this.receivedFeedbackLayout = receivedFeedbackLayout;
    this.secondLayout = secondLayout;
    this.secondLayout1 = secondLayout1;
    this.sharedPackageLayout = sharedPackageLayout;
    this.siteName = siteName;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.thirdLayout1 = thirdLayout1;
    this.time = time;
    this.tvSharePackage = tvSharePackage;
    this.tvSharedPackageName = tvSharedPackageName;
    this.visitDescription = visitDescription;
    this.visitHistoryLayout = visitHistoryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the inflater never attaches; addView below does
    // that, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.visit_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitHistoryRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order of these checks decides which id is reported when several views are absent: an
    // absent btnRateSession is reported ahead of every other miss.
    missingId: {
      id = R.id.btnRateSession;
      Button btnRateSession = ViewBindings.findChildViewById(rootView, id);
      if (btnRateSession == null) {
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

      id = R.id.firstLayout1;
      LinearLayout firstLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout1 == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.receivedFeedback;
      TextView receivedFeedback = ViewBindings.findChildViewById(rootView, id);
      if (receivedFeedback == null) {
        break missingId;
      }

      id = R.id.receivedFeedbackCheckBox;
      // findChildViewById is generic, so the declared type here fixes the cast; a view of another
      // class under this id throws instead of breaking out.
      AppCompatCheckBox receivedFeedbackCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (receivedFeedbackCheckBox == null) {
        break missingId;
      }

      id = R.id.receivedFeedbackLayout;
      LinearLayout receivedFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (receivedFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout1;
      LinearLayout secondLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout1 == null) {
        break missingId;
      }

      id = R.id.sharedPackageLayout;
      LinearLayout sharedPackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedPackageLayout == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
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

      id = R.id.thirdLayout1;
      LinearLayout thirdLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout1 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tvSharePackage;
      TextView tvSharePackage = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePackage == null) {
        break missingId;
      }

      id = R.id.tvSharedPackageName;
      TextView tvSharedPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedPackageName == null) {
        break missingId;
      }

      id = R.id.visitDescription;
      TextView visitDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitDescription == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root cannot be found by its
      // own id; it is reused directly, and whether it carries that id is never checked.
      LinearLayout visitHistoryLayout = (LinearLayout) rootView;

      // Both rootView and visitHistoryLayout receive the same cast root, so a root that is not a
      // LinearLayout fails here with ClassCastException after every child was found.
      return new VisitHistoryRowBinding((LinearLayout) rootView, btnRateSession, date, firstLayout,
          firstLayout1, instructorName, receivedFeedback, receivedFeedbackCheckBox,
          receivedFeedbackLayout, secondLayout, secondLayout1, sharedPackageLayout, siteName,
          status, thirdLayout, thirdLayout1, time, tvSharePackage, tvSharedPackageName,
          visitDescription, visitHistoryLayout);
    }
    // Example: if the first twelve lookups succeed but status is absent, id still holds
    // R.id.status, and getResourceName expands it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
