package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorOnSwitch
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener

/**
 * Payment screen that reads checkout, session, auto-renew and challenge details from its intent
 * and prepares the payment UI.
 */
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {
    private lateinit var binding: ActivityPaymentBinding
    private var siteID = ""
    private var checkoutID = ""
    private var payType = 0
    private var paymentType = ""
    private var checkoutAmount = 0.0
    private var sessionDate = ""
    private var sessionLocationType = ""
    private var signatureID = ""
    private var spotID = ""
    private var spotName = ""
    private var instructorID = ""
    private var sessionTime = ""
    private var giftCardInfo = ""
    private var autoRenewDescription = ""
    private var autoRenewControl = false
    private var autoRenewDefault = false
    private var autoRenew = false
    private var introOffer = false
    private var challengesFromDeeplink = false
    private var challengeID = ""
    private var challengeScreenType = ""
    private var challengeInfo: BuyChallengesInfo? = null

    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        // The no-internet layout is bound from the same root, so its views must be part of
        // activity_payment.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        val view = binding.root
        setContentView(view)

        // setupIntent must run before setupUI, which reads payType and siteID from the extras.
        setupIntent()
        setupUI()
        setupViewModel()
        setupCall()
    }

    private fun setupIntent() {
        payType = intent.getIntExtra("paymentType", 0)
        // The "paymentType" extra is an index into PaymentType.values(). It defaults to 0, the
        // first entry, and any index outside the enum's range throws here before any UI is built.
        paymentType = PaymentType.values()[payType].value

        // Each missing string extra keeps its empty-string default rather than null.
        if (intent.getStringExtra("siteID") != null) {
            siteID = intent.getStringExtra("siteID")!!
        }

         if (intent.getStringExtra("checkoutID") != null) {
            checkoutID = intent.getStringExtra("checkoutID")!!
        }

        // A missing price reads as 0.0.
        checkoutAmount = intent.getDoubleExtra("CheckoutPrice", 0.0)

        if (intent.getStringExtra("sessionDate") != null) {
            sessionDate = intent.getStringExtra("sessionDate")!!
        }

        if (intent.getStringExtra("sessionLocationType") != null) {
            sessionLocationType = intent.getStringExtra("sessionLocationType")!!
        }

        if (intent.getStringExtra("packageSignatureID") != null) {
            signatureID = intent.getStringExtra("packageSignatureID")!!
        }

        if (intent.getStringExtra("spotID") != null) {
            spotID = intent.getStringExtra("spotID")!!
        }

        if (intent.getStringExtra("spotName") != null) {
            spotName = intent.getStringExtra("spotName")!!
        }

        if (intent.getStringExtra("instructorID") != null) {
            instructorID = intent.getStringExtra("instructorID")!!
        }

        if (intent.getStringExtra("sessionTime") != null) {
            sessionTime = intent.getStringExtra("sessionTime")!!
        }

        if (intent.getStringExtra("giftParams") != null) {
            giftCardInfo = intent.getStringExtra("giftParams")!!
        }

        // With no extra, the auto-renew flags stay false and the description stays empty. A
        // non-AutoRenewInfo value throws on the cast.
        intent.getSerializableExtra("pkgAutoRenewInfo").let {
            if (it != null) {
                val autoRenewInfo = it as AutoRenewInfo
                autoRenewDescription = autoRenewInfo.autoRenewDescription
                autoRenewControl = autoRenewInfo.autoRenewControl
                autoRenewDefault = autoRenewInfo.autoRenewDefault
                autoRenew = autoRenewInfo.autoRenew

                LogEx.d("PaymentActivity","Autorenewcontrol ${autoRenewControl}")
                LogEx.d("PaymentActivity","autoRenewDefault ${autoRenewDefault}")
                LogEx.d("PaymentActivity","autoRenew ${autoRenew}")
            }
        }

        introOffer = intent.getBooleanExtra("introOffer", false)
        intent.getBooleanExtra("reloadMyChallenges", false)

        if(intent.getStringExtra("challengeId") != null){
            challengeID = intent.getStringExtra("challengeId")!!
        }

        if (intent.getStringExtra("screenType") != null) {
            challengeScreenType = intent.getStringExtra("screenType")!!
        }

        // challengeInfo stays null unless the caller passed a BuyChallengesInfo.
        intent.getSerializableExtra("challengeInfo").let {
            if (it != null) {
                challengeInfo = it as BuyChallengesInfo
            }
        }

        challengesFromDeeplink = intent.getBooleanExtra("challengesFromDeeplink", false)
    }

    private fun setupUI() {
        //Status bar coloring
        val window: Window = this.window
        statusBarColor(this, window)

        binding.apply {
            // Clearing the toolbar's own title leaves toolbarTitle as the only visible heading.
            toolbar.title = ""
            setSupportActionBar(toolbar)

            // Toolbar title chosen by the payment type's position in PaymentType
            when (PaymentType.values()[payType].ordinal) {
                // payType is the same index, so ordinals 5, 6 and any above 7 keep the layout's
                // own toolbarTitle text.
                0 -> toolbarTitle.text =
                    resources.getString(R.string.buyaPackageTitle)

                1, 2, 3 -> toolbarTitle.text =
                    resources.getString(R.string.payCasualRateTitle)

                4 -> toolbarTitle.text =
                    resources.getString(R.string.retryPayTitle)

                7 -> toolbarTitle.text =
                    resources.getString(R.string.checkoutTitle)

                else -> {}
            }

            // Fall back to the most recently used site
            if (siteID.isEmpty()) {
                // The stored site is only read when no siteID extra was given. A missing
                // preference becomes "", so siteID can still be empty afterwards.
                siteID = PreferenceHelper.defaultPrefs(this@PaymentActivity).getString(
                    "recentSiteID",
                    null
                ) ?: ""
            }

            autoRenewSwitchButton.setSecondaryColorOnSwitch()

            // All three input layouts get the same outline and fill, so a style change must be
            // made in all three calls.
            promoCodeLayout.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this@PaymentActivity, R.color.borderColor),
                getColorCompat(this@PaymentActivity, R.color.bgColor1),
                10f
            )

            redeemAGiftCardLayout.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this@PaymentActivity, R.color.borderColor),
                getColorCompat(this@PaymentActivity, R.color.bgColor1),
                10f
            )

            accountCreditLayout.setRectangleOutlinedDrawable(
                3,
                getColorCompat(this@PaymentActivity, R.color.borderColor),
                getColorCompat(this@PaymentActivity, R.color.bgColor1),
                10f
            )

            setClickEvents()

            // The error view, main content and buy button all start hidden.
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            mainLayout.visibility = View.GONE
            btnBuy.visibility = View.GONE
        }


    }

}
