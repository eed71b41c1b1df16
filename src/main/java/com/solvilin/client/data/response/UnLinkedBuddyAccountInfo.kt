package com.solvilin.client.data.response

/**
 * Reply of unlinkBuddyAccount; no field of it is read.
 */
class UnLinkedBuddyAccountInfo
