/*
 * Modes for the metric sheet, passed by ordinal, so entry order matters.
 */
package com.solvilin.client.perftracking.view.fragment

enum class MetricModalMode {
    SubmitResult,
    EditResult,
    SelectMetricType,
    UnitPreferences,
    DeleteResult
}
