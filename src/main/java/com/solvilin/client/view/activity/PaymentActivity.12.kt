package com.solvilin.client.view.activity

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.SourceType
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel
import java.math.BigDecimal

class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener, MultiplePaymentMenuOptionListener {

    companion object

    private lateinit var paymentInfo: PaymentInfo
    private lateinit var viewModel: PaymentInfoViewModel
    private var payType: Int = 0
    private var checkoutAmount: Double = 0.0
    private var introOffer: Boolean = false
    private var challengesFromDeeplink: Boolean = false
    private var challengeScreenType = ""
    private var challengeID = ""
    private var challengeInfo: BuyChallengesInfo? = null

    // Records the purchase and opens the next screen for the current payment type.
    private fun navigateScreen(message: String) {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)

        // The when matches on payType itself, because an ordinal equals the array index. Any
        // payType outside the PaymentType range throws here. Values with no branch below (such as
        // 5 or 6) record nothing and open no screen.
        when (enumValues<PaymentType>()[payType].ordinal) {
            0 -> {
                // Buy Package
                val firstPayment = paymentInfo.firstPayment
                val referralID = paymentInfo.referralID
                val packageAmount: Double = paymentInfo.total
                val identifierName = paymentInfo.packageName

                if (FacebookSdk.isInitialized()) {
                    // The Double goes through toString() so BigDecimal keeps the shown digits. For
                    // example, 19.99 becomes exactly 19.99 instead of the long binary expansion
                    // new BigDecimal(19.99) would give.
                    FBLogger.purchased(this, BigDecimal(packageAmount.toString()), identifierName, if (introOffer) "Intro Offer" else paymentInfo.type)
                }

                val currencySymbol = prefs.get<String>("currencySymbol") ?: ""
                GTMLogger.logPurchaseEvent(this, identifierName, "Packages" ,currencySymbol,checkoutAmount, packageAmount, paymentInfo.packageID)

                // The referral bonus is requested only on the first payment, and only when a
                // referral ID is present.
                if (firstPayment) {
                    // Add Referral code if new user.
                    if (referralID.isNotEmpty()) {
                        val clientID = prefs.get<String>("clientID") ?: ""
                        viewModel.addReferralBonus(referralID, clientID)
                    }
                }

                // The stored Int is used as an index into NavigatePackageType. A missing
                // preference falls back to the first constant, and an out-of-range value throws.
                val singleScreenType = NavigatePackageType.values()[prefs.get<Int>("parentBuyPackage") ?: 0]
                when (singleScreenType) {
                    NavigatePackageType.More, NavigatePackageType.Home, NavigatePackageType.PushNotification -> {
                        val features = resources.getIntArray(R.array.feature_flags)
                        // feature_flags must hold exactly 3 entries. With any other size only the
                        // error is logged and reloadPurchase is left alone. Entry 1 equal to 1
                        // turns on reloadPurchase.
                        when {
                            (features.size != 3) -> {
                                Log.e("PaymentActivity", "feature_flags array size must be exactly 3! Found: ${features.size}")
                            }
                            (features[1] == 1) -> {
                                prefs["reloadPurchase"] = true
                            }
                        }
                        prefs["reloadMyBooking"] = true
                        prefs["reloadExplore"] = true
                        prefs["reloadHome"] = true
                        if(challengesFromDeeplink){
                            val clientID = prefs.get<String>("clientID") ?: ""
                           // A null or empty siteName on the payment falls back to the stored
                           // "siteName", then to "".
                           val  siteTitle= if (!paymentInfo.siteName.isNullOrEmpty()) {
                               paymentInfo.siteName
                           } else {
                               prefs.get<String>("siteName") ?: ""
                           }
                             // The challenge screen opens only from inside this block, so
                             // navigation waits until logPackageDetails invokes it.
                             ChallengeUtils.logPackageDetails(
                                 clientID, siteTitle, paymentInfo.packageID,
                                 paymentInfo.packageName, paymentInfo.type, challengeID, SourceType.DeepLink.value
                             ) {
                                 LogEx.d("PaymentActivity", "insert client package record on paymentActivity fromDeeplink")
                                 val intent = Intent(this@PaymentActivity, ChallengeDetailActivity::class.java)
                                 intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                                 intent.putExtra("challengeId", challengeID)
                                 intent.putExtra("packageID", paymentInfo.packageID)
                                 intent.putExtra("apiMessage", message)
                                 startActivity(intent)
                                 overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                             }
                        }
                        else if(challengeScreenType == "fromChallenges"){
                            // Package bought for a challenge.
                           val  siteTitle= if (!paymentInfo.siteName.isNullOrEmpty()) {
                                paymentInfo.siteName
                            } else {
                                prefs.get<String>("siteName") ?: ""
                            }
                            val clientID = prefs.get<String>("clientID") ?: ""
                            ChallengeUtils.logPackageDetails(clientID, siteTitle, paymentInfo.packageID,
                                paymentInfo.packageName, paymentInfo.type,
                                challengeID, SourceType.BuyChallenge.value){
                                LogEx.d("PaymentActivity", "insert client package record success on PaymentActivity fromChallenges")
                                val intent = Intent(this@PaymentActivity, ChallengeDetailActivity::class.java)
                                intent.putExtra("challengeInfo", challengeInfo)
                                intent.putExtra("isMoreClicked", true)
                                intent.putExtra("packageID", paymentInfo.packageID)
                                intent.putExtra("apiMessage", message)
                                startActivity(intent)
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                        }
                        else {
                            val intent = Intent(this, MyPackagesActivity::class.java)
                            intent.putExtra("apiMessage", message)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }

                    NavigatePackageType.Digital -> {
                        prefs["reloadDigital"] = true

                        val intent = Intent(this, MyPackagesActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                    // All four reload flags are set whichever of these four origins started the
                    // purchase.
                    NavigatePackageType.Technique, NavigatePackageType.GameDay, NavigatePackageType.RecoveryDay, NavigatePackageType.TrainingDay -> {
                        prefs["reloadTrainingDay"] = true
                        prefs["reloadRecoveryDay"] = true
                        prefs["reloadGameDay"] = true
                        prefs["reloadTechnique"] = true

                        val intent = Intent(this, MyPackagesActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }

                    NavigatePackageType.Session -> {
                        prefs["reloadHome"] = true

                        val intent = Intent(this, SessionDetailActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        // CLEAR_TOP with SINGLE_TOP reuses an existing SessionDetailActivity on
                        // the back stack and drops the activities above it, instead of stacking a
                        // new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    NavigatePackageType.Private -> {
                        prefs["reloadHome"] = true
                        val intent = Intent(this, PrivateReviewBookingActivity::class.java)
                        intent.putExtra("apiMessage", message)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    else -> {}
                }
            }

            // Both types share this flow. The only difference is that RequestBooking skips the GTM
            // purchase event below, while the Facebook purchase is still logged.
            1, 2 -> {
                // Session booking or booking request
                val firstPayment = paymentInfo.firstPayment
                val referralID = paymentInfo.referralID
                if (firstPayment) {
                    // Add Referral code if new user.
                    if (referralID.isNotEmpty()) {
                        val clientID = prefs.get<String>("clientID") ?: ""
                        viewModel.addReferralBonus(referralID, clientID)
                    }
                }

                val packageAmount = paymentInfo.total
                val identifierName = paymentInfo.sessionName
                if (FacebookSdk.isInitialized()) {
                    FBLogger.purchased(this, BigDecimal(packageAmount.toString()),
                        identifierName,"Session")
                }
                val currencySymbol = prefs.get<String>("currencySymbol") ?: ""
                if (enumValues<PaymentType>()[payType] != PaymentType.RequestBooking) {
                    GTMLogger.logPurchaseEvent(this, identifierName, "Session" ,currencySymbol,checkoutAmount, packageAmount, paymentInfo.sessionID)
                }

                /*** Reset preferences on screen redirection ***/
                prefs["reloadMyBooking"] = true
                prefs["reloadExplore"] = true
                prefs["reloadHome"] = true

                // The stored name is turned into the confirmation text and then cleared, so it is
                // not reused by a later booking. For example, "Yoga" gives "Yoga booking
                // confirmed", and a missing name gives " booking confirmed".
                val sessionStatusName = prefs.get<String>("sessionStatusName") ?: ""
                prefs["sessionStatusMsg"] = "$sessionStatusName booking confirmed"
                prefs["sessionStatusName"] = ""

                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // The tab title string is passed so BottomMenuTabsActivity can tell which tab to
                // reload.
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                intent.putExtra("apiMessage", message)
                startActivity(intent)
            }

            // This type resets the same preferences as session bookings but adds no referral bonus
            // and logs no purchase.
            3 -> {
                /*** Reset preferences on screen redirection ***/
                prefs["reloadMyBooking"] = true
                prefs["reloadExplore"] = true
                prefs["reloadHome"] = true

                val sessionStatusName = prefs.get<String>("sessionStatusName") ?: ""
                prefs["sessionStatusMsg"] = "$sessionStatusName booking confirmed"
                prefs["sessionStatusName"] = ""

                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
                intent.putExtra("apiMessage", message)
                startActivity(intent)
            }

            // Only the home reload flag is set, and no purchase event is logged for this type.
            4 -> {
                // Reset home data to reload.
                prefs["reloadHome"] = true

                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("apiMessage", message)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            7 -> {
                // Reset home data to reload.
                prefs["reloadHome"] = true


                val currencySymbol = prefs.get<String>("currencySymbol") ?: ""
                val tempTotal: Double = paymentInfo.total
                // Gift cards log to GTM only. No Facebook purchase event is sent on this path.
                GTMLogger.logPurchaseEvent(this, paymentInfo.giftCardName, "Giftcard" ,currencySymbol,checkoutAmount, tempTotal, paymentInfo.giftCardID)

                val intent = Intent(this, BillingHistoryActivity::class.java)
                // The "home" screen type is passed along with the API message to
                // BillingHistoryActivity.
                intent.putExtra("giftCardScreenType", "home")
                intent.putExtra("apiMessage", message)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            else -> {}
        }
    }
}
