/*
 * Binds the slot_row layout, a LinearLayout root with one required button, btnSlots. inflate
 * builds the row and passes it to bind, which returns the binding or throws NullPointerException
 * naming btnSlots when that button is absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout slot_row.xml.
 */
public final class SlotRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSlots;

  /**
   * Private; instances come only from bind, after btnSlots was found.
   */
  private SlotRowBinding(@NonNull LinearLayout rootView, @NonNull Button btnSlots) {
    this.rootView = rootView;
    this.btnSlots = btnSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is then added to it with
    // addView.
    View root = inflater.inflate(R.layout.slot_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSlots;
      Button btnSlots = ViewBindings.findChildViewById(rootView, id);
      if (btnSlots == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SlotRowBinding((LinearLayout) rootView, btnSlots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
