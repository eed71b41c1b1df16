package com.solvilin.client.data.response

/**
 * Reply of getInstructorProfile; no field of it is read.
 */
class InstructorProfileInfo
