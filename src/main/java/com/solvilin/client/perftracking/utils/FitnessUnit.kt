/*
 * Short unit labels that UnitConvertor returns for each measurement system.
 */
package com.solvilin.client.perftracking.utils

enum class FitnessUnit(val value: String) {
    KG("kg"),
    LBS("lbs"),
    KM("km"),
    MI("mi"),
    MT("m"),
    FT("ft")
}
