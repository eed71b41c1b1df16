/*
 * Shows a list of MetricInfo rows in a RecyclerView, each with a title, a last-updated label and
 * an image loaded through Glide. The adapter holds the list by reference, and updateData replaces
 * it whole and then redraws every row. Tapping a row opens PerfMetricsHistoryActivity with the
 * metric as an extra when the metric has no variables. Otherwise it shows
 * SelectMetricTypeBottomSheet in SelectMetricType mode on the FragmentManager passed in.
 */
package com.solvilin.client.perftracking.view.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.MetricInfo
import com.solvilin.client.databinding.PerfTrackingMetricRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.perftracking.view.activity.PerfMetricsHistoryActivity
import com.solvilin.client.perftracking.view.fragment.MetricModalMode
import com.solvilin.client.perftracking.view.fragment.SelectMetricTypeBottomSheet
import com.solvilin.client.view.widgets.setOnSingleClickListener

class PerfTrackingAdapter(
    private val mContext: Activity,
    private var metricsData: ArrayList<MetricInfo>,
    private var fragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflator = LayoutInflater.from(parent.context)
        val binding = PerfTrackingMetricRowBinding.inflate(layoutInflator, parent, false)
        // Every row uses the same layout, so viewType is ignored.
        return ChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return metricsData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
        val metricInfo: MetricInfo = metricsData[position]
        (holder as ChildViewHolder).bind(metricInfo)
    }

    /**
     * The adapter keeps the passed list rather than a copy, and notifyDataSetChanged rebinds all
     * rows because no diff is computed.
     */
    fun updateData(newData: ArrayList<MetricInfo>) {
        metricsData = newData
        notifyDataSetChanged()
    }


    private fun showImage(articleCoverImage: ImageView, image: String) {
        // An empty string stands for no image, so the bundled no_img drawable is loaded instead.
        // In both branches the primary color fills the view while loading.
        if (image.isEmpty()) {
            Glide.with(mContext)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(articleCoverImage)

        } else {
            Glide.with(mContext)
                .load(image)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(articleCoverImage)
        }

    }

    inner class ChildViewHolder(private val perfTrackingMetricRowBinding: PerfTrackingMetricRowBinding) :
        RecyclerView.ViewHolder(perfTrackingMetricRowBinding.root) {

        fun bind(metricInfo: MetricInfo) {
            perfTrackingMetricRowBinding.metricTitle.text = metricInfo.title

            if (metricInfo.lastUpdated.isNotEmpty()) {
                perfTrackingMetricRowBinding.lastUpdatedTv.text = metricInfo.lastUpdated
            } else {
                perfTrackingMetricRowBinding.lastUpdatedTv.text = "No data added"
            }
            showImage(
                perfTrackingMetricRowBinding.metricImageView,
                if (metricInfo.image.isNullOrEmpty()) "" else "https:${metricInfo.image}"
            )

            // The click lambda captures this row's metricInfo, so each bind replaces it when a
            // recycled holder shows another item.
            perfTrackingMetricRowBinding.mainLayout.setOnSingleClickListener {
                if (metricInfo.metricVariables.isEmpty()) {
                    val intent = Intent(mContext, PerfMetricsHistoryActivity::class.java)
                    intent.putExtra("metricInfo", metricInfo);
                    mContext.startActivity(intent)
                    // This is called right after startActivity so the custom enter and exit
                    // animations replace the default transition.
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {
                    // The mode is passed as its ordinal, so reordering MetricModalMode entries
                    // changes which mode the sheet receives.
                    val selectMetricTypeBottomSheet = SelectMetricTypeBottomSheet.newInstance(
                        MetricModalMode.SelectMetricType.ordinal,
                        metricInfo
                    )
                    selectMetricTypeBottomSheet.show(
                        fragmentManager,
                        selectMetricTypeBottomSheet.tag
                    )
                }
            }
        }
    }
}
