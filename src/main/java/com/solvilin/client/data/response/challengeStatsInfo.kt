package com.solvilin.client.data.response

/**
 * Reply of getChallengeStats; no field of it is read. The name is lower-case as the callers spell
 * it.
 */
class challengeStatsInfo
