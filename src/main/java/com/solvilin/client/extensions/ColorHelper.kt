/*
 * Holds the current theme colors as mutable hex strings in a singleton that other code reads and
 * overwrites. On first access, init assigns built-in defaults, then replaces the primary and
 * secondary colors with those in the settings JSON cached in preferences. setColors later takes
 * colors from a SettingsInfo, picking dark string resources or settings values by the
 * isDarkLightTheme integer resource and, in mode 2, by the system night mode. setPodColors instead
 * reads PodSiteData color maps and also switches AppCompat's app-wide night mode.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.helpers.PreferenceHelper

object ColorHelper {
    private const val DEFAULT_PRIMARY_TEXT_COLOR = "#1E2026"
    private const val DEFAULT_PRIMARY_COLOR = "#6645C1"
    private const val DEFAULT_SECONDARY_COLOR = "#f99178"
    private const val DEFAULT_SECONDARY_TEXT_COLOR = "#f021f0"
    private const val DEFAULT_BACKGROUND_COLOR = "#6645C1"

    /**
     * Evaluated once, on first read, which happens during init. It yields null when there is no
     * context, when the stored string is missing or empty, or when parsing throws, so a bad cache
     * leaves the defaults in place.
     */
    private val settingsInfo: SettingsInfo? by lazy {
        try {
            OFSApplication.context?.let { context ->
                val prefsHelper = PreferenceHelper.defaultPrefs(context)
                val settingsJson = prefsHelper.getString("settingsResponse", null) ?: ""
                if (settingsJson.isNotEmpty()) {
                    val type = object : TypeToken<SettingsInfo>() {}.type
                    Gson().fromJson(settingsJson, type) as? SettingsInfo
                } else null
            }
        } catch (e: Exception) {
            println("Error parsing settings: ${e.message}")
            null
        }
    }

    /**
     * Public and writable, so any caller can change them. Each starts from its DEFAULT_ constant
     * in init.
     */
    var primaryColor: String
    var primaryTextColor: String
    var secondaryColor: String
    var secondaryTextColor: String
    var backgroundColor: String

    init {
        println("ColorHelper class invoked.")
        primaryColor = DEFAULT_PRIMARY_COLOR
        primaryTextColor = DEFAULT_PRIMARY_TEXT_COLOR
        secondaryColor = DEFAULT_SECONDARY_COLOR
        secondaryTextColor = DEFAULT_SECONDARY_TEXT_COLOR
        backgroundColor = DEFAULT_BACKGROUND_COLOR
        // This must run after the defaults are assigned, since it overwrites only primaryColor and
        // secondaryColor. The other three keep their defaults until setColors or setPodColors
        // changes them.
        initializeColorsFromSettings()
    }

    private fun initializeColorsFromSettings() {
        settingsInfo?.let { settings ->
            primaryColor = settings.primaryColor
            secondaryColor = settings.secondaryColor
        }
    }

    /**
     * Background and secondary text colors always come from info. The other three depend on the
     * theme resource, and a value other than 0, 1 or 2 leaves them unchanged.
     */
    fun setColors(info: SettingsInfo, mContext: Activity) {
        backgroundColor = info.backgroundColor
        secondaryTextColor = info.secondaryTextColor

        when (mContext.resources.getInteger(R.integer.isDarkLightTheme)) {
            0 -> {
                primaryColor = info.primaryColor
                primaryTextColor = info.primaryTextColor
                secondaryColor = info.secondaryColor
            }
            1 -> {
                primaryColor = mContext.resources.getString(R.string.primaryColorDark)
                primaryTextColor = mContext.resources.getString(R.string.primaryTextColorDark)
                secondaryColor = mContext.resources.getString(R.string.secondaryColorDark)
            }
            2 -> {
                // Masking uiMode keeps only the night bits. If they are neither NO nor YES, for
                // example UI_MODE_NIGHT_UNDEFINED, none of the three colors changes.
                val currentNightMode = mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                when(currentNightMode) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                         primaryColor = info.primaryColor
                         primaryTextColor = info.primaryTextColor
                        secondaryColor = info.secondaryColor}
                        Configuration.UI_MODE_NIGHT_YES -> {
                            primaryColor = mContext.resources.getString(R.string.primaryColorDark)
                            primaryTextColor = mContext.resources.getString(R.string.primaryTextColorDark)
                            secondaryColor = mContext.resources.getString(R.string.secondaryColorDark)
                    }
                }
            }
        }
    }

    /**
     * backgroundColor and secondaryTextColor are never touched here, so they keep whatever init or
     * setColors last set.
     */
    fun setPodColors(siteDataInfo: PodSiteData) {
        // Dark colors are used only when darkMode is on and darkColors has at least one entry. For
        // example, darkMode true with an empty map still takes the light branch. Any missing key
        // falls back to a hard-coded hex value.
        when (siteDataInfo.darkMode && siteDataInfo.darkColors.isNotEmpty()) {
            false -> {
                // dark mode not enabled or no color attributes specified for dark mode. So, apply light mode:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                primaryColor = siteDataInfo.colors["primaryColor"] ?: "#95D600"
                primaryTextColor = siteDataInfo.colors["primaryTextColor"] ?: DEFAULT_PRIMARY_TEXT_COLOR
                secondaryColor = siteDataInfo.colors["secondaryColor"] ?: "#77AB00"
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                primaryColor = siteDataInfo.darkColors["darkModePrimaryColor"] ?: "#6645c1" // primary fill.
                primaryTextColor = siteDataInfo.darkColors["darkModePrimaryTextColor"] ?: DEFAULT_PRIMARY_TEXT_COLOR // primary text.
                secondaryColor = siteDataInfo.darkColors["darkModeSecondaryColor"] ?: "#f99178" // secondary fill.
            }
        }
    }
}
