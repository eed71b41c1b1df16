package com.solvilin.client.data.response

/**
 * Reply of postAcceptBuddyAccount; no field of it is read.
 */
class AcceptBuddyAccountInfo
