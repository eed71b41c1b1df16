package com.solvilin.client.data.response

/**
 * Reply of addNewMember and upDateMemberProfile; no field of it is read.
 */
class AddMemberInfo
