package com.solvilin.client.content

import android.app.Application
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.solvilin.client.TestSupport
import com.solvilin.client.challenges.viewmodel.ChallengeArticleViewModel
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.fragment.block.BlockFragment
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

/** The content service's lists: a Block app's module, a challenge's articles, articles by region. */
@RunWith(RobolectricTestRunner::class)
class ContentModulesTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @Before fun setUp() {
        server = TestSupport.startServer()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }
    @After fun tearDown() = server.stop()

    @Test fun blockModuleGivesItsArticlesAndFields() {
        val fragment = BlockFragment.newInstance("Home")
        activity.supportFragmentManager.beginTransaction().add(fragment, BlockFragment.TAG).commitNow()
        var ids: List<String?>? = null
        var title: Any? = null
        fragment.setUpCall("block-start") { articles, fields -> ids = articles.map { it.id }; title = fields["title"] }
        TestSupport.waitUntil { ids != null }
        assertEquals(listOf("art-1", "art-2"), ids)
        assertEquals("Start here", title)
    }

    @Test fun challengeArticlesComeInTheChallengesOrder() {
        val vm = MyViewModelFactory(app).create(ChallengeArticleViewModel::class.java)
        vm.getChallengeArticle(activity, "art-2,art-1", arrayListOf("members"))
        TestSupport.waitUntil { vm.onDataSourceLiveDataChallenge.value != null }
        assertEquals(listOf("art-2", "art-1"), vm.onDataSourceLiveDataChallenge.value!!.map { it.id })
    }

    @Test fun articlesShowOnlyInTheSitesRegion() {
        fun feed(region: String): List<String?> {
            PreferenceHelper.defaultPrefs(app).edit().putString("siteRegion", region).commit()
            val vm = MyViewModelFactory(app).create(CMSListViewModel::class.java)
            vm.getFeeds(activity, "articleType1", arrayListOf("members"), arrayListOf())
            TestSupport.waitUntil { vm.onDataSourceLiveData.value != null }
            return vm.onDataSourceLiveData.value!!.first.map { it.id }
        }
        // The headline names no region, so it shows everywhere
        assertEquals(listOf("head-1", "art-2", "art-1"), feed("US West"))
        assertEquals(listOf("head-1"), feed("US East"))
    }
}
