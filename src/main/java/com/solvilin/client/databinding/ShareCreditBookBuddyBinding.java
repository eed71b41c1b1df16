/*
 * Collects the views of the share_credit_book_buddy layout into typed fields. inflate creates the
 * layout and hands the root to bind. bind casts the root to LinearLayout, looks up thirteen
 * required children by ID and only then calls the private constructor. A missing child ends the
 * lookups and throws with that child's resource name, so a returned instance never has a null
 * field. The root appears both as getRoot and as bottomSheetSessionPackages.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class ShareCreditBookBuddyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root that getRoot returns; bind takes it from rootView instead of searching
   * for it.
   */
  @NonNull
  public final LinearLayout bottomSheetSessionPackages;

  @NonNull
  public final Button btnPackagesBook;

  /**
   * Typed as the CircleImageView widget; the view under buddyImageView must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView buddyImageView;

  @NonNull
  public final TextView buddyName;

  @NonNull
  public final TextView cancelBtnSessionPackages;

  @NonNull
  public final RelativeLayout checkedBuddyLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageButton packageBackButton;

  /**
   * One of two separate RecyclerViews; the binding only finds them and configures neither.
   */
  @NonNull
  public final RecyclerView packagesRecyclerView;

  @NonNull
  public final RecyclerView selectPaymentMethodRecyclerView;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final TextView sessionNameSessionPackages;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final TextView timeAndInstructorTextView;

  /**
   * Private; reached only from bind, with every view already checked for null.
   */
  private ShareCreditBookBuddyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetSessionPackages, @NonNull Button btnPackagesBook,
      @NonNull CircleImageView buddyImageView, @NonNull TextView buddyName,
      @NonNull TextView cancelBtnSessionPackages, @NonNull RelativeLayout checkedBuddyLayout,
      @NonNull TextView dateTextView, @NonNull ImageButton packageBackButton,
      @NonNull RecyclerView packagesRecyclerView,
      @NonNull RecyclerView selectPaymentMethodRecyclerView, @NonNull TextView selectText,
      @NonNull TextView sessionNameSessionPackages, @NonNull RelativeLayout spaceLayout,
      @NonNull TextView timeAndInstructorTextView) {
    this.rootView = rootView;
    this.bottomSheetSessionPackages = bottomSheetSessionPackages;
    this.btnPackagesBook = btnPackagesBook;
    this.buddyImageView = buddyImageView;
    this.buddyName = buddyName;
    this.cancelBtnSessionPackages = cancelBtnSessionPackages;
    this.checkedBuddyLayout = checkedBuddyLayout;
    this.dateTextView = dateTextView;
    this.packageBackButton = packageBackButton;
    this.packagesRecyclerView = packagesRecyclerView;
    this.selectPaymentMethodRecyclerView = selectPaymentMethodRecyclerView;
    this.selectText = selectText;
    this.sessionNameSessionPackages = sessionNameSessionPackages;
    this.spaceLayout = spaceLayout;
    this.timeAndInstructorTextView = timeAndInstructorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCreditBookBuddyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCreditBookBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached by hand when asked, so the binding's root is
    // the inflated LinearLayout and not the parent; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.share_credit_book_buddy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCreditBookBuddyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first step is a cast, not a lookup, so it cannot break out of the block; a root of
      // another type throws ClassCastException here. id is first assigned on the next line, before
      // any possible break, so it is set whenever the error path reads it.
      LinearLayout bottomSheetSessionPackages = (LinearLayout) rootView;

      id = R.id.btnPackagesBook;
      Button btnPackagesBook = ViewBindings.findChildViewById(rootView, id);
      if (btnPackagesBook == null) {
        break missingId;
      }

      id = R.id.buddyImageView;
      CircleImageView buddyImageView = ViewBindings.findChildViewById(rootView, id);
      if (buddyImageView == null) {
        break missingId;
      }

      id = R.id.buddyName;
      TextView buddyName = ViewBindings.findChildViewById(rootView, id);
      if (buddyName == null) {
        break missingId;
      }

      id = R.id.cancelBtnSessionPackages;
      TextView cancelBtnSessionPackages = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtnSessionPackages == null) {
        break missingId;
      }

      id = R.id.checkedBuddyLayout;
      RelativeLayout checkedBuddyLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedBuddyLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.packageBackButton;
      ImageButton packageBackButton = ViewBindings.findChildViewById(rootView, id);
      if (packageBackButton == null) {
        break missingId;
      }

      id = R.id.packagesRecyclerView;
      RecyclerView packagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (packagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectPaymentMethodRecyclerView;
      RecyclerView selectPaymentMethodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectText;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.sessionNameSessionPackages;
      TextView sessionNameSessionPackages = ViewBindings.findChildViewById(rootView, id);
      if (sessionNameSessionPackages == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.timeAndInstructorTextView;
      TextView timeAndInstructorTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeAndInstructorTextView == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups succeed; rootView is passed twice, as the root and as
      // bottomSheetSessionPackages.
      return new ShareCreditBookBuddyBinding((LinearLayout) rootView, bottomSheetSessionPackages,
          btnPackagesBook, buddyImageView, buddyName, cancelBtnSessionPackages, checkedBuddyLayout,
          dateTextView, packageBackButton, packagesRecyclerView, selectPaymentMethodRecyclerView,
          selectText, sessionNameSessionPackages, spaceLayout, timeAndInstructorTextView);
    }
    // Example: if packageBackButton is absent, the six lookups before it succeed, id holds
    // R.id.packageBackButton at the break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
