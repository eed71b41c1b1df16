/*
 * Wraps the performance_tracking_category_row layout, whose root is a LinearLayout. No child views
 * are looked up, so bind only checks and casts its argument; inflate inflates the layout and
 * passes it to bind.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilin.client.R;

public final class PerformanceTrackingCategoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PerformanceTrackingCategoryRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceTrackingCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceTrackingCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.performance_tracking_category_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceTrackingCategoryRowBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is just "rootView";
    // the annotation alone does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new PerformanceTrackingCategoryRowBinding((LinearLayout) rootView);
  }
}
