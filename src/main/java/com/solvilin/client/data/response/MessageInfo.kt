package com.solvilin.client.data.response

/**
 * A reply that carries only a message.
 */
data class MessageInfo(
    val message: String? = null
)
