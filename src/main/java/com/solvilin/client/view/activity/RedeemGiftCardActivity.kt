/*
 * Redeems a typed gift card code at the site stored as the most recent one.
 * RedeemGiftCardViewModel does the request. Its result stream marks success and its error stream
 * feeds a snackbar. On success the screen either restarts BillingInfoActivity with the redeemed
 * value or shows that value in a toast, and in both cases it closes.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.databinding.BottomSheetRedeemGiftCardBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel

/**
 * Redeems a gift card code into account credit at the current site (the redeem form of the
 * payment screen's sheet). On success it returns to the screen named by "giftCardScreenType":
 * "billingInfo" reopens BillingInfoActivity with the redeemed "giftCardValue"; otherwise it closes
 * with the value in a toast.
 */
class RedeemGiftCardActivity : AppCompatActivity() {

    private lateinit var binding: BottomSheetRedeemGiftCardBinding
    private lateinit var viewModel: RedeemGiftCardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomSheetRedeemGiftCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        title = resources.getString(R.string.labelGiftCardPaymentActivity)
        setContainedButton(this, binding.btnApplyGiftCard)
        val screenType = intent.getStringExtra("giftCardScreenType") ?: ""
        // The site comes from preferences, and an empty string is sent if none was stored.
        val siteID = PreferenceHelper.defaultPrefs(this).get<String>("recentSiteID") ?: ""

        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[RedeemGiftCardViewModel::class.java]
        // Any emission counts as a successful redeem, and both branches end by closing this
        // screen.
        viewModel.redeemGiftCardLiveData.observe(this) {
            if (screenType == "billingInfo") {
                // With CLEAR_TOP, if a BillingInfoActivity is already in the task, the activities
                // above it are removed and it receives this intent.
                startActivity(
                    Intent(this, BillingInfoActivity::class.java).putExtra("giftCardValue", it.giftCardValue)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            } else {
                Toast.makeText(this, resources.getString(R.string.labelGiftCardRedeemedMessage, it.giftCardValue), Toast.LENGTH_LONG).show()
            }
            finish()
        }
        viewModel.onMessageError.observe(this) { MethodHelper.snackBarShortMessage(binding.root, it.errorDescription) }

        binding.btnApplyGiftCard.setOnSingleClickListener {
            // The code is trimmed, and a blank code sends no request and shows no message.
            val code = binding.redeemGiftCardTextInputEditText.text.toString().trim()
            if (code.isNotEmpty()) viewModel.redeemGiftCard(code, siteID)
        }
        // Cancel closes the screen without redeeming anything.
        binding.cancelRedeemGiftCard.setOnSingleClickListener { finish() }
    }
}
