/*
 * The stored ordinals carry the meaning, so new constants go at the end and existing ones keep
 * their order.
 */
package com.solvilin.client.view.activity

/**
 * Where a package purchase started; stored as an ordinal in the "parentBuyPackage" preference,
 * and a missing preference reads as the first constant.
 */
enum class NavigatePackageType {
    Home,
    More,
    PushNotification,
    Digital,
    Session,
    Private,
    Technique,
    GameDay,
    RecoveryDay,
    TrainingDay
}
