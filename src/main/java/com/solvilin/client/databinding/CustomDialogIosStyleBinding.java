/*
 * Keeps references to the message and OK views of the custom_dialog_ios_style layout, whose root
 * must be a LinearLayout. The inflate overloads create the layout and call bind. bind finds both
 * views by id, in order, and either returns the instance or throws naming the first view that is
 * missing.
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

public final class CustomDialogIosStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okButton;

  /**
   * Reached only from bind, after both views were found, so neither field is ever null.
   */
  private CustomDialogIosStyleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogIosStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, leaving it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogIosStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog_ios_style, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogIosStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id set to that lookup's id. If messageText is absent, okButton
    // is never looked up and the message names messageText.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed and throws
      // ClassCastException for any other root type.
      return new CustomDialogIosStyleBinding((LinearLayout) rootView, messageText, okButton);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
