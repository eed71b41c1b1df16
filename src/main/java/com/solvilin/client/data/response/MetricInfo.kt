/*
 * Builds a serializable metric description by copying fields from a Contentful CDA entry into
 * mutable properties. The properties are filled only when the entry's raw field map is non-empty;
 * otherwise every property keeps its default. Missing text fields become empty strings.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import java.io.Serializable

class MetricInfo(
    article: CDAEntry,
    entryID: String
) : Serializable {

    var title: String = ""
    var image: String = ""
    var unit: String = ""
    /**
     * Set to 0 when the personalBest text equals PersonalBestType.Lower.value, and to 1 otherwise,
     * including when the field is missing.
     */
    var personalBest: Int = 1
    var metricType: String = ""
    var categoryList: ArrayList<String> = arrayListOf()
    var metricVariables: ArrayList<MetricVariable> = arrayListOf()
    var entryID = ""
    var lastUpdated: String = ""
    var active: Boolean = false

    init {
        val fields: MutableMap<String, Any> = article.rawFields()
        if (fields.isNotEmpty()) {
            // The image URL is copied only when the asset exists and url() is non-null; otherwise
            // image stays empty.
            val img = article.getField("image") as CDAAsset?
            if (img != null) {
                img.url()?.let {
                    this.image = it
                }
            }
            this.entryID = entryID
            this.title = if (article.getField<Any?>("title") == null) {
                ""
            } else article.getField("title") as String

            this.unit = if (article.getField<Any?>("unit") == null) {
                ""
            } else article.getField("unit") as String

            // A missing or non-list category field yields an empty list, which leaves the default
            // list in place.
            var categories = article.getField("category") as? ArrayList<String> ?: arrayListOf()
            if (categories.isNotEmpty()){
                this.categoryList = categories
            }
            this.metricType = if (article.getField<Any?>("type") == null) {
                ""
            } else article.getField("type") as String

            this.personalBest =
                if ((article.getField("personalBest") as String? ?: "") == PersonalBestType.Lower.value) {
                    0
                } else 1

            val variables = article.getField("metricVariables") as? ArrayList<String> ?: arrayListOf()

            var listVariables: ArrayList<MetricVariable> = arrayListOf()
            // Each variable name becomes a MetricVariable with an empty lastUpdated, kept in the
            // entry's order.
            for (variable in variables) {
                listVariables.add(MetricVariable(variable, ""))
            }
            val distinctVariable = listVariables.distinctBy { z -> z.title }
            this.metricVariables = listVariables

            // A missing active field leaves active false; a present one is cast to Boolean.
            if (article.getField<Any?>("active") == null) {
                this.active = false
            } else {
                this.active = article.getField("active") as Boolean
            }

        }
    }
}
