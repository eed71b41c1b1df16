package com.solvilin.client.data.response

/**
 * Reply of postSignUp; no field of it is read.
 */
class SignUpInfo
