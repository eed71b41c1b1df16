/*
 * PrivateInstructorAdapter calls onViewClick only when a box becomes checked, then calls
 * onRecyclerClick on every tap with the new state.
 */
package com.solvilin.client.view.callbacks

import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.data.response.InstructorInfo

/**
 * Selection of an instructor row; onViewClick hands over the check box that was ticked last.
 */
interface PrivateInstructorListener {
    fun onRecyclerClick(isSelected: Boolean, privateInstructorsInfo: InstructorInfo)
    fun onViewClick(lastSelectedCheckboxBtn: SmoothCheckBox)
}
