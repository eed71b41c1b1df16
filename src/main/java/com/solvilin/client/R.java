package com.solvilin.client;

public final class R {

    public static final class anim {
        public static int activity_back_in = 2130771980;
        public static int activity_back_out = 2130771981;
        public static int activity_in = 2130771982;
        public static int activity_out = 2130771983;
        public static int block_slide_down = 2130771984;
        public static int block_slide_up = 2130771985;
        public static int block_translate_as_it_is = 2130771986;
        public static int fab_scale_down = 2130772003;
        public static int fab_scale_up = 2130772004;
        public static int fab_slide_in_from_left = 2130772005;
        public static int fab_slide_in_from_right = 2130772006;
        public static int fab_slide_out_to_left = 2130772007;
        public static int fab_slide_out_to_right = 2130772008;
        public static int fade_animation = 2130772009;
        public static int layout_animation = 2130772011;
        public static int move_left_in_activity = 2130772012;
        public static int move_right_out_activity = 2130772013;
        public static int shimmer_fade_loader = 2130772019;
        public static int slide_down = 2130772020;
        public static int slide_down_animation = 2130772021;
        public static int slide_in_left = 2130772022;
        public static int slide_in_right = 2130772023;
        public static int slide_out_left = 2130772024;
        public static int slide_out_right = 2130772025;
        public static int slide_up = 2130772026;
        public static int slide_up_animation = 2130772027;
        public static int top_to_bottom = 2130772028;
        public static int translate_from_botton = 2130772029;
        public static int translate_from_top = 2130772030;
        public static int translate_to_bottom = 2130772031;
        public static int translate_to_top = 2130772032;

        private anim() {
        }
    }

    public static final class animator {
        public static int filter_list_animator = 2130837509;

        private animator() {
        }
    }

    public static final class array {
        public static int accColor = 2130903040;
        public static int countryList = 2130903048;
        public static int etfPodColor = 2130903049;
        public static int etfPodZoneName = 2130903050;
        public static int feature_flags = 2130903052;

        private array() {
        }
    }

    public static final class attr {
        public static int MarkdownCodeStyle = 2130968576;
        public static int MarkdownHeader1Style = 2130968577;
        public static int MarkdownHeader2Style = 2130968578;
        public static int MarkdownHeader3Style = 2130968579;
        public static int MarkdownHeader4Style = 2130968580;
        public static int MarkdownHeader5Style = 2130968581;
        public static int MarkdownHeader6Style = 2130968582;
        public static int MarkdownHorizontalRuleStyle = 2130968583;
        public static int MarkdownImageStyle = 2130968584;
        public static int MarkdownListStyle = 2130968585;
        public static int MarkdownParagraphStyle = 2130968586;
        public static int MarkdownQuoteStyle = 2130968587;
        public static int MarkyMarkTheme = 2130968588;
        public static int backgroundColor = 2130968659;
        public static int circle_color = 2130968910;
        public static int circle_fill = 2130968911;
        public static int circle_progress_color = 2130968912;
        public static int circle_stroke_width = 2130968913;
        public static int circle_x_radius = 2130968914;
        public static int circle_y_radius = 2130968915;
        public static int donut_background_color = 2130969071;
        public static int donut_circle_starting_degree = 2130969072;
        public static int donut_finished_color = 2130969073;
        public static int donut_finished_stroke_width = 2130969074;
        public static int donut_inner_bottom_text = 2130969075;
        public static int donut_inner_bottom_text_color = 2130969076;
        public static int donut_inner_bottom_text_size = 2130969077;
        public static int donut_inner_drawable = 2130969078;
        public static int donut_max = 2130969079;
        public static int donut_prefix_text = 2130969080;
        public static int donut_progress = 2130969081;
        public static int donut_show_text = 2130969082;
        public static int donut_suffix_text = 2130969083;
        public static int donut_text = 2130969084;
        public static int donut_text_color = 2130969085;
        public static int donut_text_size = 2130969086;
        public static int donut_unfinished_color = 2130969087;
        public static int donut_unfinished_stroke_width = 2130969088;
        public static int enableSignature = 2130969115;
        public static int end_angle = 2130969122;
        public static int lock_enabled = 2130969398;
        public static int maintain_equal_circle = 2130969402;
        public static int max = 2130969431;
        public static int metaButtonBarButtonStyle = 2130969461;
        public static int metaButtonBarStyle = 2130969462;
        public static int move_outside_circle = 2130969504;
        public static int orientation = 2130969524;
        public static int penColor = 2130969546;
        public static int penSize = 2130969547;
        public static int pointer_alpha_ontouch = 2130969561;
        public static int pointer_color = 2130969562;
        public static int pointer_halo_border_width = 2130969563;
        public static int pointer_halo_color = 2130969564;
        public static int pointer_halo_color_ontouch = 2130969565;
        public static int pointer_halo_width = 2130969566;
        public static int pointer_radius = 2130969567;
        public static int progress = 2130969578;
        public static int start_angle = 2130969683;
        public static int use_custom_radii = 2130969861;

        private attr() {
        }
    }

    public static final class bool {
        public static int changeAutoRenewMessage = 2131034114;
        public static int cmsSandbox = 2131034115;
        public static int durationFilter = 2131034121;
        public static int filterDuration = 2131034125;
        public static int filterInstructors = 2131034126;
        public static int filterRoom = 2131034127;
        public static int filterSessionCategory = 2131034128;
        public static int filterSessionTemplate = 2131034129;
        public static int filterSessionTime = 2131034130;
        public static int filterSessionType = 2131034131;
        public static int instructorFilter = 2131034132;
        public static int isAnyAvailable = 2131034133;
        public static int isBarcodeEnabled = 2131034134;
        public static int isChallenge = 2131034135;
        public static int isContactLessCheckIn = 2131034136;
        public static int isCoreMilestone = 2131034137;
        public static int isCyclicPower = 2131034138;
        public static int isDoorCheckin = 2131034139;
        public static int isEditFieldsEnable = 2131034140;
        public static int isEvoltAvailable = 2131034141;
        public static int isInstructorProfilesDisplay = 2131034142;
        public static int isLogEnable = 2131034143;
        public static int isNewsFeedAvailable = 2131034144;
        public static int isSessionFilterTimesDisplay = 2131034145;
        public static int isShownCommPref = 2131034146;
        public static int isSquareButton = 2131034147;
        public static int isStatsAvailable = 2131034148;
        public static int isStreaks = 2131034149;
        public static int landingLogo = 2131034151;
        public static int newsSandbox = 2131034153;
        public static int profilePhoto = 2131034154;
        public static int removeBilling = 2131034155;
        public static int roomsFilter = 2131034156;
        public static int timeFilter = 2131034157;
        public static int typeFilter = 2131034158;

        private bool() {
        }
    }

    public static final class color {
        public static int AccuroFitZone1 = 2131099648;
        public static int AccuroFitZone2 = 2131099649;
        public static int AccuroFitZone3 = 2131099650;
        public static int AccuroFitZone4 = 2131099651;
        public static int AccuroFitZone5 = 2131099652;
        public static int ChallengeGreenDark = 2131099653;
        public static int FitPodBase = 2131099654;
        public static int FitPodBlack = 2131099655;
        public static int FitPodGreen = 2131099656;
        public static int FitPodRed = 2131099657;
        public static int FitPodYellow = 2131099658;
        public static int available = 2131099689;
        public static int backgroundColor = 2131099695;
        public static int bgColor1 = 2131099700;
        public static int bgColor2 = 2131099701;
        public static int black = 2131099702;
        public static int blackAndWhiteColor = 2131099703;
        public static int black_56 = 2131099704;
        public static int black_80 = 2131099705;
        public static int blockBgColor1 = 2131099706;
        public static int blockBgColor2 = 2131099707;
        public static int blockDarkGrey1 = 2131099708;
        public static int blockDarkGrey2 = 2131099709;
        public static int blockGradiantStart = 2131099710;
        public static int blockGreen = 2131099711;
        public static int blockMidDarkGrey1 = 2131099712;
        public static int blockMidGrey1 = 2131099713;
        public static int blockMidGrey2 = 2131099714;
        public static int blue = 2131099715;
        public static int borderColor = 2131099716;
        public static int borderColor1 = 2131099717;
        public static int camel = 2131099749;
        public static int camelColor = 2131099750;
        public static int challengeGreenSurpass = 2131099776;
        public static int challengesAssesmentBgColor = 2131099777;
        public static int color24 = 2131099780;
        public static int colorAccent = 2131099781;
        public static int colorOrangeBg = 2131099782;
        public static int colorOrangeDark = 2131099783;
        public static int colorPrimary = 2131099784;
        public static int colorPrimaryDark = 2131099785;
        public static int cyan = 2131099815;
        public static int danger = 2131099816;
        public static int dark = 2131099817;
        public static int darkRed = 2131099818;
        public static int darkScreenColor = 2131099819;
        public static int darkSetRed = 2131099820;
        public static int disabledColor = 2131099893;
        public static int dividerColor1 = 2131099894;
        public static int dividerColor2 = 2131099895;
        public static int etfDisableColor = 2131099905;
        public static int fullyTransparent = 2131099916;
        public static int giftCardViewColor = 2131099917;
        public static int gray = 2131099918;
        public static int gray_dark = 2131099919;
        public static int green = 2131099920;
        public static int grey0 = 2131099921;
        public static int grey100 = 2131099922;
        public static int grey100_24 = 2131099923;
        public static int grey100_72 = 2131099924;
        public static int grey110 = 2131099925;
        public static int grey12 = 2131099926;
        public static int grey16 = 2131099927;
        public static int grey2 = 2131099928;
        public static int grey3 = 2131099929;
        public static int grey40 = 2131099930;
        public static int grey56 = 2131099931;
        public static int grey64 = 2131099932;
        public static int grey8 = 2131099933;
        public static int grey80 = 2131099934;
        public static int grooFilterCircularBackground = 2131099935;
        public static int grooLiveClassesDark = 2131099936;
        public static int indigo = 2131099939;
        public static int infininityEvoltBgColor = 2131099940;
        public static int info = 2131099941;
        public static int layoutRoundCorner = 2131099980;
        public static int light = 2131099981;
        public static int list_indicator_color = 2131099982;
        public static int orange = 2131100090;
        public static int orangeLightest = 2131100091;
        public static int penRoyalBlue = 2131100092;
        public static int perfDeepLinkColor = 2131100093;
        public static int pink = 2131100094;
        public static int primary = 2131100096;
        public static int primaryColor = 2131100097;
        public static int primaryTextColor = 2131100098;
        public static int progressBarIndeterminateColor = 2131100107;
        public static int purple = 2131100108;
        public static int recentRowButtonBorderColor = 2131100114;
        public static int red = 2131100119;
        public static int secFeesBgColor = 2131100122;
        public static int secondary = 2131100123;
        public static int secondaryColor = 2131100124;
        public static int secondaryColor_08 = 2131100125;
        public static int secondaryTextColor = 2131100126;
        public static int seekProgressBarColor = 2131100131;
        public static int sessionInstructorGroo = 2131100132;
        public static int shadowColor = 2131100133;
        public static int snackbarPopUpColor = 2131100134;
        public static int splashScreenColor = 2131100136;
        public static int streakProgress = 2131100137;
        public static int streaksCircleGreenDark = 2131100138;
        public static int streaksConfigIssue = 2131100139;
        public static int streaksGreenDark = 2131100140;
        public static int streaksWeekGreenDark = 2131100141;
        public static int success = 2131100142;
        public static int teal = 2131100149;
        public static int verMillion = 2131100157;
        public static int warning = 2131100168;
        public static int white = 2131100169;
        public static int white_16 = 2131100170;
        public static int white_32 = 2131100171;
        public static int yellow = 2131100172;
        public static int zoneFiveColor = 2131100173;
        public static int zoneFourColor = 2131100174;
        public static int zoneOneColor = 2131100175;
        public static int zoneThreeColor = 2131100176;
        public static int zoneTwoColor = 2131100177;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;
        public static int arrowDateLayout_calendar_margintop = 2131165271;
        public static int bottomsheet_calendar_marginbottom = 2131165278;
        public static int bottomsheet_calendar_margintop = 2131165279;
        public static int bottomsheet_setdate_button_marginbottom = 2131165280;
        public static int circle_layout_margin_bottom = 2131165327;
        public static int circle_layout_margin_top = 2131165328;
        public static int default_margin = 2131165366;
        public static int fl_navigation_buttons_layout_calendar_height = 2131165479;
        public static int fl_navigation_buttons_layout_calendar_margintop = 2131165480;
        public static int font_icon = 2131165481;
        public static int height_min = 2131165485;
        public static int height_min1 = 2131165486;
        public static int height_minimum = 2131165487;
        public static int image_border_curvature = 2131165495;
        public static int legentlayout_calendar_margintop = 2131165545;
        public static int list_indicator_size = 2131165546;
        public static int list_indicator_stroke_width = 2131165547;
        public static int list_margin = 2131165548;
        public static int marginEnd_20 = 2131165549;
        public static int marginStart_18 = 2131165550;
        public static int marginStart_20 = 2131165551;
        public static int pen_size = 2131165831;
        public static int re_edt_text_size = 2131165833;
        public static int re_fa_text_size = 2131165834;
        public static int re_fa_width_high = 2131165835;
        public static int scan_button_height = 2131165838;
        public static int scan_list_padding_bottom = 2131165839;
        public static int textSize_12 = 2131165863;
        public static int text_medium = 2131165864;
        public static int text_normal = 2131165865;
        public static int txt_size_font_icon = 2131165877;
        public static int txt_size_header = 2131165878;
        public static int txt_size_medium = 2131165879;
        public static int txt_size_normal = 2131165880;
        public static int txt_size_row_item = 2131165881;
        public static int view_roundbg_margin = 2131165882;

        private dimen() {
        }
    }

    private R() {
    }
}
