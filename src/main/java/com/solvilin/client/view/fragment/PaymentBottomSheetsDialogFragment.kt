/*
 * Shows one of three payment bottom sheets, chosen by the bottomSheetType argument: 1 enters a
 * promo code, 2 picks an amount of account credit on a slider, and 3 redeems a gift card. The
 * caller builds it with newInstance, which puts every value into the arguments bundle, and
 * onCreate copies them into fields before onCreateView inflates the matching layout. For the two
 * text sheets, each edit is sent to PaymentDialogViewModel, and its LiveData result turns the
 * apply button on or off. Each apply button hands its value to the hosting activity through
 * PaymentBottomSheetSubmitListener and then dismisses the sheet.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.BottomSheetPromoCodeBinding
import com.solvilin.client.databinding.BottomSheetRedeemGiftCardBinding
import com.solvilin.client.databinding.BottomSheetUseAccountcreditsBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.PaymentDialogViewModel

import java.util.Locale

class PaymentBottomSheetsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Holds the promo code that was last submitted from sheet type 1.
     */
    private var couponCode: String = ""
    private lateinit var rootViewPromoCodeBinding: BottomSheetPromoCodeBinding
    private lateinit var rootViewRedeemGiftCardBinding: BottomSheetRedeemGiftCardBinding
    private lateinit var rootViewBottomSheetBinding: BottomSheetUseAccountcreditsBinding
    private var paymentTotal: Double = 0.0
    /**
     * Selects the layout in onCreateView: 1 is promo code, 2 is account credits, 3 is gift card,
     * and any other value produces no view.
     */
    private var bottomSheetType: Int = 0
    private var payType: Int = 0
    private var siteDecimalFormat: Boolean = false
    /**
     * Upper limit on the credit that can be applied. Together with paymentAccountCredits it sets
     * the slider's range.
     */
    var qualifyingAccountCredits: Double = 0.0
    var siteCurrencySymbol: String = ""
    /**
     * Amount of credit currently chosen on sheet type 2. It is set to the smaller of the two
     * credit limits and then updated by the slider listener.
     */
    var sliderValue: Double = 0.0
    var paymentAccountCredits: Double = 0.0
    /**
     * Set from the hosting context in onAttach, so the host activity has to implement this
     * interface.
     */
    var paymentBottomSheetListener: PaymentBottomSheetSubmitListener? = null
    /**
     * Assigned only in setupViewModel, which runs for sheet types 1 and 3. Sheet type 2 never
     * initializes it and must not read it.
     */
    lateinit var paymentDialogViewModel: PaymentDialogViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException when the host does not implement
        // PaymentBottomSheetSubmitListener.
        paymentBottomSheetListener = context as PaymentBottomSheetSubmitListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Each key is cast without a null check, so a bundle that was not built by newInstance
            // and lacks a key makes these casts throw.
            bottomSheetType = getSerializable(BOTTOM_SHEET_TYPE) as Int
            paymentTotal = getSerializable(PAYMENT_TOTAL) as Double
            paymentAccountCredits =
                getSerializable(PAYMENT_ACCOUNT_CREDITS) as Double

            qualifyingAccountCredits =
                getSerializable(QUALIFYING_ACCOUNT_CREDITS) as Double

            payType = getSerializable(PAY_TYPE) as Int
            siteCurrencySymbol = getSerializable(SITE_CURRENCY_SYMBOL) as String
            siteDecimalFormat = getSerializable(SITE_DECIMAL_FORMAT) as Boolean
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val activity = this.activity as Activity

        // Promo code and gift card sheets create the view model after their components are set up.
        // This works because the text watchers reach paymentDialogViewModel only when the user
        // types, which happens after onCreateView has returned.
        when (bottomSheetType) {
            1 -> {
                //Promo Code Text
                rootViewPromoCodeBinding =
                    BottomSheetPromoCodeBinding.inflate(layoutInflater, container, false)
                initComponentsPromoCode(activity, rootViewPromoCodeBinding)
                setupViewModel()
                return rootViewPromoCodeBinding.root
            }
            2 -> {
                //Account Credit Text
                rootViewBottomSheetBinding =
                    BottomSheetUseAccountcreditsBinding.inflate(layoutInflater, container, false)
                initComponentsAccountCredits(activity, rootViewBottomSheetBinding)
                return rootViewBottomSheetBinding.root
            }
            3 -> {
                //Redeem Gift Card
                rootViewRedeemGiftCardBinding =
                    BottomSheetRedeemGiftCardBinding.inflate(layoutInflater, container, false)
                initComponentsRedeemGiftCard(activity, rootViewRedeemGiftCardBinding)
                setupViewModel()
                return rootViewRedeemGiftCardBinding.root
            }
        }
        return null
    }

    /**
     * The ViewModel is scoped to this fragment, but the observer uses the activity as its
     * lifecycle owner. Gift card sheets watch the gift card validation, and every other type that
     * reaches this method watches the promo code validation.
     */
    private fun setupViewModel() {
        activity?.let { paymentActivity ->
            paymentDialogViewModel = ViewModelProvider(
                this,
                MyViewModelFactory(paymentActivity.application)
            ).get(PaymentDialogViewModel::class.java)

            if (bottomSheetType == 3) {
                paymentDialogViewModel.onValidationRedeemGiftCard
                    .observe(paymentActivity, onValidationRedeemGiftCardObserver)
            } else {
                paymentDialogViewModel.onValidationPromoCode
                    .observe(paymentActivity, onValidationPromoCodeObserver)
            }
        }
    }

    private fun initComponentsPromoCode(
            activity: Activity,
            rootViewBinding: BottomSheetPromoCodeBinding
    ) {
        //Button Initialization
        val btnApplyPromoCode = rootViewBinding.btnApplyPromoCode
        // The apply button starts disabled and stays that way until the view model reports a valid
        // entry.
        activity.setDisabledButton(btnApplyPromoCode)


        rootViewBinding.promoCodeTextInputEditText.addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Enable Button
                paymentDialogViewModel.validDatePromoCode(rootViewBinding.promoCodeTextInputEditText.text.toString())
            }

            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        rootViewBinding.cancelPromoCode.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootViewBinding.cancelPromoCode.setOnSingleClickListener {
            dismiss()
        }

        // Clicks are ignored while offline, which keeps the sheet open and shows a snackbar.
        // Online, the code goes to the host and the sheet closes.
        rootViewBinding.btnApplyPromoCode.setOnSingleClickListener {
            val isNetworkAvailable = MethodHelper.isConnectingToInternet()
            if (isNetworkAvailable) {
                couponCode = rootViewBinding.promoCodeTextInputEditText.text.toString()
                // The non-null assertion depends on onAttach having set the listener.
                paymentBottomSheetListener!!.submitPromoCode(couponCode)
                dismiss()
            } else {
                MethodHelper.snackBarShortMessage(
                    rootViewBinding.root,
                    activity.resources.getString(R.string.noInternetLongText)
                )
            }
        }
    }

    private fun initComponentsRedeemGiftCard(
            activity: Activity,
            rootViewBinding: BottomSheetRedeemGiftCardBinding
    ) {
        //Button Initialization
        val btnApplyGiftCard = rootViewBinding.btnApplyGiftCard
        activity.setDisabledButton(btnApplyGiftCard)
        rootViewBinding.redeemGiftCardTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Enable Button
                paymentDialogViewModel.validateRedeemGiftCard(rootViewBinding.redeemGiftCardTextInputEditText.text.toString())
            }

            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        rootViewBinding.cancelRedeemGiftCard.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootViewBinding.cancelRedeemGiftCard.setOnSingleClickListener {
            dismiss()
        }

        rootViewBinding.btnApplyGiftCard.setOnSingleClickListener {
            val isNetworkAvailable = MethodHelper.isConnectingToInternet()
            if (isNetworkAvailable) {
                val couponCode =
                    rootViewBinding.redeemGiftCardTextInputEditText.text.toString()
                // Unlike the promo code sheet, this call is skipped when there is no listener, and
                // the offline case below shows a Toast instead of a snackbar.
                paymentBottomSheetListener?.submitRedeemGiftCard(couponCode)
                dismiss()
            } else {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun initComponentsAccountCredits(
            activity: Activity,
            rootViewBinding: BottomSheetUseAccountcreditsBinding
    ) {
        rootViewBinding.seekBar.progressDrawable.setTint(Color.parseColor(ColorHelper.secondaryColor))
        (rootViewBinding.seekBar.thumb as GradientDrawable).setStroke(
            6,
            Color.parseColor(ColorHelper.secondaryColor)
        )
        rootViewBinding.seekBar.isFocusable = true
        rootViewBinding.seekBar.isEnabled = true

        // Takes the smaller of the two limits. For example, qualifying 12.75 and available 20.00
        // give sliderValue 12.75.
        sliderValue =
            if (qualifyingAccountCredits >= paymentAccountCredits) {
                this.paymentAccountCredits
            } else {
                qualifyingAccountCredits
            }

        // SeekBar.setMin needs API level 26. The slider works in whole units, so with sliderValue
        // 12.75 the range is 1 to 12 and the thumb starts at 12.
        rootViewBinding.seekBar.setMin(1)
        rootViewBinding.seekBar.max = sliderValue.toInt()
        // This progress is set before the change listener is registered, so it does not overwrite
        // the exact fractional sliderValue.
        rootViewBinding.seekBar.progress = sliderValue.toInt()

        val btnApplyAccountCredit = rootViewBinding.btnApplyAccountCredit
        activity.setContainedButton(btnApplyAccountCredit)

        rootViewBinding.accountCreditTitle.text = resources.getString(
            R.string.labelConcateString,
            paymentAccountCredits.getPriceText(
                siteCurrencySymbol,
                siteDecimalFormat
            )
        )
        rootViewBinding.etAccountCredit.setText(
            sliderValue.getPriceText(
                siteCurrencySymbol,
                siteDecimalFormat
            )
        )

        // Returning false lets the SeekBar handle touches as usual.
        rootViewBinding.seekBar.setOnTouchListener { _, _ ->
            false
        }

        rootViewBinding.cancelAccountCredit.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootViewBinding.cancelAccountCredit.setOnSingleClickListener {
            dismiss()
        }

        // Only Packages and Sessions payments can adjust the slider. For any other pay type the
        // bar is disabled, and sliderValue stays at the smaller limit.
        if (payType == PaymentType.Packages.ordinal || payType == PaymentType.Sessions.ordinal) {
            rootViewBinding.seekBar.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                        seekBar: SeekBar, progressCount: Int, fromTouch: Boolean
                ) {
                    // progressCount is an integer, so formatting to two decimals keeps the same
                    // value, for example 7 becomes 7.0.
                    val doubleAccountCreditAmount = String.format(
                        Locale.US, "%.2f", progressCount.toDouble()
                    ).toDouble()
                    // At the far right end the exact fractional limit is restored, so progress 12
                    // yields 12.75 rather than 12.00 and the user can still apply the full amount.
                    if ((rootViewBinding.seekBar.progress) == rootViewBinding.seekBar.max) {
                        sliderValue =
                            if (qualifyingAccountCredits >= paymentAccountCredits) {
                                paymentAccountCredits
                            } else {
                                qualifyingAccountCredits
                            }

                        rootViewBinding.etAccountCredit.setText(
                            sliderValue.getPriceText(
                                siteCurrencySymbol,
                                siteDecimalFormat
                            )
                        )
                    } else {
                        sliderValue = doubleAccountCreditAmount
                        rootViewBinding.etAccountCredit.setText(
                            sliderValue.getPriceText(
                                siteCurrencySymbol,
                                siteDecimalFormat
                            )
                        )
                    }
                }

                override fun onStartTrackingTouch(bar: SeekBar) {}
                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        } else {
            rootViewBinding.seekBar.isEnabled = false
        }

        //click event apply account credit
        rootViewBinding.btnApplyAccountCredit.setOnSingleClickListener {
            // The full qualifying amount is accepted at once. In other cases, an amount below 1 is
            // rejected, and so is an amount at or above the qualifying limit. For example,
            // available 0.5 and qualifying 3 give sliderValue 0.5, which shows msgAmountLessThen.
            // Available 10 and qualifying 12.75 give sliderValue 10, which is submitted.
            if (sliderValue == qualifyingAccountCredits) {
                paymentBottomSheetListener!!.submitAccountCredit(sliderValue)
                dismiss()
            } else {
                if (sliderValue < 1) {
                    MethodHelper.snackBarShortMessage(
                        rootViewBinding.root,
                        activity.resources.getString(R.string.msgAmountLessThen)
                    )
                } else if (sliderValue >= qualifyingAccountCredits) {
                    MethodHelper.snackBarShortMessage(
                        rootViewBinding.root,
                        activity.resources.getString(R.string.msgPleaseApplyAccountCr)
                    )
                } else {
                    paymentBottomSheetListener!!.submitAccountCredit(sliderValue)
                    dismiss()
                }
            }
        }
    }

    /**
     * Everything in this method applies to whichever of the three layouts was inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's size is known only once the dialog is showing, so the peek height is set
        // here to the sheet's full height so that it opens fully expanded.
        dialog?.setOnShowListener {
            val dialogPromoCode = it as BottomSheetDialog
            // Looks up the design_bottom_sheet container, using that id through the R class of the
            // Dexter library.
            val bottomSheet = dialogPromoCode.findViewById<View>(com.karumi.dexter.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                dialogPromoCode.behavior.peekHeight = sheet.height
                // Requests a new layout two levels up so that the changed peek height takes
                // effect.
                sheet.parent.parent.requestLayout()
            }
        }
        // The non-null assertion throws when the fragment has no dialog or the dialog has no
        // window.
        dialog?.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Observer Validation Promo Code status
     */
    private val onValidationPromoCodeObserver = Observer { error: Boolean? ->
        LogEx.d("PaymentActivity", "error $error")
        // A true value styles the apply button as contained, false disables it, and null leaves it
        // as it is.
        val activity = this.activity as Activity
        error?.let {
            if (it) {
                activity.setContainedButton(rootViewPromoCodeBinding.btnApplyPromoCode)
            } else {
                activity.setDisabledButton(rootViewPromoCodeBinding.btnApplyPromoCode)
            }
        }
    }

    /**
     * Observer Validation Redeem Gift Card Success status
     */
    private val onValidationRedeemGiftCardObserver = Observer { error: Boolean? ->
        LogEx.d(TAG, "error $error")
        // Same rule as the promo code observer, applied to the gift card apply button.
        val activity = this.activity as Activity
        error?.let {
            if (it) {
                activity.setContainedButton(rootViewRedeemGiftCardBinding.btnApplyGiftCard)
            } else {
                activity.setDisabledButton(rootViewRedeemGiftCardBinding.btnApplyGiftCard)
            }
        }
    }


    companion object {
        const val TAG = "PaymentBottomSheetsDialogFragment"
        /**
         * These keys are written by newInstance and read back in onCreate, so each pair has to use
         * the same key.
         */
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val PAYMENT_TOTAL = "paymentTotal"
        private const val PAYMENT_ACCOUNT_CREDITS = "paymentAccountCredits"
        private const val QUALIFYING_ACCOUNT_CREDITS = "qualifyingAccountCredits"
        private const val PAY_TYPE = "payType"
        private const val SITE_CURRENCY_SYMBOL = "siteCurrencySymbol"
        private const val SITE_DECIMAL_FORMAT = "siteDecimalFormat"

        /**
         * @param bottomSheetType 1 promo code, 2 account credits, 3 redeem gift card
         * @param paymentAccountCredits Account Credit
         * @param paymentTotal Transaction Total
         * @param qualifyingAccountCredits Qualifying Account Credits
         * @param payType Payment Type
         * @param siteCurrencySymbol Currency Sign
         * @param siteDecimalFormat Decimal Format
         */
        fun newInstance(
                bottomSheetType: Int,
                paymentAccountCredits: Double,
                paymentTotal: Double,
                qualifyingAccountCredits: Double,
                payType: Int,
                siteCurrencySymbol: String = "",
                siteDecimalFormat: Boolean
        ): PaymentBottomSheetsDialogFragment {
            // Reads the default preferences through the application context, so the factory can
            // run before any fragment or activity context exists.
            val context: Context = OFSApplication.getContext()
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(context)
            val fragment = PaymentBottomSheetsDialogFragment()
            val args = Bundle()
            // The numbers and flags are stored as Serializable values, which matches the
            // getSerializable casts in onCreate.
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(PAYMENT_ACCOUNT_CREDITS, paymentAccountCredits)
            args.putSerializable(PAYMENT_TOTAL, paymentTotal)
            args.putSerializable(QUALIFYING_ACCOUNT_CREDITS, qualifyingAccountCredits)
            args.putSerializable(PAY_TYPE, payType)

            // An empty symbol falls back to the stored "currencySymbol" preference, and to an
            // empty string when that preference is missing.
            if (siteCurrencySymbol.isNotEmpty()) {
                args.putSerializable(SITE_CURRENCY_SYMBOL, siteCurrencySymbol)
            } else {
                args.putSerializable(
                    SITE_CURRENCY_SYMBOL,
                    preferences.getString("currencySymbol", null) ?: ""
                )
            }

            args.putSerializable(SITE_DECIMAL_FORMAT, siteDecimalFormat)
            fragment.arguments = args
            return fragment
        }
    }

}
