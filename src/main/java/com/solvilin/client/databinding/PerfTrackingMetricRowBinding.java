/*
 * Gives typed access to the views of one perf_tracking_metric_row layout: a card, an image, a
 * title, a last-updated label, an arrow image and two containers. inflate inflates the layout and
 * passes the tree to bind. bind finds each view by ID in a fixed order and throws on the first one
 * missing, so a returned instance has no null fields.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class PerfTrackingMetricRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastUpdatedTv;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final CardView metricCardView;

  @NonNull
  public final ImageView metricImageView;

  /**
   * Not looked up by ID, so it can never be the view reported missing; any change made through it
   * is a change to the view getRoot returns.
   */
  @NonNull
  public final LinearLayout metricLayout;

  @NonNull
  public final TextView metricTitle;

  @NonNull
  public final ImageView rightArrowImageImageView;

  private PerfTrackingMetricRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lastUpdatedTv, @NonNull RelativeLayout mainLayout,
      @NonNull CardView metricCardView, @NonNull ImageView metricImageView,
      @NonNull LinearLayout metricLayout, @NonNull TextView metricTitle,
      @NonNull ImageView rightArrowImageImageView) {
    this.rootView = rootView;
    this.lastUpdatedTv = lastUpdatedTv;
    this.mainLayout = mainLayout;
    this.metricCardView = metricCardView;
    this.metricImageView = metricImageView;
    this.metricLayout = metricLayout;
    this.metricTitle = metricTitle;
    this.rightArrowImageImageView = rightArrowImageImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfTrackingMetricRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerfTrackingMetricRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.perf_tracking_metric_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfTrackingMetricRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found, and
    // later lookups are skipped. Example: with lastUpdatedTv and mainLayout present but
    // metricCardView absent, the error names metricCardView.
    missingId: {
      id = R.id.lastUpdatedTv;
      TextView lastUpdatedTv = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedTv == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.metricCardView;
      CardView metricCardView = ViewBindings.findChildViewById(rootView, id);
      if (metricCardView == null) {
        break missingId;
      }

      id = R.id.metricImageView;
      ImageView metricImageView = ViewBindings.findChildViewById(rootView, id);
      if (metricImageView == null) {
        break missingId;
      }

      // metricLayout is the root view itself
      LinearLayout metricLayout = (LinearLayout) rootView;

      // The cast of the root to LinearLayout just above runs before this lookup. A root of another
      // type therefore fails with ClassCastException, even if a later view is also missing.
      id = R.id.metricTitle;
      TextView metricTitle = ViewBindings.findChildViewById(rootView, id);
      if (metricTitle == null) {
        break missingId;
      }

      id = R.id.rightArrowImageImageView;
      ImageView rightArrowImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageImageView == null) {
        break missingId;
      }

      return new PerfTrackingMetricRowBinding((LinearLayout) rootView, lastUpdatedTv, mainLayout,
          metricCardView, metricImageView, metricLayout, metricTitle, rightArrowImageImageView);
    }
    // getResourceName turns the stored ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
