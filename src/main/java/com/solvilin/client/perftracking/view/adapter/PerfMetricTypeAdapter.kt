/*
 * Lists each variable of one MetricInfo in the metric-type bottom sheet and opens that variable's
 * history screen when it is tapped. Each row shows the variable's title and its last-updated text.
 * When that text is empty, a "no data added" label string is shown instead. Tapping a row starts
 * PerfMetricsHistoryActivity with the whole MetricInfo and the tapped title as extras, then
 * dismisses the bottom sheet that owns this adapter.
 */
package com.solvilin.client.perftracking.view.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.MetricInfo
import com.solvilin.client.data.response.MetricVariable
import com.solvilin.client.databinding.MetricTypeItemBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.perftracking.view.activity.PerfMetricsHistoryActivity
import com.solvilin.client.perftracking.view.fragment.SelectMetricTypeBottomSheet
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PerfMetricTypeAdapter(
    val activity: Activity,
    private val metricInfo: MetricInfo,
    private val selectMetricTypeBottomSheet: SelectMetricTypeBottomSheet
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            MetricTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        // The row count comes from metricVariables, the same list that onBindViewHolder indexes by
        // position.
        return metricInfo.metricVariables.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: ChildViewHolder = viewHolder as ChildViewHolder
        holder.bind(metricInfo.metricVariables[position])

    }

    inner class ChildViewHolder(private val metricTypeItemBinding: MetricTypeItemBinding) :
        RecyclerView.ViewHolder(metricTypeItemBinding.root) {
        fun bind(metricVariableName: MetricVariable) {
            metricTypeItemBinding.rvMetricType.setRectangleOutlinedDrawable(
                2,
                activity.getColorCompat(R.color.borderColor),
                activity.getColorCompat(R.color.bgColor1),
                10f
            )

            metricTypeItemBinding.tvUnitText.text = metricVariableName.title

            // An empty lastUpdated shows the label resource instead. If the application context is
            // null, the text is set to an empty string.
            if (metricVariableName.lastUpdated.length > 0)
                metricTypeItemBinding.tvLastUpdated.text = metricVariableName.lastUpdated
            else
                metricTypeItemBinding.tvLastUpdated.text =
                    OFSApplication.context?.resources?.getString(R.string.labelNoDataAdded) ?: ""

            metricTypeItemBinding.rvMetricType.setOnSingleClickListener {
                val intent = Intent(activity, PerfMetricsHistoryActivity::class.java)
                intent.putExtra("metricInfo", metricInfo)
                // Only the title of the tapped variable is sent, next to the full MetricInfo.
                intent.putExtra("metricVariableName", metricVariableName.title)
                activity.startActivity(intent)
                // This must come after startActivity so the custom enter and exit animations apply
                // to this transition. The sheet is dismissed afterwards.
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                selectMetricTypeBottomSheet.dismiss()
            }
        }
    }

    companion object {
        const val TAG = "PerfMetricTypeAdapter"
    }
}
