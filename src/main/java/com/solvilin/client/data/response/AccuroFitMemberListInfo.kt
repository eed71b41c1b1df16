package com.solvilin.client.data.response

/**
 * Reply of getAccuroFitClientMember; no field of it is read.
 */
class AccuroFitMemberListInfo
