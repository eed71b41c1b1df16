/*
 * Names the calls an error can be tied to; errors carry the ordinal, so adding or reordering
 * entries changes what stored ordinals mean.
 */
package com.solvilin.client.data.response

/**
 * The call an error belongs to, passed around as its ordinal (-1 for none).
 */
enum class ApiType {
    AcceptSharedCredits,
    AccountBalancePreference,
    CancelMembership,
    DeleteMetricData,
    DeletePaymentMethod,
    EditMetricData,
    GetContentList,
    ProfileImage,
    SignUp,
    SubmitMetricData,
    UnlinkBuddyAccount,
    UpdateAutoRenew,
    UpdateContent,
    UpdateDefaultPaymentMethod,
    UpdateProperties,
    VerifyCredits
}
