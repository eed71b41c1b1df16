/*
 * Gives typed access to the views of one add-member item row. inflate builds
 * R.layout.add_member_item_row and passes its root to bind. bind finds all seven child views
 * before constructing the object, or throws naming the first id it could not find. The root must
 * be a LinearLayout and is reachable only through getRoot.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;

public final class AddMemberItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView memberEmailTextView;

  /**
   * Declared as the project's CircleImageView, so bind fails with ClassCastException if the view
   * with the memberImageView id is not that class.
   */
  @NonNull
  public final CircleImageView memberImageView;

  @NonNull
  public final TextView memberNameTextView;

  @NonNull
  public final ImageView selectArrowImageView;

  @NonNull
  public final LinearLayout selectLinearLayout;

  @NonNull
  public final TextView selectText;

  private AddMemberItemRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout, @NonNull TextView memberEmailTextView,
      @NonNull CircleImageView memberImageView, @NonNull TextView memberNameTextView,
      @NonNull ImageView selectArrowImageView, @NonNull LinearLayout selectLinearLayout,
      @NonNull TextView selectText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.memberEmailTextView = memberEmailTextView;
    this.memberImageView = memberImageView;
    this.memberNameTextView = memberNameTextView;
    this.selectArrowImageView = selectArrowImageView;
    this.selectLinearLayout = selectLinearLayout;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMemberItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without layout params from a parent; the caller is responsible for
    // adding the row to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMemberItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the row, while attachToRoot false
    // keeps the returned view the row itself. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.add_member_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMemberItemRowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Views are checked in field order and id always names the current lookup, so the error
      // below reports only the first absent view, not all of them.
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.memberEmailTextView;
      TextView memberEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberEmailTextView == null) {
        break missingId;
      }

      id = R.id.memberImageView;
      CircleImageView memberImageView = ViewBindings.findChildViewById(rootView, id);
      if (memberImageView == null) {
        break missingId;
      }

      id = R.id.memberNameTextView;
      TextView memberNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberNameTextView == null) {
        break missingId;
      }

      id = R.id.selectArrowImageView;
      ImageView selectArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectArrowImageView == null) {
        break missingId;
      }

      id = R.id.selectLinearLayout;
      LinearLayout selectLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLinearLayout == null) {
        break missingId;
      }

      id = R.id.selectText;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeds; the cast to LinearLayout fails if the row
      // layout's root element has another type.
      return new AddMemberItemRowBinding((LinearLayout) rootView, mainLayout, memberEmailTextView,
          memberImageView, memberNameTextView, selectArrowImageView, selectLinearLayout,
          selectText);
    }
    // getResourceName yields the full resource name, such as package:id/selectText when that text
    // view is missing, and the message appends it after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
