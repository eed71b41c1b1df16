/*
 * Binds fragment_private_instructor: a RelativeLayout root with an instructor RecyclerView, a
 * SmoothCheckBox with its own layout and name text, next and try-again buttons, a progress bar,
 * and no-internet and record-not-found layouts. inflate produces the root unattached and hands it
 * to bind. bind must find all thirteen children in field order before the private constructor
 * runs; otherwise it throws, naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;
import com.solvilin.client.R;

/**
 * View binding for layout fragment_private_instructor.xml.
 */
public final class FragmentPrivateInstructorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library's SmoothCheckBox rather than an android.widget class, so the layout must
   * use that view class under this id for the lookup in bind to succeed.
   */
  @NonNull
  public final SmoothCheckBox anyAvailableCheckBox;

  @NonNull
  public final LinearLayout anyAvailableLayout;

  @NonNull
  public final TextView anyInstructorName;

  @NonNull
  public final Button btNextButton;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final LinearLayout privateInstructorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout recordNotFoundLayout;

  @NonNull
  public final RecyclerView rvPrivateInstructorList;

  /**
   * Takes thirteen views plus the root, passed positionally. Four LinearLayouts, three TextViews
   * and two Buttons are among them, so reordering the parameters without reordering bind's call
   * would still compile.
   */
  private FragmentPrivateInstructorBinding(@NonNull RelativeLayout rootView, @NonNull SmoothCheckBox anyAvailableCheckBox, @NonNull LinearLayout anyAvailableLayout, @NonNull TextView anyInstructorName, @NonNull Button btNextButton, @NonNull Button btnTryagain, @NonNull TextView noInternetDescription, @NonNull LinearLayout noInternetLayout, @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle, @NonNull LinearLayout privateInstructorLayout, @NonNull ProgressBar progressBar, @NonNull LinearLayout recordNotFoundLayout, @NonNull RecyclerView rvPrivateInstructorList) {
    this.rootView = rootView;
    this.anyAvailableCheckBox = anyAvailableCheckBox;
    this.anyAvailableLayout = anyAvailableLayout;
    this.anyInstructorName = anyInstructorName;
    this.btNextButton = btNextButton;
    this.btnTryagain = btnTryagain;
    this.noInternetDescription = noInternetDescription;
    this.noInternetLayout = noInternetLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.privateInstructorLayout = privateInstructorLayout;
    this.progressBar = progressBar;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.rvPrivateInstructorList = rvPrivateInstructorList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateInstructorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root's layout_ attributes have no container to turn them into
    // layout params, so whoever adds the view sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateInstructorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always unattached, so bind receives the root itself. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_private_instructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateInstructorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block stands in for a nested if chain: any null lookup breaks straight to the
    // throw, with id still set to the id being searched.
    missingId: {
      id = R.id.anyAvailableCheckBox;
      // This is the first lookup, so a layout missing several ids, this one among them, always
      // reports anyAvailableCheckBox.
      SmoothCheckBox anyAvailableCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anyAvailableCheckBox == null) {
        break missingId;
      }

      id = R.id.anyAvailableLayout;
      LinearLayout anyAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (anyAvailableLayout == null) {
        break missingId;
      }

      id = R.id.anyInstructorName;
      TextView anyInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (anyInstructorName == null) {
        break missingId;
      }

      id = R.id.btNextButton;
      Button btNextButton = ViewBindings.findChildViewById(rootView, id);
      if (btNextButton == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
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

      id = R.id.privateInstructorLayout;
      LinearLayout privateInstructorLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateInstructorLayout == null) {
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

      id = R.id.rvPrivateInstructorList;
      // This is the last lookup. The list is only located here; nothing in this binding fills it.
      RecyclerView rvPrivateInstructorList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateInstructorList == null) {
        break missingId;
      }

      return new FragmentPrivateInstructorBinding((RelativeLayout) rootView, anyAvailableCheckBox, anyAvailableLayout, anyInstructorName, btNextButton, btnTryagain, noInternetDescription, noInternetLayout, noInternetLogo, noInternetTitle, privateInstructorLayout, progressBar, recordNotFoundLayout, rvPrivateInstructorList);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
