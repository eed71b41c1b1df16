/*
 * Holds direct, typed references to the views of the spot screen layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.activity_spot_screen and hands its root to bind. bind resolves each required id in turn
 * and calls the private constructor only after every lookup has succeeded, so no instance ever has
 * a null field. The included no-internet/no-data section is wrapped in its own binding object
 * rather than kept as a plain view. All fields are final, so one instance stays tied to the tree
 * it was bound against.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

/**
 * Implements ViewBinding, so code that holds only the interface can still reach the root through
 * getRoot.
 */
public final class ActivitySpotScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableView;

  @NonNull
  public final TextView bookedByAnotherView;

  @NonNull
  public final TextView bookedView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final LinearLayout container3;

  @NonNull
  public final TextView currentSpotView;

  @NonNull
  public final ImageView layoutImage;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a nested binding, not a View: bind finds the included container by id and passes it to
   * that class's own bind method.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout spotContainer;

  @NonNull
  public final TextView spotTitle;

  @NonNull
  public final RelativeLayout spotView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolBarTextView toolbarTitle;

  @NonNull
  public final TextView unAvailableView;

  /**
   * Only bind calls this, passing values it has already checked for null in field order; the
   * constructor stores them without further checks.
   */
  private ActivitySpotScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableView, @NonNull TextView bookedByAnotherView,
      @NonNull TextView bookedView, @NonNull Button btnContinue, @NonNull LinearLayout btnLayout,
      @NonNull LinearLayout container1, @NonNull LinearLayout container2,
      @NonNull LinearLayout container3, @NonNull TextView currentSpotView,
      @NonNull ImageView layoutImage, @NonNull View line2, @NonNull RelativeLayout mainLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout spotContainer,
      @NonNull TextView spotTitle, @NonNull RelativeLayout spotView, @NonNull Toolbar toolbar,
      @NonNull ToolBarTextView toolbarTitle, @NonNull TextView unAvailableView) {
    this.rootView = rootView;
    this.availableView = availableView;
    this.bookedByAnotherView = bookedByAnotherView;
    this.bookedView = bookedView;
    this.btnContinue = btnContinue;
    this.btnLayout = btnLayout;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.currentSpotView = currentSpotView;
    this.layoutImage = layoutImage;
    this.line2 = line2;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.progressBar = progressBar;
    this.spotContainer = spotContainer;
    this.spotTitle = spotTitle;
    this.spotView = spotView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.unAvailableView = unAvailableView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller has to place the result, for example as an activity's content.
   */
  @NonNull
  public static ActivitySpotScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpotScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is passed
    // only so the inflater can build layout params for the root, and attaching is done by hand
    // below, so root is the inflated layout itself and not the parent.
    View root = inflater.inflate(R.layout.activity_spot_screen, parent, false);
    // A non-null parent is required whenever attachToParent is true; if parent is null, this
    // addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument can come from either inflate overload or from any other inflation of the same
   * layout. It must be a RelativeLayout containing every required id, or this method throws
   * instead of returning a partial binding.
   */
  @NonNull
  public static ActivitySpotScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it still holds the id that failed, and
      // only the first missing view is reported. Each result is cast to the declared local type,
      // so a view with a matching id but a different class ends in ClassCastException rather than
      // the missing-view error.
      id = R.id.availableView;
      TextView availableView = ViewBindings.findChildViewById(rootView, id);
      if (availableView == null) {
        break missingId;
      }

      id = R.id.bookedByAnotherView;
      TextView bookedByAnotherView = ViewBindings.findChildViewById(rootView, id);
      if (bookedByAnotherView == null) {
        break missingId;
      }

      id = R.id.bookedView;
      TextView bookedView = ViewBindings.findChildViewById(rootView, id);
      if (bookedView == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.currentSpotView;
      TextView currentSpotView = ViewBindings.findChildViewById(rootView, id);
      if (currentSpotView == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      ImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Runs only after the container was found; nothing here catches a failure inside the nested
      // bind, so it propagates out of this method.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spotContainer;
      ConstraintLayout spotContainer = ViewBindings.findChildViewById(rootView, id);
      if (spotContainer == null) {
        break missingId;
      }

      id = R.id.spotTitle;
      TextView spotTitle = ViewBindings.findChildViewById(rootView, id);
      if (spotTitle == null) {
        break missingId;
      }

      id = R.id.spotView;
      RelativeLayout spotView = ViewBindings.findChildViewById(rootView, id);
      if (spotView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      ToolBarTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.unAvailableView;
      TextView unAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (unAvailableView == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a RelativeLayout; getRoot returns
      // this same object.
      return new ActivitySpotScreenBinding((RelativeLayout) rootView, availableView,
          bookedByAnotherView, bookedView, btnContinue, btnLayout, container1, container2,
          container3, currentSpotView, layoutImage, line2, mainLayout, nestedScrollView,
          binding_noInternetNoDataLayout, progressBar, spotContainer, spotTitle, spotView, toolbar,
          toolbarTitle, unAvailableView);
    }
    // Reached only through a break, so id is the last one tried. getResourceName turns it into a
    // full name of the form package:id/entry, for example ending in id/btnContinue when that
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here, at bind time, as a NullPointerException, instead of
    // surfacing later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
