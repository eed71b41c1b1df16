/*
 * Shows a bottom sheet that asks the user to confirm removing one shared-credits user, picked by
 * position from a list passed in through the fragment arguments. newInstance packs the list and
 * position into the Bundle, onCreate reads them back, and onViewCreated styles the icon and
 * buttons and fills the title with that user's full name. Confirming hands the position and list
 * to itemRemoveListener and then closes the sheet; cancelling only closes it.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.SharedCreditsUser
import com.solvilin.client.databinding.BottomSheetRemoveClientBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.view.callbacks.OnItemRemoveListener
import com.solvilin.client.viewmodel.packages.SharedCreditsUsageViewModel

class RemoveClientBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetRemoveClientBinding
    /**
     * Index into userList of the user to remove; it stays 0 if no arguments were set.
     */
    private var postion: Int = 0
    private var userList: ArrayList<SharedCreditsUser> = ArrayList()
    var itemRemoveListener: OnItemRemoveListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEx.d("BookABuddyBottomSheetsDialogFragment", "Bottom Sheet Dialog Fragment onCreate")
        arguments?.let {
            // Both casts expect a Bundle built by newInstance; with no arguments userList stays
            // empty and the lookup in onViewCreated throws.
            userList = it.getSerializable(USER_LIST) as ArrayList<SharedCreditsUser>
            postion = it.getSerializable(POSITION) as Int
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetRemoveClientBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentActivity = activity as Activity
        // Dark red with alpha 35 out of 255 gives a faint tinted circle behind the delete icon.
        setCircleContainedDrawable(binding.ivDeleteUser, ColorUtils.setAlphaComponent(getColorCompat(currentActivity, R.color.darkRed), 35))
        setContainedButton(requireActivity(), binding.btnRemove)

        val name = currentActivity.resources.getString(
            R.string.labelRemoveUserTitle,
            userList[postion].fullName
        )
        binding.removeUserTitleTextView.text = name
        binding.btnRemove.setOnClickListener {
            // The fragment does not change the list itself; the listener does the removal, and
            // with no listener set the tap only closes the sheet.
            itemRemoveListener?.onItemRemove(postion, userList)
            dismiss()
        }

        binding.tvCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val USER_LIST = "userList"
        private const val POSITION = "position"
        fun newInstance(position: Int, usersList: ArrayList<SharedCreditsUser>, viewModel: SharedCreditsUsageViewModel) =
            RemoveClientBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(USER_LIST, usersList)
                    putSerializable(POSITION, position)
                }
            }
    }
}
