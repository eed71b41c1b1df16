/*
 * Holds typed references to the views of the address form layout. A caller gets an instance
 * through inflate, which inflates R.layout.activity_address and hands the root to bind, or calls
 * bind on a view it already has. bind looks up each required id in a fixed order and either
 * returns a fully filled binding or throws naming the first absent id, so every public field is
 * non-null once an instance exists. The form has seven text fields, each a trio of edit box, line
 * view and TextInputLayout, plus a title, toolbar, progress bar and continue button.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

/**
 * View binding for layout activity_address.xml.
 */
public final class ActivityAddressBinding implements ViewBinding {
  /**
   * The layout's root, kept private and handed out only through getRoot; the cast in bind fixes
   * its type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final Button btnContinue;

  /**
   * City input is three views: this EditText, the View with id cityLine and the TextInputLayout
   * below. Country, postal code, state, street address, street number and unit repeat the same
   * trio, and bind requires all three views of each.
   */
  @NonNull
  public final EditText cityEditText;

  @NonNull
  public final View cityLine;

  @NonNull
  public final TextInputLayout cityTextInputLayout;

  @NonNull
  public final EditText countryEditText;

  @NonNull
  public final View countryLine;

  @NonNull
  public final TextInputLayout countryTextInputLayout;

  @NonNull
  public final EditText postalCodeEditText;

  @NonNull
  public final View postalCodeLine;

  @NonNull
  public final TextInputLayout postalCodeTextInputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText stateEditText;

  @NonNull
  public final View stateLine;

  @NonNull
  public final TextInputLayout stateTextInputLayout;

  @NonNull
  public final EditText streetAddressEditText;

  @NonNull
  public final View streetAddressLine;

  @NonNull
  public final TextInputLayout streetAddressTextInputLayout;

  @NonNull
  public final EditText streetNumberEditText;

  @NonNull
  public final View streetNumberLine;

  @NonNull
  public final TextInputLayout streetNumberTextInputLayout;

  /**
   * This is the androidx appcompat Toolbar, not the platform android.widget.Toolbar, so the
   * layout's toolbar element must be that class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText unitEditText;

  @NonNull
  public final View unitLine;

  @NonNull
  public final TextInputLayout unitTextInputLayout;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument against null. The constructor only copies references and does no lookup of its own.
   */
  private ActivityAddressBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressTitle, @NonNull Button btnContinue, @NonNull EditText cityEditText, @NonNull View cityLine, @NonNull TextInputLayout cityTextInputLayout, @NonNull EditText countryEditText, @NonNull View countryLine, @NonNull TextInputLayout countryTextInputLayout, @NonNull EditText postalCodeEditText, @NonNull View postalCodeLine, @NonNull TextInputLayout postalCodeTextInputLayout, @NonNull ProgressBar progressBar, @NonNull EditText stateEditText, @NonNull View stateLine, @NonNull TextInputLayout stateTextInputLayout, @NonNull EditText streetAddressEditText, @NonNull View streetAddressLine, @NonNull TextInputLayout streetAddressTextInputLayout, @NonNull EditText streetNumberEditText, @NonNull View streetNumberLine, @NonNull TextInputLayout streetNumberTextInputLayout, @NonNull Toolbar toolbar, @NonNull EditText unitEditText, @NonNull View unitLine, @NonNull TextInputLayout unitTextInputLayout) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.btnContinue = btnContinue;
    this.cityEditText = cityEditText;
    this.cityLine = cityLine;
    this.cityTextInputLayout = cityTextInputLayout;
    this.countryEditText = countryEditText;
    this.countryLine = countryLine;
    this.countryTextInputLayout = countryTextInputLayout;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeLine = postalCodeLine;
    this.postalCodeTextInputLayout = postalCodeTextInputLayout;
    this.progressBar = progressBar;
    this.stateEditText = stateEditText;
    this.stateLine = stateLine;
    this.stateTextInputLayout = stateTextInputLayout;
    this.streetAddressEditText = streetAddressEditText;
    this.streetAddressLine = streetAddressLine;
    this.streetAddressTextInputLayout = streetAddressTextInputLayout;
    this.streetNumberEditText = streetNumberEditText;
    this.streetNumberLine = streetNumberLine;
    this.streetNumberTextInputLayout = streetNumberTextInputLayout;
    this.toolbar = toolbar;
    this.unitEditText = unitEditText;
    this.unitLine = unitLine;
    this.unitTextInputLayout = unitTextInputLayout;
  }

  /**
   * Returns the same root view bind received, so its identity matches the view passed to bind or
   * inflated by inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with a null parent and no attaching. With no parent, LayoutInflater
   * cannot build LayoutParams from the root's XML layout attributes, so whoever adds the root
   * later decides them.
   */
  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return parent
    // instead of the inflated view, and bind needs the layout's own root. Passing parent still
    // lets the root's layout attributes become LayoutParams for that parent type.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    // Attaching by hand after inflation gives the same tree as attachToRoot true while keeping
    // root in hand. addView runs before bind, so if bind throws, the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out of it to the error
    // code below, while success returns from inside, so the code after the block runs only when a
    // view is missing.
    missingId: {
      id = R.id.addressTitle;
      // findChildViewById returns null when no view with this id exists under rootView. The result
      // is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException instead of taking the missing-id path.
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      EditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.cityLine;
      View cityLine = ViewBindings.findChildViewById(rootView, id);
      if (cityLine == null) {
        break missingId;
      }

      id = R.id.cityTextInputLayout;
      TextInputLayout cityTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityTextInputLayout == null) {
        break missingId;
      }

      id = R.id.countryEditText;
      EditText countryEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryEditText == null) {
        break missingId;
      }

      id = R.id.countryLine;
      View countryLine = ViewBindings.findChildViewById(rootView, id);
      if (countryLine == null) {
        break missingId;
      }

      id = R.id.countryTextInputLayout;
      TextInputLayout countryTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryTextInputLayout == null) {
        break missingId;
      }

      id = R.id.postalCodeEditText;
      EditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEditText == null) {
        break missingId;
      }

      id = R.id.postalCodeLine;
      View postalCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLine == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInputLayout;
      TextInputLayout postalCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stateEditText;
      EditText stateEditText = ViewBindings.findChildViewById(rootView, id);
      if (stateEditText == null) {
        break missingId;
      }

      id = R.id.stateLine;
      View stateLine = ViewBindings.findChildViewById(rootView, id);
      if (stateLine == null) {
        break missingId;
      }

      id = R.id.stateTextInputLayout;
      TextInputLayout stateTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.streetAddressEditText;
      EditText streetAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressEditText == null) {
        break missingId;
      }

      id = R.id.streetAddressLine;
      View streetAddressLine = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressLine == null) {
        break missingId;
      }

      id = R.id.streetAddressTextInputLayout;
      TextInputLayout streetAddressTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetAddressTextInputLayout == null) {
        break missingId;
      }

      id = R.id.streetNumberEditText;
      EditText streetNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberEditText == null) {
        break missingId;
      }

      id = R.id.streetNumberLine;
      View streetNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberLine == null) {
        break missingId;
      }

      id = R.id.streetNumberTextInputLayout;
      TextInputLayout streetNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unitEditText;
      EditText unitEditText = ViewBindings.findChildViewById(rootView, id);
      if (unitEditText == null) {
        break missingId;
      }

      id = R.id.unitLine;
      View unitLine = ViewBindings.findChildViewById(rootView, id);
      if (unitLine == null) {
        break missingId;
      }

      id = R.id.unitTextInputLayout;
      TextInputLayout unitTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast to RelativeLayout still
      // throws ClassCastException if the layout's root is another class, even though every child
      // was found.
      return new ActivityAddressBinding((RelativeLayout) rootView, addressTitle, btnContinue, cityEditText, cityLine, cityTextInputLayout, countryEditText, countryLine, countryTextInputLayout, postalCodeEditText, postalCodeLine, postalCodeTextInputLayout, progressBar, stateEditText, stateLine, stateTextInputLayout, streetAddressEditText, streetAddressLine, streetAddressTextInputLayout, streetNumberEditText, streetNumberLine, streetNumberTextInputLayout, toolbar, unitEditText, unitLine, unitTextInputLayout);
    }
    // id still holds the first id that failed in lookup order, so only that one is reported even
    // if later views are also absent. getResourceName turns it into a full name of the form
    // package:type/entry; for example, if every earlier view was found and cityLine is missing,
    // the name ends in id/cityLine.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into the NullPointerException message, so the caller sees which view
    // the layout lacks rather than a bare integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
