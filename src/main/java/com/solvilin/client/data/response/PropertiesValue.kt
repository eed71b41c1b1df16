/*
 * Describes one field that Gson fills from JSON: every SerializedName key matches its property
 * name except options, which fills fieldOptions.
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName

/**
 * fieldSection and fieldIndex have no SerializedName annotation; their constructor defaults are an
 * empty string and -1.
 */
data class PropertiesValue(

    @SerializedName("fieldName")
    val fieldName: String?,

    @SerializedName("fieldLabel")
    val fieldLabel: String?,

    @SerializedName("fieldType")
    val fieldType: String?,

    @SerializedName("required")
    val required: Boolean?,

    @SerializedName("options")
    val fieldOptions: ArrayList<Options>?,

    @SerializedName("fieldValue")
    var fieldValue: String?,

    @SerializedName("fieldSubtext")
    var fieldSubtext: String?,

    var fieldSection: String? = "",

    var fieldIndex: Int = -1,

    @SerializedName("fieldComponents")
    var fieldComponents: ArrayList<PropertiesValueFieldComponents>?

)
