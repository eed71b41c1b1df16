package com.solvilin.client.view.callbacks

import androidx.fragment.app.Fragment
import com.solvilin.client.data.response.ValidCredit
import java.util.ArrayList

/**
 * Checkout actions for a session booking. Each call starts a different payment path.
 */
interface SessionCheckoutListener {
    fun submitPolicy(policyString: String)
    fun payWithVerifyCredits(selectedPkgSubscriptionIDString: String, selectedSharedPackageOwnerIDString: String)
    fun payWithPackageCredits(packageData: ValidCredit)
    fun payCasualRate()
    /**
     * Multi-date booking passes the chosen credits and the dates that can and cannot be booked.
     */
    fun payMultipleBookingWithVerifyCredits(
        selectedValidCredit: ArrayList<ValidCredit>,
        clientCanBookedDates: ArrayList<String>,
        clientCanNotBookedDates: ArrayList<String>
    )

    fun joinPayLater()
    fun buyPackage()
    fun getPolicy(policyID: String)
    fun showBuddyList()
    fun bookWithBuddyCredits(selectedPkgSubscriptionIDString: String, buddyID: String)

    /** Casual rate for a private session; fragment is the session screen, its arguments the chosen session. */
    fun payWithCasualRate(fragment: Fragment)
    /** Book now, pay later without credits. */
    fun noCreditBookNowPayLater(classId: String, startTime: String, endTime: String, sessionDate: String, sessionType: Int)
}
