package com.solvilin.client.data.response

/**
 * Reply of getInstructorList; no field of it is read.
 */
class InstructorListInfo
