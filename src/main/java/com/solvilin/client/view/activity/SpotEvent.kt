package com.solvilin.client.view.activity

/**
 * Passed to SpotActivity as the "spotEvent" ordinal; picks the call that Continue makes.
 */
enum class SpotEvent {
    CasualRate,
    PayWithCredits,
    FreeSession,
    ConfirmWaitlistCredits,
    ConfirmDeductCredits,
    JoinPay,
    AcceptInvitePayCredits,
    AcceptInviteCasualRate,
    AcceptInviteFreeSession
}
