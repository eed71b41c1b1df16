/*
 * Holds the check box, text and container of the policies_row layout as fields. inflate builds the
 * row from the layout resource and hands it to bind; bind resolves the three IDs in order and
 * throws NullPointerException with the resource name of the first one it cannot find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout policies_row.xml.
 */
public final class PoliciesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckBox is required under this ID; a view of another class fails with ClassCastException
   * when bind assigns it.
   */
  @NonNull
  public final CheckBox policyCheckBox;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final TextView policyText;

  private PoliciesRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox policyCheckBox, @NonNull LinearLayout policyLayout, @NonNull TextView policyText) {
    this.rootView = rootView;
    this.policyCheckBox = policyCheckBox;
    this.policyLayout = policyLayout;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoliciesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoliciesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root for parent without adding it; addView
    // below does the adding.
    View root = inflater.inflate(R.layout.policies_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning null, so callers never see a half-filled binding.
   */
  @NonNull
  public static PoliciesRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.policyCheckBox;
      CheckBox policyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckBox == null) {
        break missingId;
      }

      id = R.id.policyLayout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.policyText;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout.
      return new PoliciesRowBinding((LinearLayout) rootView, policyCheckBox, policyLayout, policyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
