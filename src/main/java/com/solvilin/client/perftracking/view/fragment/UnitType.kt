/*
 * Numeric kinds for metric values, each carrying a string label.
 */
package com.solvilin.client.perftracking.view.fragment

enum class UnitType(val value: String) {
    Integer("Integer"),
    Float("Float")
}
