package com.solvilin.client.booking

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.PrivateReviewBookingActivity
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.fragment.PrivateSessionTypeFragment
import com.solvilin.client.viewmodel.start.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The private-session steps (type, instructor, date and slot, confirm) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class PrivateSessionTest {

    /** Stands in for the tab that hosts the private-session fragments. */
    class Host : AppCompatActivity(), IsProgressLoadingListener {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, PrivateSessionTypeFragment.newInstance("Private")).commitNow()
        }

        override fun isProgressLoading(isLoading: Boolean) {}
    }

    private val server: StubServer = TestSupport.startServer()

    @After
    fun stop() = server.stop()

    /** The app's buttons ignore a tap within a second of the last one: let the clock move first. */
    private fun android.view.View.tap() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        performClick()
    }

    private fun RecyclerView.clickRow(position: Int) {
        waitUntil { (adapter?.itemCount ?: 0) > position }
        measure(0, 0); layout(0, 0, 1080, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView.tap()
    }

    @Test
    fun requestAPrivateSessionWithAnInstructorAndSlot() {
        LoginViewModel(OFSApplication.context as android.app.Application).postLogin(TestSupport.EMAIL, TestSupport.PASSWORD)
        waitUntil { PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) != null }
        // The chosen location, as the site picker stores it.
        PreferenceHelper.defaultPrefs(OFSApplication.context).edit().putString("recentSiteID", "site-1").commit()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.findViewById<RecyclerView>(R.id.rvPrivateSessionsList).clickRow(0)
        host.findViewById<Button>(R.id.btnextButton).tap()
        waitUntil { host.findViewById<RecyclerView>(R.id.rvPrivateInstructorList) != null }
        host.findViewById<RecyclerView>(R.id.rvPrivateInstructorList).clickRow(1)
        host.findViewById<Button>(R.id.btNextButton).tap()
        waitUntil { host.findViewById<LinearLayout>(R.id.eveningSlotLayout) != null }
        val slots = listOf(R.id.morningSlotLayout, R.id.afterNoonSlotLayout, R.id.eveningSlotLayout).map { host.findViewById<LinearLayout>(it) }
        waitUntil { slots.any { it.childCount > 0 } }
        slots.first { it.childCount > 0 }.getChildAt(0).findViewById<Button>(R.id.btnSlots).tap()
        host.findViewById<Button>(R.id.btnNextButton).tap()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PrivateReviewBookingActivity::class.java.name, started.component!!.className)
        val review = Robolectric.buildActivity(PrivateReviewBookingActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        review.findViewById<Button>(R.id.btnConfirmAndBook).tap()
        waitUntil {
            runBlocking {
                RepositoryProvider.provideGetRepository(OFSApplication.context as android.app.Application)
                    .getMyPrivate(PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", ""), "")
                    .body()?.data?.isNotEmpty() == true
            }
        }
        assertTrue(true)
    }
}
