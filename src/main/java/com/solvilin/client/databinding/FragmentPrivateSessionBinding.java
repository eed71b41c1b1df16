/*
 * Binds fragment_private_session: a RelativeLayout root with a sessions RecyclerView, a
 * NestedScrollView, two separate progress bars, next and try-again buttons, and no-internet and
 * record-not-found layouts. The static inflate methods create the root without attaching and pass
 * it to bind. bind resolves all eleven children by id in field order and builds the binding, or
 * throws naming the first id not found.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout fragment_private_session.xml.
 */
public final class FragmentPrivateSessionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnextButton;

  @NonNull
  public final Button btnTryagain;

  /**
   * A second ProgressBar under its own id, distinct from progressBar below; each is looked up and
   * required separately.
   */
  @NonNull
  public final ProgressBar insProgressBar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView rvPrivateSessionsList;

  /**
   * Positional like the other constructors. insProgressBar and progressBar share a type and sit
   * apart in the list, so swapping them here or in bind's call would compile and mix up the two
   * bars.
   */
  private FragmentPrivateSessionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnextButton, @NonNull Button btnTryagain, @NonNull ProgressBar insProgressBar, @NonNull NestedScrollView nestedScrollView, @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle, @NonNull ProgressBar progressBar, @NonNull LinearLayout recordNotFoundLayout, @NonNull RecyclerView rvPrivateSessionsList) {
    this.rootView = rootView;
    this.btnextButton = btnextButton;
    this.btnTryagain = btnTryagain;
    this.insProgressBar = insProgressBar;
    this.nestedScrollView = nestedScrollView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.rvPrivateSessionsList = rvPrivateSessionsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the layout root that bind casts to
    // RelativeLayout. attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_private_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateSessionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so the one failing lookup decides the
    // name in the exception. For example, with only rvPrivateSessionsList missing, all ten earlier
    // lookups succeed and the message names that id.
    missingId: {
      id = R.id.btnextButton;
      Button btnextButton = ViewBindings.findChildViewById(rootView, id);
      if (btnextButton == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.insProgressBar;
      // Looked up by R.id.insProgressBar, not R.id.progressBar; both ids must exist in the layout.
      ProgressBar insProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (insProgressBar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      LinearLayout recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.rvPrivateSessionsList;
      RecyclerView rvPrivateSessionsList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateSessionsList == null) {
        break missingId;
      }

      // Every local is non-null here, since each null case left the block by break.
      return new FragmentPrivateSessionBinding((RelativeLayout) rootView, btnextButton, btnTryagain, insProgressBar, nestedScrollView, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle, progressBar, recordNotFoundLayout, rvPrivateSessionsList);
    }
    // Reached only through a break. The thrown NullPointerException, not a null return, is how
    // bind reports a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
