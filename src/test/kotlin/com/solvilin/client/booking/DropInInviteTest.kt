package com.solvilin.client.booking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.TestSupport.waitUntil
import com.solvilin.client.checkin.login
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.tap
import com.solvilin.client.view.activity.BuyButtonType
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SpotActivity
import com.solvilin.client.view.activity.SpotEvent
import com.solvilin.client.view.fragment.MyBookingsFragment
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * A drop-in paid at the casual rate, and an invite (found in My Bookings) accepted or declined, on
 * the Reformer class se-9, which no package covers, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
class DropInInviteTest {

    private val server: StubServer = TestSupport.startServer()
    private val app get() = OFSApplication.context as android.app.Application
    private val repository get() = RepositoryProvider.provideGetRepository(app)
    private val clientID get() = PreferenceHelper.defaultPrefs(app).getString("clientID", "")
    private val date = LocalDate.now().plusDays(3).toString()

    @After
    fun stop() = server.stop()

    private fun detail(): SessionDetailInfo = runBlocking {
        repository.getSessionDetail(clientID, "site-1", "se-9", date, "").body()!!.data
    }

    private fun openDetail(): Activity {
        val intent = Intent(app, SessionDetailActivity::class.java)
            .putExtra("sessionID", "se-9").putExtra("sessionDate", date).putExtra("siteID", "site-1")
        val activity = Robolectric.buildActivity(SessionDetailActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.tvSessionName).text.isNotEmpty() }
        return activity
    }

    /** Picks the spot on the room map, Continue, then pays on the payment screen it opens. */
    private fun pickSpotAndPay(spotIntent: Intent, label: String, payType: PaymentType, button: BuyButtonType) {
        val spot = Robolectric.buildActivity(SpotActivity::class.java, spotIntent).setup().get()
        val map = spot.findViewById<View>(R.id.layoutImage).parent as ViewGroup
        waitUntil { map.childCount > 1 }
        (0 until map.childCount).mapNotNull { map.getChildAt(it) as? Button }.first { it.text == label }.tap()
        spot.findViewById<Button>(R.id.btnContinue).tap()
        val started = shadowOf(spot).nextStartedActivity
        assertEquals(payType.ordinal, started.getIntExtra("paymentType", -1))
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started).setup().get()
        val pay = payment.findViewById<Button>(R.id.btnBuy)
        waitUntil { pay.tag == button.ordinal }
        pay.tap()
    }

    @Test
    fun payADropInWithTheMembersCard() {
        login(TestSupport.EMAIL, TestSupport.PASSWORD)
        val screen = openDetail()
        screen.findViewById<Button>(R.id.btnContinue).tap()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SpotEvent.CasualRate.ordinal, started.getIntExtra("spotEvent", -1))
        pickSpotAndPay(started, "2", PaymentType.Sessions, BuyButtonType.Book)
        waitUntil { detail().bookingStatus == "booked" }
        assertEquals("ref-2", detail().spotID)
        runBlocking {
            assertTrue(repository.getMyBookings(clientID).body()!!.data.any { it.sessionName == "Reformer Pilates" })
            val paid = repository.getBillingHistory(clientID, date.replaceRange(0, 4, "2000"), date).body()!!.data
                .first { it.description == "Reformer Pilates" }
            assertEquals("Paid", paid.status)
            assertEquals("4242", paid.paymentMethod.single().paymentMethodLast4)
        }
    }

    /** Stands in for the tab host that shows My Bookings. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, MyBookingsFragment()).commitNow()
        }
    }

    @Test
    fun acceptAnInviteFromMyBookingsAtTheCasualRate() {
        login("jordan@example.com", "Jordan#2026")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.text1).text == "Reformer Pilates" }.tap()
        val screen = Robolectric.buildActivity(SessionDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { screen.findViewById<TextView>(R.id.tvSessionName).text.isNotEmpty() }
        val confirm = screen.findViewById<Button>(R.id.btnPackagesBook)
        assertEquals(screen.getString(R.string.btnConfirm), confirm.text.toString())
        confirm.tap()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SpotEvent.AcceptInviteCasualRate.ordinal, started.getIntExtra("spotEvent", -1))
        pickSpotAndPay(started, "1", PaymentType.Invites, BuyButtonType.AcceptInvite)
        waitUntil { detail().bookingStatus == "booked" }
        assertEquals("ref-1", detail().spotID)
    }

    @Test
    fun declineAnInvite() {
        login("jordan@example.com", "Jordan#2026")
        openDetail().findViewById<TextView>(R.id.tvCancelBooking).tap()
        waitUntil { detail().bookingStatus == "" }
    }
}
