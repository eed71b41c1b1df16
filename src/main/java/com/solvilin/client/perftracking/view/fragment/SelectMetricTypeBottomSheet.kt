/*
 * Shows a bottom-sheet dialog in one of five modes, chosen by an Int argument: listing a metric's
 * types, entering a new result, editing or deleting an existing result, or choosing the unit
 * system. newInstance packs the mode and an optional MetricInfo, variable name and MetricItem into
 * the fragment arguments, and onCreate unpacks them into fields. onCreateView then shows the view
 * group for that mode, fills and styles it, and wires the checkbox, submit and cancel listeners.
 * The submit handler checks the same mode again. It either hands the entered values to the host's
 * PerfTrackingListener, which is captured in onAttach, or writes the chosen unit system to shared
 * preferences, and then dismisses. onViewCreated keeps the shown sheet from being swiped hidden
 * and sets its peek height to its full height.
 */
package com.solvilin.client.perftracking.view.fragment

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.MetricInfo
import com.solvilin.client.databinding.FragmentSelectMetricTypeBottomSheetBinding
import com.solvilin.client.extensions.ColorHelper.secondaryColor
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.daySuffix
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.perftracking.data.MetricItem
import com.solvilin.client.perftracking.utils.UnitConvertor
import com.solvilin.client.perftracking.utils.UnitSystem
import com.solvilin.client.perftracking.view.adapter.PerfMetricTypeAdapter
import com.solvilin.client.perftracking.view.callbacks.PerfTrackingListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener

/**
 * In each of the five handled modes, exactly one of the groups bottomSheetType1, bottomSheet2,
 * bottomSheet3 and bottomSheetType4 is made visible and the others are set to GONE.
 */
class SelectMetricTypeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Host callback assigned in onAttach. The submit handler calls it null-safely, so a null
     * listener skips the call but the sheet is still dismissed.
     */
    private var perfTrackingListener: PerfTrackingListener? = null
    /**
     * Assigned in onCreateView. Because it is public lateinit, reading it before the view has been
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSelectMetricTypeBottomSheetBinding

    companion object {
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val METRIC_VARIABLE_NAME = "metricVariableName"
        private const val METRIC_INFO = "metricInfo"
        private const val METRIC_ITEM = "metricItem"
        /**
         * The mode Int has to be an ordinal of MetricModalMode, because onCreateView and the
         * submit handler compare it against ordinals. Reordering that enum's constants changes
         * which mode a stored Int selects. Null extras are stored too and come back as null.
         */
        fun newInstance(
            bottomSheetType: Int,
            metricInfo: MetricInfo? = null,
            metricVariableName: String? = null,
            metricItem: MetricItem? = null
        ) = SelectMetricTypeBottomSheet().apply {
            arguments = Bundle().apply {
                // The Int is boxed and stored as a Serializable, which matches the getSerializable
                // call that reads it back in onCreate.
                putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
                putSerializable(METRIC_INFO, metricInfo)
                putSerializable(METRIC_VARIABLE_NAME, metricVariableName)
                putSerializable(METRIC_ITEM, metricItem)
            }
        }
    }

    /**
     * Stays 0 when the fragment has no arguments, and 0 is the ordinal of the first declared
     * MetricModalMode.
     */
    private var bottomSheetType = 0

    private var metricVariableName: String? = null

    private var metricInfo: MetricInfo? = null

    private var metricItem: MetricItem? = null
    /**
     * Re-entrancy guard. It is raised while the checkbox listeners set isChecked in code, so any
     * listener callback made during those writes returns at once instead of restyling again.
     */
    private var isUpdatingCheckboxes = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context has to implement PerfTrackingListener, or this cast throws
        // ClassCastException during attach.
        perfTrackingListener = context as PerfTrackingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Non-null cast: the mode must have been supplied, as newInstance always does, or a
            // null read here throws. The other three extras use nullable casts.
            bottomSheetType = it.getSerializable(BOTTOM_SHEET_TYPE) as Int
            metricVariableName = it.getSerializable(METRIC_VARIABLE_NAME) as String?
            metricInfo = it.getSerializable(METRIC_INFO) as MetricInfo?
            metricItem = it.getSerializable(METRIC_ITEM) as MetricItem?
        }
    }


    /**
     * Builds the whole UI for the current mode in one pass: shared styling first, then one branch
     * per mode, then the submit and cancel handlers that every mode shares.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val context = activity as Activity
        binding = FragmentSelectMetricTypeBottomSheetBinding.inflate(layoutInflater, container, false)
        // secondaryColor is a color string that is parsed again at each use. Color.parseColor
        // throws IllegalArgumentException for any string it cannot parse.
        binding.tvCancel.setTextColor(Color.parseColor(secondaryColor))
        // The button starts with the contained (enabled) style. Submit mode, and Edit mode when
        // there is no positive value, restyle it as disabled further down.
        context.setContainedButton(binding.btnSubmitMetric)

        // Both input layouts get the same grey hint color before any mode-specific setup.
        binding.textInputHintLayout.defaultHintTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey64))
        binding.textInputHintLayout1.defaultHintTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey64))

        val perfMetricTypeAdapter: PerfMetricTypeAdapter?
        var unitSystem = ""
        // Preferences are opened from the application context, so the read at setup and the write
        // on submit use the same store.
        val sharedPref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val rvMetricUnit = binding.rvMetricUnit
        val rvImperialUnit = binding.rvImperialUnit
        /**
         * Set up the views based on the `bottomSheetType`.
         *
         *
         * This code sets up the views of the `SelectMetricTypeBottomSheet` dialog based on the
         * `bottomSheetType`. It checks the `bottomSheetType` to determine which set of views to set up,
         * and then sets up those views accordingly.
         *
         *
         * For example, if the `bottomSheetType` is `MetricModalMode.SelectMetricType`, then
         * this code sets up the views of the `SelectMetricTypeBottomSheet` dialog to allow the user to
         * select a metric type. If the `bottomSheetType` is `MetricModalMode.SubmitResult`, then
         * this code sets up the views of the `SelectMetricTypeBottomSheet` dialog to allow the user to
         * enter a result for a metric.
         */
        if (bottomSheetType == MetricModalMode.SelectMetricType.ordinal) {
            // Set the title of the bottom sheet to the metric title
            binding.metricTitle.text = metricInfo?.title
            // Only the type-list group is visible, and btnLayout is hidden here, unlike in every
            // other mode.
            binding.bottomSheetType1.visibility = View.VISIBLE
            binding.btnLayout.visibility = View.GONE
            binding.bottomSheet2.visibility = View.GONE
            binding.bottomSheet3.visibility = View.GONE
            binding.bottomSheetType4.visibility = View.GONE
            // Create an adapter for the metric types
            perfMetricTypeAdapter = metricInfo?.let { PerfMetricTypeAdapter(context, it, this) }
            val layoutManager = LinearLayoutManager(context)
            // Set up the RecyclerView to display the metric types
            binding.rvMetricType.layoutManager = layoutManager
            binding.rvMetricType.itemAnimator = DefaultItemAnimator()
            binding.rvMetricType.adapter = perfMetricTypeAdapter

        } else if (bottomSheetType == MetricModalMode.SubmitResult.ordinal) {
            // Provisional title, overwritten a few lines below by the rule that combines the
            // variable name and the metric title.
            binding.metricTitle.text = metricVariableName

            // An alpha of 25 out of 255 (about 10%) gives a faint secondary-colored circle behind
            // the icon, while the icon itself is tinted at full strength.
            binding.addEditImageView.setCircleContainedDrawable(
                ColorUtils.setAlphaComponent(
                    Color.parseColor(secondaryColor), 25
                )
            )
            binding.addEditImageView.imageTintList =
                ColorStateList.valueOf(Color.parseColor(secondaryColor))

            // Submit mode relabels both the button and the heading above the input field.
            binding.btnSubmitMetric.text = resources.getString(R.string.btnSubmitResult)
            binding.tvAddEditTitle.text = resources.getString(R.string.btnEnterTodayResult)
            binding.btnLayout.visibility = View.VISIBLE
            binding.bottomSheetType1.visibility = View.GONE
            binding.bottomSheet2.visibility = View.VISIBLE
            binding.bottomSheet3.visibility = View.GONE
            binding.bottomSheetType4.visibility = View.GONE
            // Set the unit type of the metric
            binding.textViewUnit.text = UnitConvertor.getUnitType(metricInfo?.unit ?: "")

            // Set the input type of the text input field to match the metric type
            when (metricInfo?.metricType) {
                UnitType.Integer.value -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                UnitType.Float.value -> binding.textInputEditText.inputType =  InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
            }

            // Set the title of the metric based on whether a metric variable name is provided
            if (metricVariableName != null) {
                if (metricVariableName!!.isNotEmpty()) {
                    binding.metricTitle.text = "$metricVariableName ${metricInfo?.title}"
                } else {
                    binding.metricTitle.text = metricInfo?.title
                }
            } else {
                binding.metricTitle.text = metricInfo?.title
            }
            // Set the hint text of the input field to match the metric title
            binding.textInputHintLayout.hint = metricInfo?.title

            // Starts disabled because the value field starts empty. The watcher added next
            // receives the context and this fragment.
            context.setDisabledButton(binding.btnSubmitMetric)

            binding.textInputEditText.addTextChangedListener(SubmitButtonTextWatcherOne(context, this))
        } else if (bottomSheetType == MetricModalMode.EditResult.ordinal) {
            // Edit mode shares Submit mode's layout group and icon styling, but uses a save label
            // and prefills the fields from metricItem.
            binding.btnSubmitMetric.text = resources.getString(R.string.btnSaveChanges)
            // Style the add/edit icon with the secondary color.
            binding.addEditImageView.setCircleContainedDrawable(
                ColorUtils.setAlphaComponent(
                    Color.parseColor(secondaryColor), 25
                )
            )
            binding.addEditImageView.imageTintList =
                ColorStateList.valueOf(Color.parseColor(secondaryColor))

            // The heading embeds the result's date. A non-empty metricTime is parsed with the
            // ISO-style UTC pattern and reformatted by daySuffix into DateFormat5, while an empty
            // string is passed through unchanged.
            binding.tvAddEditTitle.text = resources.getString(
                R.string.btnEditYourResult, metricItem?.metricTime?.let {
                    if (it.isNotEmpty()) {
                        it.daySuffix(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", DateFormat.DateFormat5.value
                        )
                    } else {
                        it
                    }
                })


            binding.btnLayout.visibility = View.VISIBLE
            binding.bottomSheetType1.visibility = View.GONE
            binding.bottomSheet2.visibility = View.VISIBLE
            binding.bottomSheet3.visibility = View.GONE
            binding.bottomSheetType4.visibility = View.GONE
            // Set the unit type of the metric
            binding.textViewUnit.text = UnitConvertor.getUnitType(metricInfo?.unit ?: "")

            // Set the input type of the text input field to match the metric type
            when (metricInfo?.metricType) {
                UnitType.Integer.value -> binding.textInputEditText.inputType =
                    InputType.TYPE_CLASS_NUMBER

                UnitType.Float.value -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
            }

            // Set the title of the metric based on whether a metric variable name is provided
            if (metricVariableName != null) {
                if (metricVariableName!!.isNotEmpty()) {
                    binding.metricTitle.text = "$metricVariableName ${metricInfo?.title}"
                } else {
                    binding.metricTitle.text = metricInfo?.title
                }
            } else {
                binding.metricTitle.text = metricInfo?.title
            }
            // Set the hint text of the input field to match the metric title
            binding.textInputHintLayout.hint = metricInfo?.title
            // The value is prefilled only when it is positive. For Integer metrics, 12.0 goes
            // through formatDoubleWithPrecision and shows as "12". For other types, 12.0 shows as
            // "12.0". A value of 0 or less leaves the field empty and the button disabled.
            if (metricItem != null) {
                if (metricItem!!.metricValue>0){
                    if (metricInfo?.metricType == UnitType.Integer.value){
                        binding.textInputEditText.setText(formatDoubleWithPrecision(metricItem!!.metricValue).toString())
                    }else{
                        binding.textInputEditText.setText(metricItem!!.metricValue.toString())
                    }

                    context.setContainedButton(binding.btnSubmitMetric)
                }else{
                    context.setDisabledButton(binding.btnSubmitMetric)
                }
                // Notes are filled whenever an item exists, even if its value is not positive.
                binding.textInputEditText1.setText(metricItem!!.metricNotes)
            }else{
                context.setDisabledButton(binding.btnSubmitMetric)
            }

            // The watcher is attached after the prefill, so the setText calls above run before it
            // is in place.
            binding.textInputEditText.addTextChangedListener(
                SubmitButtonTextWatcherTwo(context, this)
            )
        } else if (bottomSheetType == MetricModalMode.DeleteResult.ordinal) {
            // Delete mode needs no input. Only the confirmation group is shown, and the divider
            // view is hidden as well.
            binding.btnLayout.visibility = View.VISIBLE
            binding.bottomSheetType1.visibility = View.GONE
            binding.bottomSheet2.visibility = View.GONE
            binding.bottomSheet3.visibility = View.VISIBLE
            binding.bottomSheetType4.visibility = View.GONE
            binding.view.visibility = View.GONE
            binding.btnSubmitMetric.text = resources.getString(R.string.btnDeleteResult)
            // Formats the date the same way as the Edit heading, but uses DateFormat37 as the
            // input pattern.
            binding.tvDeleteTitle.text = resources.getString(R.string.labelDleteResult, metricItem?.metricTime?.let {
                if (it.isNotEmpty()) {
                    it.daySuffix(
                        DateFormat.DateFormat37.value, DateFormat.DateFormat5.value
                    )
                } else {
                    it
                }
            })
            // An alpha of 35 out of 255 gives a faint red circle behind the delete icon.
            binding.deleteImageView.setCircleContainedDrawable(
                ColorUtils.setAlphaComponent(
                    getColorCompat(context, R.color.darkRed), 35
                )
            )
            // Enabled straight away, because there is nothing to fill in before confirming.
            context.setContainedButton(binding.btnSubmitMetric)
        } else if (bottomSheetType == MetricModalMode.UnitPreferences.ordinal) {
            binding.btnLayout.visibility = View.VISIBLE
            // Both option containers are first drawn as unselected: border width 2 in the border
            // color, fill bgColor1 and corner radius 10. The selected one is redrawn below with
            // width 4 in the secondary color.
            rvMetricUnit.setRectangleOutlinedDrawable(
                2,
                getColorCompat(context, R.color.borderColor),
                getColorCompat(context, R.color.bgColor1),
                10F
            )
            rvImperialUnit.setRectangleOutlinedDrawable(
                2,
                getColorCompat(context, R.color.borderColor),
                getColorCompat(context, R.color.bgColor1),
                10F
            )
            binding.metricTitle.text = resources.getString(R.string.labelChooseUnit)
            binding.btnSubmitMetric.text = resources.getString(R.string.btnSaveUnit)
            binding.btnLayout.visibility = View.VISIBLE
            binding.bottomSheetType1.visibility = View.GONE
            binding.bottomSheet2.visibility = View.GONE
            binding.bottomSheet3.visibility = View.GONE
            binding.bottomSheetType4.visibility = View.VISIBLE
            // Both checkboxes get the secondary color for their checked state once, here. The
            // imperial listener relies on this and does not set it again.
            binding.imperialCheckBox.setColorChecked(Color.parseColor(secondaryColor))
            binding.metricCheckBox.setColorChecked(Color.parseColor(secondaryColor))
            // The stored preference decides the initial selection, and it falls back to the metric
            // value when nothing is stored. Any stored string other than the imperial value is
            // treated as metric.
            unitSystem = PreferenceHelper.get<String>(
                sharedPref,
                "unitSystem",
                null
            ) ?: UnitSystem.Metric.value
            // Selected option: checkbox checked, thick secondary-colored border, secondary-colored
            // labels, and the description text for that system. The other option gets a thin
            // border, grey labels and an unchecked box.
            if (unitSystem == UnitSystem.Imperial.value) {
                binding.imperialCheckBox.isChecked = true
                rvImperialUnit.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(secondaryColor),
                    getColorCompat(context, R.color.bgColor1),
                    10F
                )
                binding.imperialCheckBox.setColorChecked(Color.parseColor(secondaryColor))
                binding.metricUnitDicTv.text =
                    resources.getString(R.string.labelImperialUnitDes)
                binding.tvUnitImperial.setTextColor(Color.parseColor(secondaryColor))
                binding.tvUnitImperialLabel.setTextColor(Color.parseColor(secondaryColor))
                rvMetricUnit.setRectangleOutlinedDrawable(
                    2,
                    getColorCompat(context, R.color.borderColor),
                    getColorCompat(context, R.color.bgColor1),
                    10F
                )
                binding.metricCheckBox.isChecked = false
                binding.tvUnitMetric.setTextColor(ContextCompat.getColor(context, R.color.grey80))
                binding.tvUnitMetricLabel.setTextColor(ContextCompat.getColor(context, R.color.grey64))

            } else {
                binding.metricCheckBox.isChecked = true
                rvMetricUnit.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(secondaryColor),
                    getColorCompat(context, R.color.bgColor1),
                    10F
                )
                binding.metricCheckBox.setColorChecked(Color.parseColor(secondaryColor))
                binding.metricUnitDicTv.text = resources.getString(R.string.labelMetricUnitDes)
                binding.tvUnitMetric.setTextColor(Color.parseColor(secondaryColor))
                binding.tvUnitMetricLabel.setTextColor(Color.parseColor(secondaryColor))
                rvImperialUnit.setRectangleOutlinedDrawable(
                    2,
                    getColorCompat(context, R.color.borderColor),
                    getColorCompat(context, R.color.bgColor1),
                    10F
                )
                binding.imperialCheckBox.isChecked = false
                binding.tvUnitImperial.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.grey80
                    )
                )
                binding.tvUnitImperialLabel.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey64
                    )
                )
            }

            // Tapping anywhere on a container forwards to its checkbox, so the checkbox listeners
            // below handle both kinds of tap.
            rvMetricUnit.setOnSingleClickListener {
                binding.metricCheckBox.performClick()
            }
            rvImperialUnit.setOnSingleClickListener {
                binding.imperialCheckBox.performClick()
            }
            // The two checkboxes act as a radio pair. Checking metric restyles both containers,
            // unchecks imperial and records the metric value. Unchecking metric directly checks it
            // again, so tapping the selected option cannot clear it.
            binding.metricCheckBox.setOnSmoothCheckClickListener { _, isChecked ->
                if (isUpdatingCheckboxes) return@setOnSmoothCheckClickListener
                if (isChecked) {
                    // The guard stays raised while imperialCheckBox.isChecked is set to false
                    // below, and the finally block lowers it even if styling throws.
                    isUpdatingCheckboxes = true
                    try {
                        rvMetricUnit.setRectangleOutlinedDrawable(
                            4,
                            Color.parseColor(secondaryColor),
                            getColorCompat(context, R.color.bgColor1),
                            10F
                        )
                        binding.metricCheckBox.setColorChecked(Color.parseColor(secondaryColor))
                        binding.metricUnitDicTv.text =
                            resources.getString(R.string.labelMetricUnitDes)
                        binding.tvUnitMetric.setTextColor(Color.parseColor(secondaryColor))
                        binding.tvUnitMetricLabel.setTextColor(Color.parseColor(secondaryColor))
                        rvImperialUnit.setRectangleOutlinedDrawable(
                            2,
                            getColorCompat(context, R.color.borderColor),
                            getColorCompat(context, R.color.bgColor1),
                            10F
                        )
                        binding.imperialCheckBox.isChecked = false
                        binding.tvUnitImperial.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey80
                            )
                        )
                        binding.tvUnitImperialLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey64
                            )
                        )
                        // Only the captured local changes here. Nothing is saved until submit, so
                        // cancel discards the choice.
                        unitSystem = UnitSystem.Metric.value
                    } finally {
                        isUpdatingCheckboxes = false
                    }
                }else{
                    isUpdatingCheckboxes = true
                    try {
                        // Restores the check under the guard without restyling, since the views
                        // still show metric as selected.
                        binding.metricCheckBox.isChecked =  true
                    } finally {
                        isUpdatingCheckboxes = false
                    }
                }
            }
            // Mirrors the metric listener with the roles swapped.
            binding.imperialCheckBox.setOnSmoothCheckClickListener { _, isChecked ->
                if (isUpdatingCheckboxes) return@setOnSmoothCheckClickListener
                if (isChecked) {
                    isUpdatingCheckboxes = true
                    try {
                        rvImperialUnit.setRectangleOutlinedDrawable(
                            4, Color.parseColor(secondaryColor), getColorCompat(
                                context, R.color.bgColor1
                            ), 10F
                        )
                        binding.metricUnitDicTv.text = resources.getString(
                            R.string.labelImperialUnitDes
                        )
                        binding.tvUnitImperial.setTextColor(Color.parseColor(secondaryColor))
                        binding.tvUnitImperialLabel.setTextColor(Color.parseColor(secondaryColor))
                        rvMetricUnit.setRectangleOutlinedDrawable(
                            2,
                            getColorCompat(context, R.color.borderColor),
                            getColorCompat(context, R.color.bgColor1),
                            10F
                        )
                        binding.metricCheckBox.isChecked = false
                        binding.tvUnitMetric.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey80
                            )
                        )
                        binding.tvUnitMetricLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey64
                            )
                        )
                        // Recorded for the submit handler, which saves it under the same
                        // preference key.
                        unitSystem = UnitSystem.Imperial.value
                    } finally {
                        isUpdatingCheckboxes = false
                    }
                }else{
                    isUpdatingCheckboxes = true
                    try {
                        // Same undo as the metric listener: tapping the already selected imperial
                        // box keeps it checked.
                        binding.imperialCheckBox.isChecked =  true
                    } finally {
                        isUpdatingCheckboxes = false
                    }
                }
            }
        }
        // The mode is checked again at click time. Any mode not listed here, such as
        // SelectMetricType, makes the click do nothing and leaves the sheet open.
        binding.btnSubmitMetric.setOnSingleClickListener {
            /**
             * Handles the click event of the submit button.
             *
             *
             * This code is executed when the submit button is clicked. It checks the value of the
             * `bottomSheetType` variable and executes the appropriate code block accordingly.
             *
             *
             * If the `bottomSheetType` is `MetricModalMode.SubmitResult`, the code calls the
             * `submitMetricData()` method of the `perfTrackingListener` object.
             *
             *
             * If the `bottomSheetType` is `MetricModalMode.EditResult`, the code calls the
             * `editMetricData()` method of the `perfTrackingListener` object.
             *
             *
             * If the `bottomSheetType` is `MetricModalMode.DeleteResult`, the code calls the
             * `deleteMetricData()` method of the `perfTrackingListener` object.
             *
             *
             *  If the `bottomSheetType` is `MetricModalMode.UnitPreferences`, the code saves
             * the selected unit system.
             */
            when (bottomSheetType) {
                // Notes text goes first, then the value field parsed as a Double. For a Float
                // metric the field accepts a decimal point, so "4.5" becomes 4.5.
                MetricModalMode.SubmitResult.ordinal -> {
                    // Get the perfTrackingListener object.
                    perfTrackingListener?.let { listener ->
                        // Submit the metric data.
                        listener.submitMetricData(
                            binding.textInputEditText1.text.toString(),
                            binding.textInputEditText.text.toString().toDouble()
                        )
                    }

                    // Dismisses whether or not a listener was present.
                    dismiss()

                }

                // Same argument order as submit, plus the item's tracking id, or an empty string
                // when there is no item.
                MetricModalMode.EditResult.ordinal -> {
                    // Get the perfTrackingListener object.
                    perfTrackingListener?.let { listener ->
                        listener.editMetricData(
                            binding.textInputEditText1.text.toString(),
                            binding.textInputEditText.text.toString().toDouble(),
                            metricItem?.metricTrackingId ?: ""
                        )
                    }
                    dismiss()
                }
                MetricModalMode.DeleteResult.ordinal -> {
                    // Only the tracking id is passed, and it is empty when there is no item.
                    perfTrackingListener?.let { listener ->
                        // Delete the metric data.
                        listener.deleteMetricData(metricItem?.metricTrackingId.orEmpty())
                    }
                    dismiss()
                }
                MetricModalMode.UnitPreferences.ordinal -> {
                    // Saves the selection made through the checkboxes, or the value loaded at
                    // setup if the user changed nothing.
                    PreferenceHelper.set(sharedPref, "unitSystem", unitSystem)
                    dismiss()
                }

            }
        }
        // Cancel closes the sheet without calling the listener or saving preferences.
        binding.tvCancel.setOnSingleClickListener {
            dismiss()
        }

        return binding.root
    }


    /**
     * Called immediately after onCreateView() has returned, and before onStart().
     *
     * Makes the bottom sheet non-hideable, shows it at its full height when the dialog is shown,
     * and sets the dialog window animation.
     *
     * @param view The view of the fragment.
     * @param savedInstanceState The saved state of the fragment, if it has been previously saved.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The setup below runs inside a show listener, so it waits until the dialog is actually
        // shown.
        super.onViewCreated(view, savedInstanceState)

        // Set up the bottom sheet behavior
        dialog?.setOnShowListener { dialog ->
            val dialogCast = dialog as BottomSheetDialog
            // Back-press cancellation stays allowed. Only hiding the sheet through its behavior is
            // turned off below.
            dialogCast.setCancelable(true)

            // Find the bottom sheet view
            val bottomSheet = dialogCast.findViewById<View>(R.id.design_bottom_sheet)

            // Keep the sheet from being hidden and peek at its full height
            if (bottomSheet != null) {
                // By the time the dialog is shown, the sheet view has been laid out, so its height
                // is a measured value.
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.isHideable = false
                // A peek height equal to the sheet's own height makes the collapsed state show the
                // whole sheet, so it opens fully visible.
                dialogCast.behavior.peekHeight = bottomSheet.height
                // Asks the view two parents up to lay out again so the new peek height is applied.
                bottomSheet.parent.parent.requestLayout()
            }
        }

        // Set up the dialog window
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Formats the given double value: whole numbers without decimals, others with two decimal places.
     *
     * @param value The double value to format.
     * @return The formatted string representation of the value.
     */
    private fun formatDoubleWithPrecision(value: Double): String {
        // Checks for a whole number by remainder: 7.0 % 1.0 is 0.0, giving "7". A value of 7.256
        // goes to String.format and gives "7.26". That call uses the default locale, so the
        // decimal separator may be a comma.
        return if (value % 1.0 == 0.0) {
            // If the value has no decimal part, format without decimal places
            value.toInt().toString()
        } else {
            // If the value has a decimal part, format with two decimal places
            String.format("%.2f", value)
        }
    }
}
