package com.solvilin.client.view.activity

/**
 * Passed to PaymentActivity as an ordinal ("paymentType") and sent to the API as value.
 * PaymentActivity picks its title and its after-payment screen by ordinal: 0 Packages,
 * 1 Sessions, 2 RequestBooking, 3 Invites, 4 RetryPayment, 5 MasterOutstanding, 7 GiftCard; 6
 * opens nothing.
 */
enum class PaymentType(val value: String) {
    Packages("packages"),
    Sessions("sessions"),
    RequestBooking("requestBooking"),
    Invites("invites"),
    RetryPayment("retryPayment"),
    MasterOutstanding("masterOutstanding"),
    SelfCheckout("selfCheckout"),
    GiftCard("giftCard"),
    BookNow("bookNow"),
    PrivateBookNow("privateBookNow"),
    AcceptFriendInvite("acceptFriendInvite"),
    PaySecurely("paySecurely"),
    PayGiftCard("payGiftCard"),
    Package("package"),
    OnDemand("onDemand"),
    Event("event"),
    Class("class"),
    Invoice("invoice")
}
