package com.solvilin.client;

public final class R {

    public static final class id {
        private id() {}
        public static int textViewCyclingPowerAvailable = 0x7f0a0bfc;

        public static int textViewCyclingPowerDevice = 0x7f0a0bfd;

        public static int textViewDayAndDate = 0x7f0a0bfe;

        public static int textViewDeviceAddress = 0x7f0a0bff;

        public static int textViewDeviceName = 0x7f0a0c00;

        public static int textViewEmail = 0x7f0a0c01;

        public static int textViewFeature = 0x7f0a0c02;

        public static int textViewHeartRate = 0x7f0a0c03;

        public static int textViewHeartRateAvailable = 0x7f0a0c04;

        public static int textViewHeartRateDevice = 0x7f0a0c05;

        public static int textViewHistoryLog = 0x7f0a0c06;

        public static int textViewHrConnectionStatus = 0x7f0a0c07;

        public static int textViewHrDeviceAddress = 0x7f0a0c08;

        public static int textViewHrDeviceName = 0x7f0a0c09;

        public static int textViewHrError = 0x7f0a0c0a;

        public static int textViewImageCount = 0x7f0a0c0b;

        public static int textViewIncludes = 0x7f0a0c0c;

        public static int textViewMeasurement = 0x7f0a0c0d;

        public static int textViewNewsAndPromos = 0x7f0a0c0e;

        public static int textViewNotes = 0x7f0a0c0f;

        public static int textViewPersonal = 0x7f0a0c10;

        public static int textViewResults = 0x7f0a0c11;

        public static int textViewRssi = 0x7f0a0c12;

        public static int textViewServiceAvailable = 0x7f0a0c13;

        public static int textViewTargetService = 0x7f0a0c14;

        public static int textViewText = 0x7f0a0c15;

        public static int textViewUnit = 0x7f0a0c16;

        public static int textViewUnitAndTime = 0x7f0a0c17;

        public static int textViewUnsubscribeText = 0x7f0a0c18;

        public static int textYes = 0x7f0a0c1e;

        public static int textviewSharePackage = 0x7f0a0c2a;

        public static int thankYouForYourFeedBackText = 0x7f0a0c2b;

        public static int thirdLayout = 0x7f0a0c2d;

        public static int thirdLayout1 = 0x7f0a0c2e;

        public static int thirdPoint = 0x7f0a0c2f;

        public static int threeLayout = 0x7f0a0c30;

        public static int tierProgress = 0x7f0a0c31;

        public static int tierProgressRecyclerVew = 0x7f0a0c32;

        public static int time = 0x7f0a0c33;

        public static int timeAndInstructorTextView = 0x7f0a0c34;

        public static int timeAndInstructorTextViewSelectPaymentMethod = 0x7f0a0c35;

        public static int timeDurationLayout = 0x7f0a0c36;

        public static int timeLayout = 0x7f0a0c37;

        public static int timeRange = 0x7f0a0c38;

        public static int timeText = 0x7f0a0c39;

        public static int timeTextView = 0x7f0a0c3a;

        public static int timeZoneShortName = 0x7f0a0c3b;

        public static int timeZoneShortNameLayout = 0x7f0a0c3c;

        public static int timesCircularLayout = 0x7f0a0c46;

        public static int timesCircularViewLayout = 0x7f0a0c47;

        public static int timesDropDownIcon = 0x7f0a0c48;

        public static int timesLayout = 0x7f0a0c49;

        public static int timesTextView = 0x7f0a0c4a;

        public static int title = 0x7f0a0c4c;

        public static int titleBarLayout = 0x7f0a0c4d;

        public static int titleLabelLayout = 0x7f0a0c4f;

        public static int titleListTextView = 0x7f0a0c50;

        public static int titleName = 0x7f0a0c51;

        public static int titleText = 0x7f0a0c52;

        public static int titleTextView = 0x7f0a0c53;

        public static int titleViewLayout = 0x7f0a0c54;

        public static int toBringLayout = 0x7f0a0c59;

        public static int toBringTitle = 0x7f0a0c5a;

        public static int toBringValue = 0x7f0a0c5b;

        public static int toContinueText = 0x7f0a0c5c;

        public static int toMaximizeTextView = 0x7f0a0c5d;

        public static int toastLayoutRoot = 0x7f0a0c5e;

        public static int toolBarBackLayout = 0x7f0a0c60;

        public static int toolBarLocationTextView = 0x7f0a0c61;

        public static int toolBarTitle = 0x7f0a0c62;

        public static int toolbar = 0x7f0a0c63;

        public static int toolbarBle = 0x7f0a0c64;

        public static int toolbarDevice = 0x7f0a0c65;

        public static int toolbarLayout = 0x7f0a0c66;

        public static int toolbarTitle = 0x7f0a0c67;

        public static int topHeaderLayout = 0x7f0a0c6b;

        public static int topLayout = 0x7f0a0c6c;

        public static int topLayouts = 0x7f0a0c6d;

        public static int totalAmountLayout = 0x7f0a0c6f;

        public static int totalAmountTitle = 0x7f0a0c70;

        public static int totalAmountValue = 0x7f0a0c71;

        public static int trainers = 0x7f0a0c73;

        public static int trainingDetailTextView = 0x7f0a0c74;

        public static int trainingHistoryTextView = 0x7f0a0c75;

        public static int trainingLayout = 0x7f0a0c76;

        public static int trainingSwitchButton = 0x7f0a0c77;

        public static int trainingTextView = 0x7f0a0c78;

        public static int trainingTypeSwitchButton = 0x7f0a0c79;

        public static int trainingTypeTextView = 0x7f0a0c7a;

        public static int trainingTypesRecyclerView = 0x7f0a0c7b;

        public static int trySearchTextView = 0x7f0a0c84;

        public static int tvAccountCreditTitle = 0x7f0a0c85;

        public static int tvActiveStreak = 0x7f0a0c86;

        public static int tvActivityName = 0x7f0a0c87;

        public static int tvAddEditTitle = 0x7f0a0c88;

        public static int tvAssessmentDay = 0x7f0a0c89;

        public static int tvBillingDescription = 0x7f0a0c8a;

        public static int tvBioAgeAmount = 0x7f0a0c8b;

        public static int tvBodyFatAmount = 0x7f0a0c8c;

        public static int tvBodyFatPercentAmount = 0x7f0a0c8d;

        public static int tvBodyFatPercentAmountType = 0x7f0a0c8e;

        public static int tvBodyFatPercentTitle = 0x7f0a0c8f;

        public static int tvBodyFatTitle = 0x7f0a0c90;

        public static int tvBookABuddy = 0x7f0a0c91;

        public static int tvBookBuddy = 0x7f0a0c92;

        public static int tvBookForNewAccount = 0x7f0a0c93;

        public static int tvByUnLinkingYourDevice = 0x7f0a0c94;

        public static int tvCancel = 0x7f0a0c95;

        public static int tvCancelBooking = 0x7f0a0c96;

        public static int tvCardLastFourDigit = 0x7f0a0c97;

        public static int tvCardType = 0x7f0a0c98;

        public static int tvCheckIn = 0x7f0a0c99;

        public static int tvClassStartTimeTitle = 0x7f0a0c9a;

        public static int tvClassStartTimeValue = 0x7f0a0c9b;

        public static int tvClear = 0x7f0a0c9c;

        public static int tvCompleteSession = 0x7f0a0c9d;

        public static int tvCompleted = 0x7f0a0c9e;

        public static int tvConfigurationIssue = 0x7f0a0c9f;

        public static int tvConfirmCancelRequest = 0x7f0a0ca0;

        public static int tvContinue = 0x7f0a0ca1;

        public static int tvDateTime = 0x7f0a0ca2;

        public static int tvDays = 0x7f0a0ca3;

        public static int tvDecline = 0x7f0a0ca4;

        public static int tvDefault = 0x7f0a0ca5;

        public static int tvDeleteDisc = 0x7f0a0ca6;

        public static int tvDeleteTitle = 0x7f0a0ca7;

        public static int tvDescription = 0x7f0a0ca8;

        public static int tvDetails = 0x7f0a0ca9;

        public static int tvEdit = 0x7f0a0caa;

        public static int tvErrorMessage = 0x7f0a0cab;

        public static int tvExpert = 0x7f0a0cac;

        public static int tvEzyPayAmount = 0x7f0a0cad;

        public static int tvGrooSharePackage = 0x7f0a0cae;

        public static int tvGrooSharedPackageName = 0x7f0a0caf;

        public static int tvInProgress = 0x7f0a0cb0;

        public static int tvInstructorName = 0x7f0a0cb1;

        public static int tvInstructorViewMore = 0x7f0a0cb2;

        public static int tvLastMonth = 0x7f0a0cb3;

        public static int tvLastMonthCount = 0x7f0a0cb4;

        public static int tvLastMonthWorkOut = 0x7f0a0cb5;

        public static int tvLastUpdated = 0x7f0a0cb6;

        public static int tvLbmAmount = 0x7f0a0cb7;

        public static int tvLbmAmountType = 0x7f0a0cb8;

        public static int tvLbmTitle = 0x7f0a0cb9;

        public static int tvLeanBodyAmount = 0x7f0a0cba;

        public static int tvLeanBodyTitle = 0x7f0a0cbb;

        public static int tvLeanMassAmount = 0x7f0a0cbc;

        public static int tvLegend = 0x7f0a0cbd;

        public static int tvLink = 0x7f0a0cbe;

        public static int tvLinkAccount = 0x7f0a0cbf;

        public static int tvMHRAmount = 0x7f0a0cc0;

        public static int tvMonth = 0x7f0a0cc1;

        public static int tvMonthCount = 0x7f0a0cc2;

        public static int tvMonthWorkOut = 0x7f0a0cc3;

        public static int tvMoreCheckIn = 0x7f0a0cc4;

        public static int tvNextStreaks = 0x7f0a0cc5;

        public static int tvNextStreaksName = 0x7f0a0cc6;

        public static int tvNextTier = 0x7f0a0cc7;

        public static int tvNoLinkedFriends = 0x7f0a0cc8;

        public static int tvNoRecordFound = 0x7f0a0cc9;

        public static int tvNoTrainingHistory = 0x7f0a0cca;

        public static int tvOnlyDaysLeft = 0x7f0a0ccb;

        public static int tvPayToday = 0x7f0a0ccc;

        public static int tvPaymentAmount = 0x7f0a0ccd;

        public static int tvPaymentDate = 0x7f0a0cce;

        public static int tvPaymentStatus = 0x7f0a0ccf;

        public static int tvPerformanceTitle = 0x7f0a0cd0;

        public static int tvPerformanceTrackData = 0x7f0a0cd1;

        public static int tvProgress = 0x7f0a0cd2;

        public static int tvProgressValue = 0x7f0a0cd3;

        public static int tvRecurringPayment = 0x7f0a0cd4;

        public static int tvRounds = 0x7f0a0cd5;

        public static int tvSelectMetricType = 0x7f0a0cd6;

        public static int tvSelectPerformance = 0x7f0a0cd7;

        public static int tvSelfUserName = 0x7f0a0cd8;

        public static int tvSessionDate = 0x7f0a0cd9;

        public static int tvSessionName = 0x7f0a0cda;

        public static int tvSessionNameDetail = 0x7f0a0cdb;

        public static int tvSharePackage = 0x7f0a0cdc;

        public static int tvShared = 0x7f0a0cdd;

        public static int tvSharedDate = 0x7f0a0cde;

        public static int tvSharedPackageName = 0x7f0a0cdf;

        public static int tvSharedPackageTitle = 0x7f0a0ce0;

        public static int tvSiteName = 0x7f0a0ce1;

        public static int tvSkeletalMuscleAmount = 0x7f0a0ce2;

        public static int tvSkeletalMuscleTitle = 0x7f0a0ce3;

        public static int tvSpotCountEdit = 0x7f0a0ce4;

        public static int tvStartTime = 0x7f0a0ce5;

        public static int tvStreakName = 0x7f0a0ce6;

        public static int tvText = 0x7f0a0ce7;

        public static int tvTitle = 0x7f0a0ce8;

        public static int tvTitleList = 0x7f0a0ce9;

        public static int tvTrainingHistory = 0x7f0a0cea;

        public static int tvUnLinkBuddy = 0x7f0a0ceb;

        public static int tvUnLinkBuddyAccount = 0x7f0a0cec;

        public static int tvUnLinkDevice = 0x7f0a0ced;

        public static int tvUnitDetails = 0x7f0a0cee;

        public static int tvUnitImperial = 0x7f0a0cef;

        public static int tvUnitImperialLabel = 0x7f0a0cf0;

        public static int tvUnitMetric = 0x7f0a0cf1;

        public static int tvUnitMetricLabel = 0x7f0a0cf2;

        public static int tvUnitOption = 0x7f0a0cf3;

        public static int tvUnitText = 0x7f0a0cf4;

        public static int tvUsageCount = 0x7f0a0cf5;

        public static int tvUsageTitle = 0x7f0a0cf6;

        public static int tvUserCredits = 0x7f0a0cf7;

        public static int tvUserName = 0x7f0a0cf8;

        public static int tvVflAmount = 0x7f0a0cf9;

        public static int tvVflAmountType = 0x7f0a0cfa;

        public static int tvVflTitle = 0x7f0a0cfb;

        public static int tvViewAll = 0x7f0a0cfc;

        public static int tvVisceralFatAmount = 0x7f0a0cfd;

        public static int tvVisceralFatTitle = 0x7f0a0cfe;

        public static int tvWeekCalender = 0x7f0a0cff;

        public static int tvWeekCount = 0x7f0a0d00;

        public static int tvWeekStreaks = 0x7f0a0d01;

        public static int tvWeeks = 0x7f0a0d02;

        public static int tvWeightAmount = 0x7f0a0d03;

        public static int tvWeightAmountType = 0x7f0a0d04;

        public static int tvWeightTitle = 0x7f0a0d05;

        public static int tvYearName = 0x7f0a0d06;

        public static int tv_OfferDuration = 0x7f0a0d07;

        public static int tv_activePackageDescription = 0x7f0a0d08;

        public static int tv_activePackagePrice = 0x7f0a0d09;

        public static int tv_activePackageTitle = 0x7f0a0d0a;

        public static int tv_bookingPropertyEdit = 0x7f0a0d0b;

        public static int tv_cancelAddCard = 0x7f0a0d0c;

        public static int tv_dateTitle = 0x7f0a0d0d;

        public static int tv_done = 0x7f0a0d0e;

        public static int tv_historyLastMonths = 0x7f0a0d0f;

        public static int tv_historyTitle = 0x7f0a0d10;

        public static int tv_paymentStatus = 0x7f0a0d11;

        public static int tv_paymentStatus1 = 0x7f0a0d12;

        public static int tv_paymentStatus2 = 0x7f0a0d13;

        public static int tv_selectPackageTitle = 0x7f0a0d14;

        public static int tv_selectPaymentMethodTitle = 0x7f0a0d15;

        public static int tv_showOnlyBookMark = 0x7f0a0d16;

        public static int tv_timeTitle = 0x7f0a0d17;

        public static int tv_title = 0x7f0a0d18;

        public static int tv_trainerName = 0x7f0a0d19;

        public static int tvliveStreaming = 0x7f0a0d1a;

        public static int tvminuts = 0x7f0a0d1b;

        public static int twitterCircleLayout = 0x7f0a0d1c;

        public static int twitterLayout = 0x7f0a0d1d;

        public static int twoImageLayout = 0x7f0a0d1e;

        public static int txtConnect = 0x7f0a0d1f;

        public static int txtDesc = 0x7f0a0d20;

        public static int txtStart = 0x7f0a0d21;

        public static int txvAttendanceGoals = 0x7f0a0d22;

        public static int txvAttendanceGoalsCountTwo = 0x7f0a0d23;

        public static int txvBuyGiftCard = 0x7f0a0d24;

        public static int txvChallengeStartTitle = 0x7f0a0d25;

        public static int txvChallengeTitle = 0x7f0a0d26;

        public static int txvChallengesGoals = 0x7f0a0d27;

        public static int txvChallengesGoalsCountOne = 0x7f0a0d28;

        public static int txvChooseDesign = 0x7f0a0d29;

        public static int txvDay = 0x7f0a0d2a;

        public static int txvDayTitle = 0x7f0a0d2b;

        public static int txvHour = 0x7f0a0d2c;

        public static int txvHourTitle = 0x7f0a0d2d;

        public static int txvInstructorsCount = 0x7f0a0d2e;

        public static int txvMinute = 0x7f0a0d2f;

        public static int txvMinuteTitle = 0x7f0a0d30;

        public static int txvPriview = 0x7f0a0d31;

        public static int txvRecentTitle = 0x7f0a0d32;

        public static int txvReferFriend = 0x7f0a0d33;

        public static int txvRoomsCount = 0x7f0a0d34;

        public static int txvSecond = 0x7f0a0d35;

        public static int txvSecondTitle = 0x7f0a0d36;

        public static int txvSessionTemplateCount = 0x7f0a0d37;

        public static int txvTimesCount = 0x7f0a0d38;

        public static int txvsetUpGoal = 0x7f0a0d39;

        public static int unAvailableView = 0x7f0a0d3b;

        public static int unLinkBuddyImageLayout = 0x7f0a0d3c;

        public static int unLinkBuddyLayout = 0x7f0a0d3d;

        public static int unLinkDeviceTextView = 0x7f0a0d3e;

        public static int unLinkLayout = 0x7f0a0d3f;

        public static int unLinkedImageView = 0x7f0a0d40;

        public static int undoBtn = 0x7f0a0d43;

        public static int unitEditText = 0x7f0a0d45;

        public static int unitLine = 0x7f0a0d46;

        public static int unitTextInputLayout = 0x7f0a0d47;

        public static int unitViewLayout = 0x7f0a0d48;

        public static int unsubscribeLayout = 0x7f0a0d4b;

        public static int unsubscribeView = 0x7f0a0d4c;

        public static int upComingBookingLayout = 0x7f0a0d4e;

        public static int upComingBookingSubLayout = 0x7f0a0d4f;

        public static int upComingSessionsRecyclerView = 0x7f0a0d50;

        public static int upcomingBillingAvailableDateText = 0x7f0a0d51;

        public static int upcomingBillingAvailableLayout = 0x7f0a0d52;

        public static int upcomingBillingCreditsRemainingLayout = 0x7f0a0d53;

        public static int upcomingBillingMainLayout = 0x7f0a0d54;

        public static int upcommingSessionHeading = 0x7f0a0d55;

        public static int upcommingSessionsLayout = 0x7f0a0d56;

        public static int updateIcon = 0x7f0a0d57;

        public static int updateLayout = 0x7f0a0d58;

        public static int updateMessageTv = 0x7f0a0d59;

        public static int updateTv = 0x7f0a0d5a;

        public static int upperLayout = 0x7f0a0d5b;

        public static int upperView = 0x7f0a0d5c;

        public static int usageHistorySection = 0x7f0a0d5d;

        public static int usageSummarySection = 0x7f0a0d5e;

        public static int usageSummaryViewLine1 = 0x7f0a0d5f;

        public static int usePackageCount = 0x7f0a0d61;

        public static int usePackageImage = 0x7f0a0d62;

        public static int usePackageLayout = 0x7f0a0d63;

        public static int usePackageTitle = 0x7f0a0d64;

        public static int userDetailLayout = 0x7f0a0d65;

        public static int userName = 0x7f0a0d66;

        public static int userNameLayout = 0x7f0a0d67;

        public static int userNameParentLayout = 0x7f0a0d68;

        public static int value = 0x7f0a0d69;

        public static int valueLine = 0x7f0a0d6a;

        public static int valueTextInputEditText = 0x7f0a0d6b;

        public static int valueTextInputLayout = 0x7f0a0d6c;

        public static int vertical = 0x7f0a0d77;

        public static int verticalMore = 0x7f0a0d78;

        public static int vfBtn = 0x7f0a0d7a;

        public static int vflLayout = 0x7f0a0d7b;

        public static int videoLayout = 0x7f0a0d7c;

        public static int videoView = 0x7f0a0d7d;

        public static int videosLeftIcon = 0x7f0a0d80;

        public static int view = 0x7f0a0d81;

        public static int view1 = 0x7f0a0d82;

        public static int view2 = 0x7f0a0d83;

        public static int viewAll = 0x7f0a0d84;

        public static int viewBookABuddy = 0x7f0a0d85;

        public static int viewClasses = 0x7f0a0d86;

        public static int viewCreditAllocations = 0x7f0a0d87;

        public static int viewDescription = 0x7f0a0d88;

        public static int viewDirections = 0x7f0a0d89;

        public static int viewIngredients = 0x7f0a0d8a;

        public static int viewLayout = 0x7f0a0d8b;

        public static int viewLine = 0x7f0a0d8c;

        public static int viewLine1 = 0x7f0a0d8d;

        public static int viewLine11 = 0x7f0a0d8e;

        public static int viewLine2 = 0x7f0a0d8f;

        public static int viewLine22 = 0x7f0a0d90;

        public static int viewLocationLayout = 0x7f0a0d91;

        public static int viewMoreArrow = 0x7f0a0d92;

        public static int viewMoreLayout = 0x7f0a0d93;

        public static int viewNextBillings = 0x7f0a0d94;

        public static int viewNutrients = 0x7f0a0d95;

        public static int viewPager = 0x7f0a0d96;

        public static int viewPager2 = 0x7f0a0d97;

        public static int viewPagerLayout = 0x7f0a0d98;

        public static int viewProfile = 0x7f0a0d99;

        public static int viewProfileLayout = 0x7f0a0d9a;

        public static int viewProfileRecyclerView = 0x7f0a0d9b;

        public static int viewTabs = 0x7f0a0d9c;

        public static int viewWorkouts = 0x7f0a0d9d;

        public static int vimeoWebView = 0x7f0a0da3;

        public static int visit = 0x7f0a0da6;

        public static int visitDescription = 0x7f0a0da7;

        public static int visitHistoryImage = 0x7f0a0da8;

        public static int visitHistoryLayout = 0x7f0a0da9;

        public static int visitImage = 0x7f0a0daa;

        public static int visitLayout = 0x7f0a0dab;

        public static int visitorsCount = 0x7f0a0dac;

        public static int visitorsDescription = 0x7f0a0dad;

        public static int visitorsLayout = 0x7f0a0dae;

        public static int vwStaticDot = 0x7f0a0db0;

        public static int walletImage = 0x7f0a0db1;

        public static int watchProgress = 0x7f0a0db2;

        public static int watchProgressLayout = 0x7f0a0db3;

        public static int webContainer = 0x7f0a0db4;

        public static int webLayout = 0x7f0a0db5;

        public static int webView = 0x7f0a0db6;

        public static int webll = 0x7f0a0db7;

        public static int websiteName = 0x7f0a0db8;

        public static int weekCalendarLayout = 0x7f0a0db9;

        public static int weightBtn = 0x7f0a0dbc;

        public static int weightLayout = 0x7f0a0dbd;

        public static int weightTitle = 0x7f0a0dbe;

        public static int welcomeTitle = 0x7f0a0dbf;

        public static int workOutArticleName = 0x7f0a0dc5;

        public static int workOutContentImage = 0x7f0a0dc6;

        public static int workOutDateTime = 0x7f0a0dc7;

        public static int workOutDetailTextView = 0x7f0a0dc8;

        public static int workOutHistoryIcon = 0x7f0a0dc9;

        public static int workOutHistoryIconAndProgressBarLayout = 0x7f0a0dca;

        public static int workOutHistoryProgressBar = 0x7f0a0dcb;

        public static int workOutRowRelativeLayout = 0x7f0a0dcc;

        public static int workOutTimeLayout = 0x7f0a0dcd;

        public static int workoutNestedScrollView = 0x7f0a0dce;

        public static int workoutRecyclerView = 0x7f0a0dcf;

        public static int workoutsBtnLayout = 0x7f0a0dd0;

        public static int workoutsDetailLayout = 0x7f0a0dd1;

        public static int workoutsHeading = 0x7f0a0dd2;

        public static int yearLayout = 0x7f0a0dd8;

        public static int yearRecyclerView = 0x7f0a0dd9;

        public static int youDoNotHavetext = 0x7f0a0ddb;

        public static int youTubePlayerView = 0x7f0a0ddc;

        public static int yourChallengeStartIn = 0x7f0a0ddd;

        public static int yourPassword = 0x7f0a0dde;

        public static int youthSportLayout = 0x7f0a0ddf;

        public static int youthSportSwitchButton = 0x7f0a0de0;

        public static int youthSportTextView = 0x7f0a0de1;

        public static int youthSportViewLayout = 0x7f0a0de2;

        public static int zoneLayout = 0x7f0a0de6;

        public static int zoneName = 0x7f0a0de7;

        public static int zoneNestedScrollView = 0x7f0a0de8;

        public static int zoneTextView = 0x7f0a0de9;

        public static int zoneTimeViewLayout = 0x7f0a0dea;

        public static int zoneValue = 0x7f0a0deb;

        public static int zoneView = 0x7f0a0dec;

        public static int zonesLayout = 0x7f0a0ded;

        public static int zoomLayout = 0x7f0a0def;

        public static int zoomTitle = 0x7f0a0df0;

        public static int zxing_barcode_scanner = 0x7f0a0df2;

        public static int zxing_barcode_surface = 0x7f0a0df3;

        public static int zxing_status_view = 0x7f0a0dfc;

        public static int zxing_viewfinder_view = 0x7f0a0dfd;

    }
    public static final class integer {
        private integer() {}
        public static int appType = 0x7f0b0002;

        public static int isDarkLightTheme = 0x7f0b0013;

        public static int sessionDisplay = 0x7f0b002a;

    }
}
