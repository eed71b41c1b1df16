/*
 * Serializable named value with label; required is its only non-nullable property.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PropertiesValueFieldComponents(

    var name: String?,

    var label: String?,

    var required: Boolean,

    var value: String?

): Serializable
