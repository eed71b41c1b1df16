/*
 * Gives typed access to the views of the perf_tracking_share_activity layout. These include a
 * toolbar with a share button, a nested scroll view, a line chart, assessment and result labels, a
 * QR-code image, a link label and an included no-internet/no-data section. inflate inflates the
 * layout and passes the tree to bind, and bind can also wrap an existing tree. bind finds all 27
 * child views by ID, in alphabetical order of field name, and throws on the first one missing, so
 * a returned instance never holds a null field.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

public final class PerfTrackingShareActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting bind's argument to RelativeLayout only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assessmentDate;

  @NonNull
  public final TextView assessmentHeaderTitle;

  @NonNull
  public final LinearLayout assessmentLayout;

  @NonNull
  public final LinearLayout assessmentSubLayout;

  @NonNull
  public final ImageView brandImageView;

  @NonNull
  public final RelativeLayout chartRelativeLayout;

  @NonNull
  public final RelativeLayout dailyProgressHeaderLayout;

  @NonNull
  public final TextView dailyProgressTitle;

  @NonNull
  public final ImageView imageViewTrophy;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RelativeLayout mainGraphLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the included layout as its own binding rather than as a raw View, so callers reach that
   * section through the NointernetAndNodataLayoutBinding type.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final ImageButton shareIcon;

  @NonNull
  public final TextView textViewPersonal;

  @NonNull
  public final TextView textViewResults;

  @NonNull
  public final TextView textViewUnit;

  @NonNull
  public final ToolBarTextView toolBarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAssessmentDay;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvRounds;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout unitViewLayout;

  /**
   * Arguments are matched by position, and many share a type: ten are TextView and six are
   * RelativeLayout. Swapping two of the same type in the call from bind still compiles but wires a
   * field to the wrong view, so keep this parameter list and that call in the same order.
   */
  private PerfTrackingShareActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assessmentDate, @NonNull TextView assessmentHeaderTitle,
      @NonNull LinearLayout assessmentLayout, @NonNull LinearLayout assessmentSubLayout,
      @NonNull ImageView brandImageView, @NonNull RelativeLayout chartRelativeLayout,
      @NonNull RelativeLayout dailyProgressHeaderLayout, @NonNull TextView dailyProgressTitle,
      @NonNull ImageView imageViewTrophy, @NonNull ImageView imgQrCode,
      @NonNull LineChart lineChart, @NonNull RelativeLayout mainGraphLayout,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull LinearLayout qrCodeLayout, @NonNull RelativeLayout sessionHeaderLayout,
      @NonNull ImageButton shareIcon, @NonNull TextView textViewPersonal,
      @NonNull TextView textViewResults, @NonNull TextView textViewUnit,
      @NonNull ToolBarTextView toolBarTitle, @NonNull Toolbar toolbar,
      @NonNull TextView tvAssessmentDay, @NonNull TextView tvLink, @NonNull TextView tvRounds,
      @NonNull TextView tvTitle, @NonNull RelativeLayout unitViewLayout) {
    this.rootView = rootView;
    this.assessmentDate = assessmentDate;
    this.assessmentHeaderTitle = assessmentHeaderTitle;
    this.assessmentLayout = assessmentLayout;
    this.assessmentSubLayout = assessmentSubLayout;
    this.brandImageView = brandImageView;
    this.chartRelativeLayout = chartRelativeLayout;
    this.dailyProgressHeaderLayout = dailyProgressHeaderLayout;
    this.dailyProgressTitle = dailyProgressTitle;
    this.imageViewTrophy = imageViewTrophy;
    this.imgQrCode = imgQrCode;
    this.lineChart = lineChart;
    this.mainGraphLayout = mainGraphLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.qrCodeLayout = qrCodeLayout;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.shareIcon = shareIcon;
    this.textViewPersonal = textViewPersonal;
    this.textViewResults = textViewResults;
    this.textViewUnit = textViewUnit;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvAssessmentDay = tvAssessmentDay;
    this.tvLink = tvLink;
    this.tvRounds = tvRounds;
    this.tvTitle = tvTitle;
    this.unitViewLayout = unitViewLayout;
  }

  /**
   * Returns the same RelativeLayout that bind received, so this is the view to place on screen for
   * this layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfTrackingShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // places it in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerfTrackingShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a non-null parent only supplies layout params. The addView
    // below, which needs a non-null parent, does the attaching when asked.
    View root = inflater.inflate(R.layout.perf_tracking_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfTrackingShareActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control breaks out of the labeled block,
    // it still names the view that was not found.
    int id;
    // Lookups run in alphabetical order of field name, not in layout order, and stop at the first
    // failure, so only the alphabetically first missing view is named. Example: if imgQrCode and
    // tvLink are both absent, imgQrCode is checked tenth and breaks first, and tvLink is never
    // looked up.
    missingId: {
      id = R.id.assessmentDate;
      TextView assessmentDate = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDate == null) {
        break missingId;
      }

      id = R.id.assessmentHeaderTitle;
      TextView assessmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (assessmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.assessmentLayout;
      LinearLayout assessmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentLayout == null) {
        break missingId;
      }

      id = R.id.assessmentSubLayout;
      LinearLayout assessmentSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentSubLayout == null) {
        break missingId;
      }

      id = R.id.brandImageView;
      ImageView brandImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandImageView == null) {
        break missingId;
      }

      id = R.id.chartRelativeLayout;
      RelativeLayout chartRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartRelativeLayout == null) {
        break missingId;
      }

      id = R.id.dailyProgressHeaderLayout;
      RelativeLayout dailyProgressHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dailyProgressTitle;
      TextView dailyProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyProgressTitle == null) {
        break missingId;
      }

      id = R.id.imageViewTrophy;
      ImageView imageViewTrophy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTrophy == null) {
        break missingId;
      }

      id = R.id.imgQrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // The generic lookup result is cast on assignment. If the layout puts a view of another
      // class under this ID, bind fails with ClassCastException rather than with the missing-view
      // error.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.mainGraphLayout;
      RelativeLayout mainGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGraphLayout == null) {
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
      // The include is null-checked as a plain View before it is wrapped, so its absence is
      // reported under R.id.noInternet_noData_layout like any other missing view; the field stores
      // the wrapper.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.qrCodeLayout;
      LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageButton shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.textViewPersonal;
      TextView textViewPersonal = ViewBindings.findChildViewById(rootView, id);
      if (textViewPersonal == null) {
        break missingId;
      }

      id = R.id.textViewResults;
      TextView textViewResults = ViewBindings.findChildViewById(rootView, id);
      if (textViewResults == null) {
        break missingId;
      }

      id = R.id.textViewUnit;
      TextView textViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnit == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      ToolBarTextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar under this ID
      // would fail the typed assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAssessmentDay;
      TextView tvAssessmentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentDay == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvRounds;
      TextView tvRounds = ViewBindings.findChildViewById(rootView, id);
      if (tvRounds == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unitViewLayout;
      RelativeLayout unitViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitViewLayout == null) {
        break missingId;
      }

      // Reached only after all 27 lookups return non-null. The root cast here is the last check,
      // so a missing child is reported before a wrong root type.
      return new PerfTrackingShareActivityBinding((RelativeLayout) rootView, assessmentDate,
          assessmentHeaderTitle, assessmentLayout, assessmentSubLayout, brandImageView,
          chartRelativeLayout, dailyProgressHeaderLayout, dailyProgressTitle, imageViewTrophy,
          imgQrCode, lineChart, mainGraphLayout, nestedScrollView, binding_noInternetNoDataLayout,
          qrCodeLayout, sessionHeaderLayout, shareIcon, textViewPersonal, textViewResults,
          textViewUnit, toolBarTitle, toolbar, tvAssessmentDay, tvLink, tvRounds, tvTitle,
          unitViewLayout);
    }
    // getResourceName turns the stored ID into its full package:type/entry name, and throwing
    // instead of returning null keeps the result of bind non-null for callers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
