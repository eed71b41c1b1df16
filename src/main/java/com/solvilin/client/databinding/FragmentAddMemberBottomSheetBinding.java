/*
 * Binds the add-member bottom sheet layout to typed, non-null view fields so callers never look
 * views up by ID themselves. The inflate overloads build the tree from
 * R.layout.fragment_add_member_bottom_sheet and pass its root to bind. bind resolves each child by
 * ID in a fixed order and throws a NullPointerException naming the first ID it cannot find. The
 * root must be a LinearLayout, and it is stored both as rootView and as bottomSheetAddMember. All
 * fields are final, so each inflated tree needs its own binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CustomSearchView;

public final class FragmentAddMemberBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final FrameLayout addIconLayout;

  @NonNull
  public final LinearLayout bottomSheetAddMember;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final RecyclerView memberListRecyclerView;

  @NonNull
  public final ImageView noSearchImageView;

  @NonNull
  public final LinearLayout noSearchLinearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout resultsLayout;

  @NonNull
  public final TextView resultsTitleTextView;

  @NonNull
  public final TextView searchNoResultsTextView;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final RelativeLayout searchViewLayout;

  @NonNull
  public final View shareCreditViewLine;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView trySearchTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing.
   */
  private FragmentAddMemberBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addIcon, @NonNull FrameLayout addIconLayout,
      @NonNull LinearLayout bottomSheetAddMember, @NonNull TextView cancelTextView,
      @NonNull TextView errorTextView, @NonNull RecyclerView memberListRecyclerView,
      @NonNull ImageView noSearchImageView, @NonNull LinearLayout noSearchLinearLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout resultsLayout,
      @NonNull TextView resultsTitleTextView, @NonNull TextView searchNoResultsTextView,
      @NonNull CustomSearchView searchView, @NonNull RelativeLayout searchViewLayout,
      @NonNull View shareCreditViewLine, @NonNull TextView titleTextView,
      @NonNull TextView trySearchTextView) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.addIconLayout = addIconLayout;
    this.bottomSheetAddMember = bottomSheetAddMember;
    this.cancelTextView = cancelTextView;
    this.errorTextView = errorTextView;
    this.memberListRecyclerView = memberListRecyclerView;
    this.noSearchImageView = noSearchImageView;
    this.noSearchLinearLayout = noSearchLinearLayout;
    this.progressBar = progressBar;
    this.resultsLayout = resultsLayout;
    this.resultsTitleTextView = resultsTitleTextView;
    this.searchNoResultsTextView = searchNoResultsTextView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.shareCreditViewLine = shareCreditViewLine;
    this.titleTextView = titleTextView;
    this.trySearchTextView = trySearchTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very view handed to bind, not a copy, so changes made through it show on screen.
    return rootView;
  }

  @NonNull
  public static FragmentAddMemberBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes from XML take no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMemberBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with attach set returns the parent
    // rather than the inflated root, and bind needs the root. The parent is still supplied so that
    // its type gives the root matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_add_member_bottom_sheet, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMemberBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the missing ID,
    // skipping the constructor and landing on the throw below. Reaching the return inside means
    // every lookup succeeded.
    missingId: {
      id = R.id.addIcon;
      // findChildViewById searches below rootView, not rootView itself. The result is cast on
      // assignment, so a view of another class under this ID throws ClassCastException rather than
      // the missing-ID error.
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.addIconLayout;
      FrameLayout addIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (addIconLayout == null) {
        break missingId;
      }

      // The root is this container itself, so it is cast rather than searched for. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout bottomSheetAddMember = (LinearLayout) rootView;

      id = R.id.cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.memberListRecyclerView;
      RecyclerView memberListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memberListRecyclerView == null) {
        break missingId;
      }

      id = R.id.noSearchImageView;
      ImageView noSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (noSearchImageView == null) {
        break missingId;
      }

      id = R.id.noSearchLinearLayout;
      LinearLayout noSearchLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchLinearLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultsLayout;
      RelativeLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.resultsTitleTextView;
      TextView resultsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultsTitleTextView == null) {
        break missingId;
      }

      id = R.id.searchNoResultsTextView;
      TextView searchNoResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsTextView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewLayout;
      RelativeLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine;
      View shareCreditViewLine = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.trySearchTextView;
      TextView trySearchTextView = ViewBindings.findChildViewById(rootView, id);
      if (trySearchTextView == null) {
        break missingId;
      }

      // The second cast of rootView gives getRoot its LinearLayout type; this argument and
      // bottomSheetAddMember refer to one object.
      return new FragmentAddMemberBottomSheetBinding((LinearLayout) rootView, addIcon, addIconLayout,
          bottomSheetAddMember, cancelTextView, errorTextView, memberListRecyclerView,
          noSearchImageView, noSearchLinearLayout, progressBar, resultsLayout, resultsTitleTextView,
          searchNoResultsTextView, searchView, searchViewLayout, shareCreditViewLine, titleTextView,
          trySearchTextView);
    }
    // getResourceName turns the int ID into its package:type/entry name, so a missing
    // cancelTextView gives a message ending in id/cancelTextView. An ID with no resource entry
    // would instead throw Resources.NotFoundException from this call.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported. If addIcon and titleTextView are
    // both missing, only addIcon is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
