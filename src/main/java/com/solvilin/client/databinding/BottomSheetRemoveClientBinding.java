/*
 * Keeps direct references to the views of the bottom_sheet_remove_client layout. The inflate
 * overloads create that layout and hand its root to bind. bind looks up six required children by
 * id and returns an instance only when all six are present; otherwise it throws, naming the first
 * id that was absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * All fields are final and non-null once constructed, since bind is the only path to the private
 * constructor and it checks every view first.
 */
public final class BottomSheetRemoveClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, cast in bind, not a child found by id; it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout bottomSheetRemoveClient;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView ivDeleteUser;

  @NonNull
  public final TextView removeUserTitleTextView;

  @NonNull
  public final View shareCreditViewLine;

  @NonNull
  public final TextView tvCancel;

  private BottomSheetRemoveClientBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetRemoveClient, @NonNull Button btnRemove,
      @NonNull TextView descriptionTextView, @NonNull ImageView ivDeleteUser,
      @NonNull TextView removeUserTitleTextView, @NonNull View shareCreditViewLine,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.bottomSheetRemoveClient = bottomSheetRemoveClient;
    this.btnRemove = btnRemove;
    this.descriptionTextView = descriptionTextView;
    this.ivDeleteUser = ivDeleteUser;
    this.removeUserTitleTextView = removeUserTitleTextView;
    this.shareCreditViewLine = shareCreditViewLine;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRemoveClientBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRemoveClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout params match the parent, while
    // attaching stays under the control of the flag below.
    View root = inflater.inflate(R.layout.bottom_sheet_remove_client, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRemoveClientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to the id just tried. If btnRemove and
    // descriptionTextView exist but ivDeleteUser does not, the message names ivDeleteUser, and the
    // checks for the remaining three are skipped.
    missingId: {
      // The cast requires a LinearLayout root and throws ClassCastException otherwise, before any
      // child is checked.
      LinearLayout bottomSheetRemoveClient = (LinearLayout) rootView;

      id = R.id.btnRemove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.ivDeleteUser;
      ImageView ivDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteUser == null) {
        break missingId;
      }

      id = R.id.removeUserTitleTextView;
      TextView removeUserTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeUserTitleTextView == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine;
      View shareCreditViewLine = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Only reached after all six lookups succeeded.
      return new BottomSheetRemoveClientBinding((LinearLayout) rootView, bottomSheetRemoveClient,
          btnRemove, descriptionTextView, ivDeleteUser, removeUserTitleTextView, shareCreditViewLine,
          tvCancel);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
