/*
 * Holds typed references to every view with an ID in the fragment_private_time_slot layout, so
 * callers read fields instead of calling findViewById. A caller gets an instance from one of the
 * inflate methods, which build the view tree and hand it to bind, or calls bind directly on a tree
 * it already has. bind looks up each required view in a fixed order and stops at the first ID it
 * cannot find, so a returned object always has every field set. getRoot returns the top view for
 * the caller to place in its hierarchy.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;
import com.solvilin.client.R;

/**
 * View binding for layout fragment_private_time_slot.xml.
 */
public final class FragmentPrivateTimeSlotBinding implements ViewBinding {
  /**
   * Top of the layout; bind casts the given view to RelativeLayout, so the layout's root element
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout afterNoonSlotLayout;

  @NonNull
  public final TextView afternoonSlotTitle;

  @NonNull
  public final Button btnNextButton;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final LinearLayout eveningSlotLayout;

  @NonNull
  public final TextView eveningSlotTitle;

  @NonNull
  public final TextView exFourMonthYearText;

  @NonNull
  public final ImageView exFourNextMonthImage;

  @NonNull
  public final ImageView exFourPreviousMonthImage;

  /**
   * Calendar widget from the kizitonwose calendar library; a view of another class under this ID
   * fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final CalendarView exSevenCalendar;

  @NonNull
  public final LinearLayout morningSlotLayout;

  @NonNull
  public final TextView morningSlotTitle;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final LinearLayout privateNoTimeSlotLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sessionHeaderValue;

  @NonNull
  public final LinearLayout slotsLayout;

  @NonNull
  public final LinearLayout threeLayout;

  private FragmentPrivateTimeSlotBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout afterNoonSlotLayout, @NonNull TextView afternoonSlotTitle, @NonNull Button btnNextButton, @NonNull Button btnTryAgain, @NonNull LinearLayout eveningSlotLayout, @NonNull TextView eveningSlotTitle, @NonNull TextView exFourMonthYearText, @NonNull ImageView exFourNextMonthImage, @NonNull ImageView exFourPreviousMonthImage, @NonNull CalendarView exSevenCalendar, @NonNull LinearLayout morningSlotLayout, @NonNull TextView morningSlotTitle, @NonNull LinearLayout noInternetLayout, @NonNull LinearLayout privateNoTimeSlotLayout, @NonNull ProgressBar progressBar, @NonNull TextView sessionHeaderValue, @NonNull LinearLayout slotsLayout, @NonNull LinearLayout threeLayout) {
    this.rootView = rootView;
    this.afterNoonSlotLayout = afterNoonSlotLayout;
    this.afternoonSlotTitle = afternoonSlotTitle;
    this.btnNextButton = btnNextButton;
    this.btnTryAgain = btnTryAgain;
    this.eveningSlotLayout = eveningSlotLayout;
    this.eveningSlotTitle = eveningSlotTitle;
    this.exFourMonthYearText = exFourMonthYearText;
    this.exFourNextMonthImage = exFourNextMonthImage;
    this.exFourPreviousMonthImage = exFourPreviousMonthImage;
    this.exSevenCalendar = exSevenCalendar;
    this.morningSlotLayout = morningSlotLayout;
    this.morningSlotTitle = morningSlotTitle;
    this.noInternetLayout = noInternetLayout;
    this.privateNoTimeSlotLayout = privateNoTimeSlotLayout;
    this.progressBar = progressBar;
    this.sessionHeaderValue = sessionHeaderValue;
    this.slotsLayout = slotsLayout;
    this.threeLayout = threeLayout;
  }

  /**
   * Returns the same root instance every time, either the view the inflate methods created or the
   * one passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from; a caller that adds the root later must supply its own.
   */
  @NonNull
  public static FragmentPrivateTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it;
    // attachToRoot is always false here, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_private_time_slot, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent; the root is added
      // as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by ID and builds the binding. Throws
   * NullPointerException naming the first missing ID in lookup order, so only one missing view is
   * reported even when several are absent.
   */
  @NonNull
  public static FragmentPrivateTimeSlotBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Every failed lookup breaks out of this block to the error path below; reaching its end means
    // all eighteen child views were found.
    missingId: {
      id = R.id.afterNoonSlotLayout;
      // findChildViewById searches the views below the root, not the root itself.
      LinearLayout afterNoonSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterNoonSlotLayout == null) {
        break missingId;
      }

      id = R.id.afternoonSlotTitle;
      TextView afternoonSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (afternoonSlotTitle == null) {
        break missingId;
      }

      id = R.id.btnNextButton;
      Button btnNextButton = ViewBindings.findChildViewById(rootView, id);
      if (btnNextButton == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.eveningSlotLayout;
      LinearLayout eveningSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (eveningSlotLayout == null) {
        break missingId;
      }

      id = R.id.eveningSlotTitle;
      TextView eveningSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (eveningSlotTitle == null) {
        break missingId;
      }

      id = R.id.exFourMonthYearText;
      TextView exFourMonthYearText = ViewBindings.findChildViewById(rootView, id);
      if (exFourMonthYearText == null) {
        break missingId;
      }

      id = R.id.exFourNextMonthImage;
      ImageView exFourNextMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFourNextMonthImage == null) {
        break missingId;
      }

      id = R.id.exFourPreviousMonthImage;
      ImageView exFourPreviousMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFourPreviousMonthImage == null) {
        break missingId;
      }

      id = R.id.exSevenCalendar;
      CalendarView exSevenCalendar = ViewBindings.findChildViewById(rootView, id);
      if (exSevenCalendar == null) {
        break missingId;
      }

      id = R.id.morningSlotLayout;
      LinearLayout morningSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (morningSlotLayout == null) {
        break missingId;
      }

      id = R.id.morningSlotTitle;
      TextView morningSlotTitle = ViewBindings.findChildViewById(rootView, id);
      if (morningSlotTitle == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.privateNoTimeSlotLayout;
      LinearLayout privateNoTimeSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateNoTimeSlotLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sessionHeaderValue;
      TextView sessionHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderValue == null) {
        break missingId;
      }

      id = R.id.slotsLayout;
      LinearLayout slotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slotsLayout == null) {
        break missingId;
      }

      id = R.id.threeLayout;
      LinearLayout threeLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new FragmentPrivateTimeSlotBinding((RelativeLayout) rootView, afterNoonSlotLayout, afternoonSlotTitle, btnNextButton, btnTryAgain, eveningSlotLayout, eveningSlotTitle, exFourMonthYearText, exFourNextMonthImage, exFourPreviousMonthImage, exSevenCalendar, morningSlotLayout, morningSlotTitle, noInternetLayout, privateNoTimeSlotLayout, progressBar, sessionHeaderValue, slotsLayout, threeLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. Example: if every
    // view before btnTryAgain is found but btnTryAgain is absent, id still holds R.id.btnTryAgain
    // and the message ends in :id/btnTryAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
