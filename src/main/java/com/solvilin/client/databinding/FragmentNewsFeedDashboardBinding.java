/*
 * Wraps the views of the news feed dashboard layout in one object, so fragment code reaches each
 * child through a typed field instead of finding it by id each time. inflate builds the view tree
 * and passes its root to bind. bind looks up every child in a fixed order, turns the included
 * no-data section into its own nested binding, and passes everything to the private constructor.
 * If any lookup fails, bind throws and names the id of the first missing view, so a binding object
 * never exists with a gap in it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvilin.client.R;
import com.solvilin.client.view.widgets.ToolBarTextView;

/**
 * All 22 public fields are final and set once; unlike the bottom sheet binding, every one of them
 * is found by a child lookup, and none is taken from the root itself.
 */
public final class FragmentNewsFeedDashboardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView activateChallengeCardView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button btnViewMetric;

    @NonNull
    public final ToolBarTextView cmsHomeTitle;

    @NonNull
    public final RelativeLayout headlinePagerLayout;

    @NonNull
    public final TabLayout intoTabLayout;

    @NonNull
    public final SwipeRefreshLayout itemsSwipeToRefresh;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final RelativeLayout metricLayout;

    @NonNull
    public final ImageView myListButton;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Holds a nested binding for the included layout rather than the bare view, so callers reach
     * that section's children through it.
     */
    @NonNull
    public final NointernetAndNodataLayoutBinding noInternetNoDataLayout;

    /**
     * This is found by a child lookup, so it is a different view from rootView, even though both
     * are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final LinearLayout progressBar;

    @NonNull
    public final RecyclerView revRecentArticleList;

    @NonNull
    public final RecyclerView rvContentTypeList;

    @NonNull
    public final LinearLayout shimmerLayout;

    @NonNull
    public final LinearLayout subParentLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvPerformanceTitle;

    @NonNull
    public final TextView tvPerformanceTrackData;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view; fields
     * need no null checks.
     */
    private FragmentNewsFeedDashboardBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView activateChallengeCardView, @NonNull ImageButton backButton,
            @NonNull Button btnViewMetric, @NonNull ToolBarTextView cmsHomeTitle,
            @NonNull RelativeLayout headlinePagerLayout, @NonNull TabLayout intoTabLayout,
            @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull LinearLayout mainLayout,
            @NonNull RelativeLayout metricLayout, @NonNull ImageView myListButton,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull NointernetAndNodataLayoutBinding noInternetNoDataLayout, @NonNull RelativeLayout parentLayout,
            @NonNull LinearLayout progressBar, @NonNull RecyclerView revRecentArticleList,
            @NonNull RecyclerView rvContentTypeList, @NonNull LinearLayout shimmerLayout,
            @NonNull LinearLayout subParentLayout, @NonNull Toolbar toolbar, @NonNull TextView tvPerformanceTitle,
            @NonNull TextView tvPerformanceTrackData, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.activateChallengeCardView = activateChallengeCardView;
        this.backButton = backButton;
        this.btnViewMetric = btnViewMetric;
        this.cmsHomeTitle = cmsHomeTitle;
        this.headlinePagerLayout = headlinePagerLayout;
        this.intoTabLayout = intoTabLayout;
        this.itemsSwipeToRefresh = itemsSwipeToRefresh;
        this.mainLayout = mainLayout;
        this.metricLayout = metricLayout;
        this.myListButton = myListButton;
        this.nestedScrollView = nestedScrollView;
        this.noInternetNoDataLayout = noInternetNoDataLayout;
        this.parentLayout = parentLayout;
        this.progressBar = progressBar;
        this.revRecentArticleList = revRecentArticleList;
        this.rvContentTypeList = rvContentTypeList;
        this.shimmerLayout = shimmerLayout;
        this.subParentLayout = subParentLayout;
        this.toolbar = toolbar;
        this.tvPerformanceTitle = tvPerformanceTitle;
        this.tvPerformanceTrackData = tvPerformanceTrackData;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsFeedDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attaching off, so the returned root stays detached and has
        // no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsFeedDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false because with true the inflater returns the parent instead
        // of the inflated root, and bind must receive the root; the parent is still passed so the
        // root gets layout params suited to it.
        View root = inflater.inflate(R.layout.fragment_news_feed_dashboard, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewsFeedDashboardBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each lookup assigns id first, so when a lookup returns null, id names exactly that view.
        // For example, if mainLayout is absent, the seven earlier lookups succeed, the break
        // leaves id at R.id.mainLayout, and the remaining lookups from metricLayout onward never
        // run.
        missingId: {
            id = R.id.activateChallengeCardView;
            CardView activateChallengeCardView = ViewBindings.findChildViewById(rootView, id);
            if (activateChallengeCardView == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnViewMetric;
            Button btnViewMetric = ViewBindings.findChildViewById(rootView, id);
            if (btnViewMetric == null) {
                break missingId;
            }

            id = R.id.cmsHomeTitle;
            ToolBarTextView cmsHomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (cmsHomeTitle == null) {
                break missingId;
            }

            id = R.id.headlinePagerLayout;
            RelativeLayout headlinePagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headlinePagerLayout == null) {
                break missingId;
            }

            // The resource id is snake_case while the field is camelCase, so renaming the id in
            // the layout means changing this reference, not the field.
            id = R.id.into_tab_layout;
            TabLayout intoTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (intoTabLayout == null) {
                break missingId;
            }

            id = R.id.itemsSwipeToRefresh;
            SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (itemsSwipeToRefresh == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.metricLayout;
            RelativeLayout metricLayout = ViewBindings.findChildViewById(rootView, id);
            if (metricLayout == null) {
                break missingId;
            }

            id = R.id.myListButton;
            ImageView myListButton = ViewBindings.findChildViewById(rootView, id);
            if (myListButton == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.noInternet_noData_layout;
            // This is typed as a plain View because the binding for the included layout works from
            // that view; the null check only confirms the include is present.
            View noInternetNoDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetNoDataLayout == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind leaves this method directly and skips the
            // missingId handling below, even though id still holds this include's id.
            NointernetAndNodataLayoutBinding binding_noInternetNoDataLayout = NointernetAndNodataLayoutBinding
                    .bind(noInternetNoDataLayout);

            id = R.id.parentLayout;
            RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.revRecentArticleList;
            RecyclerView revRecentArticleList = ViewBindings.findChildViewById(rootView, id);
            if (revRecentArticleList == null) {
                break missingId;
            }

            id = R.id.rvContentTypeList;
            RecyclerView rvContentTypeList = ViewBindings.findChildViewById(rootView, id);
            if (rvContentTypeList == null) {
                break missingId;
            }

            id = R.id.shimmerLayout;
            LinearLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.subParentLayout;
            LinearLayout subParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (subParentLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvPerformanceTitle;
            TextView tvPerformanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPerformanceTitle == null) {
                break missingId;
            }

            id = R.id.tvPerformanceTrackData;
            TextView tvPerformanceTrackData = ViewBindings.findChildViewById(rootView, id);
            if (tvPerformanceTrackData == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This is reached only when every lookup has succeeded.
            return new FragmentNewsFeedDashboardBinding((RelativeLayout) rootView, activateChallengeCardView,
                    backButton, btnViewMetric, cmsHomeTitle, headlinePagerLayout, intoTabLayout, itemsSwipeToRefresh,
                    mainLayout, metricLayout, myListButton, nestedScrollView, binding_noInternetNoDataLayout,
                    parentLayout, progressBar, revRecentArticleList, rvContentTypeList, shimmerLayout,
                    subParentLayout, toolbar, tvPerformanceTitle, tvPerformanceTrackData, viewPager);
        }
        // id holds the last id assigned, which is the lookup that failed, because each assignment
        // precedes its lookup and the break follows it at once.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name. If the toolbar lookup failed, it would end
        // "Missing required view with ID: com.solvilin.client:id/toolbar".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
