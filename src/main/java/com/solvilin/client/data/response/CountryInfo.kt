package com.solvilin.client.data.response

/**
 * A country of the address form.
 */
data class CountryInfo(
    val countryID: String,
    val countryName: String
)
