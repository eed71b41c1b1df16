/*
 * Binds the activity_policies_and_agreements layout to sixteen typed fields under a RelativeLayout
 * root. They include a toolbar and toolBarTitle, a progress bar, and rvPoliciesAndAgreements
 * inside nestedScrollView. There is a no-data group of layout, image and text, and a no-internet
 * group of layout, logo, title, description and btnTryagain. A block group holds its own back
 * button, loader image and layout. inflate inflates the layout and passes its root to bind, which
 * requires all sixteen views before the private constructor runs.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_policies_and_agreements.xml.
 */
public final class ActivityPoliciesAndAgreementsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is non-null for the life of the instance, because bind
   * throws before construction if any of the sixteen views is absent.
   */
  @NonNull
  public final ImageButton blockBackButton;

  @NonNull
  public final ImageView blockImageLoader;

  @NonNull
  public final LinearLayout blockNoInternetLayout;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final ImageView imageViewNoData;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataTextView;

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
  public final RecyclerView rvPoliciesAndAgreements;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * Private, so bind is the only way to build an instance. Several parameters share a type: three
   * ImageViews, three LinearLayouts and four TextViews. A swapped argument still compiles, so the
   * order here must match the order of the call in bind.
   */
  private ActivityPoliciesAndAgreementsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton blockBackButton, @NonNull ImageView blockImageLoader, @NonNull LinearLayout blockNoInternetLayout, @NonNull Button btnTryagain, @NonNull ImageView imageViewNoData, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout noDataLayout, @NonNull TextView noDataTextView, @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvPoliciesAndAgreements, @NonNull Toolbar toolbar, @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.blockBackButton = blockBackButton;
    this.blockImageLoader = blockImageLoader;
    this.blockNoInternetLayout = blockNoInternetLayout;
    this.btnTryagain = btnTryagain;
    this.imageViewNoData = imageViewNoData;
    this.nestedScrollView = nestedScrollView;
    this.noDataLayout = noDataLayout;
    this.noDataTextView = noDataTextView;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.progressBar = progressBar;
    this.rvPoliciesAndAgreements = rvPoliciesAndAgreements;
    this.toolbar = toolbar;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoliciesAndAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach step: the returned root stands alone until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoliciesAndAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for parent while leaving attachment
    // to the step below. There, a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_policies_and_agreements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoliciesAndAgreementsBinding bind(@NonNull View rootView) {
    // Each of the sixteen checks assigns id before searching, so a break out of missingId leaves
    // id holding the one that failed. The fixed order of the checks below decides which missing
    // view gets reported.
    int id;
    missingId: {
      id = R.id.blockBackButton;
      ImageButton blockBackButton = ViewBindings.findChildViewById(rootView, id);
      if (blockBackButton == null) {
        break missingId;
      }

      id = R.id.blockImageLoader;
      ImageView blockImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (blockImageLoader == null) {
        break missingId;
      }

      id = R.id.blockNoInternetLayout;
      LinearLayout blockNoInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockNoInternetLayout == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.imageViewNoData;
      ImageView imageViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoData == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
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

      id = R.id.rvPoliciesAndAgreements;
      RecyclerView rvPoliciesAndAgreements = ViewBindings.findChildViewById(rootView, id);
      if (rvPoliciesAndAgreements == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id is toolBarTitle with a capital B, unlike toolbarTitle in the other layouts, so it
      // must match the layout's spelling exactly or this check fails.
      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ActivityPoliciesAndAgreementsBinding((RelativeLayout) rootView, blockBackButton, blockImageLoader, blockNoInternetLayout, btnTryagain, imageViewNoData, nestedScrollView, noDataLayout, noDataTextView, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle, progressBar, rvPoliciesAndAgreements, toolbar, toolBarTitle);
    }
    // Only the first missing view is reported. If only toolBarTitle is absent, every earlier check
    // passes and the message ends in package:id/toolBarTitle. If noDataLayout is also absent, the
    // message names noDataLayout instead, since its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
