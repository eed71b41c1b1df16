package com.solvilin.client.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.RedeemGiftCardViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.payment.PaymentInfoViewModel

/**
 * Payment screen that loads payment info and handles booking, refund and gift-card results through
 * three view models.
 */
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener,
    MultiplePaymentMenuOptionListener {

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private var siteID = ""
    lateinit var bookingViewModel: BookingViewModel
    private var paymentType = ""
    private var checkoutID = ""
    private var sessionDate = ""
    private var instructorID = ""
    private var sessionTime = ""
    private var checkoutAmount = 0.0
    private lateinit var viewModel: PaymentInfoViewModel

    // Opens the card token screen; reloads the payment info once it returns
    private val paymentActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only RESULT_OK reloads the payment info; a cancelled token screen leaves the
                // current view as it is.
                setupCall()
            }
        }
    private lateinit var redeemGiftCardViewModel: RedeemGiftCardViewModel

    /**
     * Each view model is scoped to this activity, so observers registered here live only as long
     * as the activity.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[PaymentInfoViewModel::class.java]

        bookingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[BookingViewModel::class.java]

        viewModel.myPaymentLiveData.observe(this, renderPaymentInfo)

        viewModel.addReferralSuccessLiveData.observe(this, renderReferralSuccess)

        viewModel.isViewLoading().observe(this, isViewLoadingObserver)

        viewModel.onMessageError.observe(this, onMessageErrorObserver)

        bookingViewModel.onRefundSuccess.observe(this, renderRefundSuccess)

        bookingViewModel.onBookingSuccess.observe(this, renderOnSuccess)


        // All three view models share one loading observer, so whichever one emits last decides
        // the loading state.
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)

        bookingViewModel.onRefundResponseSuccess.observe(this, renderOnRefundResponseSuccess)

        bookingViewModel.onMessageError.observe(this, onMessageErrorObserverBookingViewModel)

        //for Giftcard

        redeemGiftCardViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application)
            )[RedeemGiftCardViewModel::class.java]

        redeemGiftCardViewModel.redeemGiftCardLiveData.observe(
            this,
            renderRedeemGiftCardData
        )

        redeemGiftCardViewModel.isViewLoading().observe(this, isViewLoadingObserver)

        redeemGiftCardViewModel.onMessageError.observe(
            this,
            onMessageErrorObserverRedeemGiftCard
        )


    }

    private fun setupCall() {
        viewModel.showPaymentInfo(
            siteID,
            checkoutID,
            paymentType,
            "",
            "",
            instructorID,
            sessionTime,
            sessionDate,
            checkoutAmount
        )
    }

    /**
     * Hides the payment content and the buy button and shows the error panel instead. With
     * logicalError true it shows msg with a try-again label. Otherwise it offers log out.
     */
    private fun logicalErrorAndLogOut(logicalError:Boolean,msg:String =""){
        binding.mainLayout.visibility = View.GONE
        binding.btnBuy.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
            View.VISIBLE
        // Layout params are in raw pixels, so the error logo is 300 px square whatever the screen
        // density.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
            ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility =
            View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility =
            View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(this,noInternetNoDataLayoutBinding.btnTryagain)

        if(logicalError){
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg

            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnTryAgain)
        }else{
            // An empty message falls back to the session-expired text, so the panel always has a
            // title.
            noInternetNoDataLayoutBinding.noInternetTitle.text =
                msg.ifEmpty {
                    resources.getString(R.string.errorSessionExpired)
                }
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnLogOut)
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                // The same button doubles as "try again" on the logical-error path, so this
                // listener only logs out while the button still shows the log-out label.
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(
                        R.string.btnLogOut
                    )
                ) {
                    MethodHelper.logOutView(this)
                }
            }
        }
    }

    private fun updateCardDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        // Not cancelable, so the only way out is OK, which always opens the token screen for this
        // siteID.
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton("OK") { di, _ ->

            val i = Intent(this, GenerateTokenActivity::class.java)
            i.putExtra("siteID", siteID)
            paymentActivity.launch(i)
            // Called right after launch so the custom transition applies to the token screen.
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            di.dismiss()
        }
        builder.show()
    }

    private fun customAlertDialog(
        activity: Activity,
        getmessage: String,
        dialogType: Int,
        unConfirmID: String
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_checkout_dialog_layout)
        val title = dialog.findViewById(R.id.title) as TextView
        val message = dialog.findViewById(R.id.message) as TextView
        title.visibility = View.GONE
        val no = dialog.findViewById(R.id.textNo) as TextView
        val yes = dialog.findViewById(R.id.textYes) as TextView
        no.text = resources.getString(R.string.labelCancelWaitlistCheckoutDialog)
        // ColorHelper.secondaryColor must be a color string Color.parseColor accepts, or this
        // throws.
        no.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        yes.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        message.text = getmessage
        // Only dialogType 1 shows both buttons; any other value shows a single OK button.
        if (dialogType == 1) {
            yes.text = resources.getString(R.string.labelAcceptCheckoutDialog)
            no.visibility = View.VISIBLE
        } else {
            yes.text = resources.getString(R.string.labelOkCheckoutDialog)
            no.visibility = View.GONE
        }
        // The cancel handler gets unConfirmID, and the confirm handler gets dialogType, so each
        // button's action depends on different inputs.
        no.setOnSingleClickListener(
            CustomAlertDialogNoClick(
                unConfirmID,
                this,
                dialog
            )
        )
        yes.setOnSingleClickListener(
            CustomAlertDialogYesClick(
                dialogType,
                this,
                dialog
            )
        )


        dialog.show()
        // The window exists only once the dialog is shown, so the transparent background is set
        // after show().
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
