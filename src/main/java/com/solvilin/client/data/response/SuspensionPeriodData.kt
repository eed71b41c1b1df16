package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Element of ValidCredit.suspensionPeriod; Serializable with it. No field is read.
 */
class SuspensionPeriodData : Serializable
