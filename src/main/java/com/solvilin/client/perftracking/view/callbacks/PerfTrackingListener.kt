/*
 * Callbacks for picking a category and for submitting, editing or deleting a tracked metric value.
 */
package com.solvilin.client.perftracking.view.callbacks

interface PerfTrackingListener {

    fun onSelectCategory(category: String)
    fun editMetricData(metricNotes: String, metricValue: Double, metricTrackingId: String)
    fun submitMetricData(metricNotes: String, metricValue: Double)
    fun deleteMetricData(metricTrackingId: String)
}
