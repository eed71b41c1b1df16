/*
 * Checks shared rules under Robolectric: how getNetworkErrorInfo turns a status, a body or a lost
 * connection into an error type, how prices and day suffixes are formatted, and how an expired
 * access token is renewed during a bookings call. The token tests start a stub server and sign in.
 * They then use reflection to set every issue time in the server's private state to zero, so the
 * next call has to pass through the renewal route. Each server test stops its server in finally,
 * even when an assertion fails.
 */
package com.solvilin.client.data

import com.solvilin.client.OFSApplication
import com.solvilin.client.TestSupport
import com.solvilin.client.checkin.signIn
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.daySuffix
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.util.regex.Pattern

@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {

    @Test
    fun networkErrorsMapToTheirTypes() {
        // errorType is compared with the enum's ordinal. A 401 that carries a message maps to
        // LogOut.
        assertEquals(NetworkResponseErrorType.LogOut.ordinal, getNetworkErrorInfo(401, "expired").errorType)
        // No status is given here: the errorCode 4003 in the JSON body is enough on its own to
        // mean LogOut.
        assertEquals(NetworkResponseErrorType.LogOut.ordinal,
            getNetworkErrorInfo(errorBody = """{"errorCode":4003,"message":"signed out"}""").errorType)
        // With isInternet false the result is NoConnection, even though the status is a 401.
        assertEquals(NetworkResponseErrorType.NoConnection.ordinal, getNetworkErrorInfo(401, isInternet = false).errorType)
        // a gateway's HTML page keeps the status it came with
        assertEquals(NetworkResponseErrorType.LogOut.ordinal, getNetworkErrorInfo(502, errorBody = "<html>Bad Gateway</html>").errorType)
        // A 400 becomes a LogicalError, and its description is the message passed in, unchanged.
        val bad = getNetworkErrorInfo(400, "Card declined")
        assertEquals(NetworkResponseErrorType.LogicalError.ordinal, bad.errorType)
        assertEquals("Card declined", bad.errorDescription)
    }

    @Test
    fun pricesAndDaySuffixes() {
        // The third argument keeps two decimals. Without it a whole amount loses them, and
        // thousands are grouped with commas either way: 1234.0 gives "$ 1,234".
        assertEquals("$ 1,234.50", getPriceText(1234.5, "$", true))
        assertEquals("$ 1,234", getPriceText(1234.0, "$"))
        // The date is parsed with the first pattern and re-formatted with "d" before the suffix is
        // added: 12 takes "th" although it ends in 2, while 22 takes "nd".
        assertEquals("12th", "2026-12-12".daySuffix("yyyy-MM-dd", "d"))
        assertEquals("22nd", "2026-12-22".daySuffix("yyyy-MM-dd", "d"))
    }

    /**
     * These are the default preferences, from which the tests read the stored clientID and
     * accessToken.
     */
    private val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)

    /** Signs in; then the server's tokens grow old: each was issued long ago. */
    private fun signInWithOldTokens(server: StubServer) {
        signIn()
        // The server's private field platform holds an issuedAt map keyed by String. Setting every
        // value to 0 dates every token at the epoch.
        val platform = server.javaClass.getDeclaredField("platform").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        (platform.javaClass.getDeclaredField("issuedAt").apply { isAccessible = true }.get(platform) as MutableMap<String, Long>)
            .replaceAll { _, _ -> 0L }
    }

    /**
     * Runs the suspend getMyBookings on the test thread until it returns, using the stored
     * clientID, or "" when there is none.
     */
    private fun myBookings() = runBlocking {
        RepositoryProvider.provideGetRepository(OFSApplication.context as android.app.Application).getMyBookings(prefs.getString("clientID", ""))
    }

    @Test
    fun anExpiredTokenIsRenewedOnceAndTheCallGoesThrough() {
        val server = TestSupport.startServer()
        try {
            signInWithOldTokens(server)
            // The token is kept from before the call, so that a new value afterwards shows that a
            // renewal replaced it.
            val old = prefs.getString("accessToken", null)
            assertTrue(myBookings().isSuccessful)
            assertNotEquals(old, prefs.getString("accessToken", null))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aRenewalTheServerCannotAnswerKeepsTheTokenForTheNextCall() {
        val server = TestSupport.startServer()
        try {
            signInWithOldTokens(server)
            // the renewal is busy once, then answers again
            val refresh = (server.javaClass.getDeclaredField("routes").apply { isAccessible = true }.get(server) as List<*>)
                .first { (it!!.javaClass.getDeclaredField("path").apply { isAccessible = true }.get(it) as Pattern).pattern() == "v2/auth/refreshToken" }!!
            val handler = refresh.javaClass.getDeclaredField("h").apply { isAccessible = true }
            val renew = handler.get(refresh) as StubServer.Handler
            var busy = true
            // The replacement throws a 503 Fail on its first call only, then hands every later
            // request to the saved original handler.
            handler.set(refresh, StubServer.Handler { r -> if (busy) { busy = false; throw StubServer.Fail(503, 503, "Busy") } else renew.handle(r) })
            // The order matters: the first bookings call meets the busy renewal and fails, and the
            // second, still holding the token, renews it and succeeds.
            assertFalse(myBookings().isSuccessful)
            assertTrue(myBookings().isSuccessful)
        } finally {
            server.stop()
        }
    }
}
