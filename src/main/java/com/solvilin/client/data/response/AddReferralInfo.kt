package com.solvilin.client.data.response

/**
 * Reply of addReferral and addReferralBonus; no field of it is read.
 */
class AddReferralInfo
