/*
 * Binds the activity_landing_screen layout to typed fields under a LinearLayout root: btnLogin,
 * two EditTexts for email and password, a progress bar and welcomeTitle. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves all five views before the private
 * constructor runs, so no field of an instance is ever null.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_landing_screen.xml.
 */
public final class ActivityLandingScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView welcomeTitle;

  private ActivityLandingScreenBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin, @NonNull EditText emailEditText, @NonNull EditText passwordEditText, @NonNull ProgressBar progressBar, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.emailEditText = emailEditText;
    this.passwordEditText = passwordEditText;
    this.progressBar = progressBar;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root: with no parent and no attach step, the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // addView then attaches it only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_landing_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingScreenBinding bind(@NonNull View rootView) {
    // The labeled block acts as a single failure exit. Each check assigns id first, so the break
    // leaves id pointing at the missing view. The two EditTexts share a type, so only their ids
    // tell them apart.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.welcomeTitle;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityLandingScreenBinding((LinearLayout) rootView, btnLogin, emailEditText, passwordEditText, progressBar, welcomeTitle);
    }
    // Only the first gap is reported. If btnLogin is present but emailEditText is absent, the
    // message names emailEditText even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
