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

    private fun RecyclerView.clickRow(position: Int) {
        waitUntil { (adapter?.itemCount ?: 0) > position }
        measure(0, 0); layout(0, 0, 1080, 2000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun requestAPrivateSessionWithAnInstructorAndSlot() {
        LoginViewModel(OFSApplication.context as android.app.Application).postLogin(TestSupport.EMAIL, TestSupport.PASSWORD)
        waitUntil { PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) != null }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.findViewById<RecyclerView>(R.id.rvPrivateSessionsList).clickRow(0)
        host.findViewById<Button>(R.id.btnextButton).performClick()
        waitUntil { host.findViewById<RecyclerView>(R.id.rvPrivateInstructorList) != null }
        host.findViewById<RecyclerView>(R.id.rvPrivateInstructorList).clickRow(1)
        host.findViewById<Button>(R.id.btNextButton).performClick()
        waitUntil { host.findViewById<LinearLayout>(R.id.morningSlotLayout)?.childCount ?: 0 > 0 }
        (host.findViewById<LinearLayout>(R.id.morningSlotLayout).getChildAt(0) as android.view.ViewGroup)
            .findViewById<Button>(R.id.btnSlots).performClick()
        host.findViewById<Button>(R.id.btnNextButton).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PrivateReviewBookingActivity::class.java.name, started.component!!.className)
        val review = Robolectric.buildActivity(PrivateReviewBookingActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        review.findViewById<Button>(R.id.btnConfirmAndBook).performClick()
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
