/*
 * Gives typed, non-null access to the views of the bottom_sheet_use_accountcredits layout: a
 * title, an apply button, a cancel text, an amount field and a seek bar. Both inflate overloads
 * end in bind. bind finds each child by id and calls the private constructor only after every
 * lookup succeeds, so a caller never sees a binding with an unset field. A layout that lacks any
 * of the ids fails at once with an exception.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout bottom_sheet_use_accountcredits.xml.
 */
public final class BottomSheetUseAccountcreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountCreditTitle;

  @NonNull
  public final Button btnApplyAccountCredit;

  @NonNull
  public final TextView cancelAccountCredit;

  @NonNull
  public final EditText etAccountCredit;

  @NonNull
  public final SeekBar seekBar;

  private BottomSheetUseAccountcreditsBinding(@NonNull LinearLayout rootView, @NonNull TextView accountCreditTitle, @NonNull Button btnApplyAccountCredit, @NonNull TextView cancelAccountCredit, @NonNull EditText etAccountCredit, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.accountCreditTitle = accountCreditTitle;
    this.btnApplyAccountCredit = btnApplyAccountCredit;
    this.cancelAccountCredit = cancelAccountCredit;
    this.etAccountCredit = etAccountCredit;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUseAccountcreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUseAccountcreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root, which bind
    // needs. A given parent only supplies layout params, and the addView below does the attaching.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_use_accountcredits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUseAccountcreditsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before it searches, so a break leaves id naming the first view not
    // found, in field order. If several views are missing, only the first is reported.
    missingId: {
      id = R.id.accountCreditTitle;
      TextView accountCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountCreditTitle == null) {
        break missingId;
      }

      id = R.id.btnApplyAccountCredit;
      Button btnApplyAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAccountCredit == null) {
        break missingId;
      }

      id = R.id.cancelAccountCredit;
      TextView cancelAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountCredit == null) {
        break missingId;
      }

      id = R.id.etAccountCredit;
      EditText etAccountCredit = ViewBindings.findChildViewById(rootView, id);
      if (etAccountCredit == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new BottomSheetUseAccountcreditsBinding((LinearLayout) rootView, accountCreditTitle, btnApplyAccountCredit, cancelAccountCredit, etAccountCredit, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
