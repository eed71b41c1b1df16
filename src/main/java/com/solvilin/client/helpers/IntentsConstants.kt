/*
 * Collects the keys and numeric codes that screens share when handing data to each other. Most
 * members are String keys, while a few, such as SITE_CHANGE, FILTERS_CONSTANTS,
 * CMS_LIST_REQUEST_CODE and EDIT_CARD, are Int codes. A sender and its receiver meet only by using
 * the same constant, since a lookup under any other spelling names a different entry. Each member
 * is a const val that is inlined wherever it is used, so the object holds no state and no call
 * order applies.
 */
package com.solvilin.client.helpers

object IntentsConstants {
    /**
     * The Int codes here identify what came back, so two codes that can reach the same receiver
     * need different numbers; 2001 here differs from FILTERS_CONSTANTS at 2002.
     */
    const val SITE_CHANGE = 2001
    const val SITE_CHILD_CHANGE = 1001
    /**
     * Code 101 is the only code in this object below 1000, which keeps it apart from the
     * four-digit codes.
     */
    const val CALENDAR_PERMISSION_CODE = 101

    //EVOLT
    const val EVOLT_RESULT_LIST = "evoltResultList"

    /**
     * Holds the same number as EDIT_CARD further down, so a receiver that could get both cannot
     * tell them apart from this value alone and must rely on other data.
     */
    const val PKG_AGREEMENT_ACCEPTED = 3001

    //Filter
    const val FILTERS_CONSTANTS = 2002
    /**
     * From here on the members are String keys; the text inside the quotes, not the constant's
     * name, is what a reader must match.
     */
    const val PLAYER_URL = "playerUrl"
    const val FROM_BUY_PACKAGE_OR_CHALLENGE = "fromBuyPackageOrChallenge"
    const val TAG_ARRAY = "tagsArray"
    const val NEWS_CONTENT_VIEW_TYPE = "newsContentType"
    const val NEWS_TITLE = "newsTitle"
    const val NEWS_ARTICLE_TAGS = "newsArticleTags"
    const val NEWS_CATEGORY_TITLE = "newsCategoryTitle"
    /**
     * Key text and constant name differ here, so a literal copied from the name would miss the
     * entry; only the quoted text is matched.
     */
    const val NEWS_SUBCATEGORY_OBJECT = "subCategoryObj"
    const val NEWS_SUBCATEGORY_ARTICLE_LIST = "subCategoryArticlesList"
    const val NEWS_SUBCATEGORY_ARTICLE_COUNT = "subCategoryArticlesCount"
    const val NEWS_CONTENT_TYPE_ARRAY = "newsContentTypeArray"

    //confirm screen
    const val DAY = "day"
    const val SLOT_DURATION = "slotDuration"
    const val SPOT_NAME = "spotName"
    const val SESSION_DATE = "sessionDate"
    const val SESSION_NAME = "sessionName"
    const val SPOT_EVENT = "spotEvent"
    const val SESSION_TIME = "sessionTime"
    const val SESSION_INFO_OBJECT = "sessionInfo"
    const val SESSION_LOCATION_TYPE = "sessionLocationType"
    const val GRACE_PERIOD = "gracePeriod"
    const val INSTRUCTOR_INFO_DATA = "instructorInfoData"
    const val CUSTOM_PROPERTY = "customProperty"
    const val GIFT_PARAMS = "giftParams"
    const val SITE_LIST = "siteList"
    const val SITE_LIST_COUNT = "siteListCount"
    /**
     * This is a String key, not an Int code like SITE_CHANGE; it names an entry rather than being
     * a code itself.
     */
    const val REQUEST_CODE = "requestCode"
    const val CHECK_IN_TYPE = "checkInType"

    //instructor Details
    const val IS_MORE_CLICKED = "isMoreClicked"
    const val SITE_NAME = "siteName"
    const val INSTRUCTOR_PROFILE_IMAGE = "instructorProfileImage"
    const val INSTRUCTOR_SCREEN_TYPE = "instructorScreenType"
    const val INSTRUCTOR_OBJECT = "instructorObject"
    const val FIELD_COMPONENT = "fieldComponent"

    //Activate Package
    const val ACTIVE_PACKAGES_STRING = "activePackagesString"
    /**
     * CMS_FROM_SCREEN and CMS_FROM_DEEPLINK use key texts without the cms prefix that
     * CMS_CATEGORY_ID and the keys after it carry, so the prefix cannot be relied on when matching
     * by text.
     */
    const val CMS_FROM_SCREEN = "fromScreen"
    const val CMS_FROM_DEEPLINK = "isFromDeeplink"

    const val CMS_CATEGORY_ID = "cmsCategoryId"
    const val CMS_SUBCATEGORY_ID = "cmsSubCategoryId"
    const val CMS_ARTICLE_ID = "cmsArticleId"

    const val CMS_ARTICLE_NAME = "cmsArticleName"
    const val CMS_ACTIVE_PACKAGE_NAME_LIST_STRING = "cmsActivePackageNamesListString"
    /**
     * Int codes 1100 and 2145 differ from every other code in this object.
     */
    const val CMS_LIST_REQUEST_CODE = 1100
    const val MY_PACKAGE_REQUEST_CODE = 2145

    //Package Agreement
    const val PKG_AGREEMENT_TEXT = "pkgAgreementText"
    const val PKG_SIGNATURE_ID = "packageSignatureID"
    const val PKG_AUTO_RENEW_INFO = "pkgAutoRenewInfo"
    const val PKG_SCREEN_MODE = "pkgScreenMode"

    //Gift Card
    const val GIFT_CARD_SCREEN_TYPE = "giftCardScreenType"
    const val GIFT_CARD_TYPE_INFO = "giftCardInfo"
    const val GIFT_CARD_VALUE = "giftCardValue"

    //Buy Package
    const val BUY_PACKAGE_SCREEN_TYPE = "buyPackageScreenType"
    const val PACKAGE_ID = "packageID"
    const val PACKAGE_OWNER_ID = "packageOwnerID"
    const val PACKAGE_NAME = "packageName"
    const val AGREEMENT_ID = "agreementID"
    const val AGREEMENT_SIGNATURE = "agreementSignature"
    const val PAYMENT_MODE_TYPE = "paymentModeType"
    const val PAYMENT_TYPE = "paymentType"

    //SessionInfo
    const val SESSION_DETAIL_OBJECT = "sessionDetailObject"
    const val PACKAGE_SUBSCRIPTION_ID = "packageSubscriptionID"

    //Comman Intent
    const val SKIP_INSTRUCTOR_ACTIVITY = "skipInstructorActivity"

    //For Schedule and Instructor
    const val SELECTED_DATE = "selectedDate"
    const val CMS_INSTRUCTOR_ID = "cmsInstructorID"

    //Intro Offer
    const val SELECTED_PACKAGE = "selectedPackage"
    const val SELECTED_COUNTRY_ISO = "selectedCountryISO"
    const val SELECTED_SITE_COUNTRY = "selectedSiteCountry"
    const val DB_PAYMENT_METHOD_ID = "dbPaymentMethodID "

    //Tabbed
    const val PACKAGE_DETAIL_INFO = "packageDetailInfo"
    const val PACKAGE_SUBSCRIPTION_IDS = "packageSubscriptionIds"
    const val INSTRUCTOR_LIST = "instructorList"
    const val VIDEO_ID = "videoId"
    const val VIDEO_SOURCE = "videoSource"

    // PB
    const val PB_TYPE = "pBType"

    //session Invites
    const val SESSION_INVITES = "sessionInvites"

    //Challenges
    const val INSTRUCTOR_ID = "instructorID"
    const val BARCODE = "barcode"
    const val SEEK_TIME = "seekTime"

    // challenge id
    const val CHALLENGE_ID = "challengeId"
    const val MONGO_CHALLENGE_ID = "mongoChallengeId"
    /**
     * The key text starts with a capital letter (VideoList); matching is case-sensitive, so
     * videoList would be a separate entry.
     */
    const val MORE_VIDEO_LIST = "VideoList"
    const val METRIC_INFO_TITLE = "metricInfoTitle"
    const val METRIC_INFO_UNIT = "metricInfoUnit"
    const val PUSH_DATA = "pushData"
    const val METRIC_ID = "metricId"
    const val METRIC_VARIABLE_NAME = "metricVariableName"
    const val GOAL_BUTTON_TYPE = "goalButtonType"
    const val IS_ACTIVATE_CHALLENGE = "isActivateChallenge"

    const val INSTRUCTOR_NAME = "instructorName"

    // Challenge Info of current clicked challenge on the challenge home screen of the client
    const val CHALLENGE_INFO = "challengeInfo"

    // Challenge Info of current clicked challenge on the my_challenge home screen of the client
    const val MY_CHALLENGE_INFO = "myChallengeInfo"
    const val RELOAD_CHALLENGES_ARTICLE = "reloadChallengeArticle"
    /**
     * Both this key and STATS_LIFETIME begin with a capital, unlike most keys here, so both sides
     * must keep the exact casing.
     */
    const val MILESTONE_DATA = "MileStoneData"
    const val STATS_LIFETIME = "StatsLifetime"
    const val TOTAL_STREAK = "totalStreak"
    const val NEWS_FEED_OBJECT = "newsFeedObj"

    //category name
    const val ANY_AVAILABLE_INSTRUCTOR = "anyAvailableInstructor"

    //My Challenge Screen
    const val RELOAD_MYCHALLENGES = "reloadMyChallenges"

    // My Badges Screen
    const val API_MESSAGE = "apiMessage"

    // Challenge details screen
    const val SESSION_SPOT_STATE = "SessionSpotState"

    const val SITE_ID = "siteID"

    // challenge type from deeplink
    const val CHALLENGES_FROM_DEEPLINK = "challengesFromDeeplink"
    const val INSTRUCTOR_FROM_DEEPLINK = "instructorFromDeeplink"
    const val SELECT_FILTERS = "selectFilters"
    const val PACKAGE_VALID_CREDIT = "packageValidCredit"

    // session id
    const val SESSION_ID = "sessionID"
    const val SESSION_TYPE_ID = "sessionTypeID"
    const val METRIC_INFO = "metricInfo"

    // banner Link
    const val BANNER_LINK = "bannerLink"
    /**
     * The generic text title is easily reused; any other value put under title in the same
     * container would replace the banner title.
     */
    const val BANNER_TITLE = "title"
    const val HOME = "home"
    const val MORE = "more"
    const val MORE_BANNERS_LIST_STRING = "moreBannersListString"
    const val MORE_CAROUSEL_BANNERS_LIST_STRING = "moreCarouselBannersListString"
    const val CH_MATCHING_PACKAGE = "matchedPackage"
    const val CITY = "city"
    const val COUNTRY_SHORT_NAME = "countryShortName"
    const val STATE_SHORT_NAME = "stateShortName"
    const val ITEM_POSITION = "itemPosition"

    /**
     * This is the only key here written in snake_case (reload_screen), so a camelCase spelling
     * would not match it.
     */
    const val RELOAD_SCREEN = "reload_screen"

    const val CONTINUOUS_SESSION_SCHEDULE_DETAIL = "scheduleDetailContinueSession"

    const val OUTSTANDING_PAYMENT = "outstandingPayment"

    const val ARTICLE_ID = "articleId"

    const val SESSION_CHECK_IN_DATA = "sessionCheckInData"

    const val PUSH_TYPE = "pushType"

    const val SPOT_ID = "spotID"

    const val BUDDY_ID = "buddyID"

    const val ARTICLE_STATUS = "articleStatus"

    const val PUSH_TEXT = "pushText"

    const val BUDDY_ACCEPTED = "buddyAccepted"
    /**
     * The key text is isFavoriteStatus, not a form of the constant name.
     */
    const val IS_FAVORITE_INSTRUCTOR = "isFavoriteStatus"
    const val FAILED_PAYMENT = "failedPayment"

    const val USER_ADDRESS = "userAddress"
    const val CHECKOUT_ID = "checkoutID"
    /**
     * The key text is capitalised (CheckoutPrice), unlike CHECKOUT_ID just above.
     */
    const val CHECKOUT_PRICE = "CheckoutPrice"
    const val BILLING_INFO = "billingInfo"
    const val BILLING_ALLOCATION_INFO = "billingAllocationInfo"

    const val ADD_EDIT_CARD = "addEditCard"
    /**
     * An Int code placed among String keys; unlike ADD_EDIT_CARD, it is a number rather than an
     * entry name.
     */
    const val EDIT_CARD = 3001
    const val EDIT_PROFILE = "editProfile"

    const val GRAPH_TYPE = "graphType"
    /**
     * The key text is fragmentType, without the BLOCK prefix, and it differs from FRAGMENT_NAME
     * (fragmentName) at the end of the object only in its last word.
     */
    const val BLOCK_FRAGMENT_TYPE = "fragmentType"

    const val SCREEN_TYPE = "screenType"

    const val ADDRESS_TYPE = "addressType"

    const val POLICIES_LIST = "policiesList"

    const val IS_FILTERS_APPLIED = "isFiltersApplied"
    const val IS_FEEDBACK_SUBMITTED = "isFeedBackSubmitted"

    const val SELECTED_FILTERS = "selectedFilters"

    const val ACCURO_FIT_SESSION_HISTORY = "accuroFitSessionHistory"

    const val METRIC_HISTORY_INFO = "metricHistoryInfo"
    const val SIGN_UP = "signUp"
    const val SIGN_UP_POST_FIELDS = "signUpPostFields"

    const val SELECT_GIFT_CARDS = "selectGiftCards"

    const val SELECT_VISIT_HISTORY = "selectVisitHistory"

    const val SELECT_ADDRESS_STRING = "selectAddressString"

    const val USER_ID = "userID"

    /**
     * These two keys read checkInStatus and checkInStatusColor, without the CONTACT_LESS part of
     * their names.
     */
    const val CONTACT_LESS_CHECK_IN_STATUS = "checkInStatus"
    const val CONTACT_LESS_STATUS_COLOR = "checkInStatusColor"

    const val STREAK_LIST_INFO = "streaksListInfo"

    const val BLOCK_USER_PROFILE = "blockUserProfile"

    const val BLOCK_FILTER_HASH_MAP = "blockFilterHashMap"
    const val BLOCK_USER_SELECTED_FILTER_HASH_MAP = "blockUserSelectedFilterHashMap"
    const val BLOCK_ARTICLE_ID = "blockArticleId"
    const val BLOCK_ARTICLE_INFO = "blockArticleInfo"
    const val FAVORITE_HASHMAP = "favoriteHashMap"
    /**
     * Code 1002 is one above SITE_CHILD_CHANGE, and the codes stay distinct only as long as new
     * ones avoid numbers already taken.
     */
    const val FAVORITE_MARKED = 1002

    const val INTRO_OFFER = "introOffer"
    const val JOIN_DATE = "joinDate"
    /**
     * The key text is capitalised and is matched exactly.
     */
    const val ADD_HR_DEVICE_SCREEN_TYPE = "AddHrDeviceScreenType"
    const val PENDING_AGREEMENT = "pendingAgreement"

    const val CHANGE_CARD_BOTTOM_SHEET = "changeBottomSheet"
    const val CHANGE_CARD_BOTTOM_SHEET_BACK_HANDLE = "changeBottomSheetBackHandle"

    const val CHANGE_CARD_PAYTODAY_OR_RECURRING = "changeCardPayTodayORecurring"

    const val PRIVATE_SESSION_TYPE_INFO = "privateSessionTypeInfo"

    const val POLICY_SCREEN_TYPE = "policyScreenType"
    const val POLICY_ID = "policyID"

    const val FRAGMENT_NAME = "fragmentName"
}
