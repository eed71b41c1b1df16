/*
 * Binds the metric_type_item layout: inflation produces a RelativeLayout root, and bind resolves
 * three descendant views by ID, returning an instance with non-null fields or throwing with the
 * first missing ID's name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class MetricTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by ID among the root's descendants, unlike the root itself, which is kept only in
   * rootView.
   */
  @NonNull
  public final RelativeLayout rvMetricType;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvUnitText;

  private MetricTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rvMetricType, @NonNull TextView tvLastUpdated,
      @NonNull TextView tvUnitText) {
    this.rootView = rootView;
    this.rvMetricType = rvMetricType;
    this.tvLastUpdated = tvLastUpdated;
    this.tvUnitText = tvUnitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetricTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetricTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is attached below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.metric_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetricTypeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A failed lookup breaks out with id naming that view; for example, a missing tvUnitText
    // leaves id equal to R.id.tvUnitText after the first two lookups succeeded.
    missingId: {
      id = R.id.rvMetricType;
      RelativeLayout rvMetricType = ViewBindings.findChildViewById(rootView, id);
      if (rvMetricType == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      TextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvUnitText;
      TextView tvUnitText = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout whose root has another type fails
      // with ClassCastException.
      return new MetricTypeItemBinding((RelativeLayout) rootView, rvMetricType, tvLastUpdated,
          tvUnitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
