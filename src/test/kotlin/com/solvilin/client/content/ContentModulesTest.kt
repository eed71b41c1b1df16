/*
 * Checks content lists in three ways: through the Block tabs on screen, and directly through
 * ChallengeArticleViewModel and CMSListViewModel, both built by MyViewModelFactory. The view-model
 * tests poll their LiveData until a value arrives. A bare FragmentActivity is built before each
 * test only to be passed to the view models' fetch calls. Each test starts its own stub server and
 * stops it afterwards.
 */
package com.solvilin.client.content

import android.app.Application
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.launchSignedIn
import com.solvilin.client.start
import com.solvilin.client.tab
import com.solvilin.client.texts
import com.solvilin.client.challenges.viewmodel.ChallengeArticleViewModel
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The content service's lists: a Block app's modules, a challenge's articles, articles by region. */
@RunWith(RobolectricTestRunner::class)
class ContentModulesTest {
    /**
     * Set in setUp before each test, so every test has its own server.
     */
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @Before fun setUp() {
        server = TestSupport.startServer()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }
    @After fun tearDown() = server.stop()

    /**
     * A Block build's tabs: after the sign-in, NavigateActivity starts BlockTabsActivity with a plain
     * intent when R.integer.appType is Block. This build's appType is not Block, so the launcher
     * leads to the other dashboard; the test signs in from the launcher and then starts the Block
     * tabs as NavigateActivity does.
     */
    @Test fun eachBlockModuleListsItsArticles() {
        launchSignedIn()
        val tabs = start(BlockTabsActivity::class.java)
        // The container's first child is cast straight to RecyclerView, and the cast fails if the
        // tab shows anything else.
        val list = tabs.findViewById<ViewGroup>(R.id.fragmentContainer).getChildAt(0) as RecyclerView
        // Switches to the tab and polls until the rows read exactly the given titles, in order.
        fun shows(tabId: Int, vararg titles: String) {
            tab(tabs, tabId)
            TestSupport.waitUntil {
                // Laid out by hand inside the wait so rows bound since the last check become
                // children.
                list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                (0 until list.childCount).map { texts(list.getChildAt(it)) } == titles.map { listOf(it, "Article") } // its type's name
            }
        }
        shows(R.id.nav_game, "Your first week of strength training", "Five mobility drills for desk days")
        shows(R.id.nav_recovery, "Five mobility drills for desk days")
        shows(R.id.nav_coach, "Your first week of strength training")
    }

    @Test fun challengeArticlesComeInTheChallengesOrder() {
        val vm = MyViewModelFactory(app).create(ChallengeArticleViewModel::class.java)
        // The IDs are passed as one comma-separated string, and the result must keep that order.
        vm.getChallengeArticle(activity, "art-2,art-1", arrayListOf("members"))
        TestSupport.waitUntil { vm.onDataSourceLiveDataChallenge.value != null }
        assertEquals(listOf("art-2", "art-1"), vm.onDataSourceLiveDataChallenge.value!!.map { it.id })
    }

    @Test fun articlesShowOnlyInTheSitesRegion() {
        fun feed(region: String): List<String?> {
            // commit() writes synchronously, so the region is stored before the fetch reads it.
            PreferenceHelper.defaultPrefs(app).edit().putString("siteRegion", region).commit()
            // A new view model per region, so a value left by the previous call can't end the
            // wait.
            val vm = MyViewModelFactory(app).create(CMSListViewModel::class.java)
            vm.getFeeds(activity, "articleType1", arrayListOf("members"), arrayListOf())
            TestSupport.waitUntil { vm.onDataSourceLiveData.value != null }
            // The pair's first part holds the articles; their IDs come in the order the feed
            // returns.
            return vm.onDataSourceLiveData.value!!.first.map { it.id }
        }
        // The headline names no region, so it shows everywhere
        assertEquals(listOf("head-1", "art-2", "art-1"), feed("US West"))
        // US East removes both regional articles, leaving only the headline.
        assertEquals(listOf("head-1"), feed("US East"))
    }
}
