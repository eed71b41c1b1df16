/*
 * Paging state: whether another page exists, the offset skipped and the page limit.
 */
package com.solvilin.client.data.response

data class MetricPagination(
  val hasNextPage: Boolean,
  val skip: Int,
  val limit: Int
)
