package com.solvilin.client.packages

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.checkin.login
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.next
import com.solvilin.client.sheet
import com.solvilin.client.start
import com.solvilin.client.tap
import com.solvilin.client.texts
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.MyPackageDetailActivity
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.SharedCreditsUsageActivity
import com.solvilin.client.view.adapters.StickyBuyPackagesAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Issue 8: each package job from its screen, with the intent its caller builds, against the server. */
@RunWith(RobolectricTestRunner::class)
class PackagesTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceHelper.defaultPrefs(app)

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        login(TestSupport.EMAIL, TestSupport.PASSWORD, "cl-1")
        prefs.edit().putString("recentSiteID", "site-1").apply() // the member's site, as the dashboard keeps it
    }

    @After
    fun tearDown() = server.stop()

    private fun count(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** MyPackagesActivity's row intent. */
    private fun myPackageDetail(subscriptionID: String, packageID: String) = start(
        MyPackageDetailActivity::class.java, Intent().putExtra("packageSubscriptionID", subscriptionID)
            .putExtra("packageID", packageID).putExtra("siteID", "site-1")
    ).also { TestSupport.waitUntil { text(it, R.id.pkgName).isNotEmpty() } }

    @Test
    fun browsePackagesWithStickySectionsThatToggle() {
        val store = start(BuyPackageActivity::class.java, Intent().putExtra("sessionTypeID", "st-class"))
        TestSupport.waitUntil { count(store, R.id.recyclerViewIntroOffer) > 0 }
        val adapter = store.findViewById<RecyclerView>(R.id.recyclerViewIntroOffer).adapter as StickyBuyPackagesAdapter
        val all = adapter.itemCount
        adapter.toggleSection(adapter.getSectionIndexForPosition(0))
        assertTrue(adapter.itemCount < all)
        adapter.toggleSection(adapter.getSectionIndexForPosition(0))
        assertEquals(all, adapter.itemCount)
    }

    @Test
    fun signedAgreementGoesOnToCheckout() {
        // As BuyPackageDetailActivity leaves the text and builds the intent
        prefs.edit().putString("packageAgreementText", "I agree to pay monthly.").apply()
        val agreement = start(
            PkgAgreementActivity::class.java, Intent().putExtra("packageID", "pk-unlimited")
                .putExtra("CheckoutPrice", 129.0).putExtra("pkgScreenMode", PackageAgreementMode.Package.ordinal)
                .putExtra("siteID", "site-1").putExtra("packageName", "Unlimited Monthly Membership")
        )
        assertEquals("I agree to pay monthly.", text(agreement, R.id.description))
        val pad = agreement.findViewById<ViewGroup>(R.id.addASignatureLayout).getChildAt(0)
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 90f, 40f, 0))
        agreement.findViewById<View>(R.id.btnContinue).tap()
        val checkout = next(agreement)
        assertEquals(PaymentActivity::class.java.name, checkout.component?.className)
        assertEquals("pk-unlimited", checkout.getStringExtra("checkoutID"))
        assertTrue(checkout.getStringExtra("packageSignatureID")!!.isNotEmpty())
    }

    @Test
    fun memberSearchIgnoresAnEmptyQueryAndSharesALink() {
        val detail = myPackageDetail("ps-2", "pk-ten")
        // credits text: 3 of the 10 used
        assertTrue(texts(detail.findViewById(R.id.creditsRemainingLayout)).any { it.startsWith("7/10 ") })
        detail.findViewById<View>(R.id.sharePackageLayout).tap()
        val view = sheet<DialogFragment>(detail).requireView()
        val search = view.findViewById<SearchView>(R.id.searchView)
        search.setQuery("", true) // an empty search is ignored: no request, no results
        TestSupport.waitUntil { true }
        assertEquals(null, view.findViewById<RecyclerView>(R.id.memberListRecyclerView).adapter)
        search.setQuery("casey@example.com", true)
        val members = view.findViewById<RecyclerView>(R.id.memberListRecyclerView)
        TestSupport.waitUntil { members.findViewHolderForAdapterPosition(0) != null }
        // the member picked, the share sheet builds the link from the member's stored name
        prefs.edit().putString("firstName", "alex").putString("lastName", "morgan").apply()
        members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.selectLinearLayout).tap()
        TestSupport.waitUntil { detail.supportFragmentManager.findFragmentByTag("SharePackageDialog") != null }
        val share = detail.supportFragmentManager.findFragmentByTag("SharePackageDialog") as DialogFragment
        TestSupport.waitUntil { share.view != null }
        share.requireView().findViewById<View>(R.id.btnSharePackage).tap()
        val chooser = next(detail).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val message = chooser.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(message.contains("/sharePackage?") && message.contains("sharedPackageID=ps-2") && message.contains("userShareId=cl-3"))
    }

    @Test
    fun sharedUserAppearsInUsageAndIsRemoved() {
        val intent = Intent().putExtra("packageSubscriptionID", "ps-2").putExtra("packageID", "pk-ten").putExtra("siteID", "site-1")
        val usage = start(SharedCreditsUsageActivity::class.java, intent)
        TestSupport.waitUntil { count(usage, R.id.sharedCreditUsersRecycleView) == 1 }
        val list = usage.findViewById<RecyclerView>(R.id.sharedCreditUsersRecycleView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDeleteUser).tap()
        sheet<DialogFragment>(usage).requireView().findViewById<View>(R.id.btnRemove).tap()
        TestSupport.waitUntil { usage.isFinishing }
        assertTrue(shadowOf(usage).resultIntent.getBooleanExtra("isDeleteSharedPackage", false))
        val again = start(SharedCreditsUsageActivity::class.java, intent)
        TestSupport.waitUntil { again.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        assertEquals(0, count(again, R.id.sharedCreditUsersRecycleView))
    }

    @Test
    fun sharedPackageLinkIsAccepted() {
        login("casey@example.com", "Casey#2026", "cl-3")
        // What DeepLinkManager stores from the share link and the intent it opens
        val link = mapOf(
            "invitedby" to "cl-1", "invitedSite" to "site-1", "invitedUser" to "Alex Morgan",
            "userShareId" to "cl-3", "sharedPackageID" to "ps-2", "sharedPackageName" to "10 Class Pack"
        )
        prefs.edit().putString("acceptSharePkgHashMap", Gson().toJson(link)).apply()
        val detail = start(MyPackageDetailActivity::class.java, Intent().putExtra("acceptShareCredit", true))
        sheet<DialogFragment>(detail).requireView().findViewById<View>(R.id.btnAcceptRequest).tap()
        TestSupport.waitUntil { text(detail, R.id.pkgName).isNotEmpty() }
        assertEquals("10 Class Pack", text(detail, R.id.pkgName))
        assertFalse(prefs.contains("acceptSharePkgHashMap"))
    }

    @Test
    fun challengeRowLeadsToItsPackage() {
        prefs.edit().putString("timezone", "America/Los_Angeles").apply()
        val challenge = BuyChallengesInfo("ch-1", arrayListOf("10 Class Pack"), "site-1")
        val activity = start(
            ChallengeDetailActivity::class.java,
            Intent().putExtra("challengeInfo", challenge).putExtra("isMoreClicked", false).putExtra("packageID", "pk-ten")
        )
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewLocations)
        TestSupport.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        val buy = next(activity)
        assertEquals(BuyPackageDetailActivity::class.java.name, buy.component?.className)
        assertEquals("pk-ten", buy.getStringExtra("packageID"))
    }
}
