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
        public static int cv_dayViewResource = 2130969862;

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
        public static int colorGray3 = 2131100178;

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

    public static final class drawable {
        public static int addtocalendaricon=0x7f08005c;
        public static int arrow_up_right_img=0x7f08005d;
        public static int athlete_img=0x7f08005e;
        public static int audio_image1=0x7f08005f;
        public static int audio_image2=0x7f080060;
        public static int audio_image3=0x7f080061;
        public static int bank=0x7f08006e;
        public static int bg_default_ripple=0x7f08006f;
        public static int bg_play_button_recentblock=0x7f080085;
        public static int bg_scan_rssi_cp=0x7f080086;
        public static int bg_scan_rssi_unknown=0x7f080087;
        public static int bg_search_edittext=0x7f080088;
        public static int bg_white_grey_border_rounded_4=0x7f080089;
        public static int block_filter_boarder=0x7f08008a;
        public static int block_filter_gradient=0x7f08008b;
        public static int block_splash=0x7f08008c;
        public static int booked=0x7f08008d;
        public static int bullet=0x7f08009a;
        public static int bullet_filled=0x7f08009b;
        public static int buttondisable=0x7f08009e;
        public static int buttondisablegoldgym=0x7f08009f;
        public static int buttondisablewithstroke=0x7f0800a0;
        public static int buttonenablewithsolid=0x7f0800a1;
        public static int buttonwithstrokegoldgym=0x7f0800a2;
        public static int card_view_border=0x7f0800a3;
        public static int challenge_history_button=0x7f0800dd;
        public static int circle_background=0x7f0800de;
        public static int circlebackgrounddrawable=0x7f0800df;
        public static int class_instructor_search_icon=0x7f0800e0;
        public static int coach_img=0x7f0800e1;
        public static int custom_progressbar=0x7f08010c;
        public static int dark_roundbg_drawable=0x7f08010d;
        public static int darkbg_drawable=0x7f08010e;
        public static int dash=0x7f08010f;
        public static int default_dot=0x7f080110;
        public static int dialog_round_button=0x7f080118;
        public static int dialog_rounded_back=0x7f080119;
        public static int dialog_rounded_back_update=0x7f08011a;
        public static int dropdownfilter_down=0x7f08011d;
        public static int dropdownfilter_up=0x7f08011e;
        public static int durationnews=0x7f08011f;
        public static int empty_star=0x7f080121;
        public static int emptydots=0x7f080122;
        public static int equipment_filter_image=0x7f080123;
        public static int etf_landingbg_dark=0x7f080124;
        public static int etf_landingbg_light=0x7f080125;
        public static int etf_qrcode_icon=0x7f080126;
        public static int example_4_continuous_selected_bg_end=0x7f080127;
        public static int example_4_continuous_selected_bg_middle=0x7f080128;
        public static int example_4_continuous_selected_bg_start=0x7f080129;
        public static int example_4_single_selected_bg=0x7f08012a;
        public static int fillstar=0x7f08017c;
        public static int filter_circular_view=0x7f08017d;
        public static int full_star=0x7f080275;
        public static int giftcarddrawable=0x7f080276;
        public static int groo_cross_filter=0x7f080279;
        public static int groo_livestream=0x7f08027a;
        public static int groo_no_img=0x7f08027b;
        public static int groo_share_icon=0x7f08027c;
        public static int highlightpoliciesdrawable=0x7f08027d;
        public static int history_challenge_button=0x7f08027e;
        public static int history_qr_code=0x7f08027f;
        public static int ic_aboutus=0x7f080280;
        public static int ic_added_tolist_img=0x7f080281;
        public static int ic_addto_list=0x7f080282;
        public static int ic_alert_img_error=0x7f080283;
        public static int ic_article_img=0x7f080284;
        public static int ic_assesment_chart_line_icon=0x7f080285;
        public static int ic_audios_img=0x7f080286;
        public static int ic_back=0x7f080289;
        public static int ic_baseline_bluetooth_24=0x7f080291;
        public static int ic_baseline_bluetooth_connected_24=0x7f080292;
        public static int ic_baseline_more_vert=0x7f080293;
        public static int ic_bill_money=0x7f080294;
        public static int ic_billing_history=0x7f080295;
        public static int ic_block_bookmark=0x7f080296;
        public static int ic_block_check=0x7f080297;
        public static int ic_block_clear=0x7f080298;
        public static int ic_block_cross=0x7f080299;
        public static int ic_block_dot=0x7f08029a;
        public static int ic_block_edit_profile=0x7f08029b;
        public static int ic_block_filter=0x7f08029c;
        public static int ic_block_loader=0x7f08029d;
        public static int ic_block_logo=0x7f08029e;
        public static int ic_block_mylist_icon=0x7f08029f;
        public static int ic_block_mylist_select_icon=0x7f0802a0;
        public static int ic_block_no_profile_icon=0x7f0802a1;
        public static int ic_block_none=0x7f0802a2;
        public static int ic_block_play=0x7f0802a3;
        public static int ic_block_player=0x7f0802a4;
        public static int ic_block_preload=0x7f0802a5;
        public static int ic_block_profile=0x7f0802a6;
        public static int ic_block_reset=0x7f0802a7;
        public static int ic_book_buddy_icon=0x7f0802a8;
        public static int ic_btn_pause=0x7f0802a9;
        public static int ic_btn_play=0x7f0802aa;
        public static int ic_buddy_user=0x7f0802ab;
        public static int ic_buttonlayoutgradient=0x7f0802ac;
        public static int ic_buy_giftcard_icon=0x7f0802ad;
        public static int ic_calories_24=0x7f0802b4;
        public static int ic_cancel_session=0x7f0802b5;
        public static int ic_challenge_button_icon=0x7f0802b6;
        public static int ic_challenge_calendar_icon=0x7f0802b7;
        public static int ic_chang_pass=0x7f0802b8;
        public static int ic_check_night_light=0x7f0802bd;
        public static int ic_chrome_cast=0x7f0802c1;
        public static int ic_circle_tick=0x7f0802c2;
        public static int ic_contect_artical_icon=0x7f0802c6;
        public static int ic_credit_allocation_img=0x7f0802c7;
        public static int ic_cross=0x7f0802c8;
        public static int ic_cross_groo=0x7f0802c9;
        public static int ic_cross_icon=0x7f0802ca;
        public static int ic_daily_goals_icon=0x7f0802cb;
        public static int ic_dark_gradient_icon=0x7f0802cc;
        public static int ic_digitaltabicon=0x7f0802cf;
        public static int ic_edit_profile=0x7f0802d3;
        public static int ic_etf_buy_package_loader=0x7f0802d4;
        public static int ic_etf_pod_badge=0x7f0802d5;
        public static int ic_etf_pod_calories=0x7f0802d6;
        public static int ic_etf_pod_dot=0x7f0802d7;
        public static int ic_etf_pod_duration=0x7f0802d8;
        public static int ic_etf_pod_hr_avg=0x7f0802d9;
        public static int ic_etf_pod_hrdevice_icon=0x7f0802da;
        public static int ic_etf_pod_max_heartbeat=0x7f0802db;
        public static int ic_etfpod_link_device=0x7f0802dc;
        public static int ic_etfpod_workout_detail=0x7f0802dd;
        public static int ic_expand_less_black_24dp=0x7f0802de;
        public static int ic_expand_more_black_24dp=0x7f0802df;
        public static int ic_exploretabicon=0x7f0802e0;
        public static int ic_facebook=0x7f0802e1;
        public static int ic_filter=0x7f0802e2;
        public static int ic_filter_image=0x7f0802e3;
        public static int ic_gift=0x7f0802e4;
        public static int ic_giftcardimage=0x7f0802e5;
        public static int ic_giftcardpopimage=0x7f0802e6;
        public static int ic_greyemptystar=0x7f0802e7;
        public static int ic_greyfullstar=0x7f0802e8;
        public static int ic_groo_noshow_img=0x7f0802e9;
        public static int ic_groo_search=0x7f0802ea;
        public static int ic_headline_overlay=0x7f08030b;
        public static int ic_heart_rate_24=0x7f08030c;
        public static int ic_helpicon=0x7f08030d;
        public static int ic_hometabicon=0x7f08030e;
        public static int ic_hr_device_link_image=0x7f08030f;
        public static int ic_image_chclip=0x7f080310;
        public static int ic_image_profile_groo=0x7f080311;
        public static int ic_img_accountcredit=0x7f080312;
        public static int ic_img_add=0x7f080313;
        public static int ic_img_alert=0x7f080314;
        public static int ic_img_alert_challenge=0x7f080315;
        public static int ic_img_angle_right=0x7f080316;
        public static int ic_img_arrowdown=0x7f080317;
        public static int ic_img_arrowleft=0x7f080318;
        public static int ic_img_arrowright=0x7f080319;
        public static int ic_img_arrowup=0x7f08031a;
        public static int ic_img_award=0x7f08031b;
        public static int ic_img_barcode=0x7f08031c;
        public static int ic_img_block_landing=0x7f08031d;
        public static int ic_img_block_profile=0x7f08031e;
        public static int ic_img_blok_profile_icon=0x7f08031f;
        public static int ic_img_calendar=0x7f080320;
        public static int ic_img_calender=0x7f080321;
        public static int ic_img_cash=0x7f080322;
        public static int ic_img_casualrate=0x7f080323;
        public static int ic_img_clock=0x7f080324;
        public static int ic_img_clock_streaks=0x7f080325;
        public static int ic_img_credit_card=0x7f080326;
        public static int ic_img_delete=0x7f080327;
        public static int ic_img_discover=0x7f080328;
        public static int ic_img_dots=0x7f080329;
        public static int ic_img_introoffer=0x7f08032a;
        public static int ic_img_late_cancel=0x7f08032b;
        public static int ic_img_location_icon=0x7f08032c;
        public static int ic_img_lock=0x7f08032d;
        public static int ic_img_mastercard=0x7f08032e;
        public static int ic_img_nobooking=0x7f08032f;
        public static int ic_img_noconnection=0x7f080330;
        public static int ic_img_nopackages=0x7f080331;
        public static int ic_img_notifications=0x7f080332;
        public static int ic_img_perf_medical_fit=0x7f080333;
        public static int ic_img_plus=0x7f080334;
        public static int ic_img_policies_agreements=0x7f080335;
        public static int ic_img_profile=0x7f080336;
        public static int ic_img_promocode=0x7f080337;
        public static int ic_img_recent_clock=0x7f080338;
        public static int ic_img_scan_card=0x7f080339;
        public static int ic_img_schedule_icon=0x7f08033a;
        public static int ic_img_search=0x7f08033b;
        public static int ic_img_share=0x7f08033c;
        public static int ic_img_time=0x7f08033d;
        public static int ic_img_trophy=0x7f08033e;
        public static int ic_img_visacard=0x7f08033f;
        public static int ic_img_wait_list_confirmation=0x7f080340;
        public static int ic_img_wallet=0x7f080341;
        public static int ic_ineligible=0x7f080342;
        public static int ic_instagram=0x7f080343;
        public static int ic_instructor_profile=0x7f080344;
        public static int ic_landinglogo=0x7f080363;
        public static int ic_launcher=0x7f080364;
        public static int ic_launcher_background=0x7f080365;
        public static int ic_launcher_foreground=0x7f080366;
        public static int ic_left_achieved_goals=0x7f080367;
        public static int ic_light_gradient_icon=0x7f080368;
        public static int ic_link_account=0x7f080369;
        public static int ic_live_stream=0x7f08036a;
        public static int ic_live_stream_groo=0x7f08036b;
        public static int ic_locationimage=0x7f08036c;
        public static int ic_log_out=0x7f08036d;
        public static int ic_mail_image=0x7f08036e;
        public static int ic_mark_complete=0x7f08036f;
        public static int ic_more_icon=0x7f080376;
        public static int ic_moretabicon=0x7f080377;
        public static int ic_my_packages=0x7f0803ff;
        public static int ic_my_purchase=0x7f080400;
        public static int ic_mybookings=0x7f080401;
        public static int ic_mylist_icon=0x7f080402;
        public static int ic_no_image_groo=0x7f080403;
        public static int ic_noclassicon=0x7f080404;
        public static int ic_nodata_billing=0x7f080405;
        public static int ic_nodata_visit=0x7f080406;
        public static int ic_nodatafound=0x7f080407;
        public static int ic_noschedule_calendar=0x7f080408;
        public static int ic_onesignal_large_icon_default=0x7f080409;
        public static int ic_pt_auth=0x7f08040b;
        public static int ic_rate_status=0x7f08040c;
        public static int ic_recipe_img=0x7f08040d;
        public static int ic_redeem_gift_card=0x7f080412;
        public static int ic_refer_friend_icon=0x7f080413;
        public static int ic_referfriend=0x7f080414;
        public static int ic_referfriend_groo=0x7f080415;
        public static int ic_removefiltericon=0x7f080416;
        public static int ic_removefrom_list=0x7f080417;
        public static int ic_replay=0x7f080418;
        public static int ic_rpm_24=0x7f080419;
        public static int ic_search=0x7f08041a;
        public static int ic_search_cross=0x7f08041b;
        public static int ic_serving_img=0x7f08041d;
        public static int ic_settings=0x7f08041e;
        public static int ic_shape_wifi=0x7f08041f;
        public static int ic_sharecredit_arrow_down=0x7f080420;
        public static int ic_sharecredit_arrow_up=0x7f080421;
        public static int ic_slidecheckinright=0x7f080422;
        public static int ic_splash_fit_pod=0x7f080423;
        public static int ic_splashlogo=0x7f080424;
        public static int ic_stat_onesignal_default=0x7f080425;
        public static int ic_streak_recruit=0x7f080426;
        public static int ic_tab_game_day=0x7f080427;
        public static int ic_tab_recovery_day=0x7f080428;
        public static int ic_tab_technique_day=0x7f080429;
        public static int ic_tab_training_day=0x7f08042a;
        public static int ic_terms_img=0x7f08042b;
        public static int ic_time=0x7f08042e;
        public static int ic_time_img=0x7f08042f;
        public static int ic_twitter=0x7f080430;
        public static int ic_un_linked_buddy=0x7f080431;
        public static int ic_unlink_icon=0x7f080433;
        public static int ic_unlink_icon_hr_device=0x7f080434;
        public static int ic_videos_left_icon=0x7f080435;
        public static int ic_visit_history=0x7f080436;
        public static int ic_watch_monitor=0x7f08043f;
        public static int ic_watts_power_24=0x7f080440;
        public static int ic_website=0x7f080441;
        public static int ic_workout_img=0x7f080442;
        public static int ic_workoutstabicon=0x7f080443;
        public static int image1=0x7f080444;
        public static int image_groo=0x7f080445;
        public static int img_amexcard=0x7f080446;
        public static int img_card=0x7f080447;
        public static int img_qrcode=0x7f080448;
        public static int img_videodetailgradient=0x7f080449;
        public static int img_wallet=0x7f08044a;
        public static int introdots=0x7f08044b;
        public static int landingbg=0x7f080458;
        public static int landinglogo=0x7f080459;
        public static int layout_roundedcorner_back=0x7f08045a;
        public static int locked_dark_image=0x7f080460;
        public static int morecircledrawable=0x7f080475;
        public static int my_ratingbar_selector=0x7f08049e;
        public static int no_img=0x7f0804a0;
        public static int nodata_package=0x7f0804a1;
        public static int notification=0x7f0804a2;
        public static int performance_clip_img=0x7f0804af;
        public static int phone=0x7f0804b0;
        public static int playstore_icon=0x7f0804b1;
        public static int policiesdrawable=0x7f0804b2;
        public static int private_button_logo=0x7f0804b3;
        public static int recepie_select_btn=0x7f0804dd;
        public static int rectangle_shape=0x7f0804de;
        public static int reviewbookingdrawable=0x7f0804e0;
        public static int rounded_white_background=0x7f0804e2;
        public static int seek_bar_style=0x7f0804e3;
        public static int seekbar_progress=0x7f0804e4;
        public static int seekthumb=0x7f0804e5;
        public static int selected_dot=0x7f0804e6;
        public static int session_detail_instructor_background=0x7f0804e7;
        public static int shape_icon=0x7f0804e8;
        public static int signature=0x7f0804e9;
        public static int slider_checkinbtn_progress_drawable=0x7f0804ea;
        public static int slider_checkinbtn_thumb_drawable=0x7f0804eb;
        public static int slider_daily_progress_goal_drawable=0x7f0804ec;
        public static int slider_daily_progress_goal_incomplete_drawable=0x7f0804ed;
        public static int splash=0x7f0804f3;
        public static int splashlogo=0x7f0804f4;
        public static int square=0x7f0804f5;
        public static int streak_is_select=0x7f0804f6;
        public static int streak_not_select=0x7f0804f7;
        public static int stroke_circle_image=0x7f0804f8;
        public static int tab_pager_selector=0x7f0804f9;
        public static int thumbsup_img=0x7f080501;
        public static int update_image=0x7f080505;
        public static int vector=0x7f080506;
        public static int video_thumb=0x7f080507;
        public static int waitlist=0x7f08050f;
        public static int workout_image1=0x7f080510;
        public static int workout_image2=0x7f080511;
        public static int workout_image3=0x7f080512;
        private drawable() {}
    }

    public static final class font {
        public static int averta_regular=0x7f090000;
        public static int averta_semibold=0x7f090001;
        public static int circularstd_bold=0x7f090002;
        public static int circularstd_bolditalic=0x7f090003;
        public static int circularstd_book=0x7f090004;
        public static int circularstd_bookitalic=0x7f090005;
        public static int circularstd_medium=0x7f090006;
        public static int circularstd_mediumitalic=0x7f090007;
        public static int fonts=0x7f090008;
        public static int oswald_regular=0x7f09000a;
        private font() {}
    }

    public static final class id {
        public static int instructorBannerCardViewLayout=0x7f0a0111;
        public static int captionTitle=0x7f0a0110;
        public static int captionLayout=0x7f0a010e;
        public static int articleCover=0x7f0a010d;
        public static int normalProgressBarLoader=0x7f0a0103;
        public static int nav_coach=0x7f0a010c;
        public static int nav_recovery=0x7f0a010b;
        public static int nav_game=0x7f0a010a;
        public static int nav_more=0x7f0a0109;
        public static int nav_my_bookings=0x7f0a0107;
        public static int nav_home=0x7f0a0106;
        public static int recyclerView=0x7f0a0105;
        public static int btnLogin=0x7f0a0104;
        public static int passwordEditText=0x7f0a0102;
        public static int emailEditText=0x7f0a0101;
        public static int Cancel=0x7f0a000b;
        public static int CardView=0x7f0a000c;
        public static int Done=0x7f0a000f;
        public static int HeaderLayout=0x7f0a001b;
        public static int Image=0x7f0a001e;
        public static int NoDataFavoriteLayout=0x7f0a0031;
        public static int NoFavoriteInstructors=0x7f0a0032;
        public static int NoQuestionNoPolicesImage=0x7f0a0033;
        public static int NoQuestionNoPolicesLayout=0x7f0a0034;
        public static int NoTitle=0x7f0a0035;
        public static int aGiftCard=0x7f0a005a;
        public static int aboutUs=0x7f0a005b;
        public static int aboutUsImage=0x7f0a005c;
        public static int aboutUsLayout=0x7f0a005d;
        public static int acRecurringCheckBox=0x7f0a005e;
        public static int acRecurringTitle=0x7f0a005f;
        public static int acceptSharePackageRequestImageLayout=0x7f0a0061;
        public static int acceptedByImageView=0x7f0a0062;
        public static int access=0x7f0a0063;
        public static int accessLayout=0x7f0a0064;
        public static int accessMultipleLocations=0x7f0a0065;
        public static int accessString=0x7f0a0066;
        public static int accountBalanceTitle=0x7f0a0088;
        public static int accountBalanceValue=0x7f0a0089;
        public static int accountCreditImage=0x7f0a008a;
        public static int accountCreditLayout=0x7f0a008b;
        public static int accountCreditRecurringLayout=0x7f0a008c;
        public static int accountCreditTitle=0x7f0a008d;
        public static int accountHolderImageView=0x7f0a008e;
        public static int accountHolderName=0x7f0a008f;
        public static int accountLayout=0x7f0a0090;
        public static int accountLayout1=0x7f0a0091;
        public static int accuroFitHistoryNestedScrollView=0x7f0a0092;
        public static int accuroFitHistoryRecyclerView=0x7f0a0093;
        public static int accurofitListLayout=0x7f0a0094;
        public static int achievedGoalSubTitle=0x7f0a0095;
        public static int achievedImageGoalLayout=0x7f0a0096;
        public static int achievementHeaderLayout=0x7f0a0097;
        public static int action_search=0x7f0a00ac;
        public static int activateChallenge=0x7f0a00af;
        public static int activateChallengeCardView=0x7f0a00b0;
        public static int activateChallengesHeaderText=0x7f0a00b1;
        public static int activateRecyclerView=0x7f0a00b2;
        public static int activationDate=0x7f0a00b3;
        public static int activationDateVal=0x7f0a00b4;
        public static int activeChallengeLayout=0x7f0a00b5;
        public static int activeLayout=0x7f0a00b6;
        public static int activePodLayout=0x7f0a00b7;
        public static int activeView=0x7f0a00b8;
        public static int addAPersonalMessageLayout=0x7f0a00c2;
        public static int addAPersonalMessageText=0x7f0a00c3;
        public static int addASignatureLayout=0x7f0a00c4;
        public static int addAndEditResult=0x7f0a00c5;
        public static int addEditImageView=0x7f0a00c6;
        public static int addIcon=0x7f0a00c7;
        public static int addIconLayout=0x7f0a00c8;
        public static int addNewPaymentMethodTextView=0x7f0a00c9;
        public static int addPaymentMethodLayout=0x7f0a00ca;
        public static int addPaymentMethodTextView=0x7f0a00cb;
        public static int addRecipientArrow=0x7f0a00cc;
        public static int addRecipientArrowLayout=0x7f0a00cd;
        public static int addRecipientEmailErrorTextview=0x7f0a00ce;
        public static int addRecipientEmailLine=0x7f0a00cf;
        public static int addRecipientIcon=0x7f0a00d0;
        public static int addRecipientInfoExpendIcon=0x7f0a00d1;
        public static int addRecipientInfoExpendLayout=0x7f0a00d2;
        public static int addRecipientInfoExpendRecipientEmailEditText=0x7f0a00d3;
        public static int addRecipientInfoExpendRecipientEmailTextInputLayout=0x7f0a00d4;
        public static int addRecipientInfoExpendRecipientNameEditText=0x7f0a00d5;
        public static int addRecipientInfoExpendRecipientNameTextInputLayout=0x7f0a00d6;
        public static int addRecipientInfoLayout=0x7f0a00d7;
        public static int addRecipientNameErrorTextview=0x7f0a00d8;
        public static int addRecipientNameLine=0x7f0a00d9;
        public static int addRecipientOptionalText=0x7f0a00da;
        public static int addRecipientText=0x7f0a00db;
        public static int addRecurringPaymentTextView=0x7f0a00dc;
        public static int alertImage=0x7f0a00e3;
        public static int amountDetailLayout=0x7f0a00eb;
        public static int arrowAccountCredit=0x7f0a00f2;
        public static int arrowAddCard=0x7f0a00f9;
        public static int arrowPosition=0x7f0a0100;
        public static int arrowPromoCode=0x7f0a0108;
        public static int assessmentDate=0x7f0a010f;
        public static int assessmentHeaderTitle=0x7f0a0116;
        public static int assessmentLayout=0x7f0a011d;
        public static int assessmentSubLayout=0x7f0a0125;
        public static int autoRenewLayout=0x7f0a012c;
        public static int autoRenewMessage=0x7f0a0133;
        public static int autoRenewSwitchButton=0x7f0a013a;
        public static int autoRenewToggleButton=0x7f0a0142;
        public static int autoRenewViewLine=0x7f0a0149;
        public static int availableDateText=0x7f0a0150;
        public static int availableLayout=0x7f0a0158;
        public static int availableView=0x7f0a015f;
        public static int backButton=0x7f0a0166;
        public static int billingAmountAndTime=0x7f0a016d;
        public static int billingAndPriceLayout=0x7f0a0175;
        public static int billingCycle=0x7f0a017c;
        public static int billingCycleDataText=0x7f0a0183;
        public static int billingLayout=0x7f0a018a;
        public static int billingText=0x7f0a0192;
        public static int billingTextPayToday=0x7f0a0199;
        public static int billingViewLine=0x7f0a01a0;
        public static int bookedByAnotherView=0x7f0a01a7;
        public static int bookedView=0x7f0a01af;
        public static int bottomNavigation=0x7f0a01b6;
        public static int bottomSheet2=0x7f0a01bd;
        public static int bottomSheet3=0x7f0a01c4;
        public static int bottomSheetType1=0x7f0a01cc;
        public static int bottomSheetType4=0x7f0a01d3;
        public static int brandImageView=0x7f0a01da;
        public static int btnAcceptRequest=0x7f0a01e2;
        public static int btnApplyGiftCard=0x7f0a01e9;
        public static int btnBuy=0x7f0a01f0;
        public static int btnClaimOffer=0x7f0a01f7;
        public static int btnContinue=0x7f0a01ff;
        public static int btnLayout=0x7f0a0206;
        public static int btnNoDataSubmitResult=0x7f0a020d;
        public static int btnOutstandingPayments=0x7f0a020e;
        public static int btnPackagesBook=0x7f0a0214;
        public static int btnRate=0x7f0a021c;
        public static int btnRateSession=0x7f0a0223;
        public static int btnRemove=0x7f0a022a;
        public static int btnSelectAndContinue=0x7f0a0231;
        public static int btnSharePackage=0x7f0a0239;
        public static int btnSubmitMetric=0x7f0a0240;
        public static int btnSubmitResult=0x7f0a0247;
        public static int btnSuspendMembership=0x7f0a024f;
        public static int btnTryAgain=0x7f0a0256;
        public static int btnTryAgainNoInternetLayout=0x7f0a025d;
        public static int btnTryagain=0x7f0a0264;
        public static int btnUsePaymentMethod=0x7f0a026c;
        public static int btnViewLocations=0x7f0a0273;
        public static int btnViewMetric=0x7f0a027a;
        public static int buddyImageView=0x7f0a0281;
        public static int buddyName=0x7f0a0289;
        public static int buyPackageBannerCardViewLayout=0x7f0a0290;
        public static int buyPackageBannerImageView=0x7f0a0297;
        public static int buyPackageIntroOfferLayout=0x7f0a029e;
        public static int buyPackageMainLayout=0x7f0a02a6;
        public static int buyPackageNormalLayout=0x7f0a02ad;
        public static int buyPackageTitle=0x7f0a02b4;
        public static int cancelBtnSessionPackages=0x7f0a02bc;
        public static int cancelRedeemGiftCard=0x7f0a02c3;
        public static int cancelTextView=0x7f0a02ca;
        public static int cardImage=0x7f0a02d1;
        public static int cardImageView=0x7f0a02d9;
        public static int cardLastFourDigit=0x7f0a02e0;
        public static int cardLayout=0x7f0a02e7;
        public static int cardNumber=0x7f0a02ee;
        public static int cardNumberTextView=0x7f0a02f6;
        public static int cardTypeImage=0x7f0a02fd;
        public static int cardViewLayout=0x7f0a0304;
        public static int categoryRecyclerView=0x7f0a030b;
        public static int change=0x7f0a0313;
        public static int changeCardCheckBox=0x7f0a031a;
        public static int changePaymentLayout=0x7f0a0321;
        public static int chartRelativeLayout=0x7f0a0328;
        public static int checkedBuddyLayout=0x7f0a0330;
        public static int checkedLayout=0x7f0a0337;
        public static int cl1=0x7f0a033e;
        public static int cmsHomeTitle=0x7f0a0346;
        public static int container1=0x7f0a034d;
        public static int container2=0x7f0a0354;
        public static int container3=0x7f0a035b;
        public static int coordinatorlayoutErrorAddCard=0x7f0a0363;
        public static int credit=0x7f0a036a;
        public static int creditSubtitle=0x7f0a0371;
        public static int creditTitle=0x7f0a0378;
        public static int creditsRemainingLayout=0x7f0a0380;
        public static int currentSpotView=0x7f0a0387;
        public static int dailyProgressHeaderLayout=0x7f0a038e;
        public static int dailyProgressTitle=0x7f0a0395;
        public static int dataViewLinearLayout=0x7f0a039d;
        public static int date=0x7f0a03a4;
        public static int dateText=0x7f0a03ab;
        public static int dateTextView=0x7f0a03b3;
        public static int dayText=0x7f0a03ba;
        public static int defaultChangeCardLayout=0x7f0a03c1;
        public static int defaultImageView=0x7f0a03c8;
        public static int defaultMainLayout=0x7f0a03d0;
        public static int defaultRelativeLayout=0x7f0a03d7;
        public static int defaultTextView=0x7f0a03de;
        public static int deleteImageView=0x7f0a03e5;
        public static int deleteRelativeLayout=0x7f0a03ed;
        public static int deleteTextView=0x7f0a03f4;
        public static int deleteUserLayout=0x7f0a03fb;
        public static int description=0x7f0a0402;
        public static int descriptionLayout=0x7f0a040a;
        public static int descriptionString=0x7f0a0411;
        public static int descriptionTextView=0x7f0a0418;
        public static int descriptionViewLine=0x7f0a0420;
        public static int design_bottom_sheet=0x7f0a0427;
        public static int doneRedeemGiftCard=0x7f0a042e;
        public static int earliestCancel=0x7f0a0435;
        public static int earliestCancelLayout=0x7f0a043d;
        public static int earliestCcancelDateText=0x7f0a0444;
        public static int editCard=0x7f0a044b;
        public static int editCardImageView=0x7f0a0452;
        public static int editCardLayout=0x7f0a045a;
        public static int editRedeemGiftCard=0x7f0a0461;
        public static int emailLine=0x7f0a0468;
        public static int emailLine1=0x7f0a046f;
        public static int errorAlert=0x7f0a0477;
        public static int errorTextView=0x7f0a047e;
        public static int expirationTextView=0x7f0a0485;
        public static int expiresDateLayout=0x7f0a048c;
        public static int expiresDateText=0x7f0a0494;
        public static int exploreTabLayout=0x7f0a049b;
        public static int feesDateTextView=0x7f0a04a2;
        public static int filterButton=0x7f0a04aa;
        public static int firstLayout=0x7f0a04b1;
        public static int firstLayout1=0x7f0a04b8;
        public static int flLayout3=0x7f0a04bf;
        public static int flLayout4=0x7f0a04c7;
        public static int fl_layout1=0x7f0a04ce;
        public static int fl_layout2=0x7f0a04d5;
        public static int fl_navigation_buttons_bar=0x7f0a04dc;
        public static int fragmentContainer=0x7f0a04e4;
        public static int freeTextView=0x7f0a04eb;
        public static int giftCardDialogLayout=0x7f0a04f2;
        public static int giftCardLayout=0x7f0a04f9;
        public static int giftCardSuccessfullyRedeemed=0x7f0a0501;
        public static int grooLayout=0x7f0a0508;
        public static int grooSharedPackageLayout=0x7f0a050f;
        public static int headlinePagerLayout=0x7f0a0517;
        public static int historyRelativeLayout=0x7f0a051e;
        public static int icon=0x7f0a0525;
        public static int iconDelete=0x7f0a052c;
        public static int iconEdit=0x7f0a0534;
        public static int iconViewLinearLayout=0x7f0a053b;
        public static int imageView=0x7f0a0542;
        public static int imageViewDelete=0x7f0a0549;
        public static int imageViewDots=0x7f0a0551;
        public static int imageViewEditCard=0x7f0a0558;
        public static int imageViewNoData=0x7f0a055f;
        public static int imageViewTrophy=0x7f0a0566;
        public static int imgQrCode=0x7f0a056e;
        public static int imperialCheckBox=0x7f0a0575;
        public static int instructorName=0x7f0a057c;
        public static int into_tab_layout=0x7f0a0584;
        public static int invitedByImageView=0x7f0a058b;
        public static int itemErrorTextview1=0x7f0a0592;
        public static int itemsSwipeToRefresh=0x7f0a0599;
        public static int ivDeleteUser=0x7f0a05a1;
        public static int ivExpandArrow=0x7f0a05a8;
        public static int joiningFeeVal=0x7f0a05af;
        public static int joiningFeesViewLine=0x7f0a05b6;
        public static int lastUpdatedTv=0x7f0a05be;
        public static int layoutImage=0x7f0a05c5;
        public static int line2=0x7f0a05cc;
        public static int lineChart=0x7f0a05d3;
        public static int linkAccountImageLayout=0x7f0a05db;
        public static int linkAccountLayout=0x7f0a05e2;
        public static int linkTextView=0x7f0a05e9;
        public static int ll=0x7f0a05f0;
        public static int location=0x7f0a05f8;
        public static int locationImage=0x7f0a05ff;
        public static int locationLayout=0x7f0a0606;
        public static int locationName=0x7f0a060e;
        public static int mainBillingInfoLayout=0x7f0a0615;
        public static int mainCardLayout=0x7f0a061c;
        public static int mainDataLayout=0x7f0a0623;
        public static int mainGraphLayout=0x7f0a062b;
        public static int mainLayout=0x7f0a0632;
        public static int mainNoDataLayout=0x7f0a0639;
        public static int mainRelativeLayout=0x7f0a0640;
        public static int memberEmailTextView=0x7f0a0648;
        public static int memberImageView=0x7f0a064f;
        public static int memberListRecyclerView=0x7f0a0656;
        public static int memberNameTextView=0x7f0a065d;
        public static int message=0x7f0a0665;
        public static int messageText=0x7f0a066c;
        public static int metricCardView=0x7f0a0673;
        public static int metricCheckBox=0x7f0a067b;
        public static int metricImageView=0x7f0a0682;
        public static int metricLayout=0x7f0a0689;
        public static int metricRecyclerView=0x7f0a0690;
        public static int metricTitle=0x7f0a0698;
        public static int metricUnitDicTv=0x7f0a069f;
        public static int moreCardAddPaymentLayout=0x7f0a06a6;
        public static int multiAddCardNumber=0x7f0a06ad;
        public static int multiCardImage=0x7f0a06b5;
        public static int multiCardImageView=0x7f0a06bc;
        public static int multipleViewAddPaymentLinearLayout=0x7f0a06c3;
        public static int myListButton=0x7f0a06ca;
        public static int myListLayout=0x7f0a06d2;
        public static int nameTextView=0x7f0a06d9;
        public static int nav_session=0x7f0a06e0;
        public static int nav_shop=0x7f0a06e8;
        public static int nestedScrollView=0x7f0a06ef;
        public static int nextBillingAmount=0x7f0a06f6;
        public static int nextBillingAndAllocationTitle=0x7f0a06fd;
        public static int nextBillingStartDate=0x7f0a0705;
        public static int noDataTextView=0x7f0a070c;
        public static int noInternetAndNoDataErrorLayout=0x7f0a0713;
        public static int noInternetDescription=0x7f0a071a;
        public static int noInternetErrorLayout=0x7f0a0722;
        public static int noInternetLogo=0x7f0a0729;
        public static int noInternetTitle=0x7f0a0730;
        public static int noInternet_noData_layout=0x7f0a0737;
        public static int noSearchImageView=0x7f0a073f;
        public static int noSearchLinearLayout=0x7f0a0746;
        public static int ok=0x7f0a074d;
        public static int okButton=0x7f0a0754;
        public static int onHoldLayout=0x7f0a075c;
        public static int onHoldMessage=0x7f0a0763;
        public static int onHoldViewLine=0x7f0a076a;
        public static int or=0x7f0a0772;
        public static int packageAmount=0x7f0a0779;
        public static int packageBackButton=0x7f0a0780;
        public static int packageBillingCycle=0x7f0a0787;
        public static int packageCardView=0x7f0a078f;
        public static int packageDetailLayout=0x7f0a0796;
        public static int packageEarliestCancel=0x7f0a079d;
        public static int packageMainLayout=0x7f0a07a4;
        public static int packageName=0x7f0a07ac;
        public static int packageNameTextView=0x7f0a07b3;
        public static int packagesLayout=0x7f0a07ba;
        public static int packagesRecyclerView=0x7f0a07c1;
        public static int paginationProgressBar=0x7f0a07c9;
        public static int parentLayout=0x7f0a07d0;
        public static int paymentDescription=0x7f0a07d7;
        public static int paymentLayout=0x7f0a07df;
        public static int paymentMethod=0x7f0a07e6;
        public static int paymentSubTitle=0x7f0a07ed;
        public static int paymentTitle=0x7f0a07f4;
        public static int performanceImageLayout=0x7f0a07fc;
        public static int pkgBillingLayout=0x7f0a0803;
        public static int pkgBillingMainLayout=0x7f0a080a;
        public static int pkgCheckboxBtn=0x7f0a0811;
        public static int pkgJoiningFeesLayout=0x7f0a0819;
        public static int pkgName=0x7f0a0820;
        public static int pkgNamePriceLayout=0x7f0a0827;
        public static int pkgNameStatusLayout=0x7f0a082e;
        public static int pkgPrice=0x7f0a0836;
        public static int pkgStatus=0x7f0a083d;
        public static int pkgStatusLayout=0x7f0a0844;
        public static int priceTextView=0x7f0a084c;
        public static int profileImageView=0x7f0a0853;
        public static int profileSelfImageView=0x7f0a085a;
        public static int progressBar=0x7f0a0861;
        public static int promoCodeImage=0x7f0a0869;
        public static int promoCodeLayout=0x7f0a0870;
        public static int promoCodeSubtitle=0x7f0a0877;
        public static int promoCodeTitle=0x7f0a087e;
        public static int purchasePackageLayout=0x7f0a0886;
        public static int purchasePackageTitle=0x7f0a088d;
        public static int qrCodeLayout=0x7f0a0894;
        public static int rateStatus=0x7f0a089b;
        public static int receivedFeedback=0x7f0a08a3;
        public static int receivedFeedbackCheckBox=0x7f0a08aa;
        public static int receivedFeedbackLayout=0x7f0a08b1;
        public static int recordNotFoundErrorLayout=0x7f0a08b8;
        public static int recordNotFoundLayout=0x7f0a08c0;
        public static int recordNotFoundLogo=0x7f0a08c7;
        public static int recurringAmountDetailLayout=0x7f0a08ce;
        public static int recurringArrowAddCard=0x7f0a08d6;
        public static int recurringCardImage=0x7f0a08dd;
        public static int recurringCardLastFourDigit=0x7f0a08e4;
        public static int recurringDefaultChangeCardLayout=0x7f0a08eb;
        public static int recurringPayToggleButton=0x7f0a08f3;
        public static int recurringPayToggleLayout=0x7f0a08fa;
        public static int recurringPayToggleText=0x7f0a0901;
        public static int recurringPaymentLayout=0x7f0a0908;
        public static int recurringPaymentMethodLayout=0x7f0a0910;
        public static int recurringTextViewDefault=0x7f0a0917;
        public static int recurringTextViewEdit=0x7f0a091e;
        public static int recurringTotalAmountLayout=0x7f0a0925;
        public static int recurringTotalAmountTitle=0x7f0a092d;
        public static int recurringTotalAmountValue=0x7f0a0934;
        public static int recurringView=0x7f0a093b;
        public static int recyclerViewIntroOffer=0x7f0a0943;
        public static int recyclerViewPerformanceHistory=0x7f0a094a;
        public static int redeemAGiftCardImage=0x7f0a0951;
        public static int redeemAGiftCardLayout=0x7f0a0958;
        public static int redeemAGiftCardTitle=0x7f0a0960;
        public static int redeemGiftCardLayout=0x7f0a0967;
        public static int redeemGiftCardLine=0x7f0a096e;
        public static int redeemGiftCardTextInputEditText=0x7f0a0975;
        public static int redeemGiftCardTextInputLayout=0x7f0a097d;
        public static int redeemGiftCardTextview=0x7f0a0984;
        public static int refund_layout=0x7f0a098b;
        public static int removeAccountCredit=0x7f0a0992;
        public static int removePromoCode=0x7f0a099a;
        public static int removeUserTitleTextView=0x7f0a09a1;
        public static int resultsLayout=0x7f0a09a8;
        public static int resultsTitleTextView=0x7f0a09b0;
        public static int revRecentArticleList=0x7f0a09b7;
        public static int rightArrowImageImageView=0x7f0a09be;
        public static int roundBgView=0x7f0a09c5;
        public static int rvContentTypeList=0x7f0a09cd;
        public static int rvImperialMetricDic=0x7f0a09d4;
        public static int rvImperialUnit=0x7f0a09db;
        public static int rvMetricType=0x7f0a09e2;
        public static int rvMetricUnit=0x7f0a09ea;
        public static int rvMyList=0x7f0a09f1;
        public static int scheduleStatusLayout=0x7f0a09f8;
        public static int scheduleStatusText=0x7f0a09ff;
        public static int searchIcon=0x7f0a0a07;
        public static int searchNoResultsTextView=0x7f0a0a0e;
        public static int searchView=0x7f0a0a15;
        public static int searchViewLayout=0x7f0a0a1c;
        public static int secondLayout=0x7f0a0a24;
        public static int secondLayout1=0x7f0a0a2b;
        public static int secondaryRecFeeLayout=0x7f0a0a32;
        public static int secondaryRecurringFeeAmountDetailLayout=0x7f0a0a3a;
        public static int secondaryRecurringFeeAmountDetailPayTodayLayout=0x7f0a0a41;
        public static int secondaryRecurringFeeLayout=0x7f0a0a48;
        public static int secondaryRecurringFeeTotalAmountLayout=0x7f0a0a4f;
        public static int secondaryRecurringFeeTotalAmountTitle=0x7f0a0a57;
        public static int secondaryRecurringFeeTotalAmountValue=0x7f0a0a5e;
        public static int secondaryRecurringFeeTotalPayTodayAmountLayout=0x7f0a0a65;
        public static int secondaryRecurringFeeTotalPayTodayAmountTitle=0x7f0a0a6c;
        public static int secondaryRecurringFeeTotalPayTodayAmountValue=0x7f0a0a74;
        public static int secondaryRecurringPayTodayFeeLayout=0x7f0a0a7b;
        public static int sectionArrow=0x7f0a0a82;
        public static int sectionCount=0x7f0a0a89;
        public static int sectionLayout=0x7f0a0a91;
        public static int sectionTextView=0x7f0a0a98;
        public static int selectArrowImageView=0x7f0a0a9f;
        public static int selectLinearLayout=0x7f0a0aa7;
        public static int selectPaymentMethodRecyclerView=0x7f0a0aae;
        public static int selectPaymentMethodTextView=0x7f0a0ab5;
        public static int selectText=0x7f0a0abc;
        public static int selfCreditUsages=0x7f0a0ac4;
        public static int sessionHeaderLayout=0x7f0a0acb;
        public static int sessionNameSessionPackages=0x7f0a0ad2;
        public static int sessionTitle=0x7f0a0ad9;
        public static int settingImageView=0x7f0a0ae1;
        public static int shareCreditViewLine=0x7f0a0ae8;
        public static int shareCreditViewLine1=0x7f0a0aef;
        public static int shareIcon=0x7f0a0af6;
        public static int shareImageView=0x7f0a0afe;
        public static int sharePackageImage=0x7f0a0b05;
        public static int sharePackageLayout=0x7f0a0b0c;
        public static int sharePackageTitle=0x7f0a0b14;
        public static int sharePackageViewLine=0x7f0a0b1b;
        public static int shareTitle=0x7f0a0b22;
        public static int shareView=0x7f0a0b29;
        public static int sharedByTextView=0x7f0a0b31;
        public static int sharedCreditUsersLinearLayout=0x7f0a0b38;
        public static int sharedCreditUsersRecycleView=0x7f0a0b3f;
        public static int sharedCreditsRecyclerView=0x7f0a0b46;
        public static int sharedCreditsUsageArrow=0x7f0a0b4e;
        public static int sharedCreditsUsageLayout=0x7f0a0b55;
        public static int sharedCreditsUsageText=0x7f0a0b5c;
        public static int sharedCreditsUsageViewLine=0x7f0a0b63;
        public static int sharedPackageLayout=0x7f0a0b6b;
        public static int sharedPackageSection=0x7f0a0b72;
        public static int sharedWithYouBy=0x7f0a0b79;
        public static int shimmerLayout=0x7f0a0b80;
        public static int siteName=0x7f0a0b88;
        public static int spaceLayout=0x7f0a0b8f;
        public static int spotContainer=0x7f0a0b96;
        public static int spotTitle=0x7f0a0b9e;
        public static int spotView=0x7f0a0ba5;
        public static int stackImageLayout=0x7f0a0bac;
        public static int stackImageView=0x7f0a0bb3;
        public static int status=0x7f0a0bbb;
        public static int statusAndCreditDate=0x7f0a0bc2;
        public static int statusLayout=0x7f0a0bc9;
        public static int subParentLayout=0x7f0a0bd0;
        public static int textInputEditText=0x7f0a0bd8;
        public static int textInputEditText1=0x7f0a0bdf;
        public static int textInputHintLayout=0x7f0a0be6;
        public static int textInputHintLayout1=0x7f0a0bed;
        public static int textNo=0x7f0a0bf5;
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
        public static int recyclerViewLocations = 0x7f0a0e80;
        public static int clearSignature = 0x7f0a0e81;
        public static int creditsRemaining = 0x7f0a0e82;
        public static int billingStatus = 0x7f0a0e83;
        public static int creditsWithDates = 0x7f0a0e84;
        public static int btnMarkComplete=0x7f0a0dfe;

        public static int textView=0x7f0a0dff;
        public static int afterNoonSlotLayout=0x7f0a0ec0;

        public static int afternoonSlotTitle=0x7f0a0ec1;

        public static int anyAvailableCheckBox=0x7f0a0ec2;

        public static int anyAvailableLayout=0x7f0a0ec3;

        public static int anyInstructorName=0x7f0a0ec4;


        public static int btNextButton=0x7f0a0ec6;

        public static int btnConfirmAndBook=0x7f0a0ec7;

        public static int btnNextButton=0x7f0a0ec8;

        public static int btnSlots=0x7f0a0ec9;

        public static int btnextButton=0x7f0a0eca;

        public static int cancel=0x7f0a0ecb;



        public static int casualLayout=0x7f0a0ece;

        public static int casualValue=0x7f0a0ecf;

        public static int circleLayout=0x7f0a0ed0;

        public static int dateLayout=0x7f0a0ed1;

        public static int eveningSlotLayout=0x7f0a0ed2;

        public static int eveningSlotTitle=0x7f0a0ed3;

        public static int exFourMonthYearText=0x7f0a0ed4;

        public static int exFourNextMonthImage=0x7f0a0ed5;

        public static int exFourPreviousMonthImage=0x7f0a0ed6;

        public static int exSevenCalendar=0x7f0a0ed7;

        public static int insProgressBar=0x7f0a0ed8;


        public static int instructorImage=0x7f0a0eda;

        public static int instructorShortName=0x7f0a0edb;

        public static int instructorTitle=0x7f0a0edc;

        public static int morningSlotLayout=0x7f0a0edd;

        public static int morningSlotTitle=0x7f0a0ede;

        public static int name=0x7f0a0edf;

        public static int noInternetLayout=0x7f0a0ee0;

        public static int payCasualRate=0x7f0a0ee1;

        public static int paymentImage=0x7f0a0ee2;

        public static int pendingSessionPoliciesText=0x7f0a0ee3;

        public static int policiesRecyclerView=0x7f0a0ee4;

        public static int policyButtonAction=0x7f0a0ee5;

        public static int policyCheckBox=0x7f0a0ee6;

        public static int policyLayout=0x7f0a0ee7;

        public static int policyText=0x7f0a0ee8;

        public static int privateInstructorLayout=0x7f0a0ee9;

        public static int privateNoTimeSlotLayout=0x7f0a0eea;

        public static int privateProfileLayout=0x7f0a0eeb;

        public static int recyclerViewReviewBooking=0x7f0a0eec;

        public static int reviewBookingHeaderValue=0x7f0a0eed;

        public static int reviewBookingSelectedDateValue=0x7f0a0eee;

        public static int reviewBookingSlotDurationValue=0x7f0a0eef;

        public static int rvPrivateInstructorList=0x7f0a0ef0;

        public static int rvPrivateSessionsList=0x7f0a0ef1;

        public static int sessionHeaderValue=0x7f0a0ef2;

        public static int sessionName=0x7f0a0ef3;

        public static int sessionTypeName=0x7f0a0ef4;

        public static int slotsLayout=0x7f0a0ef5;
        public static int addressTitle=0x7f0a0f10;
        public static int blockBackButton=0x7f0a0f11;
        public static int blockImageLoader=0x7f0a0f12;
        public static int blockNoInternetLayout=0x7f0a0f13;
        public static int btnCheckIn=0x7f0a0f14;
        public static int btnNoQuestionNoPolicesCheckIn=0x7f0a0f15;
        public static int btnSendFeedback=0x7f0a0f16;
        public static int cityEditText=0x7f0a0f17;
        public static int cityLine=0x7f0a0f18;
        public static int cityTextInputLayout=0x7f0a0f19;
        public static int countryEditText=0x7f0a0f1a;
        public static int countryLine=0x7f0a0f1b;
        public static int countryTextInputLayout=0x7f0a0f1c;
        public static int doYouAgreeLayout=0x7f0a0f1d;
        public static int grooDate=0x7f0a0f1e;
        public static int grooSiteName=0x7f0a0f1f;
        public static int grooStatus=0x7f0a0f20;
        public static int grooTime=0x7f0a0f21;
        public static int grooVisitDescription=0x7f0a0f22;
        public static int noDataFound=0x7f0a0f23;
        public static int noDataFoundLayout=0x7f0a0f24;
        public static int noDataLayout=0x7f0a0f25;
        public static int noDataLogo=0x7f0a0f26;
        public static int oldLayout=0x7f0a0f28;
        public static int postalCodeEditText=0x7f0a0f29;
        public static int postalCodeLine=0x7f0a0f2a;
        public static int postalCodeTextInputLayout=0x7f0a0f2b;
        public static int profileLayout=0x7f0a0f2c;
        public static int rateSessionRecyclerView=0x7f0a0f2d;
        public static int recyclerViewContactlessCheckin=0x7f0a0f2e;
        public static int recyclerViewContactlessCheckinPolicies=0x7f0a0f2f;
        public static int recyclerViewLinkedAccounts=0x7f0a0f30;
        public static int rvPoliciesAndAgreements=0x7f0a0f31;
        public static int stateEditText=0x7f0a0f32;
        public static int stateLine=0x7f0a0f33;
        public static int stateTextInputLayout=0x7f0a0f34;
        public static int streetAddressEditText=0x7f0a0f35;
        public static int streetAddressLine=0x7f0a0f36;
        public static int streetAddressTextInputLayout=0x7f0a0f37;
        public static int streetNumberEditText=0x7f0a0f38;
        public static int streetNumberLine=0x7f0a0f39;
        public static int streetNumberTextInputLayout=0x7f0a0f3a;

        public static int amountTitle=0x7f0a0f3b;
        public static int btnApplyPromoCode=0x7f0a0f3c;
        public static int cancelPromoCode=0x7f0a0f3d;
        public static int promoCodeTextInputEditText=0x7f0a0f3e;
        public static int btnApplyAccountCredit=0x7f0a0f3f;
        public static int cancelAccountCredit=0x7f0a0f40;
        public static int etAccountCredit=0x7f0a0f41;
        public static int seekBar=0x7f0a0f42;
        public static int btContinueButton=0x7f0a0f43;
        public static int buttonLayout=0x7f0a0f44;
        public static int privateSessionsLayout=0x7f0a0f45;
        public static int recyclerViewGiftCard=0x7f0a0f46;
    }

    public static final class integer {
        private integer() {}
        public static int appType = 0x7f0b0002;

        public static int isDarkLightTheme = 0x7f0b0013;

        public static int sessionDisplay = 0x7f0b002a;

    }

    public static final class layout {
        public static int list_screen=0x7f0d0283;
        public static int accuro_fit_taining_list_row=0x7f0d001c;
        public static int accurofit_training_list=0x7f0d001d;
        public static int activate_challenge_layout=0x7f0d001e;
        public static int activate_challenge_row_layout=0x7f0d001f;
        public static int active_and_pending_challenge_row=0x7f0d0020;
        public static int active_package_row=0x7f0d0021;
        public static int activity_aboutus_screen=0x7f0d0022;
        public static int activity_accuro_fit_hrmonitor=0x7f0d0023;
        public static int activity_accuro_fit_training_details=0x7f0d0024;
        public static int activity_add_hr_device_name=0x7f0d0025;
        public static int activity_address=0x7f0d0026;
        public static int activity_all_audios=0x7f0d0027;
        public static int activity_all_workouts=0x7f0d0028;
        public static int activity_banner_detail=0x7f0d0029;
        public static int activity_billing_allocation=0x7f0d002a;
        public static int activity_billing_history=0x7f0d002b;
        public static int activity_billing_information=0x7f0d002c;
        public static int activity_ble_screen=0x7f0d002d;
        public static int activity_block_filters=0x7f0d002e;
        public static int activity_block_landing=0x7f0d002f;
        public static int activity_block_login=0x7f0d0030;
        public static int activity_block_menu_tabs=0x7f0d0031;
        public static int activity_block_settings=0x7f0d0032;
        public static int activity_block_stats=0x7f0d0033;
        public static int activity_block_video_detail=0x7f0d0034;
        public static int activity_bottom_menu_tabs=0x7f0d0035;
        public static int activity_buy_a_gift_card=0x7f0d0036;
        public static int activity_buy_achallenge=0x7f0d0037;
        public static int activity_buyapkgdetail_screen=0x7f0d0038;
        public static int activity_buypackage_screen=0x7f0d0039;
        public static int activity_challenge_article_list=0x7f0d003a;
        public static int activity_challenge_assessment=0x7f0d003b;
        public static int activity_challenge_detail=0x7f0d003c;
        public static int activity_challenge_history=0x7f0d003d;
        public static int activity_challenges_available_articles=0x7f0d003e;
        public static int activity_changepassword_screen=0x7f0d003f;
        public static int activity_checkin_screen=0x7f0d0040;
        public static int activity_cms_category_list=0x7f0d0041;
        public static int activity_cms_detail=0x7f0d0042;
        public static int activity_cms_list=0x7f0d0043;
        public static int activity_cms_sub_category=0x7f0d0044;
        public static int activity_contact_less_check_in=0x7f0d0045;
        public static int activity_contact_less_check_in_status=0x7f0d0046;
        public static int activity_continuous_session_times=0x7f0d0047;
        public static int activity_createnewpassword_screen=0x7f0d0048;
        public static int activity_daily_progress_detail=0x7f0d0049;
        public static int activity_daily_progress_goals=0x7f0d004a;
        public static int activity_device=0x7f0d004b;
        public static int activity_etf_buy_membership=0x7f0d004c;
        public static int activity_etf_pod_category=0x7f0d004d;
        public static int activity_etf_pod_site_change=0x7f0d004e;
        public static int activity_etf_pod_sub_category=0x7f0d004f;
        public static int activity_evolt_index_info=0x7f0d0050;
        public static int activity_evolt_results=0x7f0d0051;
        public static int activity_failed_payments=0x7f0d0052;
        public static int activity_filters=0x7f0d0053;
        public static int activity_generate_token=0x7f0d0054;
        public static int activity_help_screen=0x7f0d0055;
        public static int activity_instructor_profile=0x7f0d0056;
        public static int activity_instructors_screen=0x7f0d0057;
        public static int activity_landing_screen=0x7f0d0058;
        public static int activity_link_hr_device_name=0x7f0d0059;
        public static int activity_linked_accounts=0x7f0d005a;
        public static int activity_locations_screen=0x7f0d005b;
        public static int activity_login_screen=0x7f0d005c;
        public static int activity_mile_stone_detail=0x7f0d005d;
        public static int activity_multiple_booking=0x7f0d005e;
        public static int activity_my_challenges=0x7f0d005f;
        public static int activity_my_list=0x7f0d0060;
        public static int activity_mypackagedetail_screen=0x7f0d0061;
        public static int activity_mypackages_screen=0x7f0d0062;
        public static int activity_navigate=0x7f0d0063;
        public static int activity_new_private=0x7f0d0064;
        public static int activity_notifications=0x7f0d0065;
        public static int activity_notifications_details=0x7f0d0066;
        public static int activity_outstanding_payment=0x7f0d0067;
        public static int activity_parse_deep_link=0x7f0d0068;
        public static int activity_payment=0x7f0d0069;
        public static int activity_pending_agreements=0x7f0d006a;
        public static int activity_performance_matrix_detail=0x7f0d006b;
        public static int activity_performance_matrix_graph=0x7f0d006c;
        public static int activity_pie_chart=0x7f0d006d;
        public static int activity_pkgagreement=0x7f0d006e;
        public static int activity_pod_booking=0x7f0d006f;
        public static int activity_pod_scan=0x7f0d0070;
        public static int activity_pod_video_detail=0x7f0d0071;
        public static int activity_pod_workout_details=0x7f0d0072;
        public static int activity_policies_and_agreements=0x7f0d0073;
        public static int activity_private_review_booking=0x7f0d0074;
        public static int activity_profile_screen=0x7f0d0075;
        public static int activity_properties=0x7f0d0076;
        public static int activity_qr_code_scan=0x7f0d0077;
        public static int activity_rate_session=0x7f0d0078;
        public static int activity_redeemgiftcard_screen=0x7f0d0079;
        public static int activity_referafriend_screen=0x7f0d007a;
        public static int activity_resetpassword_screen=0x7f0d007b;
        public static int activity_reviewurboking_screen=0x7f0d007c;
        public static int activity_scan=0x7f0d007d;
        public static int activity_select_challenge_goals=0x7f0d007e;
        public static int activity_sendfeedback_screen=0x7f0d007f;
        public static int activity_session_detail=0x7f0d0080;
        public static int activity_session_invites=0x7f0d0081;
        public static int activity_session_push_detail=0x7f0d0082;
        public static int activity_settings_screen=0x7f0d0083;
        public static int activity_share_instructor_profile=0x7f0d0084;
        public static int activity_shared_credits_usage=0x7f0d0085;
        public static int activity_signup_screen=0x7f0d0086;
        public static int activity_site_child=0x7f0d0087;
        public static int activity_sitechange_screen=0x7f0d0088;
        public static int activity_sites_screen=0x7f0d0089;
        public static int activity_slidecheckin=0x7f0d008a;
        public static int activity_socialwebview_screen=0x7f0d008b;
        public static int activity_splash_screen=0x7f0d008c;
        public static int activity_spot_screen=0x7f0d008d;
        public static int activity_stats=0x7f0d008e;
        public static int activity_streaks=0x7f0d008f;
        public static int activity_suspendmembership_screen=0x7f0d0090;
        public static int activity_termsactivity_screen=0x7f0d0091;
        public static int activity_termsdetails_screen=0x7f0d0092;
        public static int activity_tier_progress=0x7f0d0093;
        public static int activity_training_detail=0x7f0d0094;
        public static int activity_video_player=0x7f0d0095;
        public static int activity_visithistory_screen=0x7f0d0096;
        public static int activity_weight_graph=0x7f0d0097;
        public static int activity_youtube_player=0x7f0d0098;
        public static int add_member_item_row=0x7f0d0099;
        public static int address_row=0x7f0d009a;
        public static int all_audios_listitem_row=0x7f0d009b;
        public static int allvideos_filtercategories_bottomsheet_layout=0x7f0d009c;
        public static int allvideos_sort_bottomsheet_layout=0x7f0d009d;
        public static int amount_dynamic_layout=0x7f0d009e;
        public static int athletes_filter_cell=0x7f0d009f;
        public static int attendance_goals_row=0x7f0d00a0;
        public static int attended_challenge_row=0x7f0d00a1;
        public static int benefits_detail_dynamic_layout=0x7f0d00a6;
        public static int billinghistory_list_item=0x7f0d00a7;
        public static int block_all_tabs=0x7f0d00a8;
        public static int block_all_tabs_row=0x7f0d00a9;
        public static int block_coach_athlete_filter=0x7f0d00aa;
        public static int block_edit_profile_row=0x7f0d00ab;
        public static int block_equipment_sports_filter=0x7f0d00ac;
        public static int block_live_=0x7f0d00ad;
        public static int block_live_row=0x7f0d00ae;
        public static int block_stats_histroy_row=0x7f0d00af;
        public static int block_view_profile_row=0x7f0d00b0;
        public static int body_banner_block=0x7f0d00b1;
        public static int book_buddy_linked_account_row=0x7f0d00b2;
        public static int bottom_sheet_add_card=0x7f0d00b3;
        public static int bottom_sheet_calendar_layout=0x7f0d00b4;
        public static int bottom_sheet_payment_method_select=0x7f0d00b5;
        public static int bottom_sheet_promo_code=0x7f0d00b6;
        public static int bottom_sheet_redeem_gift_card=0x7f0d00b7;
        public static int bottom_sheet_remove_client=0x7f0d00b8;
        public static int bottom_sheet_select_payment_method=0x7f0d00b9;
        public static int bottom_sheet_session_packages=0x7f0d00ba;
        public static int bottom_sheet_session_policies=0x7f0d00bb;
        public static int bottom_sheet_share_package=0x7f0d00bc;
        public static int bottom_sheet_use_accountcredits=0x7f0d00bd;
        public static int buy_challenges_row=0x7f0d00c0;
        public static int buy_package_banners_row=0x7f0d00c1;
        public static int buypackages_list_child=0x7f0d00c2;
        public static int buypackages_section=0x7f0d00c3;
        public static int calendar_day_legend=0x7f0d00c8;
        public static int calendar_row=0x7f0d00c9;
        public static int categoryview_dialog_layout=0x7f0d00d1;
        public static int challange_snackbar_custom_view=0x7f0d00d2;
        public static int challenge_articles_row=0x7f0d00d3;
        public static int challenge_assessment_row=0x7f0d00d4;
        public static int challenge_goals_row=0x7f0d00d5;
        public static int challenge_history_graph_row=0x7f0d00d6;
        public static int challenge_starting_row=0x7f0d00d7;
        public static int challenges_available_article_row=0x7f0d00d8;
        public static int challenges_block=0x7f0d00d9;
        public static int change_card_multiple_row=0x7f0d00da;
        public static int change_location_block=0x7f0d00db;
        public static int class_time_gridview_row=0x7f0d00dc;
        public static int cms_categorylist_item_row=0x7f0d00dd;
        public static int cms_list_item_row=0x7f0d00de;
        public static int cms_subcategory_listitem_row=0x7f0d00df;
        public static int coach_filter_row=0x7f0d00e0;
        public static int communication_references_row=0x7f0d00e6;
        public static int contactless_checkin_form_item=0x7f0d00ef;
        public static int contactless_checkin_policies_row=0x7f0d00f0;
        public static int content_article_horizontal_row=0x7f0d00f1;
        public static int content_article_row=0x7f0d00f2;
        public static int contenttype_row=0x7f0d00f3;
        public static int continuous_session_block_item=0x7f0d00f4;
        public static int continuous_session_row_item=0x7f0d00f5;
        public static int creadits_remaining_dynamic_layout=0x7f0d00f6;
        public static int credit_remaining_upcoming_billing_dynamic_layout=0x7f0d00f7;
        public static int custom_barcode_scanner=0x7f0d00f8;
        public static int custom_checkout_dialog_layout=0x7f0d00f9;
        public static int custom_dialog_ios_style=0x7f0d00fb;
        public static int custom_dialog_layout=0x7f0d00fc;
        public static int custom_save_password_dialog_layout=0x7f0d00fd;
        public static int daily_progress_dynamic_layout=0x7f0d00fe;
        public static int daily_progress_goal_dynamic_layout=0x7f0d00ff;
        public static int daily_progress_row=0x7f0d0100;
        public static int daily_progress_row_dynamic_view=0x7f0d0101;
        public static int delete_user_snack_bar_layout=0x7f0d0104;
        public static int editprofile_header=0x7f0d0114;
        public static int editprofile_row=0x7f0d0115;
        public static int equipment_filter_row=0x7f0d0117;
        public static int etf_pod_link_hr_device_row=0x7f0d0118;
        public static int etf_pod_workouts_history_row=0x7f0d0119;
        public static int etfpod_linechart_bottom_row=0x7f0d011a;
        public static int evolt_banner_block=0x7f0d011b;
        public static int evolt_result_item=0x7f0d011c;
        public static int example_4_calendar_day=0x7f0d011d;
        public static int example_7_calendar_day=0x7f0d011e;
        public static int failed_payment_block=0x7f0d012c;
        public static int failedpayment_item=0x7f0d012d;
        public static int favorite_instructor_activity=0x7f0d012f;
        public static int feedback_questions_row=0x7f0d0130;
        public static int feedback_row=0x7f0d0131;
        public static int filter_categories_row=0x7f0d0132;
        public static int filter_common_row=0x7f0d0133;
        public static int filter_item=0x7f0d0134;
        public static int filterinstructor_row=0x7f0d0135;
        public static int filters_row=0x7f0d0136;
        public static int fragment_add_member_bottom_sheet=0x7f0d0137;
        public static int fragment_book_a_buddy_bottom_sheet_dialog=0x7f0d0138;
        public static int fragment_buy_package=0x7f0d0139;
        public static int fragment_cancel_booking_bottom_sheets_dialog=0x7f0d013a;
        public static int fragment_classes=0x7f0d013b;
        public static int fragment_delete_user_bottomsheet_dialog=0x7f0d013c;
        public static int fragment_explore=0x7f0d013d;
        public static int fragment_filter_bottom_sheets_dialog=0x7f0d013e;
        public static int fragment_game_day=0x7f0d013f;
        public static int fragment_gift_card_design_select=0x7f0d0140;
        public static int fragment_gift_card_detail=0x7f0d0141;
        public static int fragment_gift_card_type=0x7f0d0142;
        public static int fragment_home=0x7f0d0143;
        public static int fragment_link_account_bottomsheet_dialog=0x7f0d0144;
        public static int fragment_milestone_bottomsheet_dialog=0x7f0d0145;
        public static int fragment_milestone_dialog=0x7f0d0146;
        public static int fragment_more=0x7f0d0147;
        public static int fragment_multi_card_change_bottom_sheet=0x7f0d0148;
        public static int fragment_multi_payment_menu_default_bottom_sheet=0x7f0d0149;
        public static int fragment_mybookings=0x7f0d014a;
        public static int fragment_mylist_bottom_sheet_dialog=0x7f0d014b;
        public static int fragment_news_feed_dashboard=0x7f0d014c;
        public static int fragment_pod_time_slot=0x7f0d014d;
        public static int fragment_private=0x7f0d014e;
        public static int fragment_private_instructor=0x7f0d014f;
        public static int fragment_private_session=0x7f0d0150;
        public static int fragment_private_time_slot=0x7f0d0151;
        public static int fragment_pt_auth_bottom_sheets_dialog=0x7f0d0152;
        public static int fragment_recovery_day=0x7f0d0153;
        public static int fragment_select_metric_type_bottom_sheet=0x7f0d0154;
        public static int fragment_session_filter_bottom_sheet=0x7f0d0155;
        public static int fragment_sort_bottom_sheet_dialog=0x7f0d0156;
        public static int fragment_technique=0x7f0d0157;
        public static int fragment_training_day=0x7f0d0158;
        public static int fragment_un_link_buddy_bottom_sheets_dialog=0x7f0d0159;
        public static int fragment_workshops=0x7f0d015a;
        public static int goals_detail_dynamic_layout=0x7f0d015b;
        public static int groo_favorite_instructor_list_row=0x7f0d015c;
        public static int groo_last_attendance_feedback=0x7f0d015d;
        public static int groo_layout_upcomingsessions_row=0x7f0d015e;
        public static int groo_milestone_block=0x7f0d015f;
        public static int groo_milestone_block_row=0x7f0d0160;
        public static int groo_mybooking_row=0x7f0d0161;
        public static int groo_mybookings_list_child=0x7f0d0162;
        public static int groo_private_list_child=0x7f0d0163;
        public static int groo_session_list_row=0x7f0d0164;
        public static int groo_upcoming_session_block=0x7f0d0165;
        public static int groo_visit_history_row=0x7f0d0166;
        public static int groo_workshops_list_child=0x7f0d0167;
        public static int help_row=0x7f0d0168;
        public static int home_challenges_row=0x7f0d016b;
        public static int home_etf_adapter_row=0x7f0d016c;
        public static int home_etf_link_hr_adapter_row=0x7f0d016d;
        public static int home_favorite_instructor_block=0x7f0d016e;
        public static int home_favorite_instructor_row=0x7f0d016f;
        public static int home_streaks_adapter_row=0x7f0d0170;
        public static int instructor_article_list_item_row=0x7f0d0171;
        public static int instructor_banner_list_row=0x7f0d0172;
        public static int instructor_block=0x7f0d0173;
        public static int instructor_block_row=0x7f0d0174;
        public static int instructor_row=0x7f0d0175;
        public static int instructor_stack_image_view_layout=0x7f0d0176;
        public static int introoffer_packages_block=0x7f0d0177;
        public static int introoffer_row=0x7f0d0178;
        public static int item_scan=0x7f0d0179;
        public static int last_attendance_feedback=0x7f0d0182;
        public static int layout_billing_payment=0x7f0d0183;
        public static int layout_bottom_sheet_accept_share_pkg_request=0x7f0d0184;
        public static int layout_buypackages_small_carousel=0x7f0d0185;
        public static int layout_buypackages_small_carousel_row=0x7f0d0186;
        public static int layout_change_location=0x7f0d0187;
        public static int layout_city_row=0x7f0d0188;
        public static int layout_country_row=0x7f0d018a;
        public static int layout_evoltperiod_row=0x7f0d018b;
        public static int layout_favorite_city_row=0x7f0d018c;
        public static int layout_favorite_row=0x7f0d018d;
        public static int layout_gift_card_row=0x7f0d018f;
        public static int layout_giftcard_design_row=0x7f0d0190;
        public static int layout_home_banner_carousel_row=0x7f0d0191;
        public static int layout_home_banner_small_carousel=0x7f0d0192;
        public static int layout_home_banner_small_carousel_row=0x7f0d0193;
        public static int layout_location_popup=0x7f0d0194;
        public static int layout_more_banner_small_carousel=0x7f0d0195;
        public static int layout_more_banner_small_carousel_row=0x7f0d0196;
        public static int layout_multiple_validate_dates=0x7f0d0197;
        public static int layout_newheadline_row=0x7f0d0198;
        public static int layout_one_stack_image=0x7f0d019a;
        public static int layout_private_session_row=0x7f0d019c;
        public static int layout_redeem_gift_card=0x7f0d019e;
        public static int layout_sent_email=0x7f0d019f;
        public static int layout_session_fdbk_dialog=0x7f0d01a0;
        public static int layout_state_row=0x7f0d01a1;
        public static int layout_suspension_alert=0x7f0d01a2;
        public static int layout_timeslot_row=0x7f0d01a3;
        public static int layout_two_stack_image=0x7f0d01a4;
        public static int layout_upcomingsessions_row=0x7f0d01a5;
        public static int layout_walkthrough=0x7f0d01a6;
        public static int layout_zone_row=0x7f0d01a7;
        public static int linked_accounts_row=0x7f0d01a8;
        public static int loading_contenttype_placeholder=0x7f0d01a9;
        public static int loading_headline_placeholder_item=0x7f0d01aa;
        public static int loading_recentarticle_placeholder_view=0x7f0d01ab;
        public static int locations_row=0x7f0d01ac;
        public static int logout_dialog=0x7f0d01ad;
        public static int metric_type_item=0x7f0d01c2;
        public static int milestone_block=0x7f0d01c3;
        public static int milestone_block_row=0x7f0d01c4;
        public static int milestone_detail_row=0x7f0d01c5;
        public static int milestone_row=0x7f0d01c6;
        public static int milestone_year_bottom_sheet=0x7f0d01c7;
        public static int milestone_year_row=0x7f0d01c8;
        public static int more_banners_row=0x7f0d01c9;
        public static int more_gridview_row=0x7f0d01ca;
        public static int multipayment_card_row=0x7f0d01f7;
        public static int multiple_booking_row=0x7f0d01f8;
        public static int mutlipayment_snack_bar_layout=0x7f0d01f9;
        public static int my_challenges=0x7f0d01fa;
        public static int my_challenges_list_row=0x7f0d01fb;
        public static int mybookings_header=0x7f0d01fc;
        public static int mybookings_list_child=0x7f0d01fd;
        public static int mychallenges_block=0x7f0d01fe;
        public static int mylist_item_row=0x7f0d01ff;
        public static int mylist_workout_row=0x7f0d0200;
        public static int mypackages_row=0x7f0d0201;
        public static int native_controls=0x7f0d0202;
        public static int news_feed_block=0x7f0d0203;
        public static int nextbilling_allocation_row=0x7f0d0204;
        public static int nointernet_and_nodata_layout=0x7f0d0205;
        public static int notifications_row=0x7f0d0215;
        public static int outstanding_payment_block=0x7f0d0219;
        public static int outstandingpayment_item=0x7f0d021a;
        public static int package_onhold_block=0x7f0d021b;
        public static int packages_row=0x7f0d021c;
        public static int payment_redeemed_gift_card_custom_snackbar=0x7f0d021d;
        public static int pending_agreement_block=0x7f0d021e;
        public static int pending_agreement_item=0x7f0d021f;
        public static int pending_challenge_row=0x7f0d0220;
        public static int perf_tracking_activity=0x7f0d0221;
        public static int perf_tracking_metric_row=0x7f0d0222;
        public static int perf_tracking_share_activity=0x7f0d0223;
        public static int performance_matrix_row=0x7f0d0224;
        public static int performance_matrix_tabs_row=0x7f0d0225;
        public static int performance_tracking_category_row=0x7f0d0226;
        public static int performance_tracking_detail=0x7f0d0227;
        public static int performance_tracking_detail_row=0x7f0d0228;
        public static int pod_code_bottom_sheet=0x7f0d0229;
        public static int pod_slot_row=0x7f0d022a;
        public static int policies_and_agreements_item=0x7f0d022b;
        public static int policies_row=0x7f0d022c;
        public static int private_header=0x7f0d022d;
        public static int private_instructor_list_child=0x7f0d022e;
        public static int private_instructor_section_header=0x7f0d022f;
        public static int private_list_child=0x7f0d0230;
        public static int profile_header=0x7f0d0231;
        public static int profile_row=0x7f0d0232;
        public static int quick_access_block=0x7f0d0233;
        public static int recipe_detail_dynamic_layout=0x7f0d0236;
        public static int reviewurboking_row=0x7f0d023a;
        public static int select_payment_method_row=0x7f0d023e;
        public static int session_checkout_agrement_row=0x7f0d023f;
        public static int session_description_dialog=0x7f0d0240;
        public static int session_details_instructor_row=0x7f0d0241;
        public static int session_filter_common_row=0x7f0d0242;
        public static int session_invite_block=0x7f0d0243;
        public static int session_list_row=0x7f0d0244;
        public static int sessioninvite_item=0x7f0d0245;
        public static int share_credit_book_buddy=0x7f0d0246;
        public static int shared_credit_user_item=0x7f0d0247;
        public static int shared_credits_item=0x7f0d0248;
        public static int site_child_row=0x7f0d0249;
        public static int slot_row=0x7f0d024a;
        public static int snack_bar_layout=0x7f0d024b;
        public static int snackbar_custom_view=0x7f0d024c;
        public static int social_share=0x7f0d024d;
        public static int stats_block=0x7f0d024e;
        public static int stats_history_row=0x7f0d024f;
        public static int tier_progress_list_row=0x7f0d0264;
        public static int toast_custom=0x7f0d026a;
        public static int training_type_row=0x7f0d026b;
        public static int un_link_device_bottom_sheet=0x7f0d0277;
        public static int upcoming_session_block=0x7f0d0278;
        public static int updat_app_dialog_fragment=0x7f0d0279;
        public static int video_clickstatus_row=0x7f0d027b;
        public static int view_callback_screen=0x7f0d027c;
        public static int view_profile_row=0x7f0d027d;
        public static int view_video_class=0x7f0d027e;
        public static int visit_history_row=0x7f0d027f;
        public static int welcome_topheader_block=0x7f0d0280;
        public static int workshops_header=0x7f0d0281;
        public static int workshops_list_child=0x7f0d0282;

        private layout() {}
    }

    public static final class menu {
        public static int menu = 2131623936;
        public static int menu_jwplayerview = 2131623937;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {}
    }

    public static final class string {
        public static int linkedAccountsTitle=0x7f120716;
        public static int myPackagesTitle=0x7f120715;
        public static int enterPassword=0x7f120714;
        private string() {}
        public static int JWLicenseKey = 2131886081;
        public static int JWPlayerID = 2131886082;
        public static int LabelAddNewPaymentMethod = 2131886083;
        public static int LabelAddPaymentsMethod = 2131886084;
        public static int LabelAvailableFor = 2131886085;
        public static int LabelBeforeClassStarts = 2131886086;
        public static int LabelBillingAllocation = 2131886087;
        public static int LabelCredits = 2131886088;
        public static int LabelCreditsRemaining = 2131886089;
        public static int LabelDefault = 2131886090;
        public static int LabelDeletePaymentMethod = 2131886091;
        public static int LabelEarliestCancel = 2131886092;
        public static int LabelExpiresOn = 2131886093;
        public static int LabelMetric = 2131886094;
        public static int LabelNoSufficientCredits = 2131886095;
        public static int LabelPaymentRecurringAndPay = 2131886096;
        public static int LabelPleaseAddPaymentMethod = 2131886097;
        public static int LabelPleaseSelectYourSpot = 2131886098;
        public static int LabelSelectSpot = 2131886099;
        public static int LabelSetAsDefault = 2131886100;
        public static int LabelStartedOn = 2131886101;
        public static int aboutUsTitle = 2131886129;
        public static int add = 2131886131;
        public static int addHrDeviceTitle = 2131886132;
        public static int addPhotoDescString = 2131886133;
        public static int addProfilePhotoTitle = 2131886134;
        public static int addressString = 2131886135;
        public static int agreementTermsTitle = 2131886136;
        public static int aiddescription = 2131886137;
        public static int alertCancle = 2131886138;
        public static int alertChoosefromLibrary = 2131886139;
        public static int alertTakePhoto = 2131886140;
        public static int allArticlesTitle = 2131886141;
        public static int allAudiosTitle = 2131886142;
        public static int allRecipesTitle = 2131886143;
        public static int allVideosTitle = 2131886144;
        public static int allWorkoutsTitle = 2131886145;
        public static int appLink = 2131886149;
        public static int appStoreId = 2131886150;
        public static int app_name = 2131886151;
        public static int availableFor = 2131886154;
        public static int billingHistoryTitle = 2131886162;
        public static int billingInformationTitle = 2131886163;
        public static int blockSettings = 2131886164;
        public static int bluetooth_is_not_available = 2131886165;
        public static int bluetooth_menu_title = 2131886166;
        public static int bluetooth_scan_requires_location_permission = 2131886167;
        public static int bodyFatGraphTitle = 2131886168;
        public static int bookLateCancelled = 2131886169;
        public static int bookStatusAwaiting = 2131886170;
        public static int bookStatusBooked = 2131886171;
        public static int bookStatusCancelled = 2131886172;
        public static int bookStatusCheckedin = 2131886173;
        public static int bookStatusClosed = 2131886174;
        public static int bookStatusComplete = 2131886175;
        public static int bookStatusConfirm = 2131886176;
        public static int bookStatusFull = 2131886177;
        public static int bookStatusIneligible = 2131886178;
        public static int bookStatusInvite = 2131886179;
        public static int bookStatusPendingInvite = 2131886180;
        public static int bookStatusWaitlist = 2131886181;
        public static int bookStatusWaitlistConfirm = 2131886182;
        public static int bookingCanBeDoneFor = 2131886183;
        public static int boxBuyAPackage = 2131886186;
        public static int boxRedeemGiftCard = 2131886187;
        public static int boxReferAFriend = 2131886188;
        public static int branchAlternateAppLink = 2131886189;
        public static int branchKeyLive = 2131886190;
        public static int branchKeyTest = 2131886191;
        public static int btnAcceptInvite = 2131886192;
        public static int btnAcceptRequest = 2131886193;
        public static int btnAccuroFitSaveChanges = 2131886194;
        public static int btnActivate = 2131886195;
        public static int btnActivatePackage = 2131886196;
        public static int btnAdd = 2131886197;
        public static int btnAgreeAndProceed = 2131886198;
        public static int btnApply = 2131886199;
        public static int btnApplyFilters = 2131886200;
        public static int btnBackToHome = 2131886201;
        public static int btnBlockLogin = 2131886202;
        public static int btnBook = 2131886203;
        public static int btnBookMultiple = 2131886204;
        public static int btnBookaSession = 2131886205;
        public static int btnBuy = 2131886206;
        public static int btnBuyGifCard = 2131886207;
        public static int btnBuyGiftCard = 2131886208;
        public static int btnBuyNewChallenges = 2131886209;
        public static int btnBuyNewPackages = 2131886210;
        public static int btnBuyPackages = 2131886211;
        public static int btnCallus = 2131886212;
        public static int btnCancel = 2131886213;
        public static int btnCancelBooking = 2131886214;
        public static int btnChallengeSubmit = 2131886215;
        public static int btnChallengeSubmitMetrics = 2131886216;
        public static int btnChange = 2131886217;
        public static int btnChangeLocation = 2131886218;
        public static int btnChangePassword = 2131886219;
        public static int btnCheckin = 2131886220;
        public static int btnCheckinContinue = 2131886221;
        public static int btnCheckinDisable = 2131886222;
        public static int btnCheckout = 2131886223;
        public static int btnCheckoutText = 2131886224;
        public static int btnClaimOffer = 2131886225;
        public static int btnClear = 2131886226;
        public static int btnClose = 2131886227;
        public static int btnCompleteAssesment = 2131886228;
        public static int btnCompletePayment = 2131886229;
        public static int btnConfirm = 2131886230;
        public static int btnConfirmBook = 2131886231;
        public static int btnConfirmBooking = 2131886232;
        public static int btnConfirmCancel = 2131886233;
        public static int btnConfirmSuspension = 2131886234;
        public static int btnConnect = 2131886235;
        public static int btnContinue = 2131886236;
        public static int btnContinueBooking = 2131886237;
        public static int btnCreateAccount = 2131886238;
        public static int btnDeclineInvite = 2131886239;
        public static int btnDeleteResult = 2131886240;
        public static int btnDirections = 2131886241;
        public static int btnDone = 2131886242;
        public static int btnEdit = 2131886243;
        public static int btnEditData = 2131886244;
        public static int btnEditYourResult = 2131886245;
        public static int btnEnrollChallenge = 2131886246;
        public static int btnEnrollInChallenge = 2131886247;
        public static int btnEnterTodayResult = 2131886248;
        public static int btnFailedPayment = 2131886249;
        public static int btnIamACurrentMember = 2131886250;
        public static int btnIngredients = 2131886251;
        public static int btnJoinNewChallenges = 2131886252;
        public static int btnJoinWaitlist = 2131886253;
        public static int btnLateCancel = 2131886254;
        public static int btnLiveTab = 2131886255;
        public static int btnLogOut = 2131886256;
        public static int btnLogin = 2131886257;
        public static int btnMoreOptions = 2131886258;
        public static int btnNewPrivate = 2131886259;
        public static int btnNext = 2131886260;
        public static int btnNextTab = 2131886261;
        public static int btnNo = 2131886262;
        public static int btnNutrients = 2131886263;
        public static int btnOk = 2131886264;
        public static int btnOpenOnMaps = 2131886265;
        public static int btnOutstandingPayments = 2131886266;
        public static int btnPay = 2131886267;
        public static int btnPaySecurely = 2131886268;
        public static int btnPlay = 2131886269;
        public static int btnPurchaseIntroOffers = 2131886270;
        public static int btnPurchaseMembershipToAccess = 2131886271;
        public static int btnPurchasePackage = 2131886272;
        public static int btnRate = 2131886273;
        public static int btnRateSession = 2131886274;
        public static int btnReJoin = 2131886275;
        public static int btnReadMore = 2131886276;
        public static int btnRecordedTab = 2131886277;
        public static int btnRemove = 2131886278;
        public static int btnReset = 2131886279;
        public static int btnResetPassword = 2131886280;
        public static int btnRetryFailedPayment = 2131886281;
        public static int btnRetryPayment = 2131886282;
        public static int btnRetryUrPayment = 2131886283;
        public static int btnReviewAgreement = 2131886284;
        public static int btnReviewAgreements = 2131886285;
        public static int btnSave = 2131886286;
        public static int btnSaveAndContinue = 2131886287;
        public static int btnSaveChanges = 2131886288;
        public static int btnSaveUnit = 2131886289;
        public static int btnSelectAndContinue = 2131886290;
        public static int btnSendFeedback = 2131886291;
        public static int btnSessionInvites = 2131886292;
        public static int btnSetDate = 2131886293;
        public static int btnSetYourGoals = 2131886294;
        public static int btnSharePackage = 2131886295;
        public static int btnShareViaSms = 2131886296;
        public static int btnSignup = 2131886297;
        public static int btnStart = 2131886298;
        public static int btnStreakViewAll = 2131886299;
        public static int btnSubmit = 2131886300;
        public static int btnSubmitData = 2131886301;
        public static int btnSubmitResult = 2131886302;
        public static int btnSuspendMembership = 2131886303;
        public static int btnTryAgain = 2131886304;
        public static int btnUnLinkDevice = 2131886305;
        public static int btnUsePaymentMethod = 2131886306;
        public static int btnValidateMyAccount = 2131886307;
        public static int btnViewAgreement = 2131886308;
        public static int btnViewDescription = 2131886309;
        public static int btnViewIntroOffers = 2131886310;
        public static int btnViewInvite = 2131886311;
        public static int btnViewLocations = 2131886312;
        public static int btnViewPolicy = 2131886313;
        public static int btnViewResults = 2131886314;
        public static int btnViewYourGoals = 2131886315;
        public static int btnVisit = 2131886316;
        public static int btnclearFilters = 2131886317;
        public static int buddyHaveNotSufficientCredits = 2131886318;
        public static int buddyLinkAlreadyEstablished = 2131886319;
        public static int buddyNocredits = 2131886320;
        public static int bundleId = 2131886321;
        public static int butCanNotDone = 2131886322;
        public static int buttonMoreDetailsAccuroFit = 2131886323;
        public static int buyAGiftCardTitle = 2131886324;
        public static int buyPackageTitle = 2131886325;
        public static int buyaChallengeTitle = 2131886326;
        public static int buyaPackageTitle = 2131886327;
        public static int categoriesTitle = 2131886380;
        public static int chDayAgo = 2131886381;
        public static int chDaysAgo = 2131886382;
        public static int chStarted = 2131886383;
        public static int chStartedToday = 2131886384;
        public static int chStartsIn = 2131886385;
        public static int challengeAchiveGoals = 2131886386;
        public static int challengeArticleTitle = 2131886387;
        public static int challengeGoalsSuccessfully = 2131886388;
        public static int challengesBenefits = 2131886389;
        public static int challengesDetailTitle = 2131886390;
        public static int challengesGoals = 2131886391;
        public static int challengesTitle = 2131886392;
        public static int changePasswordTitle = 2131886393;
        public static int checkInTitle = 2131886397;
        public static int checkoutComponentsTitle = 2131886398;
        public static int checkoutTitle = 2131886399;
        public static int chooseaPreferredLocationTitle = 2131886401;
        public static int choseYourDailyGoals = 2131886402;
        public static int classTypeText = 2131886405;
        public static int cmsFilterCategorie = 2131886408;
        public static int cmsFilterEquipments = 2131886409;
        public static int cmsFilterFocus = 2131886410;
        public static int cmsFilterInstructors = 2131886411;
        public static int cmsFilterIntensities = 2131886412;
        public static int cmsFilterLengths = 2131886413;
        public static int cmsFilterMeals = 2131886414;
        public static int cmsHomeTitle = 2131886415;
        public static int cmsSortBy = 2131886416;
        public static int coachModuleId = 2131886417;
        public static int com_crashlytics_android_build_id = 2131886418;
        public static int configuring = 2131886460;
        public static int connect = 2131886461;
        public static int connected = 2131886462;
        public static int connecting = 2131886463;
        public static int contactLessCheckinTitle = 2131886464;
        public static int createNewPasswordTitle = 2131886466;
        public static int critical_error = 2131886467;
        public static int currentWeightErrorMsg = 2131886468;
        public static int customString = 2131886469;
        public static int cycling_power_device = 2131886470;
        public static int cycling_power_device_disconnected = 2131886471;
        public static int cycling_power_feature = 2131886472;
        public static int cycling_power_feature_error = 2131886473;
        public static int cycling_power_measurement = 2131886474;
        public static int cycling_power_measurement_error = 2131886475;
        public static int cycling_power_measurement_unavailable = 2131886476;
        public static int cycling_power_service_available = 2131886477;
        public static int cycling_power_service_provided = 2131886478;
        public static int cycling_power_service_unavailable = 2131886479;
        public static int dayAgoText = 2131886480;
        public static int daysChallenge = 2131886484;
        public static int deepLink = 2131886485;
        public static int default_web_client_id = 2131886486;
        public static int deleteUserTest = 2131886488;
        public static int disconnect = 2131886490;
        public static int disconnected = 2131886491;
        public static int disconnecting = 2131886492;
        public static int discovering_services = 2131886493;
        public static int dobString = 2131886495;
        public static int eVoltKey = 2131886497;
        public static int eVoltUser = 2131886498;
        public static int earliestCancelOn = 2131886499;
        public static int emailIsInvalid = 2131886500;
        public static int emergencyAddressTitle = 2131886501;
        public static int emergencyEditString = 2131886502;
        public static int emergencyString = 2131886503;
        public static int errorDownMaintenanceFB = 2131886506;
        public static int errorIneligiblityMessage = 2131886507;
        public static int errorJsonParsing = 2131886508;
        public static int errorMaintenanceOnlineSoon = 2131886509;
        public static int errorMaintenanceOnlineSoonFB = 2131886510;
        public static int errorMessageConfigurationIssue = 2131886511;
        public static int errorMultipleBooking = 2131886512;
        public static int errorMultipleBooking1 = 2131886513;
        public static int errorMultipleBooking2 = 2131886514;
        public static int errorMultipleBooking3 = 2131886515;
        public static int errorRequestTimedOut = 2131886516;
        public static int errorSessionExpired = 2131886517;
        public static int error_something_went_wrong = 2131886518;
        public static int evoltIndexInfoTitle = 2131886520;
        public static int evoltResultsTitle = 2131886521;
        public static int facebook_app_id = 2131886579;
        public static int facebook_client_token = 2131886580;
        public static int failedPaymentsTitle = 2131886581;
        public static int fb_login_protocol_scheme = 2131886582;
        public static int filterDuration = 2131886586;
        public static int filterInstructors = 2131886587;
        public static int filterRooms = 2131886588;
        public static int filterSessionTemplate = 2131886589;
        public static int filterTimes = 2131886590;
        public static int filtersCustomTitle = 2131886591;
        public static int filtersTitle = 2131886592;
        public static int firstNameErrorMsg = 2131886593;
        public static int fitStopErrorMessage = 2131886595;
        public static int gameDayModuleId = 2131886596;
        public static int gcm_defaultSenderId = 2131886597;
        public static int genderString = 2131886598;
        public static int goalSuccessMessage = 2131886599;
        public static int google_api_key = 2131886600;
        public static int google_app_id = 2131886601;
        public static int google_crash_reporting_api_key = 2131886602;
        public static int google_maps_key = 2131886603;
        public static int google_storage_bucket = 2131886604;
        public static int heart_rate_device = 2131886605;
        public static int heart_rate_device_disconnected = 2131886606;
        public static int heart_rate_measurement = 2131886607;
        public static int heart_rate_measurement_error = 2131886608;
        public static int heart_rate_measurement_unavailable = 2131886609;
        public static int heart_rate_service_available = 2131886610;
        public static int heart_rate_service_provided = 2131886611;
        public static int heart_rate_service_unavailable = 2131886612;
        public static int helloString = 2131886613;
        public static int helpTitle = 2131886614;
        public static int hintDateOfBirth = 2131886616;
        public static int hintDateOfBirthSt = 2131886617;
        public static int infinityEvoltPassword = 2131886627;
        public static int infinityEvoltUserName = 2131886628;
        public static int instructorsTitle = 2131886629;
        public static int instructurProfilteMessase1 = 2131886630;
        public static int invalidDeliveryDate = 2131886631;
        public static int invalidEmailId = 2131886632;
        public static int labelAbout = 2131886712;
        public static int labelAcceptCheckoutDialog = 2131886713;
        public static int labelAccess = 2131886714;
        public static int labelAccessMultipleLocations = 2131886715;
        public static int labelAccountBalance = 2131886716;
        public static int labelActBalToRecurringFees = 2131886717;
        public static int labelActivateChallengeNow = 2131886718;
        public static int labelActivateChallenges = 2131886719;
        public static int labelActivationDateTitle = 2131886720;
        public static int labelActiveStreak = 2131886721;
        public static int labelActiveText = 2131886722;
        public static int labelAddAMemberPackage = 2131886723;
        public static int labelAddAndTrackData = 2131886724;
        public static int labelAddBankMethod = 2131886725;
        public static int labelAddCardMethod = 2131886726;
        public static int labelAddGiftCardDetails = 2131886727;
        public static int labelAddPayTodayCard = 2131886728;
        public static int labelAddPaymentMethod = 2131886729;
        public static int labelAddPersonalMessage = 2131886730;
        public static int labelAddRecipientInfo = 2131886731;
        public static int labelAddRecurringCard = 2131886732;
        public static int labelAddSignature = 2131886733;
        public static int labelAddToList = 2131886734;
        public static int labelAddaPaymentMethod = 2131886735;
        public static int labelAddaSignature = 2131886736;
        public static int labelAdded = 2131886737;
        public static int labelAfternoon = 2131886738;
        public static int labelAgreedOn = 2131886739;
        public static int labelAll = 2131886740;
        public static int labelAllFieldsMandatory = 2131886741;
        public static int labelAllInstructors = 2131886742;
        public static int labelAllLocations = 2131886743;
        public static int labelAllTrainers = 2131886744;
        public static int labelAllow = 2131886745;
        public static int labelAlreadyCheckedIn = 2131886746;
        public static int labelAlreadyPurchasedText = 2131886747;
        public static int labelAmex = 2131886748;
        public static int labelAmount = 2131886749;
        public static int labelAnd = 2131886750;
        public static int labelAnyAvailable = 2131886751;
        public static int labelApiAddress = 2131886752;
        public static int labelApiDateOfBirth = 2131886753;
        public static int labelApiEmail = 2131886754;
        public static int labelApiEmerganceContactEmail = 2131886755;
        public static int labelApiEmerganceContactPhone = 2131886756;
        public static int labelApiEmergancyContactName = 2131886757;
        public static int labelApiFirstName = 2131886758;
        public static int labelApiGender = 2131886759;
        public static int labelApiLastName = 2131886760;
        public static int labelApiMinimumAge = 2131886761;
        public static int labelApiOptinForNewsAndPromos = 2131886762;
        public static int labelApiPhone = 2131886763;
        public static int labelApplyAccountCredit = 2131886764;
        public static int labelApplyPromoCode = 2131886765;
        public static int labelArticleAvailable = 2131886766;
        public static int labelArticleAvailableForRead = 2131886767;
        public static int labelArticleDurationStatus = 2131886768;
        public static int labelArticlesContentType = 2131886769;
        public static int labelAssessmentDays = 2131886770;
        public static int labelAssessmentUpdated = 2131886771;
        public static int labelAttendCountSessionsDuring = 2131886772;
        public static int labelAttendanceGoal = 2131886773;
        public static int labelAttendanceGoals = 2131886774;
        public static int labelAttendanceSessionWith = 2131886775;
        public static int labelAttendancesGoals = 2131886776;
        public static int labelAttended = 2131886777;
        public static int labelAttendedDailyGoalsText = 2131886778;
        public static int labelAudiosContentType = 2131886779;
        public static int labelAutoRenew = 2131886780;
        public static int labelAutoRenewAutomaticallyRenew = 2131886781;
        public static int labelAutoRenewOffMessage = 2131886782;
        public static int labelAvailablePackage=0x7f1202c6;
        public static int labelBillingEvery=0x7f1202cd;
        public static int labelBookABuddyTitle=0x7f1202d5;
        public static int labelBookNowPayLater=0x7f1202dd;
        public static int labelBookingFor=0x7f1202e4;
        public static int labelCancelMembershipAlert1Message1=0x7f1202ec;
        public static int labelCancelMembershipAlert1Message2=0x7f1202f4;
        public static int labelCancelMembershipAlert2Message1=0x7f1202fb;
        public static int labelCancelMembershipAlert2Message2=0x7f120303;
        public static int labelCancelMembershipAlert2Message3=0x7f12030b;
        public static int labelCancelWaitlistCheckoutDialog=0x7f120312;
        public static int labelChange=0x7f12031a;
        public static int labelChangeDates=0x7f120322;
        public static int labelChooseUnit=0x7f120329;
        public static int labelConcateString=0x7f120331;
        public static int labelDisableAutoRenewMsg=0x7f120338;
        public static int labelDleteResult=0x7f120340;
        public static int labelDue=0x7f120348;
        public static int labelDueAfter=0x7f12034f;
        public static int labelEdit=0x7f120357;
        public static int labelEditYourSpot=0x7f12035f;
        public static int labelErrorCardMethod=0x7f120366;
        public static int labelEvery=0x7f12036e;
        public static int labelExpiresOnMessage=0x7f120376;
        public static int labelFilterAtoZ=0x7f12037d;
        public static int labelFilterLessTenMin=0x7f120385;
        public static int labelFilterMoreThirtyMin=0x7f12038d;
        public static int labelFilterMostRecent=0x7f120394;
        public static int labelFilterTenToThirtyMin=0x7f12039c;
        public static int labelFilterZtoA=0x7f1203a4;
        public static int labelFourOfFour=0x7f1203ab;
        public static int labelFromBuddyAccount=0x7f1203b3;
        public static int labelGiftCardPaymentActivity=0x7f1203bb;
        public static int labelGiftCardPopupEndText=0x7f1203c2;
        public static int labelGiftCardPopupStartText=0x7f1203ca;
        public static int labelGiftCardRedeemedMessage=0x7f1203d2;
        public static int labelGoBack=0x7f1203d9;
        public static int labelImperialUnitDes=0x7f1203e1;
        public static int labelInstructor=0x7f1203e9;
        public static int labelIntroOffer=0x7f1203f0;
        public static int labelJoinMeAwesome=0x7f1203f8;
        public static int labelLastAddedDay=0x7f120400;
        public static int labelLastAddedDays=0x7f120407;
        public static int labelLastAddedHour=0x7f12040f;
        public static int labelLastAddedHours=0x7f120416;
        public static int labelLastAddedMinute=0x7f12041e;
        public static int labelLastAddedMinutes=0x7f120426;
        public static int labelLastAddedSeconds=0x7f12042d;
        public static int labelLinkBookABuddyMessage=0x7f120435;
        public static int labelLinkBookABuddyMessageHi=0x7f12043d;
        public static int labelMarkCompleteClickStatus=0x7f120444;
        public static int labelCompleted=0x7f120c80;
        public static int labelMembershipCancelTitle=0x7f12044c;
        public static int labelMetricUnitDes=0x7f120454;
        public static int labelMinimumCommitment=0x7f12045b;
        public static int labelMultipleBookingConfirmation=0x7f120463;
        public static int labelNextBillingSecondaryRecurringFee=0x7f12046b;
        public static int labelNoDataAdded=0x7f120472;
        public static int labelNoLinkedBuddies=0x7f12047a;
        public static int labelNoTimeZoneConfigured=0x7f120482;
        public static int labelOf=0x7f120489;
        public static int labelOkCheckoutDialog=0x7f120491;
        public static int labelOnHold=0x7f120499;
        public static int labelPayCasualRate=0x7f1204a0;
        public static int labelPaymentMethod=0x7f1204a8;
        public static int labelPaymentMethods=0x7f1204b0;
        public static int labelPerformanceTracking=0x7f1204b7;
        public static int labelPleaseSelectSpot=0x7f1204bf;
        public static int labelPoliciesSelected=0x7f1204c7;
        public static int labelPolicyAgreeText=0x7f1204ce;
        public static int labelPriceCredit=0x7f1204d6;
        public static int labelProceedCancel=0x7f1204de;
        public static int labelQrCodeNotFount=0x7f1204e5;
        public static int labelRefunded=0x7f1204ed;
        public static int labelRemoveUserTitle=0x7f1204f4;
        public static int labelSearchByError=0x7f1204fc;
        public static int labelSelectPackage=0x7f120504;
        public static int labelSelectPaymentMethod=0x7f12050b;
        public static int labelSessionPriceFree=0x7f120513;
        public static int labelSpotHeader=0x7f12051b;
        public static int labelSuspended=0x7f120522;
        public static int labelTextEzyPayAmount=0x7f12052a;
        public static int labelThreeOfFour=0x7f120532;
        public static int labelToday=0x7f120539;
        public static int labelTotal=0x7f120541;
        public static int labelTwoOfFour=0x7f120549;
        public static int labelUnending=0x7f120550;
        public static int labelUnlimited=0x7f120558;
        public static int labelUnlimitedRemaining1=0x7f120560;
        public static int labelUnlimitedRemaining2=0x7f120567;
        public static int labelUnlimitedRemaining3=0x7f12056f;
        public static int labelUnlimitedRemaining4=0x7f120577;
        public static int labelUntil=0x7f12057e;
        public static int labelUntilBilling=0x7f120586;
        public static int labelUseAPackage=0x7f12058e;
        public static int labelUseUrAccountCredits=0x7f120595;
        public static int lableMore=0x7f12059d;
        public static int leadSourceString=0x7f1205a5;
        public static int locationsTitle=0x7f1205ac;
        public static int msgAmountLessThen=0x7f1205b4;
        public static int msgPleaseApplyAccountCr=0x7f1205bc;
        public static int myListTitle=0x7f1205c3;
        public static int newPrivateTitle=0x7f1205cb;
        public static int newsEnvironmentID=0x7f1205d2;
        public static int newsPreviewToken=0x7f1205da;
        public static int newsSpaceID=0x7f1205e2;
        public static int newsToken=0x7f1205e9;
        public static int noAccountCredits=0x7f1205f1;
        public static int noConnection=0x7f1205f9;
        public static int noCreditBuyPackageTitle=0x7f120600;
        public static int noDataFound=0x7f120608;
        public static int noInternetLongText=0x7f120610;
        public static int noPackageActivate=0x7f120617;
        public static int noPackagesAvailable=0x7f12061f;
        public static int noSignUpError1=0x7f120627;
        public static int noSignUpError2=0x7f12062e;
        public static int noSpotsAvailableForChange=0x7f120636;
        public static int noState=0x7f120637;
        public static int noUpdatecard=0x7f120638;
        public static int noValidCredits=0x7f120639;
        public static int noVisitHistoryDescription=0x7f12063a;
        public static int noVisitHistoryTitle=0x7f12063b;
        public static int notificationDetailTitle=0x7f12063e;
        public static int notificationsNotFound=0x7f120641;
        public static int notificationsTitle=0x7f120642;
        public static int oR=0x7f12064a;
        public static int occupationString=0x7f12064b;
        public static int ok=0x7f12064c;
        public static int oneSignalAppID=0x7f12064d;
        public static int openPathDes=0x7f12064e;
        public static int outStandingPaymentsTitle=0x7f12064f;
        public static int packageDetailsTitle=0x7f120650;
        public static int passMustBeAtLeastEightChar=0x7f120652;
        public static int passNotMatch=0x7f120653;
        public static int payCasualRateTitle=0x7f120659;
        public static int pendingAgreementsTitle=0x7f12065a;
        public static int phoneNumberMinimumSevenDigits=0x7f12065e;
        public static int phoneString=0x7f12065f;
        public static int placeHolderAllFieldsCorrect=0x7f120662;
        public static int placeHolderCardCvv=0x7f120663;
        public static int placeHolderCardExpDate=0x7f120664;
        public static int placeHolderCardHolderName=0x7f120665;
        public static int placeHolderCardNumber=0x7f120666;
        public static int placeHolderCity=0x7f120667;
        public static int placeHolderComments=0x7f120668;
        public static int placeHolderConfirmNewPassword=0x7f120669;
        public static int placeHolderConfirmPassword=0x7f12066a;
        public static int placeHolderCountry=0x7f12066b;
        public static int placeHolderCreateNewPassword=0x7f12066c;
        public static int placeHolderCreateaPassword=0x7f12066d;
        public static int placeHolderEmailAddress=0x7f12066e;
        public static int placeHolderEnterPodCode=0x7f12066f;
        public static int placeHolderEnterPromoCode=0x7f120670;
        public static int placeHolderEnterTheGiftCardCode=0x7f120671;
        public static int placeHolderEnterYourBarCode=0x7f120672;
        public static int placeHolderFillAllFields=0x7f120673;
        public static int placeHolderFirstName=0x7f120674;
        public static int placeHolderHRMonitor=0x7f120675;
        public static int placeHolderInvalidPromoCode=0x7f120676;
        public static int placeHolderLastName=0x7f120677;
        public static int placeHolderLengthZero=0x7f120678;
        public static int placeHolderNewPassword=0x7f120679;
        public static int placeHolderOldPassword=0x7f12067a;
        public static int placeHolderPassword=0x7f12067b;
        public static int placeHolderPhoneNumber=0x7f12067c;
        public static int placeHolderPhoneNumberOptional=0x7f12067d;
        public static int placeHolderPostalCodeZip=0x7f12067e;
        public static int placeHolderPromoCodeLengthZero=0x7f12067f;
        public static int placeHolderPromoCodeRight=0x7f120680;
        public static int placeHolderSearchForaLocation=0x7f120681;
        public static int placeHolderSmallCardLength=0x7f120682;
        public static int placeHolderState=0x7f120683;
        public static int placeHolderStreetAddress=0x7f120684;
        public static int placeHolderStreetNumber=0x7f120685;
        public static int placeHolderUnit=0x7f120686;
        public static int pleaseEnableText=0x7f120688;
        public static int pleaseSelectCountry=0x7f120689;
        public static int pleaseSelectCountryFirst=0x7f12068a;
        public static int podWorkOutDetailsTitle=0x7f12068b;
        public static int policiesAgreementTitle=0x7f12068c;
        public static int policyDetailTitle=0x7f12068d;
        public static int primaryAddressTitle=0x7f12068e;
        public static int primaryColorDark=0x7f12068f;
        public static int primaryTextColorDark=0x7f120690;
        public static int profilePhotoIsMandatory=0x7f120691;
        public static int profileTitle=0x7f120692;
        public static int project_id=0x7f120693;
        public static int purchaseaPackage=0x7f120694;
        public static int qrCodePodScanTitle=0x7f120695;
        public static int quit=0x7f120696;
        public static int rateSessionTitle=0x7f120698;
        public static int recentTitle=0x7f120699;
        public static int recordNotFound=0x7f12069a;
        public static int recoveryDayModuleId=0x7f12069b;
        public static int referaFriendTitle=0x7f1206a1;
        public static int remove=0x7f1206a2;
        public static int resetPasswordTitle=0x7f1206a3;
        public static int retryPayTitle=0x7f1206a4;
        public static int reviewUrBookingTitle=0x7f1206a5;
        public static int roomName=0x7f1206a6;
        public static int scan=0x7f1206a9;
        public static int secondaryColorDark=0x7f1206ad;
        public static int seeAllTitle=0x7f1206b0;
        public static int selectDeviceText=0x7f1206b1;
        public static int sendFeedbackTitle=0x7f1206b8;
        public static int sessionDetailTitle=0x7f1206b9;
        public static int sessionExpiredPlzLogin=0x7f1206ba;
        public static int sessionInvitesTitle=0x7f1206bb;
        public static int settingsTitle=0x7f1206bc;
        public static int shareInstructorPriofileTitle=0x7f1206bd;
        public static int sharedCreditsUsageTitle=0x7f1206be;
        public static int signUpDescEndString=0x7f1206bf;
        public static int signUpDescStartString=0x7f1206c0;
        public static int signUpDescString=0x7f1206c1;
        public static int signUpProfileDescString=0x7f1206c2;
        public static int signupTitle=0x7f1206c3;
        public static int somethingWentWrong=0x7f1206c4;
        public static int spotTitle=0x7f1206c5;
        public static int statsTitle=0x7f1206c6;
        public static int status_s=0x7f1206c8;
        public static int stop=0x7f1206c9;
        public static int subCategoriesTitle=0x7f1206ca;
        public static int suspendMembershipTitle=0x7f1206cb;
        public static int tabClasses=0x7f1206ce;
        public static int tabCoach=0x7f1206cf;
        public static int tabDigital=0x7f1206d0;
        public static int tabExplore=0x7f1206d1;
        public static int tabGame=0x7f1206d2;
        public static int tabHome=0x7f1206d3;
        public static int tabLibrary=0x7f1206d4;
        public static int tabMore=0x7f1206d5;
        public static int tabMyBookings=0x7f1206d6;
        public static int tabPrivate=0x7f1206d7;
        public static int tabPurchase=0x7f1206d8;
        public static int tabRecovery=0x7f1206d9;
        public static int tabStats=0x7f1206da;
        public static int tabTrack=0x7f1206db;
        public static int tabWorkouts=0x7f1206dc;
        public static int tabWorkshops=0x7f1206dd;
        public static int titleAllInstructor=0x7f1206eb;
        public static int titleFavouriteInstructor=0x7f1206ec;
        public static int titleSessionDuration=0x7f1206ed;
        public static int titleSessionInstructors=0x7f1206ee;
        public static int titleSessionRooms=0x7f1206ef;
        public static int titleSessionTimeOfDay=0x7f1206f0;
        public static int toMaximizeText=0x7f1206f1;
        public static int toastLableMap=0x7f1206f2;
        public static int trainingDetailsTitle=0x7f1206f3;
        public static int trainingHistoryTitle=0x7f1206f4;
        public static int trySearchAgain=0x7f1206f5;
        public static int tvAchivedGoals=0x7f1206f6;
        public static int tvActiveChallenge=0x7f1206f7;
        public static int tvActiveChallenges=0x7f1206f8;
        public static int tvChallengesDay=0x7f1206f9;
        public static int tvCompletedChallenge=0x7f1206fa;
        public static int tvCompletedChallenges=0x7f1206fb;
        public static int tvCongratulationYouHaveFinish=0x7f1206fc;
        public static int tvEachGoals=0x7f1206fd;
        public static int tvEditAchivedGoals=0x7f1206fe;
        public static int tvSelectMinimumGoals=0x7f1206ff;
        public static int tvSetGoals=0x7f120700;
        public static int tvViewHistory=0x7f120701;
        public static int updateCardTitle=0x7f120702;
        public static int video_demo=0x7f120703;
        public static int viseralFatGraphTitle=0x7f120704;
        public static int visitHistoryTitle=0x7f120705;
        public static int weightGraphTitle=0x7f120706;
        public static int workoutsLiveTitle=0x7f120707;
        public static int workoutsNextTitle=0x7f120708;
        public static int workoutsPastTitle=0x7f120709;
        public static int youDidNotSign=0x7f12070d;
        public static int youDoNotHaveAnyClasses=0x7f12070e;
        public static int youDoNotHaveAnyWorkshops=0x7f12070f;
        public static int youDoNotHaveSuficiantCredit=0x7f120710;
        public static int zipCodeErrorMsg=0x7f120711;
        public static int zipPostCodeString=0x7f120712;
        public static int success_card=0x7f120713;
        public static int btnUnlinkBuddy=0x7f120b14;
        public static int btnApprove=0x7f120b15;
        public static int btnDecline=0x7f120b16;
        public static int labelPtAuthMessage=0x7f120b17;
        public static int labelCheckInSuccess=0x7f120b18;
        public static int labelCheckInFailed=0x7f120b19;

    }

    public static final class style {
        public static int AppTheme=0x7f130008;
        public static int AppTheme2=0x7f13000b;
        public static int AppTheme_FullScreen=0x7f130009;
        public static int AppTheme_InfiniteCycle=0x7f13000a;
        public static int BlockBottomNavigationView=0x7f1300ee;
        public static int BlockBottomNavigationView_Active=0x7f1300ef;
        public static int BottomNavigationView=0x7f1300f0;
        public static int BottomNavigationView_Active=0x7f1300f1;
        public static int CustomActionBarTheme=0x7f1300f8;
        public static int CustomAlertDialog=0x7f1300f9;
        public static int CustomMediaRouteButtonStyle=0x7f1300fb;
        public static int CustomMediaRouterTheme=0x7f1300fc;
        public static int CustomSearchView=0x7f1300fd;
        public static int CustomSwitchTheme=0x7f1300fe;
        public static int DatePickerDialogStyle=0x7f1300ff;
        public static int DeleteUserDialogStyle=0x7f130100;
        public static int DialogAnimation=0x7f130102;
        public static int JWIcon_CenterControlsCast=0x7f130136;
        public static int JWIcon_CenterControlsForward=0x7f130139;
        public static int JWIcon_CenterControlsNext=0x7f13013b;
        public static int JWIcon_CenterControlsPrevious=0x7f13013f;
        public static int JWIcon_CenterControlsRewind=0x7f130141;
        public static int MarkdownStyle=0x7f1301a1;
        public static int MarkyMarkCode=0x7f1301a2;
        public static int MarkyMarkHeader=0x7f1301a3;
        public static int MarkyMarkHeader1=0x7f1301a4;
        public static int MarkyMarkHeader2=0x7f1301a5;
        public static int MarkyMarkHeader3=0x7f1301a6;
        public static int MarkyMarkHeader4=0x7f1301a7;
        public static int MarkyMarkHeader5=0x7f1301a8;
        public static int MarkyMarkHeader6=0x7f1301a9;
        public static int MarkyMarkHorizontalRule=0x7f1301aa;
        public static int MarkyMarkImage=0x7f1301ab;
        public static int MarkyMarkList=0x7f1301ac;
        public static int MarkyMarkParagraph=0x7f1301ad;
        public static int MarkyMarkQuote=0x7f1301ae;
        public static int MarkyMarkStyle=0x7f1301af;
        public static int MySeekBar=0x7f1301c8;
        public static int MySeekProgressBar=0x7f1301c9;
        public static int TabsStyle=0x7f1301ff;
        public static int Theme_AppLib_ActionBar_Solid=0x7f13028e;
        public static int Theme_AppLib_ActionBar_TitleTextStyle=0x7f13028f;
        public static int Theme_Transparent=0x7f1302cc;
        public static int blockSeekBar=0x7f1303d8;
        public static int header4=0x7f1303e6;
        public static int instructorSearchView=0x7f1303e7;
        public static int myRatingBar=0x7f1303f1;

        private style() {}
    }

    public static final class styleable {
        public static int ButtonBarContainerTheme_metaButtonBarButtonStyle=0;
        public static int ButtonBarContainerTheme_metaButtonBarStyle=1;
        public static int CircularSeekBar_circle_color=0;
        public static int CircularSeekBar_circle_fill=1;
        public static int CircularSeekBar_circle_progress_color=2;
        public static int CircularSeekBar_circle_stroke_width=3;
        public static int CircularSeekBar_circle_x_radius=4;
        public static int CircularSeekBar_circle_y_radius=5;
        public static int CircularSeekBar_end_angle=6;
        public static int CircularSeekBar_lock_enabled=7;
        public static int CircularSeekBar_maintain_equal_circle=8;
        public static int CircularSeekBar_max=9;
        public static int CircularSeekBar_move_outside_circle=10;
        public static int CircularSeekBar_pointer_alpha_ontouch=11;
        public static int CircularSeekBar_pointer_color=12;
        public static int CircularSeekBar_pointer_halo_border_width=13;
        public static int CircularSeekBar_pointer_halo_color=14;
        public static int CircularSeekBar_pointer_halo_color_ontouch=15;
        public static int CircularSeekBar_pointer_halo_width=16;
        public static int CircularSeekBar_pointer_radius=17;
        public static int CircularSeekBar_progress=18;
        public static int CircularSeekBar_start_angle=19;
        public static int CircularSeekBar_use_custom_radii=20;
        public static int DonutProgress_donut_background_color=0;
        public static int DonutProgress_donut_circle_starting_degree=1;
        public static int DonutProgress_donut_finished_color=2;
        public static int DonutProgress_donut_finished_stroke_width=3;
        public static int DonutProgress_donut_inner_bottom_text=4;
        public static int DonutProgress_donut_inner_bottom_text_color=5;
        public static int DonutProgress_donut_inner_bottom_text_size=6;
        public static int DonutProgress_donut_inner_drawable=7;
        public static int DonutProgress_donut_max=8;
        public static int DonutProgress_donut_prefix_text=9;
        public static int DonutProgress_donut_progress=10;
        public static int DonutProgress_donut_show_text=11;
        public static int DonutProgress_donut_suffix_text=12;
        public static int DonutProgress_donut_text=13;
        public static int DonutProgress_donut_text_color=14;
        public static int DonutProgress_donut_text_size=15;
        public static int DonutProgress_donut_unfinished_color=16;
        public static int DonutProgress_donut_unfinished_stroke_width=17;
        public static int signature_backgroundColor=0;
        public static int signature_enableSignature=1;
        public static int signature_penColor=2;
        public static int signature_penSize=3;
        public static int slideButton_orientation=0;
        public static int[] ButtonBarContainerTheme=new int[]{0x7f040375,0x7f040376};
        public static int[] CircularSeekBar=new int[]{0x7f04014e,0x7f04014f,0x7f040150,0x7f040151,0x7f040152,0x7f040153,0x7f040222,0x7f040336,0x7f04033a,0x7f040357,0x7f0403a0,0x7f0403d9,0x7f0403da,0x7f0403db,0x7f0403dc,0x7f0403dd,0x7f0403de,0x7f0403df,0x7f0403ea,0x7f040453,0x7f040505};
        public static int[] DonutProgress={0x7f0401ef,0x7f0401f0,0x7f0401f1,0x7f0401f2,0x7f0401f3,0x7f0401f4,0x7f0401f5,0x7f0401f6,0x7f0401f7,0x7f0401f8,0x7f0401f9,0x7f0401fa,0x7f0401fb,0x7f0401fc,0x7f0401fd,0x7f0401fe,0x7f0401ff,0x7f040200};
        public static int[] signature={0x7f040053,0x7f04021b,0x7f0403ca,0x7f0403cb};
        public static int[] slideButton={0x7f0403b4};

        private styleable() {}
    }

    public static final class xml {
        public static int apduservice=0x7f150001;
        public static int file_paths=0x7f150002;
        public static int network_security_config=0x7f150003;
        public static int remote_config_defaults=0x7f150004;

        private xml() {}
    }

    private R() {
    }
}
