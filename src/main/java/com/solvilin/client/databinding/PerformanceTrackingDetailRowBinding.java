/*
 * Binds the views of the performance_tracking_detail_row layout into typed fields. inflate builds
 * the row and passes its root to bind, which looks up each required child by ID and throws if any
 * is missing. The root itself must be a LinearLayout and is exposed twice: through getRoot and
 * through itemContainer. Each returned instance holds only non-null views from a single row's
 * tree.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class PerformanceTrackingDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dataViewLinearLayout;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconEdit;

  @NonNull
  public final LinearLayout iconViewLinearLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Refers to the same LinearLayout object that getRoot returns; bind takes it from rootView
   * rather than looking it up.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LinearLayout performanceImageLayout;

  @NonNull
  public final TextView textViewDayAndDate;

  @NonNull
  public final TextView textViewNotes;

  @NonNull
  public final TextView textViewUnitAndTime;

  /**
   * Private; only bind creates instances, and only after every lookup has succeeded.
   */
  private PerformanceTrackingDetailRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dataViewLinearLayout, @NonNull ImageView iconDelete,
      @NonNull ImageView iconEdit, @NonNull LinearLayout iconViewLinearLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout itemContainer,
      @NonNull LinearLayout performanceImageLayout, @NonNull TextView textViewDayAndDate,
      @NonNull TextView textViewNotes, @NonNull TextView textViewUnitAndTime) {
    this.rootView = rootView;
    this.dataViewLinearLayout = dataViewLinearLayout;
    this.iconDelete = iconDelete;
    this.iconEdit = iconEdit;
    this.iconViewLinearLayout = iconViewLinearLayout;
    this.imageView = imageView;
    this.itemContainer = itemContainer;
    this.performanceImageLayout = performanceImageLayout;
    this.textViewDayAndDate = textViewDayAndDate;
    this.textViewNotes = textViewNotes;
    this.textViewUnitAndTime = textViewUnitAndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceTrackingDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceTrackingDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by hand, so the binding's root is the row view
    // and not the parent; a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.performance_tracking_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceTrackingDetailRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its ID in id and breaks here, skipping the return and reaching the
    // error path below.
    missingId: {
      id = R.id.dataViewLinearLayout;
      LinearLayout dataViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataViewLinearLayout == null) {
        break missingId;
      }

      id = R.id.iconDelete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.iconEdit;
      ImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.iconViewLinearLayout;
      LinearLayout iconViewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconViewLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step cannot break out of the block and leaves
      // id unchanged. A root that is not a LinearLayout throws ClassCastException here, before the
      // remaining lookups run.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.performanceImageLayout;
      LinearLayout performanceImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (performanceImageLayout == null) {
        break missingId;
      }

      id = R.id.textViewDayAndDate;
      TextView textViewDayAndDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDayAndDate == null) {
        break missingId;
      }

      id = R.id.textViewNotes;
      TextView textViewNotes = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotes == null) {
        break missingId;
      }

      id = R.id.textViewUnitAndTime;
      TextView textViewUnitAndTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitAndTime == null) {
        break missingId;
      }

      // rootView is cast again for the root field and is the same object as itemContainer.
      return new PerformanceTrackingDetailRowBinding((LinearLayout) rootView, dataViewLinearLayout,
          iconDelete, iconEdit, iconViewLinearLayout, imageView, itemContainer,
          performanceImageLayout, textViewDayAndDate, textViewNotes, textViewUnitAndTime);
    }
    // Example: if textViewNotes is the first null lookup, id still holds R.id.textViewNotes and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
