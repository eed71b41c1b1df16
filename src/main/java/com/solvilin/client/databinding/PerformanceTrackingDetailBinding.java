/*
 * Wraps the views of the performance_tracking_detail layout in one object, so callers reach each
 * widget through a typed final field instead of repeated lookups. Either inflate overload builds
 * the layout and hands its root to bind. bind finds every required child by ID, checks each for
 * null and passes them all to the private constructor. A binding object therefore exists only when
 * every field is non-null; if any view is absent, bind throws instead of returning a partial
 * result. Fields are set once and never reassigned, so an instance stays tied to the view tree it
 * was bound to.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

public final class PerformanceTrackingDetailBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, whose return type is narrowed to
   * RelativeLayout so no cast is needed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assessmentDate;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnNoDataSubmitResult;

  @NonNull
  public final Button btnSubmitResult;

  @NonNull
  public final RelativeLayout chartRelativeLayout;

  /**
   * Typed LinearLayout, and bind assigns the view found under this ID to that type, so the view
   * there must be a LinearLayout or the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout historyRelativeLayout;

  @NonNull
  public final ImageView imageViewTrophy;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RelativeLayout mainDataLayout;

  @NonNull
  public final RelativeLayout mainGraphLayout;

  @NonNull
  public final RelativeLayout mainNoDataLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a nested binding object, not a View: bind passes the view found under
   * noInternet_noData_layout to NointernetAndNodataLayoutBinding.bind, and that view's children
   * are reached through this field.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final ProgressBar paginationProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewPerformanceHistory;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final TextView textViewHistoryLog;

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
  public final TextView tvRounds;

  @NonNull
  public final RelativeLayout unitViewLayout;

  /**
   * Private so that bind is the only way to build an instance; it stores the already-checked views
   * as given and does no checks of its own.
   */
  private PerformanceTrackingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assessmentDate, @NonNull LinearLayout btnLayout,
      @NonNull Button btnNoDataSubmitResult, @NonNull Button btnSubmitResult,
      @NonNull RelativeLayout chartRelativeLayout, @NonNull LinearLayout historyRelativeLayout,
      @NonNull ImageView imageViewTrophy, @NonNull LineChart lineChart,
      @NonNull RelativeLayout mainDataLayout, @NonNull RelativeLayout mainGraphLayout,
      @NonNull RelativeLayout mainNoDataLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout,
      @NonNull ProgressBar paginationProgressBar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewPerformanceHistory, @NonNull ImageView shareImageView,
      @NonNull TextView textViewHistoryLog, @NonNull TextView textViewPersonal,
      @NonNull TextView textViewResults, @NonNull TextView textViewUnit,
      @NonNull ToolBarTextView toolBarTitle, @NonNull Toolbar toolbar,
      @NonNull TextView tvAssessmentDay, @NonNull TextView tvRounds,
      @NonNull RelativeLayout unitViewLayout) {
    this.rootView = rootView;
    this.assessmentDate = assessmentDate;
    this.btnLayout = btnLayout;
    this.btnNoDataSubmitResult = btnNoDataSubmitResult;
    this.btnSubmitResult = btnSubmitResult;
    this.chartRelativeLayout = chartRelativeLayout;
    this.historyRelativeLayout = historyRelativeLayout;
    this.imageViewTrophy = imageViewTrophy;
    this.lineChart = lineChart;
    this.mainDataLayout = mainDataLayout;
    this.mainGraphLayout = mainGraphLayout;
    this.mainNoDataLayout = mainNoDataLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.paginationProgressBar = paginationProgressBar;
    this.progressBar = progressBar;
    this.recyclerViewPerformanceHistory = recyclerViewPerformanceHistory;
    this.shareImageView = shareImageView;
    this.textViewHistoryLog = textViewHistoryLog;
    this.textViewPersonal = textViewPersonal;
    this.textViewResults = textViewResults;
    this.textViewUnit = textViewUnit;
    this.toolBarTitle = toolBarTitle;
    this.toolbar = toolbar;
    this.tvAssessmentDay = tvAssessmentDay;
    this.tvRounds = tvRounds;
    this.unitViewLayout = unitViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceTrackingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build the root's layout parameters from, and
    // the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceTrackingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand. Passing parent still lets the
    // inflater create layout parameters suited to that parent, while the manual addView keeps the
    // binding's root equal to the inflated view rather than the parent that inflate returns when
    // attaching. If attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.performance_tracking_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceTrackingDetailBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; because it is set before each lookup, it still names the
    // missing view when a check breaks out of the block.
    int id;
    // Labeled block: any failed lookup jumps past the return to the error path below, so only a
    // complete set of views ever reaches the constructor.
    missingId: {
      id = R.id.assessmentDate;
      // findChildViewById returns null when no descendant of rootView has this ID; the result is
      // assigned as a TextView, so a view of another type here throws ClassCastException rather
      // than the missing-view error.
      TextView assessmentDate = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDate == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null, so when several IDs are
      // missing only the first in the sequence is reported.
      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnNoDataSubmitResult;
      Button btnNoDataSubmitResult = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDataSubmitResult == null) {
        break missingId;
      }

      id = R.id.btnSubmitResult;
      Button btnSubmitResult = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitResult == null) {
        break missingId;
      }

      id = R.id.chartRelativeLayout;
      RelativeLayout chartRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartRelativeLayout == null) {
        break missingId;
      }

      id = R.id.historyRelativeLayout;
      LinearLayout historyRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyRelativeLayout == null) {
        break missingId;
      }

      id = R.id.imageViewTrophy;
      ImageView imageViewTrophy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTrophy == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.mainDataLayout;
      RelativeLayout mainDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainDataLayout == null) {
        break missingId;
      }

      id = R.id.mainGraphLayout;
      RelativeLayout mainGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGraphLayout == null) {
        break missingId;
      }

      id = R.id.mainNoDataLayout;
      RelativeLayout mainNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainNoDataLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noInternet_noData_layout;
      // Taken as a plain View and checked for null before it is wrapped by the nested binding.
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups; if
      // a later view is missing, this object is dropped with the rest.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.paginationProgressBar;
      ProgressBar paginationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewPerformanceHistory;
      RecyclerView recyclerViewPerformanceHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPerformanceHistory == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.textViewHistoryLog;
      TextView textViewHistoryLog = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryLog == null) {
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
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAssessmentDay;
      TextView tvAssessmentDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentDay == null) {
        break missingId;
      }

      id = R.id.tvRounds;
      TextView tvRounds = ViewBindings.findChildViewById(rootView, id);
      if (tvRounds == null) {
        break missingId;
      }

      id = R.id.unitViewLayout;
      RelativeLayout unitViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitViewLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast to RelativeLayout here, so a
      // tree whose root is another type throws ClassCastException even after all children were
      // found.
      return new PerformanceTrackingDetailBinding((RelativeLayout) rootView, assessmentDate,
          btnLayout, btnNoDataSubmitResult, btnSubmitResult, chartRelativeLayout,
          historyRelativeLayout, imageViewTrophy, lineChart, mainDataLayout, mainGraphLayout,
          mainNoDataLayout, nestedScrollView, binding_noInternetNoDataLayout, paginationProgressBar,
          progressBar, recyclerViewPerformanceHistory, shareImageView, textViewHistoryLog,
          textViewPersonal, textViewResults, textViewUnit, toolBarTitle, toolbar, tvAssessmentDay,
          tvRounds, unitViewLayout);
    }
    // Example: if btnLayout is the first null lookup, id still holds R.id.btnLayout at the break,
    // and its resource name goes into the message so it names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
