/*
 * Shows a bottom sheet where the signed-in client confirms sharing a package subscription with one
 * chosen user, and on confirmation builds a deep link and opens the system share chooser.
 * newInstance puts the subscription ID, package name and serializable user into the fragment
 * arguments, and onCreate reads them back. setupUI reads userInfo, so the arguments must exist
 * before onCreate runs, as newInstance ensures. The sender's own details (client ID, site ID,
 * names, profile image) are read from default shared preferences each time they are used, not
 * passed in.
 */
package com.solvilin.client.view.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.UserInfoList
import com.solvilin.client.databinding.BottomSheetSharePackageBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.onesignal.DeepLinkManager
import java.util.HashMap
import java.util.Locale

class SharePackageBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetSharePackageBinding
    private lateinit var userInfo: UserInfoList
    private lateinit var packageSubscriptionID: String
    private lateinit var packageName: String
    private var msg: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEx.d(TAG, "Share Package Bottom Sheet Dialog Fragment onCreate")
        arguments?.let {
            // getString returns null for a missing key, and toString() turns that into the text
            // "null" instead of throwing.
            packageSubscriptionID = it.getString(PACKAGE_SUBSCRIPTION_ID).toString()
            packageName = it.getString(PACKAGE_NAME).toString()
            // API 33 and later use the typed getSerializable overload; older versions use the
            // untyped call and a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                userInfo = it.getSerializable(USER_INFO, UserInfoList::class.java) as UserInfoList
            } else {
                userInfo = it.getSerializable(USER_INFO) as UserInfoList
            }
        }


        // The dialog theme only takes effect if it is set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DeleteUserDialogStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetSharePackageBinding.inflate(layoutInflater, container, false)
        // Both helpers read binding, so they must run after inflation.
        setupUI()
        setupClickListeners()
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The show listener runs once the sheet view has been measured. Setting the peek height to
        // the sheet's full height makes it open fully expanded. Turning off hideable and
        // cancelable stops swipes, back presses and outside taps from closing it, so only the two
        // buttons dismiss it.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            d.setCancelable(false)
            d.findViewById<View>(com.solvilin.client.R.id.design_bottom_sheet)?.let {
                val behaviour = BottomSheetBehavior.from(it)
                behaviour.isHideable = false
                d.behavior.peekHeight = it.height
                // The layout is requested again so the new peek height is applied.
                it.parent.parent.requestLayout()
            }
        }
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }


    private fun setupUI() {
        requireActivity().apply {
            binding.tvTitle.text = "You selected ${userInfo.fullName}"

            setContainedButton(binding.btnSharePackage)

            // Invite By
            val sharedPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // An empty string is the default when no image is stored, and empty selects the local
            // no_img drawable.
            var imageUrl: String = sharedPrefs["profileImage", ""] ?: ""
            binding.cancelTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            if (imageUrl.isEmpty()) {
                // Every image load shows the primary colour as a placeholder until loading
                // finishes.
                Glide.with(this).load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(binding.invitedByImageView)
            } else {
                Glide.with(this).load(imageUrl)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(binding.invitedByImageView)
            }

            // Invite To
            if (userInfo.imageUrl.isEmpty()) {
                Glide.with(this).load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(binding.acceptedByImageView)
            } else {
                Glide.with(this).load(userInfo.imageUrl)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .into(binding.acceptedByImageView)
            }
        }
    }


    private fun setupClickListeners() {
        binding.btnSharePackage.setOnClickListener {
            // The sheet is dismissed first. The chooser is later started from the activity
            // captured inside setSharePackageLink, not from the fragment.
            dismiss()
            setSharePackageLink()
        }

        binding.cancelTextView.setOnClickListener {
            dismiss()
        }
    }


    private fun setSharePackageLink() {
        val sharedPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val invitedby: String = sharedPrefs["clientID", ""] ?: ""
        val invitedFrom: String = sharedPrefs["recentSiteID", ""] ?: ""

        var firstName: String = sharedPrefs["firstName", ""] ?: ""
        var lastName: String = sharedPrefs["lastName", ""] ?: ""

        // Uppercases only the first character, so "anna" becomes "Anna". An empty name stays
        // empty, which gives "Anna " when the last name is missing.
        firstName =
            firstName.take(1).uppercase(Locale.ROOT) + firstName.drop(1)
        lastName = lastName.take(1).uppercase(Locale.ROOT) + lastName.drop(1)
        val invitedUser: String = "$firstName $lastName"

        val invitedImageUrl: String = sharedPrefs["profileImage", ""] ?: ""
        // Nothing is shared unless both the client ID and the recent site ID are stored. Otherwise
        // the tap does nothing, with no message shown.
        if (invitedby.isNotEmpty() && invitedFrom.isNotEmpty()) {
            // These entries become the link's parameters. userShareId carries the recipient's
            // client ID, and invitedby carries the sender's.
            val linkParams = HashMap<String, Any>()
            linkParams["invitedby"] = invitedby
            linkParams["invitedSite"] = invitedFrom
            linkParams["invitedUser"] = invitedUser
            linkParams["invitedImageUrl"] = invitedImageUrl
            linkParams["userShareId"] = userInfo.clientID
            linkParams["sharedPackageID"] = packageSubscriptionID
            linkParams["sharedPackageName"] = packageName


            activity?.let { activity ->
                if (resources.getString(R.string.deepLink).contains("app.link")) {
                    // The callback receives the generated URL. The message is built as the
                    // greeting, the sender's name, the invite text, a blank line, and then the
                    // URL.
                    DeepLinkManager.createBranchDeepLink(linkParams, "sharePackage") { shareUrl ->
                        msg =
                            "${activity.resources.getString(R.string.labelLinkBookABuddyMessageHi)} $invitedUser ${activity.resources.getString(R.string.labelLinkBookABuddyMessage)} \n\n$shareUrl"
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
                        // ACTION_SEND with text/plain lets any app that accepts shared text appear
                        // in the "Share via" chooser.
                        activity.startActivity(
                            Intent.createChooser(
                                sendIntent,
                                "Share via"
                            )
                        )
                    }
                }
            }
        }
    }


    companion object {
        private const val TAG = "SharePackageBottomSheet"
        private const val PACKAGE_SUBSCRIPTION_ID = "package_subscription_id"
        private const val PACKAGE_NAME = "packageName"
        private const val USER_INFO = "UserInfoList"

        /**
         * Packs the three values under the same keys that onCreate reads.
         */
        fun newInstance(packageSubscriptionID: String, packageName: String, userInfo: UserInfoList) =
            SharePackageBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(PACKAGE_SUBSCRIPTION_ID, packageSubscriptionID)
                    putString(PACKAGE_NAME, packageName)
                    putSerializable(USER_INFO, userInfo)
                }
            }
    }
}
