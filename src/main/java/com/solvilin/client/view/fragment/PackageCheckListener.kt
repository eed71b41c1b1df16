/*
 * Handles a package checkbox toggle in the session bottom sheet. It decides which credits may be
 * selected together, updates the credit's isSelected flag and the row's styling, and sets the book
 * button from the resulting selection. State is shared through adapter.packagesList, whose
 * isSelected flags feed every check, so each decision depends on earlier toggles made through
 * other rows' listeners. Single booking compares the summed creditsRemaining of selected
 * non-shared credits with the session's creditsRequired, while multiple booking hands the
 * non-shared case to the fragment. A rejected check reverts the checkbox and returns before any
 * styling happens.
 */
package com.solvilin.client.view.fragment

import android.graphics.Color
import android.graphics.Typeface

import cn.refactor.library.SmoothCheckBox

import com.solvilin.client.R
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes

/**
 * Binds one credit to its row holder. invoke writes that credit's isSelected flag and restyles
 * that holder's views, so both must come from the same row.
 */
class PackageCheckListener(
    private val adapter: SessionBottomSheetsDialogFragment.SessionBottomSheetPackagesAdapter,
    private val credit: ValidCredit,
    private val fragment: SessionBottomSheetsDialogFragment,
    private val holder: SessionBottomSheetsDialogFragment.SessionBottomSheetPackagesAdapter.ChildViewHolder,
    private val typeface: Typeface
) : (SmoothCheckBox, Boolean) -> Unit {

    /**
     * isChecked is the new state. Checking applies the pairing rules and the credit-amount check,
     * unchecking clears the flag, and in multiple-booking mode the block at the end recomputes the
     * button from the whole list.
     */
    override fun invoke(buttonView: SmoothCheckBox, isChecked: Boolean) {
        if (isChecked) {
            // The selection is read before this credit's flag is set below, so these lists
            // describe the rows already chosen.
            val selectedCredits = adapter.packagesList.filter { it.isSelected }
            val selectedSharedCredits = selectedCredits.filter { it.sharedPackage }
            val selectedNonSharedCredits = selectedCredits.filterNot { it.sharedPackage }

            // Taken together, the three rules let a shared credit be selected only when nothing
            // else is, and a non-shared credit only alongside other non-shared ones. For example,
            // with one user package selected, checking a shared one ends here.
            if (selectedNonSharedCredits.isNotEmpty() && credit.sharedPackage) {
                fragment.showMessage("Shared packages cannot be clubbed with User packages")
                // Each rejection unticks the box and clears the flag, then returns so that neither
                // the selected styling nor any button update runs.
                holder.packagesRow.pkgCheckboxBtn.isChecked = false
                credit.isSelected = false
                return
            } else if (selectedSharedCredits.isNotEmpty() && !credit.sharedPackage) {
                fragment.showMessage("Shared packages cannot be clubbed with User packages")
                holder.packagesRow.pkgCheckboxBtn.isChecked = false
                credit.isSelected = false
                return
            } else if (selectedSharedCredits.isNotEmpty() && credit.sharedPackage) {
                fragment.showMessage("Shared packages cannot be clubbed with each other")
                holder.packagesRow.pkgCheckboxBtn.isChecked = false
                credit.isSelected = false
                return
            }

            // In multiple-booking mode only the flag is set here; the button is settled by the
            // block at the end of invoke.
            if (fragment.multipleBooking) {
                credit.isSelected = true
            } else {
                // The button is first set disabled and is switched to the contained style only
                // when a shared credit is selected or the non-shared credits cover the required
                // amount.
                adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                credit.isSelected = true
                val selCredits = adapter.packagesList.filter { it.isSelected && it.sharedPackage }
                val selNonShareCredits = adapter.packagesList.filter { it.isSelected && !it.sharedPackage }

                if (selCredits.isNotEmpty()) {
                    adapter.mContext setContainedButton adapter.view.btnPackagesBook
                } else {
                    adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                    // Sums creditsRemaining over the selected non-shared credits. For example, 3
                    // and 2 give 5, which enables booking for a session needing 4 but not for one
                    // needing 6.
                    var creditsAvailable = 0
                    for (sCredit in selNonShareCredits) {
                        creditsAvailable += sCredit.creditsRemaining
                    }
                    // sessionType holds a SessionModelType ordinal, so Session's ordinal takes the
                    // regular session path and any other value takes the private session path.
                    if (fragment.sessionType == SessionModelType.Session.ordinal) {
                        val sessionDetailInfo = fragment.session
                        if (creditsAvailable >= sessionDetailInfo.creditsRequired) {
                            adapter.mContext setContainedButton adapter.view.btnPackagesBook
                        }
                    } else {
                        val privSessionDetailInfo = fragment.privateSessionTypeInfo
                        // With no private session info, the button stays disabled.
                        if (privSessionDetailInfo != null) {
                            if (creditsAvailable >= privSessionDetailInfo.creditsRequired) {
                                adapter.mContext setContainedButton adapter.view.btnPackagesBook
                            }
                        }
                    }
                }
            }
            // Applies the selected styling, which every accepted check reaches in both modes.
            holder.packagesRow.packagesLayout.setRectangleOutlinedDrawable(
                4,
                Color.parseColor(ColorHelper.secondaryColor),
                adapter.mContext.getColorCompat(R.color.bgColor1),
                12f
            )
            holder.packagesRow.packageNameTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            holder.packagesRow.packageNameTextView.typeface = typeface
        } else {
            // Both unchecked branches restore the same unselected row styling; they differ only in
            // the single-booking button logic that follows.
            if (fragment.multipleBooking) {
                credit.isSelected = false
                holder.packagesRow.packagesLayout.setRectangleOutlinedDrawable(
                    4,
                    adapter.mContext.getColorCompat(R.color.borderColor),
                    adapter.mContext.getColorCompat(R.color.bgColor1),
                    12f
                )
                holder.packagesRow.packageNameTextView setTextColorRes R.color.grey80
                holder.packagesRow.packageNameTextView.typeface = typeface
            } else {
                credit.isSelected = false
                holder.packagesRow.packagesLayout.setRectangleOutlinedDrawable(
                    4,
                    adapter.mContext.getColorCompat(R.color.borderColor),
                    adapter.mContext.getColorCompat(R.color.bgColor1),
                    12f
                )
                holder.packagesRow.packageNameTextView setTextColorRes R.color.grey80
                holder.packagesRow.packageNameTextView.typeface = typeface
                val selCredits = adapter.packagesList.filter { it.isSelected && it.sharedPackage }
                val selNonShareCredits = adapter.packagesList.filter { it.isSelected && !it.sharedPackage }

                // With no shared credit left selected, the button is reset to disabled. If
                // non-shared credits remain, it is re-enabled below and disabled again only when
                // their total falls short, e.g. 2 remaining against 3 required.
                if (selCredits.isEmpty()) {
                    adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                }
                if (selNonShareCredits.isNotEmpty()) {
                    adapter.mContext setContainedButton adapter.view.btnPackagesBook
                    var creditsAvailable = 0
                    for (sCredit in selNonShareCredits) {
                        creditsAvailable += sCredit.creditsRemaining
                    }
                    if (fragment.sessionType == SessionModelType.Session.ordinal) {
                        if (selNonShareCredits.isEmpty()) {
                            adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                        } else {
                            val sessionDetailInfo = fragment.session
                            if (creditsAvailable < sessionDetailInfo.creditsRequired) {
                                adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                            }
                        }
                    } else {
                        val privSessionDetailInfo = fragment.privateSessionTypeInfo
                        // When the private session info is null, the button keeps the contained
                        // style set above.
                        if (privSessionDetailInfo != null) {
                            if (selNonShareCredits.isEmpty()) {
                                adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                            } else {
                                if (creditsAvailable < privSessionDetailInfo.creditsRequired) {
                                    adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after either branch unless a rejection returned early, so in multiple-booking mode
        // the button reflects the whole current selection, not just this toggle.
        if (fragment.multipleBooking) {
            val selectedCredits = adapter.packagesList.filter { it.isSelected }
            val selShareCredits = selectedCredits.filter { it.sharedPackage }
            val selNonShareCredits = selectedCredits.filterNot { it.sharedPackage }

            if (selectedCredits.isEmpty()) {
                adapter.mContext setDisabledButton adapter.view.btnPackagesBook
            } else if (selShareCredits.isNotEmpty()) {
                // Any selected shared credit is enough to allow booking.
                adapter.mContext setContainedButton adapter.view.btnPackagesBook
            } else if (selNonShareCredits.isNotEmpty()) {
                // For non-shared credits, the decision goes to the fragment together with
                // fragment.selectedItems; true gives the contained style and false the disabled
                // one.
                val isSplit = fragment.canBookWithNonSharedPackages(selNonShareCredits, fragment.selectedItems)
                if (isSplit){
                    adapter.mContext setContainedButton adapter.view.btnPackagesBook
                } else {
                    adapter.mContext setDisabledButton adapter.view.btnPackagesBook
                }
            } else {
                adapter.mContext setDisabledButton adapter.view.btnPackagesBook
            }
        }
    }
}
