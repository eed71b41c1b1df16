package com.solvilin.client.data.response

/**
 * Four values, like Pair and Triple.
 */
data class Quadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
