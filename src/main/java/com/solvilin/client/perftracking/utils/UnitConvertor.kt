/*
 * Maps a unit name to a unit label and a conversion mode according to the user's unit system, read
 * from default shared preferences under "unitSystem". Both functions lowercase the input and
 * compare the stored value with UnitSystem.Imperial.value. Any other value, including a missing
 * one (turned into an empty string), counts as non-imperial.
 */
package com.solvilin.client.perftracking.utils

import android.content.SharedPreferences
import com.solvilin.client.OFSApplication
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

object UnitConvertor {

    /**
     * Read once when the object is first used, so OFSApplication.context must already be set by
     * then.
     */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)

    /**
     * For example, "Meters" under imperial gives "ft"; unrecognised units come back unchanged.
     */
    fun getUnitType(unit: String): String {
        val unitSystem = prefs.get<String>("unitSystem") ?: ""
        return when (unit.lowercase()) {
            "kg" -> if (unitSystem == UnitSystem.Imperial.value) FitnessUnit.LBS.value else FitnessUnit.KG.value
            "meters" -> if (unitSystem == UnitSystem.Imperial.value) FitnessUnit.FT.value else FitnessUnit.MT.value
            "km" -> if (unitSystem == UnitSystem.Imperial.value) FitnessUnit.MI.value else FitnessUnit.KM.value
            else -> unit
        }
    }

    /**
     * Returns the enum ordinal; for example, "KG" under imperial gives 1, and "km" otherwise gives
     * 2.
     */
    fun getConversionType(unit: String): Int {
        val unitSystem = prefs.get<String>("unitSystem") ?: ""
        return when (unit.lowercase()) {
            "kg" -> if (unitSystem == UnitSystem.Imperial.value) ConversionType.Imperial.ordinal else ConversionType.Metric.ordinal
            "meters", "miles" -> if (unitSystem == UnitSystem.Imperial.value) ConversionType.Imperial.ordinal else ConversionType.Metric.ordinal
            "km" -> if (unitSystem == UnitSystem.Imperial.value) ConversionType.Imperial.ordinal else ConversionType.None.ordinal
            else -> ConversionType.None.ordinal
        }
    }
}
