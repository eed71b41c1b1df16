/*
 * Sends a purchase to Facebook app events with its amount, currency and content name and type.
 */
package com.solvilin.client.helpers

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/** Facebook app events. Callers send them only once FacebookSdk is initialized. */
object FBLogger {

    /** A purchase in the stored site currency ("currencyCode"), else the device's. */
    fun purchased(context: Context, amount: BigDecimal, contentName: String?, contentType: String?) {
        val code = PreferenceHelper.defaultPrefs(context).getString("currencyCode", null)
        // Currency.getInstance throws when the stored code is not an ISO 4217 code, or when the
        // default locale has no supported country.
        val currency = if (code.isNullOrEmpty()) Currency.getInstance(Locale.getDefault()) else Currency.getInstance(code)
        val params = Bundle()
        // A null name or type goes into the bundle as null.
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentName)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType)
        AppEventsLogger.newLogger(context).logPurchase(amount, currency, params)
    }
}
