/*
 * Binds the creadits_remaining_dynamic_layout layout and exposes its credits text and its root
 * LinearLayout. inflate inflates and optionally attaches, then bind looks up the one child and
 * either builds the binding or throws.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout creadits_remaining_dynamic_layout.xml.
 */
public final class CreaditsRemainingDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView creditsRemaining;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout dynamicMainLayout;

  private CreaditsRemainingDynamicLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView creditsRemaining, @NonNull LinearLayout dynamicMainLayout) {
    this.rootView = rootView;
    this.creditsRemaining = creditsRemaining;
    this.dynamicMainLayout = dynamicMainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreaditsRemainingDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreaditsRemainingDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned View is the layout root. attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.creadits_remaining_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreaditsRemainingDynamicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.creditsRemaining;
      TextView creditsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (creditsRemaining == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so this field and getRoot() return the
      // same view. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout dynamicMainLayout = (LinearLayout) rootView;

      return new CreaditsRemainingDynamicLayoutBinding((LinearLayout) rootView, creditsRemaining, dynamicMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
