package com.solvilin.client.data

import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.daySuffix
import com.solvilin.client.extensions.getPriceText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {

    @Test
    fun networkErrorsMapToTheirTypes() {
        assertEquals(NetworkResponseErrorType.LogOut.ordinal, getNetworkErrorInfo(401, "expired").errorType)
        assertEquals(NetworkResponseErrorType.LogOut.ordinal,
            getNetworkErrorInfo(errorBody = """{"errorCode":4003,"message":"signed out"}""").errorType)
        assertEquals(NetworkResponseErrorType.NoConnection.ordinal, getNetworkErrorInfo(401, isInternet = false).errorType)
        val bad = getNetworkErrorInfo(400, "Card declined")
        assertEquals(NetworkResponseErrorType.LogicalError.ordinal, bad.errorType)
        assertEquals("Card declined", bad.errorDescription)
    }

    @Test
    fun pricesAndDaySuffixes() {
        assertEquals("$ 1,234.50", getPriceText(1234.5, "$", true))
        assertEquals("$ 1,234", getPriceText(1234.0, "$"))
        assertEquals("12th", "2026-12-12".daySuffix("yyyy-MM-dd", "d"))
        assertEquals("22nd", "2026-12-22".daySuffix("yyyy-MM-dd", "d"))
    }
}
