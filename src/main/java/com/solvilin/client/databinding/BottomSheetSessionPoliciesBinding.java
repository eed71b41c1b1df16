/*
 * Binds bottom_sheet_session_policies: the root LinearLayout with two TextViews, a RecyclerView
 * and a Button found by id. bind checks them in order and builds the binding only if all four
 * exist. Otherwise the first missing one is named in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout bottom_sheet_session_policies.xml.
 */
public final class BottomSheetSessionPoliciesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView pendingSessionPoliciesText;

  @NonNull
  public final RecyclerView policiesRecyclerView;

  @NonNull
  public final Button policyButtonAction;

  /**
   * Only bind constructs this, so every field is non-null. The two TextView parameters, cancel and
   * pendingSessionPoliciesText, could be swapped without a compile error.
   */
  private BottomSheetSessionPoliciesBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull TextView pendingSessionPoliciesText, @NonNull RecyclerView policiesRecyclerView, @NonNull Button policyButtonAction) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.pendingSessionPoliciesText = pendingSessionPoliciesText;
    this.policiesRecyclerView = policiesRecyclerView;
    this.policyButtonAction = policyButtonAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSessionPoliciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSessionPoliciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_session_policies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSessionPoliciesBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path can read which id was last tried.
    int id;
    missingId: {
      // Set before the search, so a break leaves id naming this view. With cancel and
      // policyButtonAction both absent, cancel is reported.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.pendingSessionPoliciesText;
      TextView pendingSessionPoliciesText = ViewBindings.findChildViewById(rootView, id);
      if (pendingSessionPoliciesText == null) {
        break missingId;
      }

      id = R.id.policiesRecyclerView;
      RecyclerView policiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (policiesRecyclerView == null) {
        break missingId;
      }

      id = R.id.policyButtonAction;
      Button policyButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (policyButtonAction == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // LinearLayout.
      return new BottomSheetSessionPoliciesBinding((LinearLayout) rootView, cancel, pendingSessionPoliciesText, policiesRecyclerView, policyButtonAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
