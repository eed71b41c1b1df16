package com.solvilin.client.data.response

/**
 * Reply of getMyBookings; no field of it is read.
 */
class MyBookingInfo
