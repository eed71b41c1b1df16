package com.solvilin.client.data.response

/**
 * Item of a block module's article list; no field of it is read.
 */
class BlockArticleInfo
