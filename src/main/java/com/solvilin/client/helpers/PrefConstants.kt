/*
 * Defines the String keys under which client, site, option and feature values are saved and later
 * looked up, so the code writing a value and the code reading it agree on one spelling. The object
 * holds no state of its own. Each member is a compile-time constant inlined at its use sites, so
 * any order of access gives the same values. Two members can share one key text, and then they
 * name the same entry.
 */
package com.solvilin.client.helpers

object PrefConstants {
    //ClientInfo
    const val USER_ID = "userID"
    const val FULL_NAME = "fullName"
    const val FIRST_NAME = "firstName"
    const val LAST_NAME = "lastName"
    const val EMAIL = "email"
    const val PHONE = "phone"
    const val PROFILE_IMAGE = "profileImage"
    const val CLIENT_ID = "clientID"
    const val CLIENT_DB_ID = "clientDbId"
    const val ACCESS_TOKEN = "accessToken"
    const val MEMBER_ID = "memberID"
    const val SITE_NAME = "siteName"
    const val MOSO_ID = "mosoID"
    const val CURRENCY_CODE = "currencyCode"
    const val CURRENCY_SYMBOL = "currencySymbol"

    //CMS
    const val ACTIVE_PACKAGE_BANNER_NAMES = "activePackageBannerNames"
    const val ACTIVE_PACKAGE_BANNER_CATEGORIES = "activePackageBannerCategories"
    const val CMS_PACKAGES = "cmsPackages"
    const val CMS_FROM = "cmsFrom"
    /**
     * The key text is activePackageNames, without the cms prefix, and it sits next to
     * ACTIVE_PACKAGE_BANNER_NAMES, whose text differs only by the inserted word Banner.
     */
    const val CMS_ACTIVE_PACKAGE_NAMES = "activePackageNames"
    // Options
    const val TIME_ZONE = "timezone"
    const val DECIMAL_FORMAT = "decimalFormat"
    const val IS_24_HOUR_FORMAT = "is24hourFormat"
    const val HELP_ENABLED = "helpEnabled"
    const val SIGN_UP_ALLOWED = "signupAllowed"
    const val USER_LOGGED_IN = "userLoggedIn"


    const val NOTIFICATION_TYPE = "notificationType"
    const val CREDENTIAL_SAVED_DIALOG_FLAG = "credentialSaveDialog"

    const val CHALLENGE_PIECHART_RELOAD = "challengePieChart"

    const val CHECKIN_STATUS_MSG = "checkInStatusMsg"
    const val SESSION_STATUS_MSG = "sessionStatusMsg"
    const val SESSION_STATUS_NAME = "sessionStatusName"
    const val PARENT_BUY_PACKAGE = "parentBuyPackage"
    const val BOOK_A_BUDDY = "bookABuddy"
    const val BUDDY_HASH_MAP = "buddyHashMap"
    const val PT_AUTH_HASH_MAP = "ptAuthHashMap"
    const val PT_AUTH_CHECK_IN = "ptAuthCheckIn"
    const val ACCEPT_SHARE_PKG_HASH_MAP = "acceptSharePkgHashMap"

    const val PASSWORD_RESET = "passwordReset"

    //Empty state

    const val SITE_COUNT = "siteCount"
    const val SITE_DATA = "siteData"

    /**
     * Each RELOAD_ key below has its own text, so a value saved under one is never seen under
     * another.
     */
    const val RELOAD_RECOVERY_DAY = "reloadRecoveryDay"
    const val RELOAD_TRAINING_DAY = "reloadTrainingDay"
    const val RELOAD_GAME_DAY = "reloadGameDay"
    const val RELOAD_CLASSES = "reloadClasses"
    const val RELOAD_PRIVATE = "reloadPrivate"
    const val RELOAD_WORKSHOP = "reloadWorkshop"
    const val RELOAD_TECHNIQUE = "reloadTechnique"
    const val RELOAD_DIGITAL = "reloadDigital"
    const val RELOAD_MY_BOOKING = "reloadMyBooking"
    const val RELOAD_EXPLORE = "reloadExplore"
    const val RELOAD_HOME = "reloadHome"
    const val RELOAD_PURCHASE = "reloadPurchase"

    const val IS_SIGN_UP = "isSignUp"

    /**
     * These are three separate keys, so a value saved for the private or workshop variant does not
     * change the base DAYS_TO_DISPLAY entry.
     */
    const val DAYS_TO_DISPLAY = "daysToDisplay"
    const val DAYS_TO_DISPLAY_PRIVATE = "daysToDisplayPrivate"
    const val DAYS_TO_DISPLAY_WORKSHOP = "daysToDisplayWorkshop"

    //Site
    const val RECENT_SITE_ID = "recentSiteID"
    const val API_END_POINT = "apiEndPoint"
    const val SITE_REGION = "siteRegion"

    const val DIGITAL_LOCATION = "digitalLocation"
    const val UNIT_SYSTEM = "unitSystem"

    // Challenges
    const val CHALLENGES_APP_ID = "challengesAppId"
    const val CHALLENGES_KEY = "challengesKey"
    const val ACCESS_ID = "accessID"
    const val CH_SOURCE_TYPE = "chSourceType"
    const val ACTIVE_CHALLENGES_NAMES = "activeChallengeNames"
    const val COMPLETED_CHALLENGE_NAMES = "completedChallengeNames"

    const val IS_CHALLENGE_CLIENT_INSERTED = "isChallengeClientInserted"
    /**
     * The key text is clickedPosition only; the MY_CHALLENGE_HOME part of the name is not in it.
     */
    const val MY_CHALLENGE_HOME_CLICKED_POSITION = "clickedPosition"

    const val POD_CODE = "podCode"

    const val USER_APP_VERSION = "userAppVersion"

    const val LAST_UPDATE_CLIENT_INFO_DATE = "lastUpdateClientInfoDate"

    const val TAGS = "tags"

    /**
     * LIVE_TAGS has the same text as TAGS, so both names read and write one entry, and saving
     * through either replaces what the other returns.
     */
    const val LIVE_TAGS = "tags"

    const val REFERRER_SITE_ID = "referrerSiteId"
    const val REFERRER_SITE_NAME = "referrerSiteName"
    const val REFERRER_SITE_COUNTRY_NAME = "referrerSiteCountryName"
    const val REFERRER_SITE_COUNTRY_ISO = "referrerSiteCountryISO"

    const val REFERRER_ID = "referrerId"

    const val DEEP_LINK_TYPE = "deepLinkType"

    const val PUSH_NOTIFICATION_DEEP_LINK = "pushNotificationDeepLink"

    const val BAR_CODE = "barcode"

    const val PUSH_ID = "pushId"

    const val PUSH_TEXT = "pushText"

    const val COUNTRY_LIST = "countryList"
    const val COUNTRY_NAME = "countryName"

    const val PACKAGE_AGREEMENT_TEXT = "packageAgreementText"
    const val ETF_DEVICE_BLE_NAME = "etfDeviceBleName"
    /**
     * Both ACCURO_FIT keys use an etf prefix in their text, matching ETF_DEVICE_BLE_NAME rather
     * than their own names.
     */
    const val ACCURO_FIT_MEMBER_ID = "etfMemberId"
    const val ACCURO_FIT_CLIENT_ID = "etfClientId"
    const val EXTERNAL_DEEP_LINK = "externalDeepLink"

    const val IN_APP_MESSAGE_CLICK = "inAppMessageClick"

    const val IS_CH_ARTICLES_API_CALLED = "isChArticlesApiCalled"
    const val IS_STATS_API_CALLED = "isStatsApiCalled"

    const val IS_EXPLORE_RELOAD = "isExploreReload"

    const val IS_RELOAD_SESSION_FILTER = "isReloadSessionFilter"

    /**
     * These keys are named for whole responses or pending lists, but as strings they say nothing
     * about how the saved value is encoded.
     */
    const val PENDING_PROPERTIES = "pendingProperties"
    const val SITE_DETAILS_RESPONSE = "siteDetailsResponse"
    const val SETTINGS_RESPONSE = "settingsResponse"
    const val PENDING_POLICIES = "pendingPolicies"

    /**
     * The key text is doorClient.
     */
    const val DOOR_USER_OPAL = "doorClient"

    const val HOME_DEEP_LINK_TYPE = "homeDeepLinkType"

    /** scheme://host[:port] that, when set, replaces the host of every base URL (Constants.hostUrl). */
    const val BASE_URL_HOST = "baseUrlHost"
}
