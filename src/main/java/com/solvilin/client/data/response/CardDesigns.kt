package com.solvilin.client.data.response

/**
 * A gift card design; no field of it is read.
 */
class CardDesigns
