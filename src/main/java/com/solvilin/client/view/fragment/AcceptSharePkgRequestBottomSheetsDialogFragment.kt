/*
 * Shows a bottom sheet that asks the user to accept or decline a shared package request described
 * by a string map. newInstance puts the map into the fragment arguments and keeps the listener in
 * a companion field that all instances share. onCreate reads the map back before onCreateView uses
 * it to build a message, with the inviter name and package name in a semibold font, load two
 * avatars and wire the two buttons. onViewCreated then makes the sheet non-cancelable and fully
 * expanded when it is shown.
 */
package com.solvilin.client.view.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.LayoutBottomSheetAcceptSharePkgRequestBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.AcceptSharePkgRequestListener
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener

class AcceptSharePkgRequestBottomSheetsDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutBottomSheetAcceptSharePkgRequestBinding
    /**
     * Starts empty, so with no arguments every lookup falls back to "" and the accept button calls
     * nothing.
     */
    private var acceptSharePkgHashMap: HashMap<String, String> = HashMap()

    companion object {
        const val TAG = "AcceptSharePkgRequestBottomSheetsDialogFragment"
        private const val ACCEPT_SHARE_PKG_HASH_MAP = "acceptSharePkgHashMap"
        // Kept outside the arguments Bundle, so it is never restored from saved state; it holds
        // whichever listener the latest newInstance call set, for every instance.
        private var acceptSharePkgRequestListener: AcceptSharePkgRequestListener? = null
        fun newInstance(acceptSharePkgHashMap: HashMap<String, String>, sharePkgRequestListener: AcceptSharePkgRequestListener):
                AcceptSharePkgRequestBottomSheetsDialogFragment {
            val acceptSharePkgRequestBottomSheetsDialogFragment = AcceptSharePkgRequestBottomSheetsDialogFragment()
            val args = Bundle()
            // Stored as Serializable in the arguments so Android keeps the map when it recreates
            // the fragment.
            args.putSerializable(ACCEPT_SHARE_PKG_HASH_MAP, acceptSharePkgHashMap)
            acceptSharePkgRequestListener = sharePkgRequestListener
            acceptSharePkgRequestBottomSheetsDialogFragment.arguments = args
            return acceptSharePkgRequestBottomSheetsDialogFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEx.d(TAG, "Bottom Sheet Dialog Fragment onCreate")
        arguments?.let {
            // The literal key must stay equal to ACCEPT_SHARE_PKG_HASH_MAP; the cast is unchecked,
            // so a value of another type fails only when it is read.
            acceptSharePkgHashMap = it.getSerializable("acceptSharePkgHashMap") as HashMap<String, String>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        val context = requireActivity()
        LogEx.d(TAG, "Bottom Sheet Dialog Fragment onCreateView")
        // The dialog is assumed to be a BottomSheetDialog; if its window is null, the navigation
        // bar colour is left unchanged.
        val window = (dialog as BottomSheetDialog).window
        window?.run {
            navigationBarColor = ContextCompat.getColor(context, R.color.white)
        }
        binding = LayoutBottomSheetAcceptSharePkgRequestBinding.inflate(layoutInflater, container, false)
        setContainedButton(context, binding.btnAcceptRequest)
        binding.tvDecline.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // A null or "" value sends the accepting avatar to the bundled no_img drawable below.
        val profileImage = prefs.getString("profileImage", "")

        val invitedUser = this.acceptSharePkgHashMap["invitedUser"] ?: ""
        val invitedImageUrl = this.acceptSharePkgHashMap["invitedImageUrl"] ?: ""
        val sharedPackageName = this.acceptSharePkgHashMap["sharedPackageName"] ?: ""
        val userShareId = if (this.acceptSharePkgHashMap.containsKey("userShareId")) {
            this.acceptSharePkgHashMap["userShareId"] ?: ""
        } else {
            null
        }

        // Example: invitedUser "Ann" gives firstWord "Ann " of length 4, so the name span is 0..4;
        // with package "Gold" the second span is 23..27.
        val firstWord = "$invitedUser "
        val packageName = sharedPackageName
        val secondWord = "wants to share her $packageName package with you."
        val myString: CharSequence = firstWord + secondWord
        val ss = SpannableString(myString)
        val tf = Typeface.createFromAsset(context.assets, "fonts/averta_semibold.otf")
        // EXCLUSIVE_INCLUSIVE means text inserted at a span's end joins the span, while text
        // inserted at its start does not.
        ss.setSpan(CustomTypefaceSpan("", tf), 0, firstWord.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // 19 is the length of "wants to share her ", so this span covers the package name
        ss.setSpan(CustomTypefaceSpan("", tf), 19 + firstWord.length, 19 + firstWord.length
                + packageName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        binding.linkTextView.text = ss

        // An empty URL loads the no_img drawable instead; either way a primary-colour placeholder
        // shows while the image loads.
        if (invitedImageUrl.isEmpty()) {
            Glide.with(context)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(binding.invitedByImageView)
        } else {
            Glide.with(context)
                .load(invitedImageUrl)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(binding.invitedByImageView)
        }

        if (profileImage.isNullOrEmpty()) {
            Glide.with(context)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(binding.acceptedByImageView)
        } else {
            Glide.with(context)
                .load(profileImage)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(binding.acceptedByImageView)
        }

        // Declining deletes the stored "acceptSharePkgHashMap" entry from the default prefs; the
        // accept path leaves that entry in place.
        binding.tvDecline.setOnSingleClickListener {
            prefs.edit {
                this.remove("acceptSharePkgHashMap")
            }
            dismiss()
        }

        // The sheet is dismissed before the callback runs. The listener gets only the "invitedby",
        // "invitedSite" and "sharedPackageID" values, with "" for any key that is missing, and
        // nothing is called if the listener is null.
        binding.btnAcceptRequest.setOnSingleClickListener {
            dismiss()
            if (this.acceptSharePkgHashMap.isNotEmpty()) {
                val invitedBy = this.acceptSharePkgHashMap["invitedby"] ?: ""
                val invitedSite = this.acceptSharePkgHashMap["invitedSite"] ?: ""
                val sharedPkgId = this.acceptSharePkgHashMap["sharedPackageID"] ?: ""
                val shareId = this.acceptSharePkgHashMap["userShareId"]
                acceptSharePkgRequestListener?.acceptButtonClick(invitedBy, invitedSite, sharedPkgId)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogEx.d(TAG, "Bottom Sheet Dialog Fragment onViewCreated")
        // The show listener runs once the sheet is laid out, so bottomSheet.height is its real
        // height. Setting peekHeight to that height opens the sheet fully. Together with
        // setCancelable(false) and isHideable false, neither back, an outside tap nor a drag can
        // close it, so only the two buttons do.
        dialog?.setOnShowListener { dialog ->
            val dialogView = dialog as BottomSheetDialog
            dialogView.setCancelable(false)
            val bottomSheet = dialogView.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isHideable = false
                dialogView.behavior.peekHeight = bottomSheet.height
                // Asks for a new layout so the changed peek height takes effect on the sheet now
                // being shown.
                bottomSheet.parent.parent.requestLayout()
            }
        }
        // Set here, before the dialog is shown, so the custom enter and exit animation style
        // applies.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }
}
