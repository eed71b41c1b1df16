/*
 * Binds bottom_sheet_session_packages, holding the root LinearLayout and thirteen required child
 * views, among them two RecyclerViews and an ImageButton. Both inflate overloads build the tree
 * and pass it to bind, which searches each id in a fixed order. It breaks out of a labelled block
 * at the first null and turns that id into a NullPointerException naming the resource. Only a
 * complete set of views reaches the private constructor, so every field is non-null.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout bottom_sheet_session_packages.xml.
 */
public final class BottomSheetSessionPackagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPackagesBook;

  @NonNull
  public final ImageView buddyImageView;

  @NonNull
  public final TextView buddyName;

  /**
   * Bound as a TextView, not a Button. A Button under this id would also pass, since Button
   * extends TextView.
   */
  @NonNull
  public final TextView cancelBtnSessionPackages;

  @NonNull
  public final LinearLayout checkedBuddyLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageButton packageBackButton;

  /**
   * packagesRecyclerView and selectPaymentMethodRecyclerView share a type, so only their distinct
   * ids keep them apart, and swapping the two constructor arguments would compile.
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
  public final LinearLayout spaceLayout;

  @NonNull
  public final TextView timeAndInstructorTextView;

  /**
   * Parameters follow field order, and bind is the only caller.
   */
  private BottomSheetSessionPackagesBinding(@NonNull LinearLayout rootView, @NonNull Button btnPackagesBook, @NonNull ImageView buddyImageView, @NonNull TextView buddyName, @NonNull TextView cancelBtnSessionPackages, @NonNull LinearLayout checkedBuddyLayout, @NonNull TextView dateTextView, @NonNull ImageButton packageBackButton, @NonNull RecyclerView packagesRecyclerView, @NonNull RecyclerView selectPaymentMethodRecyclerView, @NonNull TextView selectText, @NonNull TextView sessionNameSessionPackages, @NonNull LinearLayout spaceLayout, @NonNull TextView timeAndInstructorTextView) {
    this.rootView = rootView;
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
  public static BottomSheetSessionPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSessionPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root instead of the parent, which
    // bind needs. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_session_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSessionPackagesBinding bind(@NonNull View rootView) {
    // Holds the last id searched. It is set before each lookup so that, after a break, it
    // identifies the missing view.
    int id;
    missingId: {
      id = R.id.btnPackagesBook;
      Button btnPackagesBook = ViewBindings.findChildViewById(rootView, id);
      if (btnPackagesBook == null) {
        break missingId;
      }

      // Checks run in field order, so with buddyImageView and spaceLayout both missing, only
      // buddyImageView is reported.
      id = R.id.buddyImageView;
      // findChildViewById searches the views under rootView and gives null when nothing has the
      // id. A view of another class under that id throws ClassCastException at this assignment.
      ImageView buddyImageView = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout checkedBuddyLayout = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.timeAndInstructorTextView;
      TextView timeAndInstructorTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeAndInstructorTextView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root cast throws ClassCastException
      // for a root that is not a LinearLayout.
      return new BottomSheetSessionPackagesBinding((LinearLayout) rootView, btnPackagesBook, buddyImageView, buddyName, cancelBtnSessionPackages, checkedBuddyLayout, dateTextView, packageBackButton, packagesRecyclerView, selectPaymentMethodRecyclerView, selectText, sessionNameSessionPackages, spaceLayout, timeAndInstructorTextView);
    }
    // Resolves the id to its package:id/name form so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a binding never holds an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
