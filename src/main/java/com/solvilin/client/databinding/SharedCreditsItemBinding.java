/*
 * Gives typed access to the six child views of the shared_credits_item layout and to its
 * LinearLayout root. Both inflate overloads inflate that layout without letting the inflater
 * attach it, optionally add it to a parent, and then pass it to bind. bind checks each child id in
 * turn and constructs the binding only when all of them are present, so callers can use every
 * public field without null checks.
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
import com.solvilin.client.view.widgets.CircleImageView;

public final class SharedCreditsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkedLayout;

  @NonNull
  public final CircleImageView profileImageView;

  @NonNull
  public final View shareCreditViewLine;

  @NonNull
  public final TextView tvActivityName;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvUserCredits;

  /**
   * Private, so a binding comes only from bind, after each lookup has returned a non-null view.
   */
  private SharedCreditsItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkedLayout, @NonNull CircleImageView profileImageView,
      @NonNull View shareCreditViewLine, @NonNull TextView tvActivityName,
      @NonNull TextView tvDateTime, @NonNull TextView tvUserCredits) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.profileImageView = profileImageView;
    this.shareCreditViewLine = shareCreditViewLine;
    this.tvActivityName = tvActivityName;
    this.tvDateTime = tvDateTime;
    this.tvUserCredits = tvUserCredits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedCreditsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedCreditsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params matching that container;
    // attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shared_credits_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedCreditsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // If several views are absent, only the first one in this order (checkedLayout, then
    // profileImageView, and so on) is reported.
    missingId: {
      id = R.id.checkedLayout;
      LinearLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      CircleImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine;
      View shareCreditViewLine = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine == null) {
        break missingId;
      }

      id = R.id.tvActivityName;
      TextView tvActivityName = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityName == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvUserCredits;
      TextView tvUserCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCredits == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even though
      // every child was found.
      return new SharedCreditsItemBinding((LinearLayout) rootView, checkedLayout, profileImageView,
          shareCreditViewLine, tvActivityName, tvDateTime, tvUserCredits);
    }
    // Example: if checkedLayout, profileImageView, shareCreditViewLine and tvActivityName are
    // found but tvDateTime is not, id was last set to R.id.tvDateTime, so the exception names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
