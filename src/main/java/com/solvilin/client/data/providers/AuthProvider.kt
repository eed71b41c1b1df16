/*
 * Makes random identifiers from a secure random source, Base64-encoded without line breaks, so 16
 * bytes give a 24-character string.
 */
package com.solvilin.client.data.providers

import android.util.Base64
import java.security.SecureRandom

class AuthProvider {

    /** A new random value, Base64 of 16 bytes; the caller keeps it as the device's access ID. */
    fun getSalt(): String? {
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        return Base64.encodeToString(salt, Base64.NO_WRAP)
    }
}
