/*
 * Shows a bottom sheet in one of two modes, chosen by an ordinal stored in the arguments: a short
 * menu that makes a saved payment method the default or deletes it, or a list for picking another
 * saved card or bank account. The companion factories put the mode and its data in a Bundle and
 * hand the listener (and, for the list, an activity result launcher) straight to the instance.
 * onCreate unpacks the Bundle, onCreateView builds the matching layout and wires its taps, and
 * onViewCreated sets cancel and sheet behaviour once the dialog shows. Choices go back through the
 * listener, add and edit taps open GenerateTokenActivity through the launcher, and most actions
 * then dismiss the sheet.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.content.res.ColorStateList

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import cn.refactor.library.SmoothCheckBox

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ClientPaymentMethodInfo
import com.solvilin.client.databinding.ChangeCardMultipleRowBinding
import com.solvilin.client.databinding.FragmentMultiCardChangeBottomSheetBinding
import com.solvilin.client.databinding.FragmentMultiPaymentMenuDefaultBottomSheetBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.GenerateTokenActivity
import com.solvilin.client.view.activity.PaymentMethod
import com.solvilin.client.view.activity.PaymentMethodType
import com.solvilin.client.view.activity.RecurringPayTodayPaymentType
import com.solvilin.client.view.callbacks.MultiplePaymentMenuOptionListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The suppression covers the cast in onCreate that turns the serialized list argument back into
 * ArrayList<ClientPaymentMethodInfo>; the mode is fixed from the arguments, and the listener and
 * launcher live only on the instance.
 */
@Suppress("UNCHECKED_CAST")
class MultiPaymentMenuBottomSheetDialogFragment : BottomSheetDialogFragment() {
    //Default payment method bottom sheet items
    private lateinit var defaultMenuMultiPaymentBottomSheetBinding: FragmentMultiPaymentMenuDefaultBottomSheetBinding

    //All credit card and bank item bottom sheet items
    lateinit var changeCardMultiPaymentBottomSheetBinding: FragmentMultiCardChangeBottomSheetBinding

    /**
     * -1 matches no MultiPaymentSheetType ordinal, so a sheet created without arguments inflates
     * no view at all.
     */
    private var bottomSheetType = -1
    /**
     * 0 lists any method except the selected one, 1 lists cards only and 2 lists banks only. An
     * edit tap overwrites it with 1 or 2 before forwarding it.
     */
    private var paymentModeType = 0
    /**
     * Compared with RecurringPayTodayPaymentType ordinals to pick which listener callback the
     * confirm button calls, and forwarded unchanged to the token screen.
     */
    private var changeCardType = -1
    /**
     * Only used by the default/delete menu, where it identifies the method both actions apply to.
     */
    private var dbPaymentMethodID = ""
    /**
     * Full list from the arguments; onCreateView filters it into the rows that are shown, so row
     * indices refer to the filtered copy, not this list.
     */
    private var clientPaymentMethodsList: ArrayList<ClientPaymentMethodInfo> = arrayListOf()
    /**
     * The method currently in use. It is left out of the rows, and when it is empty only
     * non-default methods are listed.
     */
    private var selectedPaymentID = ""
    /**
     * At 5 or more the add link is made visible, and tapping it reports an error through the
     * listener instead of opening the add screen.
     */
    private var totalClientPaymentMethodCount = 0
    /**
     * The one checked row's box. Checking another row unchecks this one first, which keeps the
     * list to a single selection.
     */
    var selectedCheckBox: SmoothCheckBox? = null

    /**
     * Set by changeCardInstance. A sheet that Android recreates with its screen has none, so its
     * add and edit taps only close it.
     */
    private var paymentActivity: ActivityResultLauncher<Intent>? = null

    /** Set by the factories, and again from the host screen each time the sheet is attached. */
    private var multiplePaymentMenuOptionListener: MultiplePaymentMenuOptionListener? = null


    /**
     * A host that implements the interface replaces the factory's listener. If it does not, the
     * factory value stays, and a recreated sheet then has a null listener whose taps only dismiss.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? MultiplePaymentMenuOptionListener)?.let { multiplePaymentMenuOptionListener = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults. With arguments, every key read for the
        // chosen mode must be present with the right type, because casting a missing value to a
        // non-null type throws.
        arguments?.let { args ->
            bottomSheetType = args.getSerializable(BOTTOM_SHEET_TYPE) as Int
            if (bottomSheetType == MultiPaymentSheetType.MenuDefault.ordinal)
                dbPaymentMethodID = args.getSerializable(DB_PAYMENT_METHOD_ID) as String
            else if (bottomSheetType == MultiPaymentSheetType.ChangePaymentMethod.ordinal) {
                clientPaymentMethodsList = args.getSerializable(CLIENT_PAYMENT_LIST) as ArrayList<ClientPaymentMethodInfo>
                changeCardType = args.getSerializable(CARD_PAYMENT_TYPE) as Int
                selectedPaymentID = args.getSerializable(SELECTED_PAYMENT_ID) as String
                paymentModeType = args.getSerializable(PAYMENT_MODE_TYPE) as Int
                totalClientPaymentMethodCount = args.getSerializable(CLIENT_PAYMENT_COUNT) as Int
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // requireActivity throws if the fragment is not attached; the activity is captured by
        // every click listener below for colours, intents and transitions.
        val activity: Activity = this.requireActivity()
        LogEx.d(TAG, "Bottom Sheet Dialog Fragment onCreateView")
        (dialog as BottomSheetDialog).behavior.isDraggable = true // used to set draggable true or false based on requirement
        (dialog as BottomSheetDialog).window?.navigationBarColor = ContextCompat.getColor(activity, R.color.white)
        // The chosen branch returns its own root. An unrecognised bottomSheetType falls through to
        // null, so the dialog shows no content.
        return if (bottomSheetType == MultiPaymentSheetType.MenuDefault.ordinal) {
            defaultMenuMultiPaymentBottomSheetBinding = FragmentMultiPaymentMenuDefaultBottomSheetBinding.inflate(layoutInflater, container, false)
            defaultMenuMultiPaymentBottomSheetBinding.defaultRelativeLayout.setOnSingleClickListener {
                // The same listener method serves both menu entries; the PaymentMethod value
                // passed tells it which action to perform on dbPaymentMethodID.
                multiplePaymentMenuOptionListener?.setDefaultOrDeletePaymentMethod(dbPaymentMethodID, PaymentMethod.Default.value)
                dismiss()
            }
            defaultMenuMultiPaymentBottomSheetBinding.deleteRelativeLayout.setOnSingleClickListener {
                multiplePaymentMenuOptionListener?.setDefaultOrDeletePaymentMethod(dbPaymentMethodID, PaymentMethod.Delete.value)
                dismiss()
            }
            return defaultMenuMultiPaymentBottomSheetBinding.root
        } else if (bottomSheetType == MultiPaymentSheetType.ChangePaymentMethod.ordinal) {

            changeCardMultiPaymentBottomSheetBinding = FragmentMultiCardChangeBottomSheetBinding.inflate(layoutInflater, container, false)
            // tint the texts with the secondary color

            changeCardMultiPaymentBottomSheetBinding.tvCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            changeCardMultiPaymentBottomSheetBinding.addNewPaymentMethodTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            changeCardMultiPaymentBottomSheetBinding.addNewPaymentMethodTextView.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))

            // The confirm button starts in the disabled style and only switches to the contained
            // style after a row is checked.
            val updatePayment = changeCardMultiPaymentBottomSheetBinding.btnUsePaymentMethod
            setDisabledButton(activity = activity, button = updatePayment)
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            // A missing stored site ID becomes an empty string, which is still sent to the token
            // screen by both the add and edit taps.
            val siteID = with(PreferenceHelper) { preferences.get<String>("recentSiteID", null) } ?: ""
            if (clientPaymentMethodsList.isNotEmpty()) {
                //Exclude card and bank based on condition
                val multiPaymentMethodList: ArrayList<ClientPaymentMethodInfo> =
                        when {
                            // The first matching branch wins, so an empty selected ID ignores
                            // paymentModeType. Example: selected ID "42" with mode 1 drops method
                            // 42 and every bank entry. An unknown mode returns the original list
                            // unfiltered, including the selected method.
                            selectedPaymentID.isEmpty() -> {
                                val nonDefaultList = clientPaymentMethodsList.filter { it.isDefault == false }
                                nonDefaultList.toCollection(ArrayList())
                            }
                            paymentModeType == 0 -> {
                                val noneList = clientPaymentMethodsList.filter { it.dbPaymentMethodID != selectedPaymentID }
                                noneList.toCollection(ArrayList())
                            }
                            paymentModeType == 1 -> {
                                val cardList = clientPaymentMethodsList.filter { obj -> obj.dbPaymentMethodID != selectedPaymentID && obj.paymentMethodType != "bank" }
                                cardList.toCollection(ArrayList())
                            }
                            paymentModeType == 2 -> {
                                val bankList = clientPaymentMethodsList.filter { obj -> obj.dbPaymentMethodID != selectedPaymentID && obj.paymentMethodType == "bank" }
                                bankList.toCollection(ArrayList())
                            }
                            else -> clientPaymentMethodsList
                        }

                // Index into multiPaymentMethodList of the checked row, captured by every row's
                // closures; it stays -1 until a row is checked.
                var changeCardId = -1
                // Clears rows left from an earlier view so that recreating the view does not list
                // methods twice.
                changeCardMultiPaymentBottomSheetBinding.moreCardAddPaymentLayout.removeAllViews()
                for (paymentMethodItem in multiPaymentMethodList.indices) {
                    val multipleChangeCardAddPaymentRowBinding = ChangeCardMultipleRowBinding.inflate(layoutInflater, changeCardMultiPaymentBottomSheetBinding.moreCardAddPaymentLayout, false)
                    // A row with an empty type keeps the layout's default number text and image. A
                    // bank row with empty last four digits gets no number text, while a card row
                    // always gets the bullets.
                    if (multiPaymentMethodList[paymentMethodItem].paymentMethodType != "") {
                        if (multiPaymentMethodList[paymentMethodItem].paymentMethodType == "bank") {
                            val lastFourBankNumber = multiPaymentMethodList[paymentMethodItem].paymentMethodLast4
                            if (lastFourBankNumber.isNotEmpty())
                                multipleChangeCardAddPaymentRowBinding.cardNumberTextView.text = "\u2022\u2022\u2022\u2022 " + lastFourBankNumber
                        } else {
                            multipleChangeCardAddPaymentRowBinding.cardNumberTextView.text = "\u2022\u2022\u2022\u2022 " + multiPaymentMethodList[paymentMethodItem].paymentMethodLast4
                        }
                        setCardImage(multiPaymentMethodList[paymentMethodItem].paymentMethodType, multipleChangeCardAddPaymentRowBinding.cardImageView)
                    }
                    // Grey outline of an unselected row; the check listener switches between this
                    // and the secondary-colour outline.
                    multipleChangeCardAddPaymentRowBinding.mainCardLayout.setRectangleOutlinedDrawable(2, activity.getColorCompat(R.color.borderColor), activity.getColorCompat(R.color.bgColor1), 8f)
                    changeCardMultiPaymentBottomSheetBinding.moreCardAddPaymentLayout.addView(multipleChangeCardAddPaymentRowBinding.multipleAddPaymentRowLayout)
                    // Tapping anywhere on the row goes through the checkbox, so all selection
                    // logic lives in the single check listener.
                    multipleChangeCardAddPaymentRowBinding.mainCardLayout.setOnSingleClickListener {
                        multipleChangeCardAddPaymentRowBinding.changeCardCheckBox.performClick()
                    }

                    // Checking records this row's index, clears the previously checked box and
                    // enables the confirm button. Unchecking restores the grey look and disables
                    // the button again.
                    multipleChangeCardAddPaymentRowBinding.changeCardCheckBox.setOnSmoothCheckClickListener { checkBox, isChecked ->
                        if (isChecked) {
                            changeCardId = paymentMethodItem
                            selectedCheckBox?.isChecked = false
                            selectedCheckBox = checkBox
                            multipleChangeCardAddPaymentRowBinding.cardNumberTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            multipleChangeCardAddPaymentRowBinding.mainCardLayout.setRectangleOutlinedDrawable(2, Color.parseColor(ColorHelper.secondaryColor), activity.getColorCompat(R.color.bgColor1), 8f)
                            setContainedButton(activity, changeCardMultiPaymentBottomSheetBinding.btnUsePaymentMethod)
                        } else {
                            selectedCheckBox = null
                            multipleChangeCardAddPaymentRowBinding.cardNumberTextView.setTextColor(activity.getColorCompat(R.color.grey80))
                            multipleChangeCardAddPaymentRowBinding.mainCardLayout.setRectangleOutlinedDrawable(2, activity.getColorCompat(R.color.borderColor), activity.getColorCompat(R.color.bgColor1), 8f)
                            setDisabledButton(activity, changeCardMultiPaymentBottomSheetBinding.btnUsePaymentMethod)
                        }
                    }
                    multipleChangeCardAddPaymentRowBinding.editCardImageView.setOnSingleClickListener {
                        // Derived from the edited row, so a bank opens the token screen in mode 2
                        // and anything else in mode 1. The change persists in the field.
                        paymentModeType = if (multiPaymentMethodList[paymentMethodItem].paymentMethodType == "bank") 2 else 1
                        val addEditCardIntent = Intent(activity, GenerateTokenActivity::class.java)
                        addEditCardIntent.putExtra("siteID", siteID)
                        addEditCardIntent.putExtra("addEditCard", PaymentMethod.EditCard.value)
                        addEditCardIntent.putExtra("changeBottomSheet", true)
                        addEditCardIntent.putExtra("changeCardPayTodayORecurring", changeCardType)
                        addEditCardIntent.putExtra("dbPaymentMethodID ", multiPaymentMethodList[paymentMethodItem].dbPaymentMethodID)
                        addEditCardIntent.putExtra("paymentModeType", paymentModeType)
                        // paymentActivity is set only by changeCardInstance, so this sheet type
                        // must be created through that factory for an add or edit tap to open
                        // the card screen.
                        paymentActivity?.launch(addEditCardIntent)
                        // Applies the custom enter and exit animations to the screen just
                        // launched, before the sheet is dismissed.
                        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        dismiss()
                    }
                    // The button listener below is reassigned once per row, and the last assignment
                    // wins. Every closure reads the same list and changeCardId, so the outcome is
                    // the same whichever row set it.
                    changeCardMultiPaymentBottomSheetBinding.btnUsePaymentMethod.setOnSingleClickListener {
                        // A changeCardType matching neither ordinal calls no callback, and the
                        // sheet just dismisses. The chosen row is passed as
                        // multiPaymentMethodList[changeCardId].
                        if (changeCardType == RecurringPayTodayPaymentType.PayToday.ordinal)
                            multiplePaymentMenuOptionListener?.payTodayChangeCardMethod(clientPaymentMethodInfo = multiPaymentMethodList[changeCardId])
                        else if (changeCardType == RecurringPayTodayPaymentType.RecurringPayment.ordinal)
                            multiplePaymentMenuOptionListener?.recurringPaymentChangeCardMethod(clientPaymentMethodInfo = multiPaymentMethodList[changeCardId])
                        dismiss()
                    }
                }
                // Only checked when the list is non-empty; with an empty list the add link keeps
                // the visibility set in its layout.
                if (totalClientPaymentMethodCount >= 5)
                    changeCardMultiPaymentBottomSheetBinding.addNewPaymentMethodTextView.visibility = View.VISIBLE
            }
            // Set once, so adding a method works even when no row is listed.
            changeCardMultiPaymentBottomSheetBinding.addNewPaymentMethodTextView.setOnSingleClickListener {
                // Example: with a count of 5 the error callback runs and the sheet stays open;
                // with 3 the add screen opens with PaymentMethod.AddCard and the sheet closes.
                if (totalClientPaymentMethodCount >= 5) {
                    multiplePaymentMenuOptionListener?.paymentMethodErrorMessage()
                } else {
                    // When add or edit card call generate token activity
                    val addEditCardIntent = Intent(activity, GenerateTokenActivity::class.java)
                    addEditCardIntent.putExtra("siteID", siteID)
                    addEditCardIntent.putExtra("addEditCard", PaymentMethod.AddCard.value)
                    addEditCardIntent.putExtra("changeCardPayTodayORecurring", changeCardType)
                    addEditCardIntent.putExtra("changeBottomSheet", true)
                    addEditCardIntent.putExtra("paymentModeType", paymentModeType)
                    paymentActivity?.launch(addEditCardIntent)
                    activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    dismiss()
                }
            }
            changeCardMultiPaymentBottomSheetBinding.tvCancel.setOnSingleClickListener {
                dismiss()
            }
            return changeCardMultiPaymentBottomSheetBinding.root
        } else null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogEx.d(TAG, "Bottom Sheet Dialog Fragment onViewCreated")
        // Run on show because the sheet view has been measured by then, so its height is known.
        // The cancel settings are applied to the dialog itself at the same moment.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            if (bottomSheetType == MultiPaymentSheetType.MenuDefault.ordinal) {
                bottomSheetDialog.setCancelable(true)
                bottomSheetDialog.setCanceledOnTouchOutside(true)
            } else if (bottomSheetType == MultiPaymentSheetType.ChangePaymentMethod.ordinal) {
                // avoid closing the dialog bottom sheet on touch outside it
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setCanceledOnTouchOutside(false)
            }
            // Initialize the sheet on which behavior should be given
            val bottomSheetObj: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheetObj != null) {
                val behavior = BottomSheetBehavior.from(bottomSheetObj)
                // avoid bottom sheet being hidden
                behavior.isHideable = false
                //Peek height of bottom sheet based on the height of the sheet
                bottomSheetDialog.behavior.peekHeight = bottomSheetObj.height
                // request a new layout of the sheet's container
                bottomSheetObj.parent.parent.requestLayout()
            }
        }
        // When the dialog or its window is null the custom window animation is skipped.
        val layoutParams = dialog?.window?.attributes
        layoutParams?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Maps a payment method type string to its drawable. An unknown type leaves the image view's
     * current image unchanged.
     */
    private fun setCardImage(paymentMethodType: String, imageView: ImageView) {
        val resource = when (paymentMethodType) {
            PaymentMethodType.Visa.paymentMethodType -> R.drawable.ic_img_visacard
            PaymentMethodType.Mastercard.paymentMethodType -> R.drawable.ic_img_mastercard
            PaymentMethodType.Amex.paymentMethodType -> R.drawable.img_amexcard
            PaymentMethodType.Bank.paymentMethodType -> R.drawable.bank
            PaymentMethodType.Discover.paymentMethodType -> R.drawable.ic_img_discover
            PaymentMethodType.Card.paymentMethodType -> R.drawable.img_card
            else -> null
        }
        resource?.let { imageView.setImageResource(it) }
    }

    /**
     * Keys for the arguments Bundle that onCreate reads back; the listener and launcher are not
     * stored here, so they do not survive recreation.
     */
    companion object {
        const val TAG = "MultiPaymentMenuBottomSheetDialogFragment"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val DB_PAYMENT_METHOD_ID = "dbPaymentMethodID"
        private const val CLIENT_PAYMENT_LIST = "clientPaymentList"
        private const val CARD_PAYMENT_TYPE = "cardPaymentType"
        private const val SELECTED_PAYMENT_ID = "selectedPaymentID"
        private const val CLIENT_PAYMENT_COUNT = "clientPaymentCount"
        private const val PAYMENT_MODE_TYPE = "paymentModeType"

        /**
         * Builds the default/delete menu. No launcher is set, which this mode does not use, and
         * the listener is assigned directly on the instance.
         */
        fun newInstance(bottomSheetType: Int, dbPaymentMethodId: String,
                        clickEvent: MultiplePaymentMenuOptionListener
        ): MultiPaymentMenuBottomSheetDialogFragment {
            val multipleMenuBottomSheetDialogFragment = MultiPaymentMenuBottomSheetDialogFragment()
            val bundle = Bundle().apply {
                putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
                putSerializable(DB_PAYMENT_METHOD_ID, dbPaymentMethodId)
            }
            multipleMenuBottomSheetDialogFragment.multiplePaymentMenuOptionListener = clickEvent
            multipleMenuBottomSheetDialogFragment.arguments = bundle
            return multipleMenuBottomSheetDialogFragment
        }

        /**
         * Builds the change list. dbPaymentMethodId is stored as the selected ID to exclude,
         * cardTypeValue picks the pay-today or recurring callback, and clientPaymentCount drives
         * the add limit.
         */
        fun changeCardInstance(bottomSheetType: Int, clientPaymentInfo: ArrayList<ClientPaymentMethodInfo>, dbPaymentMethodId: String,
                               clickEvent: MultiplePaymentMenuOptionListener,
                               paymentActivityResult: ActivityResultLauncher<Intent>,
                               cardTypeValue: Int, paymentModeType: Int, clientPaymentCount: Int): MultiPaymentMenuBottomSheetDialogFragment {
            val changeCardMultipleMenuBottomSheetDialogFragment = MultiPaymentMenuBottomSheetDialogFragment()
            val bundle = Bundle().apply {
                putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
                putSerializable(CLIENT_PAYMENT_LIST, clientPaymentInfo)
                putSerializable(CARD_PAYMENT_TYPE, cardTypeValue)
                putSerializable(SELECTED_PAYMENT_ID, dbPaymentMethodId)
                putSerializable(PAYMENT_MODE_TYPE, paymentModeType)
                putSerializable(CLIENT_PAYMENT_COUNT, clientPaymentCount)
            }
            changeCardMultipleMenuBottomSheetDialogFragment.multiplePaymentMenuOptionListener = clickEvent
            // The launcher is held only on this instance, so add and edit taps can open the token
            // screen only from a sheet built here.
            changeCardMultipleMenuBottomSheetDialogFragment.paymentActivity = paymentActivityResult
            changeCardMultipleMenuBottomSheetDialogFragment.arguments = bundle

            return changeCardMultipleMenuBottomSheetDialogFragment
        }
    }
}
