/*
 * Binds the contactless check-in layout: two check-in buttons, four LinearLayout sections, two
 * RecyclerViews, a toolbar with its title text, a progress bar and a plain view, all under a
 * RelativeLayout root. inflate inflates R.layout.activity_contact_less_check_in and hands the root
 * to bind, which looks up the twelve ids in a fixed order. Either every field is filled and
 * non-null, or bind throws a NullPointerException naming the first id it could not find; there is
 * no partial binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * View binding for layout activity_contact_less_check_in.xml.
 */
public final class ActivityContactLessCheckInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final Button btnNoQuestionNoPolicesCheckIn;

  @NonNull
  public final LinearLayout doYouAgreeLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * The field name starts with a capital letter because it mirrors the layout id exactly, and bind
   * refers to that id as R.id.NoQuestionNoPolicesLayout.
   */
  @NonNull
  public final LinearLayout NoQuestionNoPolicesLayout;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is one of two separate RecyclerViews, and bind requires both to be present in the layout;
   * neither is optional.
   */
  @NonNull
  public final RecyclerView recyclerViewContactlessCheckin;

  @NonNull
  public final RecyclerView recyclerViewContactlessCheckinPolicies;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods, and a view of any class under
   * the id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private; reached only from bind after all twelve lookups succeeded, so no argument is null.
   */
  private ActivityContactLessCheckInBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCheckIn, @NonNull Button btnNoQuestionNoPolicesCheckIn, @NonNull LinearLayout doYouAgreeLayout, @NonNull LinearLayout mainLayout, @NonNull LinearLayout NoQuestionNoPolicesLayout, @NonNull LinearLayout profileLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewContactlessCheckin, @NonNull RecyclerView recyclerViewContactlessCheckinPolicies, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull View view) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.btnNoQuestionNoPolicesCheckIn = btnNoQuestionNoPolicesCheckIn;
    this.doYouAgreeLayout = doYouAgreeLayout;
    this.mainLayout = mainLayout;
    this.NoQuestionNoPolicesLayout = NoQuestionNoPolicesLayout;
    this.profileLayout = profileLayout;
    this.progressBar = progressBar;
    this.recyclerViewContactlessCheckin = recyclerViewContactlessCheckin;
    this.recyclerViewContactlessCheckinPolicies = recyclerViewContactlessCheckinPolicies;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactLessCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactLessCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own root comes back for bind. parent
    // only shapes its LayoutParams, and the root is added to parent by hand below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact_less_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactLessCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. The first null breaks out here and skips the remaining lookups,
    // leaving id on the view that failed.
    missingId: {
      id = R.id.btnCheckIn;
      Button btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnNoQuestionNoPolicesCheckIn;
      Button btnNoQuestionNoPolicesCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnNoQuestionNoPolicesCheckIn == null) {
        break missingId;
      }

      id = R.id.doYouAgreeLayout;
      LinearLayout doYouAgreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (doYouAgreeLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The capitalized id is used as it stands, so R.id.NoQuestionNoPolicesLayout must exist when
      // the code is built or this line does not compile.
      id = R.id.NoQuestionNoPolicesLayout;
      LinearLayout NoQuestionNoPolicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (NoQuestionNoPolicesLayout == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewContactlessCheckin;
      RecyclerView recyclerViewContactlessCheckin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContactlessCheckin == null) {
        break missingId;
      }

      id = R.id.recyclerViewContactlessCheckinPolicies;
      RecyclerView recyclerViewContactlessCheckinPolicies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContactlessCheckinPolicies == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The view's class is not checked here, because the declared type is plain View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root class throws ClassCastException
      // here, after all children were found.
      return new ActivityContactLessCheckInBinding((RelativeLayout) rootView, btnCheckIn, btnNoQuestionNoPolicesCheckIn, doYouAgreeLayout, mainLayout, NoQuestionNoPolicesLayout, profileLayout, progressBar, recyclerViewContactlessCheckin, recyclerViewContactlessCheckinPolicies, toolbar, toolbarTitle, view);
    }
    // For example, if btnCheckIn is missing, id is still R.id.btnCheckIn from the first step, so
    // the message names that view and none of the others.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
