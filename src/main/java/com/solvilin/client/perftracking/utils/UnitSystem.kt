/*
 * Measurement systems whose value strings are compared with the stored unitSystem preference.
 */
package com.solvilin.client.perftracking.utils

enum class UnitSystem(val value: String) {
    Metric("metric"),
    Imperial("imperial")
}
