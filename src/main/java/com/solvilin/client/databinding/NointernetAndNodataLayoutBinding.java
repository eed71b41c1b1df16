/*
 * Holds typed references to the views of the nointernet_and_nodata_layout layout, obtained through
 * one of the two inflate overloads or through bind on an existing view. Both inflate paths end in
 * bind, which looks up the thirteen required child ids in field order and returns a binding only
 * if every lookup succeeds. The first id not found stops the search and is reported by its full
 * resource name in a NullPointerException. The root is kept privately and served by getRoot as a
 * RelativeLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class NointernetAndNodataLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTryAgainNoInternetLayout;

  @NonNull
  public final Button btnTryagain;

  /**
   * A RelativeLayout found below the root and distinct from rootView, because the lookups in bind
   * never match the root itself; the two remain separate references even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout noInternetAndNoDataErrorLayout;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetErrorLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final TextView or;

  @NonNull
  public final LinearLayout purchasePackageLayout;

  @NonNull
  public final TextView purchasePackageTitle;

  @NonNull
  public final LinearLayout recordNotFoundErrorLayout;

  @NonNull
  public final ImageView recordNotFoundLogo;

  @NonNull
  public final TextView tvNoRecordFound;

  /**
   * Reachable only from bind, so each argument has already passed a null check; it only stores
   * references.
   */
  private NointernetAndNodataLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTryAgainNoInternetLayout, @NonNull Button btnTryagain,
      @NonNull RelativeLayout noInternetAndNoDataErrorLayout, @NonNull TextView noInternetDescription,
      @NonNull LinearLayout noInternetErrorLayout, @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle, @NonNull TextView or,
      @NonNull LinearLayout purchasePackageLayout, @NonNull TextView purchasePackageTitle,
      @NonNull LinearLayout recordNotFoundErrorLayout, @NonNull ImageView recordNotFoundLogo,
      @NonNull TextView tvNoRecordFound) {
    this.rootView = rootView;
    this.btnTryAgainNoInternetLayout = btnTryAgainNoInternetLayout;
    this.btnTryagain = btnTryagain;
    this.noInternetAndNoDataErrorLayout = noInternetAndNoDataErrorLayout;
    this.noInternetDescription = noInternetDescription;
    this.noInternetErrorLayout = noInternetErrorLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.or = or;
    this.purchasePackageLayout = purchasePackageLayout;
    this.purchasePackageTitle = purchasePackageTitle;
    this.recordNotFoundErrorLayout = recordNotFoundErrorLayout;
    this.recordNotFoundLogo = recordNotFoundLogo;
    this.tvNoRecordFound = tvNoRecordFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same instance that was given to bind.
    return rootView;
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root rather than parent; parent still
    // decides the layout params type, and attaching happens next only when asked.
    View root = inflater.inflate(R.layout.nointernet_and_nodata_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    // The returned binding wraps root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Thirteen checks in field order, and the first failure wins: with both or and tvNoRecordFound
    // absent, the message names or.
    missingId: {
      id = R.id.btnTryAgainNoInternetLayout;
      // The Button type comes from the variable, so a view under this id with an unrelated class
      // raises ClassCastException here instead of giving null.
      Button btnTryAgainNoInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgainNoInternetLayout == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.noInternetAndNoDataErrorLayout;
      RelativeLayout noInternetAndNoDataErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetAndNoDataErrorLayout == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.noInternetErrorLayout;
      LinearLayout noInternetErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetErrorLayout == null) {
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

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.purchasePackageLayout;
      LinearLayout purchasePackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageLayout == null) {
        break missingId;
      }

      id = R.id.purchasePackageTitle;
      TextView purchasePackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageTitle == null) {
        break missingId;
      }

      id = R.id.recordNotFoundErrorLayout;
      LinearLayout recordNotFoundErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundErrorLayout == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLogo;
      ImageView recordNotFoundLogo = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLogo == null) {
        break missingId;
      }

      id = R.id.tvNoRecordFound;
      TextView tvNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecordFound == null) {
        break missingId;
      }

      // All thirteen lookups have passed to reach this point; the cast throws ClassCastException
      // if the bound root is not a RelativeLayout.
      return new NointernetAndNodataLayoutBinding((RelativeLayout) rootView,
          btnTryAgainNoInternetLayout, btnTryagain, noInternetAndNoDataErrorLayout,
          noInternetDescription, noInternetErrorLayout, noInternetLogo, noInternetTitle, or,
          purchasePackageLayout, purchasePackageTitle, recordNotFoundErrorLayout,
          recordNotFoundLogo, tvNoRecordFound);
    }
    // id still holds the value set just before the failed lookup. The message carries the full
    // resource name, such as "com.solvilin.client:id/or".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and, through it, from both inflate overloads; no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
