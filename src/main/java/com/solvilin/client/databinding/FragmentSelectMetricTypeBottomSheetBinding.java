/*
 * Gives typed, named access to the views of one bottom-sheet layout so callers avoid repeated
 * lookups. Both inflate overloads build the view tree from the layout resource and pass its root
 * to bind. bind looks up each required child by id in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name. Only when every lookup succeeds does it call
 * the private constructor, which stores each view in a final field. getRoot then returns the
 * LinearLayout at the top of the tree, and every field stays fixed for the life of the binding.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.solvilin.client.R;

/**
 * Implementing ViewBinding lets generic fragment or dialog code call getRoot without knowing this
 * type. Every public field is non-null once an instance exists, because bind constructs one only
 * after all of its lookups have succeeded.
 */
public final class FragmentSelectMetricTypeBottomSheetBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; bind passes the same object here and to
   * the bottomSheet field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addAndEditResult;

  @NonNull
  public final ImageView addEditImageView;

  /**
   * Not found by id like the other fields: bind casts the root itself, so bottomSheet and
   * getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RelativeLayout bottomSheet2;

  @NonNull
  public final RelativeLayout bottomSheet3;

  @NonNull
  public final RelativeLayout bottomSheetType1;

  @NonNull
  public final RelativeLayout bottomSheetType4;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnSubmitMetric;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final View emailLine;

  @NonNull
  public final View emailLine1;

  @NonNull
  public final FrameLayout flNavigationButtonsBar;

  @NonNull
  public final SmoothCheckBox imperialCheckBox;

  @NonNull
  public final TextView itemErrorTextview1;

  @NonNull
  public final View line2;

  @NonNull
  public final SmoothCheckBox metricCheckBox;

  @NonNull
  public final TextView metricTitle;

  @NonNull
  public final TextView metricUnitDicTv;

  @NonNull
  public final RelativeLayout rvImperialMetricDic;

  @NonNull
  public final RelativeLayout rvImperialUnit;

  @NonNull
  public final RecyclerView rvMetricType;

  @NonNull
  public final RelativeLayout rvMetricUnit;

  @NonNull
  public final ImageButton searchIcon;

  @NonNull
  public final EditText textInputEditText;

  @NonNull
  public final EditText textInputEditText1;

  @NonNull
  public final TextInputLayout textInputHintLayout;

  @NonNull
  public final TextInputLayout textInputHintLayout1;

  @NonNull
  public final TextView textViewUnit;

  @NonNull
  public final TextView tvAddEditTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteDisc;

  @NonNull
  public final TextView tvDeleteTitle;

  @NonNull
  public final TextView tvSelectMetricType;

  @NonNull
  public final TextView tvSelectPerformance;

  @NonNull
  public final TextView tvUnitDetails;

  @NonNull
  public final TextView tvUnitImperial;

  @NonNull
  public final TextView tvUnitImperialLabel;

  @NonNull
  public final TextView tvUnitMetric;

  @NonNull
  public final TextView tvUnitMetricLabel;

  @NonNull
  public final TextView tvUnitOption;

  @NonNull
  public final View view;

  /**
   * Only bind calls this constructor, so an instance never holds a null view. The parameter order
   * must match the argument order in bind exactly; many parameters share a type such as TextView,
   * so swapping two would still compile but would put the wrong view in each field.
   */
  private FragmentSelectMetricTypeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addAndEditResult, @NonNull ImageView addEditImageView,
      @NonNull LinearLayout bottomSheet, @NonNull RelativeLayout bottomSheet2,
      @NonNull RelativeLayout bottomSheet3, @NonNull RelativeLayout bottomSheetType1,
      @NonNull RelativeLayout bottomSheetType4, @NonNull LinearLayout btnLayout,
      @NonNull Button btnSubmitMetric, @NonNull ImageView deleteImageView,
      @NonNull View emailLine, @NonNull View emailLine1,
      @NonNull FrameLayout flNavigationButtonsBar, @NonNull SmoothCheckBox imperialCheckBox,
      @NonNull TextView itemErrorTextview1, @NonNull View line2,
      @NonNull SmoothCheckBox metricCheckBox, @NonNull TextView metricTitle,
      @NonNull TextView metricUnitDicTv, @NonNull RelativeLayout rvImperialMetricDic,
      @NonNull RelativeLayout rvImperialUnit, @NonNull RecyclerView rvMetricType,
      @NonNull RelativeLayout rvMetricUnit, @NonNull ImageButton searchIcon,
      @NonNull EditText textInputEditText, @NonNull EditText textInputEditText1,
      @NonNull TextInputLayout textInputHintLayout, @NonNull TextInputLayout textInputHintLayout1,
      @NonNull TextView textViewUnit, @NonNull TextView tvAddEditTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvDeleteDisc, @NonNull TextView tvDeleteTitle,
      @NonNull TextView tvSelectMetricType, @NonNull TextView tvSelectPerformance,
      @NonNull TextView tvUnitDetails, @NonNull TextView tvUnitImperial,
      @NonNull TextView tvUnitImperialLabel, @NonNull TextView tvUnitMetric,
      @NonNull TextView tvUnitMetricLabel, @NonNull TextView tvUnitOption, @NonNull View view) {
    // Each assignment keeps the reference that bind passed in, so changes made through a field act
    // on the live view in the tree.
    this.rootView = rootView;
    this.addAndEditResult = addAndEditResult;
    this.addEditImageView = addEditImageView;
    this.bottomSheet = bottomSheet;
    this.bottomSheet2 = bottomSheet2;
    this.bottomSheet3 = bottomSheet3;
    this.bottomSheetType1 = bottomSheetType1;
    this.bottomSheetType4 = bottomSheetType4;
    this.btnLayout = btnLayout;
    this.btnSubmitMetric = btnSubmitMetric;
    this.deleteImageView = deleteImageView;
    this.emailLine = emailLine;
    this.emailLine1 = emailLine1;
    this.flNavigationButtonsBar = flNavigationButtonsBar;
    this.imperialCheckBox = imperialCheckBox;
    this.itemErrorTextview1 = itemErrorTextview1;
    this.line2 = line2;
    this.metricCheckBox = metricCheckBox;
    this.metricTitle = metricTitle;
    this.metricUnitDicTv = metricUnitDicTv;
    this.rvImperialMetricDic = rvImperialMetricDic;
    this.rvImperialUnit = rvImperialUnit;
    this.rvMetricType = rvMetricType;
    this.rvMetricUnit = rvMetricUnit;
    this.searchIcon = searchIcon;
    this.textInputEditText = textInputEditText;
    this.textInputEditText1 = textInputEditText1;
    this.textInputHintLayout = textInputHintLayout;
    this.textInputHintLayout1 = textInputHintLayout1;
    this.textViewUnit = textViewUnit;
    this.tvAddEditTitle = tvAddEditTitle;
    this.tvCancel = tvCancel;
    this.tvDeleteDisc = tvDeleteDisc;
    this.tvDeleteTitle = tvDeleteTitle;
    this.tvSelectMetricType = tvSelectMetricType;
    this.tvSelectPerformance = tvSelectPerformance;
    this.tvUnitDetails = tvUnitDetails;
    this.tvUnitImperial = tvUnitImperial;
    this.tvUnitImperialLabel = tvUnitImperialLabel;
    this.tvUnitMetric = tvUnitMetric;
    this.tvUnitMetricLabel = tvUnitMetricLabel;
    this.tvUnitOption = tvUnitOption;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, which for the inflate overloads is the root of the freshly
    // inflated layout.
    return rootView;
  }

  @NonNull
  public static FragmentSelectMetricTypeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned tree is detached and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMetricTypeBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so that inflate returns the layout's own root rather than the
    // parent; bind needs that root as a LinearLayout, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_select_metric_type_bottom_sheet, parent, false);
    if (attachToParent) {
      // addView without an index appends the root after the parent's existing children.
      parent.addView(root);
    }
    // Whether attached or not, the result goes through the same lookups as a caller-supplied view.
    return bind(root);
  }

  @NonNull
  public static FragmentSelectMetricTypeBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each break leaves this labeled block early, skipping the return, and control falls through
    // to the throw; id still holds the last id assigned, which at that point is the one that was
    // not found.
    missingId: {
      id = R.id.addAndEditResult;
      // The lookup's return type is inferred from the variable, so if the layout has this id on a
      // view of another class, the failure is a ClassCastException on this assignment, not a null.
      RelativeLayout addAndEditResult = ViewBindings.findChildViewById(rootView, id);
      if (addAndEditResult == null) {
        break missingId;
      }

      id = R.id.addEditImageView;
      ImageView addEditImageView = ViewBindings.findChildViewById(rootView, id);
      if (addEditImageView == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root itself. It runs after the first
      // two lookups, so a missing addAndEditResult or addEditImageView is reported before a wrong
      // root type can fail this cast.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.bottomSheet2;
      RelativeLayout bottomSheet2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet2 == null) {
        break missingId;
      }

      id = R.id.bottomSheet3;
      RelativeLayout bottomSheet3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet3 == null) {
        break missingId;
      }

      id = R.id.bottomSheetType1;
      RelativeLayout bottomSheetType1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetType1 == null) {
        break missingId;
      }

      id = R.id.bottomSheetType4;
      RelativeLayout bottomSheetType4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetType4 == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmitMetric;
      Button btnSubmitMetric = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitMetric == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.emailLine;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.emailLine1;
      View emailLine1 = ViewBindings.findChildViewById(rootView, id);
      if (emailLine1 == null) {
        break missingId;
      }

      // The id is spelled with underscores, while the field built from it is
      // flNavigationButtonsBar; changing the id in the layout means changing both the R.id
      // reference and this name.
      id = R.id.fl_navigation_buttons_bar;
      FrameLayout flNavigationButtonsBar = ViewBindings.findChildViewById(rootView, id);
      if (flNavigationButtonsBar == null) {
        break missingId;
      }

      id = R.id.imperialCheckBox;
      // SmoothCheckBox is the checkbox class from the imported cn.refactor library, so the layout
      // must declare that exact class for this lookup's type to match.
      SmoothCheckBox imperialCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (imperialCheckBox == null) {
        break missingId;
      }

      id = R.id.itemErrorTextview1;
      TextView itemErrorTextview1 = ViewBindings.findChildViewById(rootView, id);
      if (itemErrorTextview1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.metricCheckBox;
      SmoothCheckBox metricCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (metricCheckBox == null) {
        break missingId;
      }

      id = R.id.metricTitle;
      TextView metricTitle = ViewBindings.findChildViewById(rootView, id);
      if (metricTitle == null) {
        break missingId;
      }

      id = R.id.metricUnitDicTv;
      TextView metricUnitDicTv = ViewBindings.findChildViewById(rootView, id);
      if (metricUnitDicTv == null) {
        break missingId;
      }

      id = R.id.rvImperialMetricDic;
      RelativeLayout rvImperialMetricDic = ViewBindings.findChildViewById(rootView, id);
      if (rvImperialMetricDic == null) {
        break missingId;
      }

      id = R.id.rvImperialUnit;
      RelativeLayout rvImperialUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvImperialUnit == null) {
        break missingId;
      }

      id = R.id.rvMetricType;
      // The RecyclerView is only located here; no adapter or layout manager is set, so whoever
      // holds the binding must configure it before items appear.
      RecyclerView rvMetricType = ViewBindings.findChildViewById(rootView, id);
      if (rvMetricType == null) {
        break missingId;
      }

      id = R.id.rvMetricUnit;
      RelativeLayout rvMetricUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvMetricUnit == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageButton searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      EditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputEditText1;
      EditText textInputEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText1 == null) {
        break missingId;
      }

      id = R.id.textInputHintLayout;
      // TextInputLayout is the Material wrapper around an EditText; it and its EditText are looked
      // up as separate views by their own ids, not reached through each other.
      TextInputLayout textInputHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputHintLayout == null) {
        break missingId;
      }

      id = R.id.textInputHintLayout1;
      TextInputLayout textInputHintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputHintLayout1 == null) {
        break missingId;
      }

      id = R.id.textViewUnit;
      TextView textViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnit == null) {
        break missingId;
      }

      id = R.id.tvAddEditTitle;
      TextView tvAddEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEditTitle == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDeleteDisc;
      TextView tvDeleteDisc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDisc == null) {
        break missingId;
      }

      id = R.id.tvDeleteTitle;
      TextView tvDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectMetricType;
      TextView tvSelectMetricType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMetricType == null) {
        break missingId;
      }

      id = R.id.tvSelectPerformance;
      TextView tvSelectPerformance = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPerformance == null) {
        break missingId;
      }

      id = R.id.tvUnitDetails;
      TextView tvUnitDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitDetails == null) {
        break missingId;
      }

      id = R.id.tvUnitImperial;
      TextView tvUnitImperial = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitImperial == null) {
        break missingId;
      }

      id = R.id.tvUnitImperialLabel;
      TextView tvUnitImperialLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitImperialLabel == null) {
        break missingId;
      }

      id = R.id.tvUnitMetric;
      TextView tvUnitMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMetric == null) {
        break missingId;
      }

      id = R.id.tvUnitMetricLabel;
      TextView tvUnitMetricLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMetricLabel == null) {
        break missingId;
      }

      id = R.id.tvUnitOption;
      TextView tvUnitOption = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitOption == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, every required view has been found and the block can
      // return.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast again instead of reusing bottomSheet, but both point to the same object,
      // so the root and the bottomSheet field are always identical.
      return new FragmentSelectMetricTypeBottomSheetBinding((LinearLayout) rootView,
          addAndEditResult, addEditImageView, bottomSheet, bottomSheet2, bottomSheet3,
          bottomSheetType1, bottomSheetType4, btnLayout, btnSubmitMetric, deleteImageView,
          emailLine, emailLine1, flNavigationButtonsBar, imperialCheckBox, itemErrorTextview1,
          line2, metricCheckBox, metricTitle, metricUnitDicTv, rvImperialMetricDic, rvImperialUnit,
          rvMetricType, rvMetricUnit, searchIcon, textInputEditText, textInputEditText1,
          textInputHintLayout, textInputHintLayout1, textViewUnit, tvAddEditTitle, tvCancel,
          tvDeleteDisc, tvDeleteTitle, tvSelectMetricType, tvSelectPerformance, tvUnitDetails,
          tvUnitImperial, tvUnitImperialLabel, tvUnitMetric, tvUnitMetricLabel, tvUnitOption, view);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout lacking one of these views must catch
    // NullPointerException, since that is the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
