/*
 * Conversion modes; UnitConvertor returns their ordinals, so their order matters.
 */
package com.solvilin.client.perftracking.utils

enum class ConversionType {
    Metric, Imperial, None
}
