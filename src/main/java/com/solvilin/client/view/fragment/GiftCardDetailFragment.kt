/*
 * Reads the chosen gift card from JSON arguments and shows its name and formatted amount. On
 * Continue it gathers the recipient's name, email and message into a map and starts
 * PaymentActivity. The map goes as JSON alongside the card's ID, amount and the recent site.
 * Everything runs in onCreateView, which replaces the binding each time the view is created.
 */
package com.solvilin.client.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The chosen gift card ("selectGiftCards", JSON GiftCards, from GiftCardTypeFragment): its amount,
 * then the recipient and a message, which go to PaymentActivity (PaymentType GiftCard) as the JSON
 * "giftParams".
 */
class GiftCardDetailFragment : Fragment() {

    private lateinit var binding: FragmentGiftCardDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGiftCardDetailBinding.inflate(inflater, container, false)
        // Parsed once per view. The Continue handler captures this object, so every tap sends the
        // same card.
        val giftCard = Gson().fromJson(arguments?.getString("selectGiftCards"), GiftCards::class.java)
        binding.messageText.text = "${giftCard.name} \u2022 ${getPriceText(giftCard.amount)}"
        setContainedButton(requireActivity(), binding.btnContinue)
        binding.btnContinue.setOnSingleClickListener {
            // The fields are read at tap time, so the map holds whatever is typed when Continue is
            // pressed. Empty fields go as empty strings.
            val giftParams = mapOf(
                "giftCardID" to giftCard.giftCardID,
                "recipientName" to binding.addRecipientInfoExpendRecipientNameEditText.text.toString(),
                "recipientEmail" to binding.addRecipientInfoExpendRecipientEmailEditText.text.toString(),
                "message" to binding.addAPersonalMessageText.text.toString()
            )
            val intent = Intent(requireActivity(), PaymentActivity::class.java)
            // Sent as the enum's ordinal, so reordering PaymentType changes what the receiver
            // reads.
            intent.putExtra("paymentType", PaymentType.GiftCard.ordinal)
            // The last site stored under recentSiteID, or an empty string when none is stored.
            intent.putExtra("siteID", PreferenceHelper.defaultPrefs(requireContext()).get<String>("recentSiteID") ?: "")
            // The gift card ID is sent twice: here as checkoutID and again inside giftParams.
            intent.putExtra("checkoutID", giftCard.giftCardID)
            intent.putExtra("CheckoutPrice", giftCard.amount)
            intent.putExtra("giftParams", Gson().toJson(giftParams))
            startActivity(intent)
            // Called right after startActivity so the custom enter and exit animations replace the
            // default transition.
            requireActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        return binding.root
    }
}
