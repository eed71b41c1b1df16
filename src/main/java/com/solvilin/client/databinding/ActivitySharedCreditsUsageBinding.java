/*
 * Binds the activity_shared_credits_usage layout to typed fields so callers reach its views
 * without repeated ID lookups. Callers either use one of the two inflate methods, which both end
 * in bind, or call bind directly on a view tree inflated elsewhere. bind looks up every required
 * child by ID in a fixed order and stops at the first one that is absent. Otherwise it passes all
 * of them to the private constructor, which only stores them. The references are final, so the
 * binding reflects the view tree as it was at bind time, and getRoot hands back the outer
 * RelativeLayout that the caller adds to the screen.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

import com.solvilin.client.R;
import com.solvilin.client.view.widgets.CircleImageView;
import com.solvilin.client.view.widgets.ToolBarTextView;

/**
 * Implements ViewBinding, whose single contract method is getRoot. Every public field is final and
 * marked non-null because bind constructs an instance only after each lookup has succeeded.
 */
public final class ActivitySharedCreditsUsageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed RelativeLayout because bind casts
   * the inflated root to that class before constructing the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableDateText;

  @NonNull
  public final LinearLayout availableLayout;

  @NonNull
  public final LinearLayout creditsRemainingLayout;

  @NonNull
  public final LinearLayout earliestCancelLayout;

  /**
   * The field name matches the layout ID exactly, R.id.earliestCcancelDateText, so renaming one
   * without the other breaks the lookup in bind.
   */
  @NonNull
  public final TextView earliestCcancelDateText;

  @NonNull
  public final LinearLayout expiresDateLayout;

  @NonNull
  public final TextView expiresDateText;

  @NonNull
  public final ImageView ivExpandArrow;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageButton locationImage;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds a nested binding object rather than a View. Its own views are reached through that
   * binding's fields, and its root is whatever view bind finds under
   * R.id.noInternet_noData_layout.
   */
  @NonNull
  public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final LinearLayout pkgNamePriceLayout;

  @NonNull
  public final LinearLayout pkgNameStatusLayout;

  @NonNull
  public final TextView pkgPrice;

  @NonNull
  public final TextView pkgStatus;

  @NonNull
  public final CircleImageView profileSelfImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scheduleStatusText;

  @NonNull
  public final RelativeLayout selfCreditUsages;

  /**
   * Declared as a plain View, so bind accepts any view class under this ID. The same holds for
   * shareCreditViewLine1 and usageSummaryViewLine1.
   */
  @NonNull
  public final View shareCreditViewLine;

  @NonNull
  public final View shareCreditViewLine1;

  @NonNull
  public final ImageView sharePackageImage;

  @NonNull
  public final LinearLayout sharePackageLayout;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final LinearLayout sharedCreditUsersLinearLayout;

  /**
   * This and the next field are separate RecyclerViews with similar names, bound from
   * R.id.sharedCreditUsersRecycleView and R.id.sharedCreditsRecyclerView. Check the ID when wiring
   * an adapter.
   */
  @NonNull
  public final RecyclerView sharedCreditUsersRecycleView;

  @NonNull
  public final RecyclerView sharedCreditsRecyclerView;

  @NonNull
  public final RelativeLayout sharedPackageSection;

  @NonNull
  public final TextView statusAndCreditDate;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the project's ToolBarTextView rather than TextView. The layout must place that class
   * under R.id.toolbarTitle, or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ToolBarTextView toolbarTitle;

  @NonNull
  public final TextView tvSelfUserName;

  @NonNull
  public final TextView tvShared;

  @NonNull
  public final TextView tvSharedPackageTitle;

  @NonNull
  public final TextView tvUsageCount;

  @NonNull
  public final TextView tvUsageTitle;

  @NonNull
  public final LinearLayout usageHistorySection;

  @NonNull
  public final RelativeLayout usageSummarySection;

  @NonNull
  public final View usageSummaryViewLine1;

  @NonNull
  public final LinearLayout userDetailLayout;

  /**
   * Private so that bind is the only way to build an instance. That guarantees every argument came
   * from a successful lookup on the same root, which is what makes the non-null annotations hold.
   */
  private ActivitySharedCreditsUsageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableDateText, @NonNull LinearLayout availableLayout,
      @NonNull LinearLayout creditsRemainingLayout, @NonNull LinearLayout earliestCancelLayout,
      @NonNull TextView earliestCcancelDateText, @NonNull LinearLayout expiresDateLayout,
      @NonNull TextView expiresDateText, @NonNull ImageView ivExpandArrow, @NonNull TextView location,
      @NonNull ImageButton locationImage, @NonNull LinearLayout locationLayout,
      @NonNull LinearLayout mainLayout, @NonNull NestedScrollView nestedScrollView,
      @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout, @NonNull TextView pkgName,
      @NonNull LinearLayout pkgNamePriceLayout, @NonNull LinearLayout pkgNameStatusLayout,
      @NonNull TextView pkgPrice, @NonNull TextView pkgStatus,
      @NonNull CircleImageView profileSelfImageView, @NonNull ProgressBar progressBar,
      @NonNull TextView scheduleStatusText, @NonNull RelativeLayout selfCreditUsages,
      @NonNull View shareCreditViewLine, @NonNull View shareCreditViewLine1,
      @NonNull ImageView sharePackageImage, @NonNull LinearLayout sharePackageLayout,
      @NonNull TextView shareTitle, @NonNull LinearLayout sharedCreditUsersLinearLayout,
      @NonNull RecyclerView sharedCreditUsersRecycleView,
      @NonNull RecyclerView sharedCreditsRecyclerView,
      @NonNull RelativeLayout sharedPackageSection, @NonNull TextView statusAndCreditDate,
      @NonNull LinearLayout statusLayout, @NonNull Toolbar toolbar,
      @NonNull ToolBarTextView toolbarTitle, @NonNull TextView tvSelfUserName,
      @NonNull TextView tvShared, @NonNull TextView tvSharedPackageTitle,
      @NonNull TextView tvUsageCount, @NonNull TextView tvUsageTitle,
      @NonNull LinearLayout usageHistorySection, @NonNull RelativeLayout usageSummarySection,
      @NonNull View usageSummaryViewLine1, @NonNull LinearLayout userDetailLayout) {
    // Plain stores with no null checks or copying. The constructor relies entirely on bind having
    // rejected missing views first.
    this.rootView = rootView;
    this.availableDateText = availableDateText;
    this.availableLayout = availableLayout;
    this.creditsRemainingLayout = creditsRemainingLayout;
    this.earliestCancelLayout = earliestCancelLayout;
    this.earliestCcancelDateText = earliestCcancelDateText;
    this.expiresDateLayout = expiresDateLayout;
    this.expiresDateText = expiresDateText;
    this.ivExpandArrow = ivExpandArrow;
    this.location = location;
    this.locationImage = locationImage;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.nestedScrollView = nestedScrollView;
    this.noInternetNoDataLayout = noInternetNoDataLayout;
    this.pkgName = pkgName;
    this.pkgNamePriceLayout = pkgNamePriceLayout;
    this.pkgNameStatusLayout = pkgNameStatusLayout;
    this.pkgPrice = pkgPrice;
    this.pkgStatus = pkgStatus;
    this.profileSelfImageView = profileSelfImageView;
    this.progressBar = progressBar;
    this.scheduleStatusText = scheduleStatusText;
    this.selfCreditUsages = selfCreditUsages;
    this.shareCreditViewLine = shareCreditViewLine;
    this.shareCreditViewLine1 = shareCreditViewLine1;
    this.sharePackageImage = sharePackageImage;
    this.sharePackageLayout = sharePackageLayout;
    this.shareTitle = shareTitle;
    this.sharedCreditUsersLinearLayout = sharedCreditUsersLinearLayout;
    this.sharedCreditUsersRecycleView = sharedCreditUsersRecycleView;
    this.sharedCreditsRecyclerView = sharedCreditsRecyclerView;
    this.sharedPackageSection = sharedPackageSection;
    this.statusAndCreditDate = statusAndCreditDate;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvSelfUserName = tvSelfUserName;
    this.tvShared = tvShared;
    this.tvSharedPackageTitle = tvSharedPackageTitle;
    this.tvUsageCount = tvUsageCount;
    this.tvUsageTitle = tvUsageTitle;
    this.usageHistorySection = usageHistorySection;
    this.usageSummarySection = usageSummarySection;
    this.usageSummaryViewLine1 = usageSummaryViewLine1;
    this.userDetailLayout = userDetailLayout;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, so it is never null and it identifies
   * the whole inflated tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and false. The view is built without a parent
   * and is not attached anywhere, so the caller must add getRoot itself.
   */
  @NonNull
  public static ActivitySharedCreditsUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, the caller must supply a
   * non-null parent, because the code calls addView on it.
   */
  @NonNull
  public static ActivitySharedCreditsUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, LayoutInflater returns
    // the parent instead of the layout root, and bind needs the layout root. The parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_shared_credits_usage, parent, false);
    // Attaches manually after inflation, so the root is inside the parent by the time bind runs. A
    // null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so inflate and bind fail the same way when the layout lacks a
    // view.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree. A missing ID raises a NullPointerException naming that
   * ID, a root that is not a RelativeLayout raises a ClassCastException, and a view of the wrong
   * class under an ID raises a ClassCastException at its typed assignment.
   */
  @NonNull
  public static ActivitySharedCreditsUsageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed. The error path reads it to build the message.
    int id;
    // Labeled block used as a single exit for failures. Each null lookup breaks to the code after
    // the block, while reaching the return statement means every lookup succeeded.
    missingId: {
      // Each step first stores the ID and then searches the root's descendants with
      // ViewBindings.findChildViewById. For example, if the tree has no R.id.pkgName, id is left
      // equal to R.id.pkgName when the block exits.
      id = R.id.availableDateText;
      TextView availableDateText = ViewBindings.findChildViewById(rootView, id);
      if (availableDateText == null) {
        break missingId;
      }

      id = R.id.availableLayout;
      LinearLayout availableLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableLayout == null) {
        break missingId;
      }

      id = R.id.creditsRemainingLayout;
      LinearLayout creditsRemainingLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsRemainingLayout == null) {
        break missingId;
      }

      id = R.id.earliestCancelLayout;
      LinearLayout earliestCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (earliestCancelLayout == null) {
        break missingId;
      }

      id = R.id.earliestCcancelDateText;
      TextView earliestCcancelDateText = ViewBindings.findChildViewById(rootView, id);
      if (earliestCcancelDateText == null) {
        break missingId;
      }

      id = R.id.expiresDateLayout;
      LinearLayout expiresDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiresDateLayout == null) {
        break missingId;
      }

      id = R.id.expiresDateText;
      TextView expiresDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiresDateText == null) {
        break missingId;
      }

      id = R.id.ivExpandArrow;
      ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandArrow == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationImage;
      ImageButton locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Looked up as a plain View because this ID names the root of an included layout, which gets
      // its own binding below.
      id = R.id.noInternet_noData_layout;
      View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetNoDataLayout == null) {
        break missingId;
      }
      // Binding of the included layout is delegated to that layout's own bind. It runs only after
      // the null check above, so it always receives a view that was found.
      NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding.bind(noInternetNoDataLayout);

      id = R.id.pkgName;
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
        break missingId;
      }

      id = R.id.pkgNamePriceLayout;
      LinearLayout pkgNamePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNamePriceLayout == null) {
        break missingId;
      }

      id = R.id.pkgNameStatusLayout;
      LinearLayout pkgNameStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgNameStatusLayout == null) {
        break missingId;
      }

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      id = R.id.pkgStatus;
      TextView pkgStatus = ViewBindings.findChildViewById(rootView, id);
      if (pkgStatus == null) {
        break missingId;
      }

      // The lookup's generic result is assigned to CircleImageView. A view of another class under
      // this ID therefore fails with a ClassCastException here rather than at the constructor
      // call.
      id = R.id.profileSelfImageView;
      CircleImageView profileSelfImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileSelfImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scheduleStatusText;
      TextView scheduleStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusText == null) {
        break missingId;
      }

      id = R.id.selfCreditUsages;
      RelativeLayout selfCreditUsages = ViewBindings.findChildViewById(rootView, id);
      if (selfCreditUsages == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine;
      View shareCreditViewLine = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine == null) {
        break missingId;
      }

      id = R.id.shareCreditViewLine1;
      View shareCreditViewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (shareCreditViewLine1 == null) {
        break missingId;
      }

      id = R.id.sharePackageImage;
      ImageView sharePackageImage = ViewBindings.findChildViewById(rootView, id);
      if (sharePackageImage == null) {
        break missingId;
      }

      id = R.id.sharePackageLayout;
      LinearLayout sharePackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePackageLayout == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.sharedCreditUsersLinearLayout;
      LinearLayout sharedCreditUsersLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharedCreditUsersLinearLayout == null) {
        break missingId;
      }

      id = R.id.sharedCreditUsersRecycleView;
      RecyclerView sharedCreditUsersRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (sharedCreditUsersRecycleView == null) {
        break missingId;
      }

      id = R.id.sharedCreditsRecyclerView;
      RecyclerView sharedCreditsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sharedCreditsRecyclerView == null) {
        break missingId;
      }

      id = R.id.sharedPackageSection;
      RelativeLayout sharedPackageSection = ViewBindings.findChildViewById(rootView, id);
      if (sharedPackageSection == null) {
        break missingId;
      }

      id = R.id.statusAndCreditDate;
      TextView statusAndCreditDate = ViewBindings.findChildViewById(rootView, id);
      if (statusAndCreditDate == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // This is the androidx Toolbar. A framework Toolbar under the same ID would fail the typed
      // assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      ToolBarTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvSelfUserName;
      TextView tvSelfUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfUserName == null) {
        break missingId;
      }

      id = R.id.tvShared;
      TextView tvShared = ViewBindings.findChildViewById(rootView, id);
      if (tvShared == null) {
        break missingId;
      }

      id = R.id.tvSharedPackageTitle;
      TextView tvSharedPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvUsageCount;
      TextView tvUsageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageCount == null) {
        break missingId;
      }

      id = R.id.tvUsageTitle;
      TextView tvUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTitle == null) {
        break missingId;
      }

      id = R.id.usageHistorySection;
      LinearLayout usageHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (usageHistorySection == null) {
        break missingId;
      }

      id = R.id.usageSummarySection;
      RelativeLayout usageSummarySection = ViewBindings.findChildViewById(rootView, id);
      if (usageSummarySection == null) {
        break missingId;
      }

      id = R.id.usageSummaryViewLine1;
      View usageSummaryViewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryViewLine1 == null) {
        break missingId;
      }

      id = R.id.userDetailLayout;
      LinearLayout userDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDetailLayout == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root cast assumes the layout's top
      // element is a RelativeLayout, matching the rootView field and getRoot's return type.
      return new ActivitySharedCreditsUsageBinding((RelativeLayout) rootView, availableDateText,
          availableLayout, creditsRemainingLayout, earliestCancelLayout, earliestCcancelDateText,
          expiresDateLayout, expiresDateText, ivExpandArrow, location, locationImage, locationLayout,
          mainLayout, nestedScrollView, binding_noInternetNoDataLayout, pkgName, pkgNamePriceLayout,
          pkgNameStatusLayout, pkgPrice, pkgStatus, profileSelfImageView, progressBar,
          scheduleStatusText, selfCreditUsages, shareCreditViewLine, shareCreditViewLine1,
          sharePackageImage, sharePackageLayout, shareTitle, sharedCreditUsersLinearLayout,
          sharedCreditUsersRecycleView, sharedCreditsRecyclerView, sharedPackageSection,
          statusAndCreditDate, statusLayout, toolbar, toolbarTitle, tvSelfUserName, tvShared,
          tvSharedPackageTitle, tvUsageCount, tvUsageTitle, usageHistorySection, usageSummarySection,
          usageSummaryViewLine1, userDetailLayout);
    }
    // Runs only after a break. getResourceName turns the stored ID into a package:type/entry name,
    // so the pkgName example above yields a name ending in id/pkgName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object. The first
    // missing view in lookup order is the only one reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
