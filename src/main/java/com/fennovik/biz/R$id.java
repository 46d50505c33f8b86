/*
 * Maps each name to a fixed int so that code can use the name instead of the number. The class
 * holds no state and runs no logic. Apart from the private constructor, every member is a static
 * final int set from a literal, so the compiler folds each value into any class that reads it.
 * Names are in character-code order, with uppercase initials first. The values rise by one per
 * field in that same order, from 2131296256 to 2131298357, so no two fields share a value.
 */
package com.fennovik.biz;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside; callers read its fields statically, for example R$id.title. The class is top-level
 * and its name contains a dollar sign, so source must spell it R$id. Writing R.id would instead
 * look for a nested class named id inside a class named R, which is a different type.
 */
public final class R$id {
  /**
   * Lowest value and base of the numbering. Subtracting 2131296256 from any value here gives the
   * zero-based position of its field in declaration order. For example, 2131296289 − 2131296256 =
   * 33, and the field at position 33 is FUNCTION. This lets a number seen at run time be traced
   * back to a name by counting fields, with no lookup table.
   */
  public static final int ALT = 2131296256;

  /**
   * Every value is a compile-time constant, so it is legal as a case label in a switch. Because
   * the values strictly increase, no two names share a number, so a switch that mixes any of these
   * names never gets duplicate labels.
   */
  public static final int BLOCK = 2131296257;

  /**
   * BLOCK sorts ahead of BL_TR because their third characters are 'O' (79) and '_' (95). BL_TR
   * sorts ahead of BOTH because their second characters are 'L' (76) and 'O' (79). Each name gets
   * the next value in that order: 2131296257, 2131296258, 2131296259.
   */
  public static final int BL_TR = 2131296258;

  /**
   * Java identifiers are case-sensitive, so BOTH and the lowercase both further down are separate
   * constants. BOTH is 2131296259 and both is 2131296517, a gap of 258. Mistyping the case still
   * compiles but silently yields the other number.
   */
  public static final int BOTH = 2131296259;

  /**
   * BOTTOM (2131296260) and the lowercase bottom (2131296518) are distinct constants that differ
   * only in case. BOTTOM_END comes right after BOTTOM because a name that is a prefix of another
   * sorts first; it gets 2131296261.
   */
  public static final int BOTTOM = 2131296260;

  public static final int BOTTOM_END = 2131296261;

  public static final int BOTTOM_START = 2131296262;

  public static final int BOTTOM_TOP = 2131296263;

  public static final int BR_TL = 2131296264;

  /**
   * BallBeat follows BR_TL because their second characters are 'a' (97) and 'R' (82). This is why
   * all-capital names come before mixed-case names that share the same first letter.
   */
  public static final int BallBeat = 2131296265;

  public static final int BallClipRotate = 2131296266;

  public static final int BallClipRotateMultiple = 2131296267;

  public static final int BallClipRotatePulse = 2131296268;

  public static final int BallGridBeat = 2131296269;

  public static final int BallGridPulse = 2131296270;

  public static final int BallPulse = 2131296271;

  public static final int BallPulseRise = 2131296272;

  public static final int BallPulseSync = 2131296273;

  public static final int BallRotate = 2131296274;

  public static final int BallScale = 2131296275;

  public static final int BallScaleMultiple = 2131296276;

  public static final int BallScaleRipple = 2131296277;

  public static final int BallScaleRippleMultiple = 2131296278;

  public static final int BallSpinFadeLoader = 2131296279;

  public static final int BallTrianglePath = 2131296280;

  public static final int BallZigZag = 2131296281;

  public static final int BallZigZagDeflect = 2131296282;

  /**
   * BaseInfoLayout (2131296283) and baseInfolayout further down (2131296498) differ only in the
   * case of the first letter and of the 'l'. They resolve to different numbers, so the two
   * spellings are not interchangeable.
   */
  public static final int BaseInfoLayout = 2131296283;

  public static final int BaseQuickAdapter_dragging_support = 2131296284;

  public static final int BaseQuickAdapter_swiping_support = 2131296285;

  public static final int BaseQuickAdapter_viewholder_support = 2131296286;

  public static final int CTRL = 2131296287;

  public static final int CubeTransition = 2131296288;

  /**
   * Worked check of the position rule: this field's value minus the base gives 2131296289 −
   * 2131296256 = 33. Counting from ALT as position 0, FUNCTION is the thirty-fourth field.
   */
  public static final int FUNCTION = 2131296289;

  public static final int FixedBehind = 2131296290;

  public static final int FixedFront = 2131296291;

  public static final int KeyProduct_1 = 2131296292;

  public static final int KeyProduct_2 = 2131296293;

  /**
   * LEFT (2131296294) has a lowercase twin, left (2131297298). They are more than a thousand
   * values apart because every uppercase-initial name sorts before every lowercase-initial one.
   */
  public static final int LEFT = 2131296294;

  public static final int LEFT_RIGHT = 2131296295;

  public static final int LineScale = 2131296296;

  public static final int LineScaleParty = 2131296297;

  public static final int LineScalePulseOut = 2131296298;

  public static final int LineScalePulseOutRapid = 2131296299;

  public static final int LineSpinFadeLoader = 2131296300;

  public static final int META = 2131296301;

  public static final int MULTI = 2131296302;

  public static final int MatchLayout = 2131296303;

  /**
   * NONE (2131296304) and the lowercase none (2131297523) are separate constants that differ only
   * in case.
   */
  public static final int NONE = 2131296304;

  /**
   * NORMAL (2131296305) and the lowercase normal (2131297524) are separate constants; a comparison
   * against one never matches the other.
   */
  public static final int NORMAL = 2131296305;

  public static final int NO_DEBUG = 2131296306;

  public static final int Pacman = 2131296307;

  /**
   * RIGHT (2131296308) and the lowercase right (2131297852) differ only in case and carry
   * different numbers.
   */
  public static final int RIGHT = 2131296308;

  public static final int RIGHT_LEFT = 2131296309;

  /**
   * SELECT (2131296310) and the lowercase select (2131297949) are separate constants that differ
   * only in case.
   */
  public static final int SELECT = 2131296310;

  public static final int SHIFT = 2131296311;

  public static final int SHOW_ALL = 2131296312;

  public static final int SHOW_PATH = 2131296313;

  public static final int SHOW_PROGRESS = 2131296314;

  public static final int SINGLE = 2131296315;

  public static final int SINGLE_IRREVOCABLY = 2131296316;

  public static final int SYM = 2131296317;

  /**
   * Scale (2131296318) and the lowercase scale (2131297898) differ only in the first letter's
   * case. They hold different values.
   */
  public static final int Scale = 2131296318;

  public static final int SemiCircleSpin = 2131296319;

  public static final int SquareSpin = 2131296320;

  public static final int TL_BR = 2131296321;

  /**
   * TOP (2131296322) and the lowercase top (2131298222) are separate constants that differ only in
   * case.
   */
  public static final int TOP = 2131296322;

  public static final int TOP_BOTTOM = 2131296323;

  public static final int TOP_END = 2131296324;

  public static final int TOP_START = 2131296325;

  /**
   * TRIANGLE (2131296326) and the lowercase triangle (2131298249) differ only in case and carry
   * different numbers.
   */
  public static final int TRIANGLE = 2131296326;

  public static final int TR_BL = 2131296327;

  public static final int Translate = 2131296328;

  public static final int TriangleSkewSpin = 2131296329;

  /**
   * Last field whose name starts with an uppercase letter, at position 74 (2131296330 −
   * 2131296256). The next field starts the lowercase-initial block, because every lowercase letter
   * has a higher character code than every uppercase one.
   */
  public static final int X5TbsView = 2131296330;

  /**
   * First lowercase-initial name, at value 2131296331, one above X5TbsView. From here to the end
   * of the class, the names sort by character code within lowercase-initial names.
   */
  public static final int accelerate = 2131296331;

  public static final int accessibility_action_clickable_span = 2131296332;

  /**
   * The numbered suffixes 0 to 31 sort as text, not as numbers. After _1 (2131296334) come _10 to
   * _19 (2131296335 to 2131296344), then _2 (2131296345), and _9 comes last (2131296364). So
   * adding a suffix to the value of _0 does not give the matching field: 2131296333 + 2 is
   * 2131296335, which is _10, not _2.
   */
  public static final int accessibility_custom_action_0 = 2131296333;

  public static final int accessibility_custom_action_1 = 2131296334;

  public static final int accessibility_custom_action_10 = 2131296335;

  public static final int accessibility_custom_action_11 = 2131296336;

  public static final int accessibility_custom_action_12 = 2131296337;

  public static final int accessibility_custom_action_13 = 2131296338;

  public static final int accessibility_custom_action_14 = 2131296339;

  public static final int accessibility_custom_action_15 = 2131296340;

  public static final int accessibility_custom_action_16 = 2131296341;

  public static final int accessibility_custom_action_17 = 2131296342;

  public static final int accessibility_custom_action_18 = 2131296343;

  public static final int accessibility_custom_action_19 = 2131296344;

  public static final int accessibility_custom_action_2 = 2131296345;

  public static final int accessibility_custom_action_20 = 2131296346;

  public static final int accessibility_custom_action_21 = 2131296347;

  public static final int accessibility_custom_action_22 = 2131296348;

  public static final int accessibility_custom_action_23 = 2131296349;

  public static final int accessibility_custom_action_24 = 2131296350;

  public static final int accessibility_custom_action_25 = 2131296351;

  public static final int accessibility_custom_action_26 = 2131296352;

  public static final int accessibility_custom_action_27 = 2131296353;

  public static final int accessibility_custom_action_28 = 2131296354;

  public static final int accessibility_custom_action_29 = 2131296355;

  public static final int accessibility_custom_action_3 = 2131296356;

  public static final int accessibility_custom_action_30 = 2131296357;

  public static final int accessibility_custom_action_31 = 2131296358;

  public static final int accessibility_custom_action_4 = 2131296359;

  public static final int accessibility_custom_action_5 = 2131296360;

  public static final int accessibility_custom_action_6 = 2131296361;

  public static final int accessibility_custom_action_7 = 2131296362;

  public static final int accessibility_custom_action_8 = 2131296363;

  public static final int accessibility_custom_action_9 = 2131296364;

  public static final int accordion = 2131296365;

  /**
   * action0 sorts before actionDown because the digit '0' (48) has a lower code than any letter.
   */
  public static final int action0 = 2131296366;

  public static final int actionDown = 2131296367;

  public static final int actionDownUp = 2131296368;

  public static final int actionUp = 2131296369;

  /**
   * The underscore (95) sits between uppercase and lowercase letters in character order. That is
   * why action_bar (2131296370) follows actionUp (2131296369). It also explains why
   * actionbarLayoutId (2131296388) comes only after the last action_ name, action_text
   * (2131296387).
   */
  public static final int action_bar = 2131296370;

  public static final int action_bar_activity_content = 2131296371;

  public static final int action_bar_container = 2131296372;

  public static final int action_bar_root = 2131296373;

  public static final int action_bar_spinner = 2131296374;

  public static final int action_bar_subtitle = 2131296375;

  public static final int action_bar_title = 2131296376;

  public static final int action_container = 2131296377;

  public static final int action_context_bar = 2131296378;

  public static final int action_divider = 2131296379;

  public static final int action_image = 2131296380;

  public static final int action_menu_divider = 2131296381;

  public static final int action_menu_presenter = 2131296382;

  public static final int action_mode_bar = 2131296383;

  public static final int action_mode_bar_stub = 2131296384;

  public static final int action_mode_close_button = 2131296385;

  public static final int action_out_proportion = 2131296386;

  public static final int action_text = 2131296387;

  public static final int actionbarLayoutId = 2131296388;

  public static final int actions = 2131296389;

  public static final int active_email = 2131296390;

  public static final int active_new_email = 2131296391;

  public static final int activityDiscountTV = 2131296392;

  public static final int activityLayoutDiscountLayout = 2131296393;

  public static final int activityNameTV = 2131296394;

  public static final int activity_can_not_scan = 2131296395;

  public static final int activity_chooser_view_content = 2131296396;

  public static final int activity_scan_error_dialog_btn = 2131296397;

  public static final int activity_scan_error_mes = 2131296398;

  public static final int activity_scancoupon_tip = 2131296399;

  public static final int actual_amount = 2131296400;

  public static final int actual_amount_tip = 2131296401;

  public static final int actual_sale = 2131296402;

  public static final int add = 2131296403;

  public static final int addBtn = 2131296404;

  public static final int addProductByScan = 2131296405;

  public static final int addProductCodeBtn = 2131296406;

  public static final int add_register = 2131296407;

  public static final int add_tv = 2131296408;

  public static final int addr = 2131296409;

  public static final int advance_pay = 2131296410;

  public static final int advance_pay_order_layout = 2131296411;

  public static final int advance_pay_rl = 2131296412;

  public static final int advance_pay_serial_no = 2131296413;

  public static final int advance_pay_serial_no_copy = 2131296414;

  public static final int advance_pay_serial_no_rl = 2131296415;

  public static final int advance_pay_serial_no_title = 2131296416;

  public static final int advance_pay_time = 2131296417;

  public static final int advance_pay_time_ll = 2131296418;

  public static final int advance_pay_title = 2131296419;

  public static final int advance_pay_type = 2131296420;

  public static final int advance_product_layout = 2131296421;

  public static final int advance_time = 2131296422;

  public static final int advance_time_ll = 2131296423;

  public static final int affirmBtn = 2131296424;

  public static final int affirmLayout = 2131296425;

  public static final int afterLayout = 2131296426;

  public static final int afterMoneyTV = 2131296427;

  public static final int afterNumTV = 2131296428;

  public static final int afterProductLayout = 2131296429;

  public static final int afterTypeInfoTV = 2131296430;

  public static final int afterTypeTV = 2131296431;

  public static final int after_day = 2131296432;

  public static final int after_sale_tv = 2131296433;

  public static final int alertTitle = 2131296434;

  public static final int aligned = 2131296435;

  public static final int all = 2131296436;

  public static final int allNumTV = 2131296437;

  public static final int allOrderAfterBtn = 2131296438;

  public static final int allStates = 2131296439;

  public static final int alpha = 2131296440;

  public static final int always = 2131296441;

  public static final int amount = 2131296442;

  public static final int amountTV = 2131296443;

  public static final int amount_layout = 2131296444;

  public static final int animateToEnd = 2131296445;

  public static final int animateToStart = 2131296446;

  public static final int another_order_tv = 2131296447;

  public static final int answer1 = 2131296448;

  public static final int answer2 = 2131296449;

  public static final int answer2_layout = 2131296450;

  public static final int answer3 = 2131296451;

  public static final int answer3_layout = 2131296452;

  public static final int answer4 = 2131296453;

  public static final int answer4_layout = 2131296454;

  public static final int answer_layout = 2131296455;

  public static final int antiClockwise = 2131296456;

  public static final int anticipate = 2131296457;

  public static final int app_down = 2131296458;

  public static final int app_share = 2131296459;

  public static final int arrivalTime = 2131296460;

  public static final int arrival_store = 2131296461;

  public static final int arrival_store_ll = 2131296462;

  public static final int arrow = 2131296463;

  public static final int arrowImgView = 2131296464;

  public static final int arrow_img = 2131296465;

  public static final int asConfigured = 2131296466;

  public static final int async = 2131296467;

  public static final int audict_remark = 2131296468;

  public static final int audict_result = 2131296469;

  public static final int auditct_time = 2131296470;

  public static final int auto = 2131296471;

  public static final int autoComplete = 2131296472;

  public static final int autoCompleteToEnd = 2131296473;

  public static final int autoCompleteToStart = 2131296474;

  public static final int auto_focus = 2131296475;

  public static final int autual_amount = 2131296476;

  public static final int back_image = 2131296477;

  public static final int background_style_default = 2131296478;

  public static final int background_style_ripple = 2131296479;

  public static final int background_style_static = 2131296480;

  public static final int backward = 2131296481;

  public static final int balance = 2131296482;

  public static final int banner = 2131296483;

  public static final int banner_body = 2131296484;

  public static final int banner_content = 2131296485;

  public static final int banner_content_root = 2131296486;

  public static final int banner_image = 2131296487;

  public static final int banner_image_only = 2131296488;

  public static final int banner_indicatorId = 2131296489;

  public static final int banner_indicator_container = 2131296490;

  public static final int banner_ll = 2131296491;

  public static final int banner_root = 2131296492;

  public static final int banner_text_container = 2131296493;

  public static final int banner_title = 2131296494;

  public static final int barChart = 2131296495;

  public static final int barchrt_container = 2131296496;

  public static final int barrier = 2131296497;

  public static final int baseInfolayout = 2131296498;

  public static final int base_info_rl = 2131296499;

  public static final int baseline = 2131296500;

  public static final int before_day = 2131296501;

  public static final int beginOnFirstDraw = 2131296502;

  public static final int begin_inventory = 2131296503;

  public static final int beginning = 2131296504;

  public static final int belong_db = 2131296505;

  public static final int bestChoice = 2131296506;

  public static final int bg_view = 2131296507;

  public static final int bgaqrcode_camera_preview = 2131296508;

  public static final int billIdTV = 2131296509;

  public static final int billImgView = 2131296510;

  public static final int billNameTV = 2131296511;

  public static final int billQrView = 2131296512;

  public static final int bill_pic = 2131296513;

  public static final int bill_rl = 2131296514;

  public static final int birthdayTV = 2131296515;

  public static final int blocking = 2131296516;

  public static final int both = 2131296517;

  public static final int bottom = 2131296518;

  public static final int bottom2 = 2131296519;

  public static final int bottom3 = 2131296520;

  public static final int bottom4 = 2131296521;

  public static final int bottomHandleBar = 2131296522;

  public static final int bottom_dialog_listview = 2131296523;

  public static final int bottom_dialog_title = 2131296524;

  public static final int bottom_dialog_title_icon = 2131296525;

  public static final int bottom_edit_dialog_edit_text = 2131296526;

  public static final int bottom_edit_dialog_submit_button = 2131296527;

  public static final int bottom_layout = 2131296528;

  public static final int bottom_navigation_bar_container = 2131296529;

  public static final int bottom_navigation_bar_item_container = 2131296530;

  public static final int bottom_navigation_bar_overLay = 2131296531;

  public static final int bottom_pay_tv = 2131296532;

  public static final int bottom_return_tv = 2131296533;

  public static final int bounce = 2131296534;

  public static final int bounceBoth = 2131296535;

  public static final int bounceEnd = 2131296536;

  public static final int bounceStart = 2131296537;

  public static final int brand_model = 2131296538;

  public static final int brand_model_rl = 2131296539;

  public static final int btnCancel = 2131296540;

  public static final int btnSubmit = 2131296541;

  public static final int btn_bar = 2131296542;

  public static final int btn_countdown = 2131296543;

  public static final int btn_one = 2131296544;

  public static final int btn_parent_view = 2131296545;

  public static final int btn_two = 2131296546;

  public static final int buttonPanel = 2131296547;

  public static final int buy_number = 2131296548;

  public static final int cache_measures = 2131296549;

  public static final int callMeasure = 2131296550;

  public static final int call_contacts = 2131296551;

  public static final int call_num = 2131296552;

  public static final int cancel = 2131296553;

  public static final int cancelBtn = 2131296554;

  public static final int cancelInputBtn = 2131296555;

  public static final int cancel_action = 2131296556;

  public static final int cancel_button = 2131296557;

  public static final int cancel_close = 2131296558;

  public static final int cancel_input_text = 2131296559;

  public static final int cancel_layout = 2131296560;

  public static final int cancel_number_tip = 2131296561;

  public static final int cancel_number_tv = 2131296562;

  public static final int cancel_step_layout = 2131296563;

  public static final int cancel_tv = 2131296564;

  public static final int cancle_reason = 2131296565;

  public static final int capture_container = 2131296566;

  public static final int cardview = 2131296567;

  public static final int cargoProductET = 2131296568;

  public static final int carryVelocity = 2131296569;

  public static final int cartAddLayout = 2131296570;

  public static final int cartAddTitleTV = 2131296571;

  public static final int cartAllPriceTV = 2131296572;

  public static final int cartBtn = 2131296573;

  public static final int cartCheckAllBtn = 2131296574;

  public static final int cartItemDelBtn = 2131296575;

  public static final int cartMemArrowImg = 2131296576;

  public static final int cartMemDelView = 2131296577;

  public static final int cartMemNameTV = 2131296578;

  public static final int cartMemPhoneTV = 2131296579;

  public static final int cartNumTV = 2131296580;

  public static final int cartUserInfoLayout = 2131296581;

  public static final int carton = 2131296582;

  public static final int cateTitle1 = 2131296583;

  public static final int cateTitle1Layout = 2131296584;

  public static final int cateTitle2 = 2131296585;

  public static final int cateTitle2Layout = 2131296586;

  public static final int cateTitle3 = 2131296587;

  public static final int cateTitle3Layout = 2131296588;

  public static final int center = 2131296589;

  public static final int centerCrop = 2131296590;

  public static final int centerInside = 2131296591;

  public static final int center_horizontal = 2131296592;

  public static final int center_vertical = 2131296593;

  public static final int chain = 2131296594;

  public static final int chain2 = 2131296595;

  public static final int chains = 2131296596;

  public static final int checkItem1TV = 2131296597;

  public static final int checkItem2TV = 2131296598;

  public static final int check_detail = 2131296599;

  public static final int check_kit_list = 2131296600;

  public static final int check_logistics = 2131296601;

  public static final int check_logistics_rl = 2131296602;

  public static final int checkbox = 2131296603;

  public static final int checked = 2131296604;

  public static final int child_enter_layout = 2131296605;

  public static final int child_inventory_layout = 2131296606;

  public static final int chip = 2131296607;

  public static final int chip1 = 2131296608;

  public static final int chip2 = 2131296609;

  public static final int chip3 = 2131296610;

  public static final int chip_group = 2131296611;

  public static final int chooseLayout = 2131296612;

  public static final int chooseMakerLayout = 2131296613;

  public static final int chooseTitleTV = 2131296614;

  public static final int choose_company_click = 2131296615;

  public static final int choose_date = 2131296616;

  public static final int chronometer = 2131296617;

  public static final int circle = 2131296618;

  public static final int citQuantity = 2131296619;

  public static final int classLayout = 2131296620;

  public static final int cleanBtn = 2131296621;

  public static final int clear_img = 2131296622;

  public static final int clear_text = 2131296623;

  public static final int click_grounding = 2131296624;

  public static final int clip_horizontal = 2131296625;

  public static final int clip_vertical = 2131296626;

  public static final int clockwise = 2131296627;

  public static final int close = 2131296628;

  public static final int closeBtn = 2131296629;

  public static final int close_img = 2131296630;

  public static final int close_msg_notice_tip = 2131296631;

  public static final int closest = 2131296632;

  public static final int code = 2131296633;

  public static final int codeInfoTV = 2131296634;

  public static final int code_edit = 2131296635;

  public static final int coin_balance_num = 2131296636;

  public static final int collapseActionView = 2131296637;

  public static final int column = 2131296638;

  public static final int column_reverse = 2131296639;

  public static final int comet = 2131296640;

  public static final int commitBtn = 2131296641;

  public static final int commit_tv = 2131296642;

  public static final int company = 2131296643;

  public static final int complainantTypeTV = 2131296644;

  public static final int complaintET = 2131296645;

  public static final int complaint_title = 2131296646;

  public static final int complete = 2131296647;

  public static final int completedTopLayout = 2131296648;

  public static final int confirm_button = 2131296649;

  public static final int constraint = 2131296650;

  public static final int consumption3Btn = 2131296651;

  public static final int consumption6Btn = 2131296652;

  public static final int consumptionRecordLayout = 2131296653;

  public static final int contact = 2131296654;

  public static final int contact_addr = 2131296655;

  public static final int contact_phone = 2131296656;

  public static final int contact_tel = 2131296657;

  public static final int container = 2131296658;

  public static final int content = 2131296659;

  public static final int contentPanel = 2131296660;

  public static final int contentTV = 2131296661;

  public static final int contentTitle = 2131296662;

  public static final int content_container = 2131296663;

  public static final int content_length = 2131296664;

  public static final int content_view = 2131296665;

  public static final int continuousVelocity = 2131296666;

  public static final int contractImg1 = 2131296667;

  public static final int contractImg2 = 2131296668;

  public static final int contractListView = 2131296669;

  public static final int contractUploadBtn = 2131296670;

  public static final int coordinator = 2131296671;

  public static final int copyBtn = 2131296672;

  public static final int copyLayout = 2131296673;

  public static final int copyOrderIDBtn = 2131296674;

  public static final int cos = 2131296675;

  public static final int count = 2131296676;

  public static final int countdown_container = 2131296677;

  public static final int countdown_layout = 2131296678;

  public static final int countdown_time = 2131296679;

  public static final int countryNum = 2131296680;

  public static final int couponCanUseTV = 2131296681;

  public static final int couponMoneyTV = 2131296682;

  public static final int couponNameLayout = 2131296683;

  public static final int couponNameTV = 2131296684;

  public static final int couponUnUsedTV = 2131296685;

  public static final int couponUsedTV = 2131296686;

  public static final int couponVerifyCP = 2131296687;

  public static final int couponVerifyCodeTV = 2131296688;

  public static final int couponVerifyImg = 2131296689;

  public static final int couponVerifyImgBtn = 2131296690;

  public static final int couponVerifyMsgTV = 2131296691;

  public static final int couponVerifyRel = 2131296692;

  public static final int couponVerify_code_edit = 2131296693;

  public static final int couponVerify_lin = 2131296694;

  public static final int couponVerify_scan_fail_layout = 2131296695;

  public static final int couponVerify_scan_success_layout = 2131296696;

  public static final int coupon_image = 2131296697;

  public static final int coupon_num = 2131296698;

  public static final int couponsPriceTV = 2131296699;

  public static final int course_list_secondary = 2131296700;

  public static final int course_tab_list = 2131296701;

  public static final int course_update_list = 2131296702;

  public static final int cover_layout = 2131296703;

  public static final int createOrderMakerTV = 2131296704;

  public static final int createOrderTimeTV = 2131296705;

  public static final int create_time = 2131296706;

  public static final int cube = 2131296707;

  public static final int curNumTV = 2131296708;

  public static final int current = 2131296709;

  public static final int current2 = 2131296710;

  public static final int current3 = 2131296711;

  public static final int currentState = 2131296712;

  public static final int current_email = 2131296713;

  public static final int current_email_ll = 2131296714;

  public static final int current_mobile = 2131296715;

  public static final int current_mobile_ll = 2131296716;

  public static final int custom = 2131296717;

  public static final int customPanel = 2131296718;

  public static final int cut = 2131296719;

  public static final int dashLineTV = 2131296720;

  public static final int data = 2131296721;

  public static final int data_Frame = 2131296722;

  public static final int date = 2131296723;

  public static final int date_picker_actions = 2131296724;

  public static final int date_select_from = 2131296725;

  public static final int date_select_to = 2131296726;

  public static final int date_status_tab = 2131296727;

  public static final int day = 2131296728;

  public static final int dec = 2131296729;

  public static final int decelerate = 2131296730;

  public static final int decelerateAndComplete = 2131296731;

  public static final int decode = 2131296732;

  public static final int decode_failed = 2131296733;

  public static final int decode_succeeded = 2131296734;

  public static final int decor_content_parent = 2131296735;

  public static final int defaultEffect = 2131296736;

  public static final int default_activity_button = 2131296737;

  public static final int delay_btn = 2131296738;

  public static final int delete_image = 2131296739;

  public static final int delete_img = 2131296740;

  public static final int delete_order_tv = 2131296741;

  public static final int delete_tv = 2131296742;

  public static final int delicacy = 2131296743;

  public static final int deliverQty = 2131296744;

  public static final int deliverQty_tv = 2131296745;

  public static final int deltaRelative = 2131296746;

  public static final int dependency_ordering = 2131296747;

  public static final int depth = 2131296748;

  public static final int desc = 2131296749;

  public static final int descTV = 2131296750;

  public static final int desc_ll = 2131296751;

  public static final int design_bottom_sheet = 2131296752;

  public static final int design_menu_item_action_area = 2131296753;

  public static final int design_menu_item_action_area_stub = 2131296754;

  public static final int design_menu_item_text = 2131296755;

  public static final int design_navigation_view = 2131296756;

  public static final int detailCancelBtn = 2131296757;

  public static final int detailPayBtn = 2131296758;

  public static final int detailProductLayout = 2131296759;

  public static final int detailStatusTV = 2131296760;

  public static final int detail_layout = 2131296761;

  public static final int dialogBtnGapLine = 2131296762;

  public static final int dialogCancelBtn = 2131296763;

  public static final int dialogCloseImg = 2131296764;

  public static final int dialogConfirmBtn = 2131296765;

  public static final int dialogContentTV = 2131296766;

  public static final int dialogMaskET = 2131296767;

  /**
   * dialogSpinner (2131296768) and dialog_spinner further down (2131296781) are different
   * constants. They differ only in an underscore and in case.
   */
  public static final int dialogSpinner = 2131296768;

  public static final int dialogTitleTV = 2131296769;

  public static final int dialogViewStub = 2131296770;

  public static final int dialog_button = 2131296771;

  public static final int dialog_cancel = 2131296772;

  public static final int dialog_date_date_picker = 2131296773;

  public static final int dialog_item_local = 2131296774;

  public static final int dialog_item_mail = 2131296775;

  public static final int dialog_list = 2131296776;

  public static final int dialog_mail_et = 2131296777;

  public static final int dialog_mail_tip = 2131296778;

  public static final int dialog_mail_title = 2131296779;

  public static final int dialog_month_date_picker = 2131296780;

  public static final int dialog_spinner = 2131296781;

  public static final int dialog_sure = 2131296782;

  public static final int dimensions = 2131296783;

  public static final int direct = 2131296784;

  public static final int disableHome = 2131296785;

  public static final int disableIntraAutoTransition = 2131296786;

  public static final int disablePostScroll = 2131296787;

  public static final int disableScroll = 2131296788;

  public static final int disabled = 2131296789;

  public static final int discount_ori_price = 2131296790;

  public static final int discount_tag = 2131296791;

  public static final int done_img = 2131296792;

  public static final int down_white_interval = 2131296793;

  public static final int download_success_size = 2131296794;

  public static final int dragAnticlockwise = 2131296795;

  public static final int dragClockwise = 2131296796;

  public static final int dragDown = 2131296797;

  public static final int dragEnd = 2131296798;

  public static final int dragLeft = 2131296799;

  public static final int dragRight = 2131296800;

  public static final int dragStart = 2131296801;

  public static final int dragUp = 2131296802;

  public static final int drawable = 2131296803;

  public static final int drop_down_filter_layout = 2131296804;

  public static final int dropdown_menu = 2131296805;

  /**
   * eTUPInfoView (2131296806) sorts before easeIn (2131296809) because their second characters are
   * 'T' (84) and 'a' (97).
   */
  public static final int eTUPInfoView = 2131296806;

  public static final int eTUPPayBtn = 2131296807;

  public static final int eTupPayLayout = 2131296808;

  public static final int easeIn = 2131296809;

  public static final int easeInOut = 2131296810;

  public static final int easeOut = 2131296811;

  public static final int east = 2131296812;

  public static final int editBtn = 2131296813;

  public static final int edit_query = 2131296814;

  public static final int email_rl = 2131296815;

  public static final int emptyImgView = 2131296816;

  public static final int emptyInfoView = 2131296817;

  public static final int emptyLayout = 2131296818;

  public static final int emptyTitleView = 2131296819;

  public static final int empty_btn = 2131296820;

  public static final int empty_img_show = 2131296821;

  public static final int empty_layout_bg = 2131296822;

  public static final int empty_text = 2131296823;

  public static final int empty_txt_show = 2131296824;

  public static final int enable_service_text = 2131296825;

  public static final int end = 2131296826;

  public static final int end_date_view = 2131296827;

  public static final int end_padder = 2131296828;

  public static final int end_time_tip = 2131296829;

  public static final int enterAlways = 2131296830;

  public static final int enterAlwaysCollapsed = 2131296831;

  public static final int error_image = 2131296832;

  public static final int error_layout = 2131296833;

  public static final int error_text = 2131296834;

  public static final int esTabContent = 2131296835;

  public static final int esTabKC = 2131296836;

  public static final int esTabXS = 2131296837;

  public static final int esTabZH = 2131296838;

  public static final int etupPreStockNumTV = 2131296839;

  public static final int etupPreStockTV = 2131296840;

  public static final int etupTitleTV = 2131296841;

  public static final int etup_bg_pic = 2131296842;

  public static final int etup_introduce = 2131296843;

  public static final int etup_introduce_content = 2131296844;

  public static final int etup_introduce_title = 2131296845;

  public static final int etup_logo = 2131296846;

  public static final int etup_qr_icon = 2131296847;

  public static final int etup_scan = 2131296848;

  public static final int etup_share_rl = 2131296849;

  public static final int exitUntilCollapsed = 2131296850;

  public static final int expand_activities_button = 2131296851;

  public static final int expand_img = 2131296852;

  public static final int expanded_menu = 2131296853;

  public static final int expenditure_recyclerview = 2131296854;

  public static final int exportBtn = 2131296855;

  public static final int export_layout = 2131296856;

  public static final int expressLayout = 2131296857;

  public static final int expressNos = 2131296858;

  public static final int express_check = 2131296859;

  public static final int express_click = 2131296860;

  public static final int express_click_ll = 2131296861;

  public static final int express_code_t = 2131296862;

  public static final int express_company_t = 2131296863;

  public static final int express_edit_and_complete = 2131296864;

  public static final int express_edit_and_complete_click = 2131296865;

  public static final int express_price = 2131296866;

  public static final int express_to_home = 2131296867;

  public static final int express_to_home_et = 2131296868;

  public static final int express_to_home_ll = 2131296869;

  public static final int express_to_home_tv = 2131296870;

  public static final int express_to_home_whole_ll = 2131296871;

  public static final int fade = 2131296872;

  public static final int fcNumTV = 2131296873;

  public static final int fill = 2131296874;

  public static final int fill_horizontal = 2131296875;

  public static final int fill_vertical = 2131296876;

  public static final int filled = 2131296877;

  public static final int filterClass1 = 2131296878;

  public static final int filterClass2 = 2131296879;

  public static final int filterClass3 = 2131296880;

  public static final int filter_reset_btn = 2131296881;

  public static final int filter_sure_btn = 2131296882;

  public static final int find_pull_refresh_header = 2131296883;

  public static final int finished_num = 2131296884;

  public static final int fitBottomStart = 2131296885;

  public static final int fitCenter = 2131296886;

  public static final int fitEnd = 2131296887;

  public static final int fitStart = 2131296888;

  public static final int fitToContents = 2131296889;

  public static final int fitXY = 2131296890;

  public static final int fixed = 2131296891;

  public static final int fixed_bottom_navigation_badge = 2131296892;

  public static final int fixed_bottom_navigation_container = 2131296893;

  public static final int fixed_bottom_navigation_icon = 2131296894;

  public static final int fixed_bottom_navigation_title = 2131296895;

  public static final int fl_inner = 2131296896;

  public static final int fl_zxing_container = 2131296897;

  public static final int flagImgView = 2131296898;

  public static final int flex_end = 2131296899;

  public static final int flex_start = 2131296900;

  public static final int flip = 2131296901;

  public static final int floating = 2131296902;

  public static final int fmsDialogBtn = 2131296903;

  public static final int fmsDialogContainer = 2131296904;

  public static final int fmsDialogPhotoLayout = 2131296905;

  public static final int fmsDialogTitleTV = 2131296906;

  public static final int fmsIndicator = 2131296907;

  public static final int fmsLayout = 2131296908;

  public static final int fmsStatusView = 2131296909;

  public static final int fmsVideoContainer = 2131296910;

  public static final int fmsWebView = 2131296911;

  public static final int focusCrop = 2131296912;

  public static final int forever = 2131296913;

  public static final int forgetPsdBtn = 2131296914;

  public static final int form_date = 2131296915;

  public static final int forward = 2131296916;

  public static final int fragmentLayout = 2131296917;

  public static final int frame = 2131296918;

  public static final int free_edit_and_complete = 2131296919;

  public static final int free_edit_and_complete_click = 2131296920;

  public static final int free_limit_et = 2131296921;

  public static final int free_limit_ll = 2131296922;

  public static final int free_limit_tv = 2131296923;

  public static final int free_shipping = 2131296924;

  public static final int free_shipping_ll = 2131296925;

  public static final int from_date_ll = 2131296926;

  public static final int frost = 2131296927;

  public static final int full_choose = 2131296928;

  public static final int fullscreen = 2131296929;

  public static final int gen_remarks = 2131296930;

  public static final int generate_bill = 2131296931;

  public static final int generate_list_count = 2131296932;

  public static final int generate_list_rl = 2131296933;

  public static final int getMoneyTypeTV = 2131296934;

  public static final int getPermissionsBtn = 2131296935;

  public static final int getTimeTV = 2131296936;

  public static final int get_code_btn = 2131296937;

  public static final int ghost_view = 2131296938;

  public static final int ghost_view_holder = 2131296939;

  public static final int gift_item = 2131296940;

  public static final int gift_name = 2131296941;

  public static final int give_gift_coupon = 2131296942;

  public static final int give_gift_coupon_rl = 2131296943;

  public static final int glide_custom_view_target_tag = 2131296944;

  public static final int goal = 2131296945;

  public static final int goal2 = 2131296946;

  public static final int gone = 2131296947;

  public static final int goods_clear_img = 2131296948;

  public static final int goods_code = 2131296949;

  public static final int goods_img = 2131296950;

  public static final int goods_in_count_add = 2131296951;

  public static final int goods_in_count_reduce = 2131296952;

  public static final int goods_in_count_text = 2131296953;

  public static final int goods_info_ll = 2131296954;

  public static final int goods_layout = 2131296955;

  public static final int goods_manage_item = 2131296956;

  public static final int goods_name = 2131296957;

  public static final int goods_name_tv = 2131296958;

  public static final int goods_num = 2131296959;

  public static final int goods_number = 2131296960;

  public static final int goods_origin_count_add = 2131296961;

  public static final int goods_origin_count_reduce = 2131296962;

  public static final int goods_origin_count_text = 2131296963;

  public static final int goods_out_count_add = 2131296964;

  public static final int goods_out_count_reduce = 2131296965;

  public static final int goods_out_count_text = 2131296966;

  public static final int goods_price = 2131296967;

  public static final int goods_recyclerview = 2131296968;

  public static final int goods_search_ic = 2131296969;

  public static final int graduationingInfoView = 2131296970;

  public static final int graph = 2131296971;

  public static final int graph_wrap = 2131296972;

  public static final int groupTitleTV = 2131296973;

  public static final int group_close_reason = 2131296974;

  public static final int group_close_reason_rl = 2131296975;

  public static final int group_copy = 2131296976;

  public static final int group_date = 2131296977;

  public static final int group_divider = 2131296978;

  public static final int group_goods_price = 2131296979;

  public static final int group_goods_title = 2131296980;

  public static final int group_img_recyclerview = 2131296981;

  public static final int group_info = 2131296982;

  public static final int group_info_ll = 2131296983;

  public static final int group_number = 2131296984;

  public static final int group_number_title = 2131296985;

  public static final int group_person = 2131296986;

  public static final int group_person_img = 2131296987;

  public static final int group_person_num = 2131296988;

  public static final int group_price = 2131296989;

  public static final int group_qr_code = 2131296990;

  public static final int group_qr_icon = 2131296991;

  public static final int grouping = 2131296992;

  public static final int groups = 2131296993;

  public static final int handleMenuBar = 2131296994;

  public static final int heXiaoTimeTV = 2131296995;

  public static final int headerLayout = 2131296996;

  public static final int headerStateDesc = 2131296997;

  public static final int headerStateImg = 2131296998;

  public static final int headerStateTitle = 2131296999;

  public static final int header_htv_subtitle = 2131297000;

  public static final int header_layout_bg = 2131297001;

  public static final int header_layout_bottom_line = 2131297002;

  public static final int header_layout_leftview_container = 2131297003;

  public static final int header_layout_rightview_container = 2131297004;

  public static final int hfFinishTimeLayout = 2131297005;

  public static final int hideable = 2131297006;

  public static final int hit = 2131297007;

  public static final int home = 2131297008;

  public static final int homeAsUp = 2131297009;

  public static final int homeContractLayout = 2131297010;

  public static final int homeSearchLayout = 2131297011;

  public static final int home_banner_member = 2131297012;

  public static final int home_banner_sales_io = 2131297013;

  public static final int home_eTUP_bar_info = 2131297014;

  public static final int home_eTUP_express = 2131297015;

  public static final int home_eTUP_goods = 2131297016;

  public static final int home_eTUP_money = 2131297017;

  public static final int home_eTUP_order = 2131297018;

  public static final int home_filter_remind = 2131297019;

  public static final int home_head = 2131297020;

  public static final int home_inventory_manager = 2131297021;

  public static final int home_manage_layout = 2131297022;

  public static final int home_manage_retail_layout = 2131297023;

  public static final int home_manage_retail_title = 2131297024;

  public static final int home_manage_service_layout = 2131297025;

  public static final int home_manage_service_title = 2131297026;

  public static final int home_manager_eTUP_layout = 2131297027;

  public static final int home_manager_eTUP_title = 2131297028;

  public static final int home_marketing_layout = 2131297029;

  public static final int home_menu_customer = 2131297030;

  public static final int home_menu_inventory = 2131297031;

  public static final int home_menu_member = 2131297032;

  public static final int home_menu_planning = 2131297033;

  public static final int home_menu_poster = 2131297034;

  public static final int home_menu_quotas = 2131297035;

  public static final int home_menu_report = 2131297036;

  public static final int home_menu_reward = 2131297037;

  public static final int home_new_store_btn = 2131297038;

  public static final int home_new_store_layout = 2131297039;

  public static final int home_radio = 2131297040;

  public static final int home_recommend_invitation = 2131297041;

  public static final int home_report_layout = 2131297042;

  public static final int home_report_menu_layout = 2131297043;

  public static final int home_retail_after_sale = 2131297044;

  public static final int home_retail_bill = 2131297045;

  public static final int home_retail_bill_Layout = 2131297046;

  public static final int home_retail_bill_tip = 2131297047;

  public static final int home_retail_order = 2131297048;

  public static final int home_retail_scan = 2131297049;

  public static final int home_verification_check = 2131297050;

  public static final int hone_message = 2131297051;

  public static final int honorRequest = 2131297052;

  public static final int horizontal = 2131297053;

  public static final int horizontal_only = 2131297054;

  public static final int hour = 2131297055;

  public static final int hq_send = 2131297056;

  public static final int hsyLayout = 2131297057;

  public static final int ib_titlebar_left = 2131297058;

  public static final int ib_titlebar_right = 2131297059;

  public static final int icon = 2131297060;

  public static final int icon_group = 2131297061;

  public static final int id_advance_info = 2131297062;

  public static final int id_flowlayout = 2131297063;

  public static final int id_group_info = 2131297064;

  public static final int id_toolbar = 2131297065;

  public static final int id_tv_loadingmsg = 2131297066;

  public static final int ifRoom = 2131297067;

  public static final int ignore = 2131297068;

  public static final int ignoreRequest = 2131297069;

  public static final int image = 2131297070;

  public static final int image1 = 2131297071;

  public static final int image2 = 2131297072;

  public static final int image3 = 2131297073;

  public static final int image_close = 2131297074;

  public static final int image_only = 2131297075;

  public static final int image_small = 2131297076;

  public static final int img = 2131297077;

  public static final int imgDV = 2131297078;

  public static final int imgRichpushBtnBack = 2131297079;

  public static final int imgView = 2131297080;

  public static final int img_bottom_close = 2131297081;

  public static final int img_dot = 2131297082;

  public static final int img_top_close = 2131297083;

  public static final int immediateStop = 2131297084;

  public static final int included = 2131297085;

  public static final int index = 2131297086;

  public static final int info = 2131297087;

  public static final int infoOperateTimeTV = 2131297088;

  public static final int infoOperatorTV = 2131297089;

  public static final int infoTV = 2131297090;

  public static final int info_layout = 2131297091;

  public static final int info_tv = 2131297092;

  public static final int input_addr_code_edit = 2131297093;

  public static final int input_addr_edit = 2131297094;

  public static final int input_et = 2131297095;

  public static final int input_wechat_code_edit = 2131297096;

  public static final int input_wechat_edit = 2131297097;

  public static final int inside = 2131297098;

  public static final int integral_money = 2131297099;

  public static final int integrating_select_from = 2131297100;

  public static final int integrating_select_to = 2131297101;

  public static final int inventory = 2131297102;

  public static final int inventoryQty = 2131297103;

  public static final int inventory_clear_img = 2131297104;

  public static final int inventory_delivery = 2131297105;

  public static final int inventory_delivery_layout = 2131297106;

  public static final int inventory_detail = 2131297107;

  public static final int inventory_detail_layout = 2131297108;

  public static final int inventory_eTUP_layout = 2131297109;

  public static final int inventory_eTUP_num1 = 2131297110;

  public static final int inventory_eTUP_num2 = 2131297111;

  public static final int inventory_eTUP_set = 2131297112;

  public static final int inventory_filter_ll = 2131297113;

  public static final int inventory_in_count_add = 2131297114;

  public static final int inventory_in_count_reduce = 2131297115;

  public static final int inventory_in_count_text = 2131297116;

  public static final int inventory_local_key = 2131297117;

  public static final int inventory_local_key1 = 2131297118;

  public static final int inventory_local_key2 = 2131297119;

  public static final int inventory_local_layout = 2131297120;

  public static final int inventory_local_num = 2131297121;

  public static final int inventory_local_num1 = 2131297122;

  public static final int inventory_local_num2 = 2131297123;

  public static final int inventory_local_num3 = 2131297124;

  public static final int inventory_local_set = 2131297125;

  public static final int inventory_name_tv = 2131297126;

  public static final int inventory_scan_img = 2131297127;

  public static final int inventory_search_ic = 2131297128;

  public static final int invisible = 2131297129;

  public static final int invitate_group = 2131297130;

  public static final int invitate_group_ll = 2131297131;

  public static final int invitationBtn = 2131297132;

  public static final int italic = 2131297133;

  /**
   * Within names that start with "item", the order is digits first (item1, 2131297134), then
   * uppercase (itemAddBtn to itemYhqTV), then underscore, then lowercase. The same order applies
   * again after the underscore.
   */
  public static final int item1 = 2131297134;

  public static final int item2 = 2131297135;

  public static final int itemAddBtn = 2131297136;

  public static final int itemAfterSale = 2131297137;

  public static final int itemAfterSaleBtn = 2131297138;

  public static final int itemAfterTypeTV = 2131297139;

  public static final int itemBottomBar = 2131297140;

  public static final int itemBottomLine = 2131297141;

  public static final int itemCancel = 2131297142;

  public static final int itemCancelBtn = 2131297143;

  public static final int itemCancelReason = 2131297144;

  public static final int itemCheckedBtn = 2131297145;

  public static final int itemCodeTV = 2131297146;

  public static final int itemCopyKeyTV = 2131297147;

  public static final int itemCopyValueTV = 2131297148;

  public static final int itemCouponLayout = 2131297149;

  public static final int itemDaoQiTimeTV = 2131297150;

  public static final int itemFinish = 2131297151;

  public static final int itemFinishLayout = 2131297152;

  public static final int itemFinishTimeKeyTV = 2131297153;

  public static final int itemFinishTimeValueTV = 2131297154;

  public static final int itemFlagTV = 2131297155;

  public static final int itemFlagUnfoldTV = 2131297156;

  public static final int itemFlagView = 2131297157;

  public static final int itemIdTV = 2131297158;

  public static final int itemImgLayout = 2131297159;

  public static final int itemImgListRV = 2131297160;

  public static final int itemImgSDV = 2131297161;

  public static final int itemImgView = 2131297162;

  public static final int itemInfo1Layout = 2131297163;

  public static final int itemInfo2Layout = 2131297164;

  public static final int itemInfoKey1TV = 2131297165;

  public static final int itemInfoKey2TV = 2131297166;

  public static final int itemInfoLayout = 2131297167;

  public static final int itemInfoValue1TV = 2131297168;

  public static final int itemInfoValue2TV = 2131297169;

  public static final int itemKey0 = 2131297170;

  public static final int itemKey1 = 2131297171;

  public static final int itemKey2 = 2131297172;

  public static final int itemKey3 = 2131297173;

  public static final int itemKey4 = 2131297174;

  public static final int itemKey5 = 2131297175;

  public static final int itemKeyTV = 2131297176;

  public static final int itemLayout = 2131297177;

  public static final int itemLingTimeTV = 2131297178;

  public static final int itemMoneyTV = 2131297179;

  public static final int itemMonthInfo = 2131297180;

  public static final int itemNameTV = 2131297181;

  public static final int itemNameValueTV = 2131297182;

  public static final int itemNextKeyTV = 2131297183;

  public static final int itemNextValueTV = 2131297184;

  public static final int itemNumTV = 2131297185;

  public static final int itemOperatorTV = 2131297186;

  public static final int itemOperatorValueTV = 2131297187;

  public static final int itemPayBtn = 2131297188;

  public static final int itemPhoneTV = 2131297189;

  public static final int itemPriceTV = 2131297190;

  public static final int itemPrivacyPolicy = 2131297191;

  public static final int itemProductCheckLayout = 2131297192;

  public static final int itemProductCodeTV = 2131297193;

  public static final int itemProductLayout = 2131297194;

  public static final int itemProductMoneyTV = 2131297195;

  public static final int itemProductNameTV = 2131297196;

  public static final int itemProductNumTV = 2131297197;

  public static final int itemProductTV = 2131297198;

  public static final int itemRewardLayout = 2131297199;

  public static final int itemSalesEntryRecordLayout = 2131297200;

  public static final int itemScanLayout = 2131297201;

  public static final int itemStatusTV = 2131297202;

  public static final int itemSubBtn = 2131297203;

  public static final int itemTaoLayout = 2131297204;

  public static final int itemThresholdTV = 2131297205;

  public static final int itemTimeTV = 2131297206;

  public static final int itemTimeValueTV = 2131297207;

  public static final int itemTitleTV = 2131297208;

  public static final int itemTypeTV = 2131297209;

  public static final int itemValueTV = 2131297210;

  public static final int itemVerificationRecordLayout = 2131297211;

  public static final int itemWaitPay = 2131297212;

  public static final int itemYhqCodeTV = 2131297213;

  public static final int itemYhqNameTV = 2131297214;

  public static final int itemYhqTV = 2131297215;

  /**
   * item_CPXX (2131297216) comes directly after itemYhqTV (2131297215) because the fifth
   * characters are 'Y' (89) and '_' (95). After the underscore, the capitals up to item_ZT
   * (2131297220) come before item_author (2131297221).
   */
  public static final int item_CPXX = 2131297216;

  public static final int item_CZR = 2131297217;

  public static final int item_FC = 2131297218;

  public static final int item_SJ = 2131297219;

  public static final int item_ZT = 2131297220;

  public static final int item_author = 2131297221;

  public static final int item_btn_layout = 2131297222;

  public static final int item_delay = 2131297223;

  public static final int item_desc = 2131297224;

  public static final int item_divider = 2131297225;

  public static final int item_id = 2131297226;

  public static final int item_image = 2131297227;

  public static final int item_img = 2131297228;

  public static final int item_img_group = 2131297229;

  public static final int item_key = 2131297230;

  public static final int item_layout = 2131297231;

  public static final int item_member = 2131297232;

  public static final int item_num = 2131297233;

  public static final int item_num_key = 2131297234;

  public static final int item_root_layout = 2131297235;

  public static final int item_source = 2131297236;

  public static final int item_status = 2131297237;

  public static final int item_sure_goods = 2131297238;

  public static final int item_table_content = 2131297239;

  public static final int item_time = 2131297240;

  public static final int item_title = 2131297241;

  public static final int item_touch_helper_previous_elevation = 2131297242;

  public static final int item_value = 2131297243;

  public static final int iv_cancel = 2131297244;

  public static final int iv_menu = 2131297245;

  public static final int iv_tab_icon = 2131297246;

  public static final int jad_action = 2131297247;

  public static final int jad_desc = 2131297248;

  public static final int jad_download_size = 2131297249;

  public static final int jad_download_status = 2131297250;

  public static final int jad_download_success = 2131297251;

  public static final int jad_download_success_status = 2131297252;

  public static final int jad_download_text = 2131297253;

  public static final int jad_icon = 2131297254;

  public static final int jad_root_view = 2131297255;

  public static final int jinNumTV = 2131297256;

  public static final int join_group = 2131297257;

  public static final int join_in_time = 2131297258;

  public static final int join_num = 2131297259;

  public static final int jumpToEnd = 2131297260;

  public static final int jumpToStart = 2131297261;

  public static final int kcInfoView = 2131297262;

  public static final int kcNumView = 2131297263;

  public static final int kit_name_tv = 2131297264;

  public static final int kit_tv = 2131297265;

  public static final int know = 2131297266;

  /**
   * lLayout_content (2131297267) sorts ahead of label_layout (2131297268) because their second
   * characters are 'L' (76) and 'a' (97).
   */
  public static final int lLayout_content = 2131297267;

  public static final int label_layout = 2131297268;

  public static final int label_type = 2131297269;

  public static final int labeled = 2131297270;

  public static final int labels = 2131297271;

  public static final int labelsBar = 2131297272;

  public static final int largeLabel = 2131297273;

  public static final int last_refresh_time = 2131297274;

  public static final int last_time_view = 2131297275;

  public static final int launch_product_query = 2131297276;

  public static final int layout = 2131297277;

  /**
   * The layout0 to layout15 series sorts as text. The order is layout0 (2131297278), layout1
   * (2131297279), then layout10 to layout15 (2131297280 to 2131297285), then layout2 (2131297286)
   * through layout9 (2131297293). Consecutive suffixes 1 and 2 are therefore seven values apart,
   * not one.
   */
  public static final int layout0 = 2131297278;

  public static final int layout1 = 2131297279;

  public static final int layout10 = 2131297280;

  public static final int layout11 = 2131297281;

  public static final int layout12 = 2131297282;

  public static final int layout13 = 2131297283;

  public static final int layout14 = 2131297284;

  public static final int layout15 = 2131297285;

  public static final int layout2 = 2131297286;

  public static final int layout3 = 2131297287;

  public static final int layout4 = 2131297288;

  public static final int layout5 = 2131297289;

  public static final int layout6 = 2131297290;

  public static final int layout7 = 2131297291;

  public static final int layout8 = 2131297292;

  public static final int layout9 = 2131297293;

  public static final int layout_arrivalTime = 2131297294;

  public static final int layout_content = 2131297295;

  public static final int layout_deliverQty = 2131297296;

  public static final int layout_version_2 = 2131297297;

  public static final int left = 2131297298;

  public static final int legacy = 2131297299;

  public static final int line = 2131297300;

  public static final int line1 = 2131297301;

  public static final int line2 = 2131297302;

  public static final int line3 = 2131297303;

  public static final int line_chart = 2131297304;

  public static final int line_interval = 2131297305;

  /**
   * Another check of the position rule: 2131297306 − 2131296256 = 1050, so linear is the field at
   * zero-based position 1050.
   */
  public static final int linear = 2131297306;

  public static final int linearLayout_mask = 2131297307;

  public static final int linear_progressBar1 = 2131297308;

  public static final int linear_progressBar2 = 2131297309;

  public static final int linear_progressBar3 = 2131297310;

  public static final int linear_progressBar4 = 2131297311;

  public static final int listMode = 2131297312;

  public static final int listRV = 2131297313;

  public static final int list_getmore_divider = 2131297314;

  public static final int list_getmore_foot = 2131297315;

  public static final int list_getmore_progress = 2131297316;

  public static final int list_item = 2131297317;

  public static final int listview_header_arrow = 2131297318;

  public static final int listview_header_progressbar = 2131297319;

  public static final int listview_header_text = 2131297320;

  public static final int ll_tap = 2131297321;

  public static final int load_more_load_end_view = 2131297322;

  public static final int load_more_load_fail_view = 2131297323;

  public static final int load_more_loading_view = 2131297324;

  public static final int loadingImageView = 2131297325;

  public static final int loading_tip = 2131297326;

  public static final int loading_view = 2131297327;

  public static final int localRecordContent = 2131297328;

  public static final int localRecordHeader = 2131297329;

  public static final int location_img = 2131297330;

  public static final int lockHeadView = 2131297331;

  public static final int lockHeadView_ScrollView = 2131297332;

  public static final int lockHeadView_Text = 2131297333;

  public static final int lockScrollView_parent = 2131297334;

  public static final int lock_linearlayout = 2131297335;

  public static final int lock_recyclerview = 2131297336;

  public static final int lock_stock_num = 2131297337;

  public static final int lock_text = 2131297338;

  public static final int loginBtn = 2131297339;

  public static final int login_exit = 2131297340;

  public static final int login_logo = 2131297341;

  public static final int logisticsLayout = 2131297342;

  public static final int logistics_company = 2131297343;

  public static final int logistics_no = 2131297344;

  /**
   * mBarChart (2131297345) sorts before main_layout (2131297351) because their second characters
   * are 'B' (66) and 'a' (97).
   */
  public static final int mBarChart = 2131297345;

  public static final int mDrawerLayout = 2131297346;

  public static final int mHoriBar = 2131297347;

  public static final int mHorizontalBarChart = 2131297348;

  public static final int mLineChar = 2131297349;

  public static final int mPieChart = 2131297350;

  public static final int main_layout = 2131297351;

  public static final int main_pop_img = 2131297352;

  public static final int main_pop_layout = 2131297353;

  public static final int main_recyclerview = 2131297354;

  public static final int main_tab = 2131297355;

  public static final int makerTV = 2131297356;

  public static final int manager_layout = 2131297357;

  public static final int manualOnly = 2131297358;

  public static final int manuallyBtn = 2131297359;

  public static final int manuallyET = 2131297360;

  public static final int manuallyHYXX = 2131297361;

  public static final int manuallySP = 2131297362;

  public static final int manuallyTXM = 2131297363;

  public static final int manuallyTZ = 2131297364;

  public static final int manuallyWYM = 2131297365;

  public static final int manually_layout = 2131297366;

  public static final int margeview = 2131297367;

  public static final int margin = 2131297368;

  public static final int maskET = 2131297369;

  public static final int masked = 2131297370;

  public static final int match_constraint = 2131297371;

  public static final int match_parent = 2131297372;

  public static final int meLayout = 2131297373;

  public static final int meServiceLayout = 2131297374;

  public static final int meServiceMenuLayout = 2131297375;

  public static final int meStoreLayout = 2131297376;

  public static final int me_account_bill = 2131297377;

  public static final int me_account_layout = 2131297378;

  public static final int me_account_layout_gap_line = 2131297379;

  public static final int me_account_layout_top = 2131297380;

  public static final int me_account_money = 2131297381;

  public static final int me_account_recharge = 2131297382;

  public static final int me_account_recycler_view = 2131297383;

  public static final int me_account_switch = 2131297384;

  public static final int me_account_title = 2131297385;

  public static final int me_header_qr_code = 2131297386;

  public static final int me_logistics_aftersale = 2131297387;

  public static final int me_logistics_delivery = 2131297388;

  public static final int me_logistics_layout = 2131297389;

  public static final int me_logistics_notship = 2131297390;

  public static final int me_logistics_packing = 2131297391;

  public static final int me_menu_msg_manager = 2131297392;

  public static final int me_menu_news_tore_pass = 2131297393;

  public static final int me_menu_settings = 2131297394;

  public static final int me_menu_week_month = 2131297395;

  public static final int me_order_all = 2131297396;

  public static final int me_order_cancel = 2131297397;

  public static final int me_order_done = 2131297398;

  public static final int me_order_layout = 2131297399;

  public static final int me_order_payment = 2131297400;

  public static final int me_order_receipt = 2131297401;

  public static final int me_order_ship = 2131297402;

  public static final int me_pull_refresh_header = 2131297403;

  public static final int me_staff_add = 2131297404;

  public static final int me_staff_layout = 2131297405;

  public static final int me_staff_list = 2131297406;

  public static final int me_staff_more = 2131297407;

  public static final int me_store_address = 2131297408;

  public static final int me_store_code = 2131297409;

  public static final int me_store_name = 2131297410;

  public static final int me_store_status = 2131297411;

  public static final int me_store_title = 2131297412;

  public static final int me_top_layout = 2131297413;

  public static final int media_actions = 2131297414;

  public static final int memberIdTV = 2131297415;

  public static final int memberLevelTV = 2131297416;

  public static final int memberNameTV = 2131297417;

  public static final int member_data = 2131297418;

  public static final int member_filter_ll = 2131297419;

  public static final int member_filter_tip = 2131297420;

  public static final int member_finished = 2131297421;

  public static final int member_line = 2131297422;

  public static final int member_num = 2131297423;

  public static final int member_sort_title = 2131297424;

  public static final int member_tab_focus = 2131297425;

  public static final int member_tab_recently = 2131297426;

  public static final int member_tags_tip = 2131297427;

  public static final int member_type = 2131297428;

  public static final int members_item = 2131297429;

  public static final int members_pull_refresh_header = 2131297430;

  public static final int menuImgView = 2131297431;

  public static final int menuNameTV = 2131297432;

  public static final int message = 2131297433;

  public static final int message1 = 2131297434;

  public static final int message2 = 2131297435;

  public static final int message3 = 2131297436;

  public static final int middle = 2131297437;

  public static final int min = 2131297438;

  public static final int mini = 2131297439;

  public static final int mobile_right_arror = 2131297440;

  public static final int mode_default = 2131297441;

  public static final int mode_fixed = 2131297442;

  public static final int mode_shifting = 2131297443;

  public static final int modified_active_email = 2131297444;

  public static final int modified_active_mobile = 2131297445;

  public static final int modified_by_phone = 2131297446;

  public static final int modified_by_psw = 2131297447;

  public static final int modified_etup_contact = 2131297448;

  public static final int modified_psw = 2131297449;

  public static final int modified_psw_rl = 2131297450;

  public static final int month = 2131297451;

  public static final int month_grid = 2131297452;

  public static final int month_income_count = 2131297453;

  public static final int month_navigation_bar = 2131297454;

  public static final int month_navigation_fragment_toggle = 2131297455;

  public static final int month_navigation_next = 2131297456;

  public static final int month_navigation_previous = 2131297457;

  public static final int month_outcome_count = 2131297458;

  public static final int month_title = 2131297459;

  public static final int month_tv = 2131297460;

  public static final int monthchat = 2131297461;

  public static final int moreTimesProductTV = 2131297462;

  public static final int motion_base = 2131297463;

  public static final int msg_content = 2131297464;

  public static final int msg_count = 2131297465;

  public static final int msg_img = 2131297466;

  public static final int msg_item = 2131297467;

  public static final int msg_notice_open_tip_ll = 2131297468;

  public static final int msg_only_red_tip = 2131297469;

  public static final int msg_title = 2131297470;

  public static final int msg_type = 2131297471;

  public static final int msg_type_content = 2131297472;

  public static final int msg_type_img = 2131297473;

  public static final int msg_type_item = 2131297474;

  public static final int msg_type_update_time = 2131297475;

  public static final int msg_update_red_tip = 2131297476;

  public static final int mtrl_calendar_day_selector_frame = 2131297477;

  public static final int mtrl_calendar_days_of_week = 2131297478;

  public static final int mtrl_calendar_frame = 2131297479;

  public static final int mtrl_calendar_main_pane = 2131297480;

  public static final int mtrl_calendar_months = 2131297481;

  public static final int mtrl_calendar_selection_frame = 2131297482;

  public static final int mtrl_calendar_text_input_frame = 2131297483;

  public static final int mtrl_calendar_year_selector_frame = 2131297484;

  public static final int mtrl_card_checked_layer_id = 2131297485;

  public static final int mtrl_child_content_container = 2131297486;

  public static final int mtrl_internal_children_alpha_tag = 2131297487;

  public static final int mtrl_motion_snapshot_view = 2131297488;

  public static final int mtrl_picker_fullscreen = 2131297489;

  public static final int mtrl_picker_header = 2131297490;

  public static final int mtrl_picker_header_selection_text = 2131297491;

  public static final int mtrl_picker_header_title_and_selection = 2131297492;

  public static final int mtrl_picker_header_toggle = 2131297493;

  public static final int mtrl_picker_text_input_date = 2131297494;

  public static final int mtrl_picker_text_input_range_end = 2131297495;

  public static final int mtrl_picker_text_input_range_start = 2131297496;

  public static final int mtrl_picker_title_text = 2131297497;

  public static final int multiply = 2131297498;

  public static final int myWebView = 2131297499;

  public static final int mzbanner_vp = 2131297500;

  public static final int name = 2131297501;

  /**
   * nameET, nameTV, name_et and name_tv (2131297502 to 2131297505) are four distinct constants.
   * The camel-case pair sorts first because uppercase letters come before the underscore.
   */
  public static final int nameET = 2131297502;

  public static final int nameTV = 2131297503;

  public static final int name_et = 2131297504;

  public static final int name_tv = 2131297505;

  public static final int navigation_header_container = 2131297506;

  public static final int never = 2131297507;

  public static final int neverCompleteToEnd = 2131297508;

  public static final int neverCompleteToStart = 2131297509;

  public static final int new_email_rl = 2131297510;

  public static final int new_update_time = 2131297511;

  public static final int nextLayout = 2131297512;

  public static final int no = 2131297513;

  public static final int noScroll = 2131297514;

  public static final int noState = 2131297515;

  public static final int no_coupon_image_text = 2131297516;

  public static final int no_send_number_tip = 2131297517;

  public static final int no_send_number_tv = 2131297518;

  public static final int nodeDescTV1 = 2131297519;

  public static final int nodeLine = 2131297520;

  public static final int nodePoint = 2131297521;

  public static final int nodeTitleView = 2131297522;

  public static final int none = 2131297523;

  public static final int normal = 2131297524;

  public static final int north = 2131297525;

  public static final int not_add_register = 2131297526;

  public static final int note_img = 2131297527;

  public static final int notification_background = 2131297528;

  public static final int notification_main_column = 2131297529;

  public static final int notification_main_column_container = 2131297530;

  public static final int nowrap = 2131297531;

  public static final int numAddView = 2131297532;

  public static final int numET = 2131297533;

  public static final int numEqualBtn = 2131297534;

  public static final int numGreaterBtn = 2131297535;

  public static final int numInfoView = 2131297536;

  public static final int numKeyView = 2131297537;

  public static final int numLessBtn = 2131297538;

  public static final int numSubView = 2131297539;

  public static final int numTitleView = 2131297540;

  public static final int number = 2131297541;

  public static final int number1 = 2131297542;

  public static final int number2 = 2131297543;

  public static final int number_tip = 2131297544;

  public static final int off = 2131297545;

  public static final int on = 2131297546;

  public static final int onInterceptTouchReturnSwipe = 2131297547;

  public static final int one_month = 2131297548;

  public static final int online_viewpager = 2131297549;

  public static final int open_msg_notice = 2131297550;

  public static final int operator = 2131297551;

  public static final int options1 = 2131297552;

  public static final int options2 = 2131297553;

  public static final int options3 = 2131297554;

  public static final int optionspicker = 2131297555;

  public static final int orderAllMoneyTV = 2131297556;

  public static final int orderCodeEt = 2131297557;

  /**
   * orderIDTV (2131297558) and orderIdTV (2131297559) differ only in the case of one letter. They
   * sit next to each other because 'D' (68) sorts before 'd' (100).
   */
  public static final int orderIDTV = 2131297558;

  public static final int orderIdTV = 2131297559;

  /**
   * orderLayout (2131297560) and order_layout (2131297574) differ only by an underscore and case,
   * so they are separate constants.
   */
  public static final int orderLayout = 2131297560;

  /**
   * orderNo (2131297561), order_No (2131297567) and order_no (2131297575) are three separate
   * constants whose names differ only by an underscore and case.
   */
  public static final int orderNo = 2131297561;

  public static final int orderRatioPrice = 2131297562;

  public static final int orderRecordBtn = 2131297563;

  public static final int orderStatusTV = 2131297564;

  public static final int orderTimesTV = 2131297565;

  public static final int orderTypeTV = 2131297566;

  public static final int order_No = 2131297567;

  public static final int order_amount = 2131297568;

  public static final int order_close_reason = 2131297569;

  public static final int order_close_reason_ll = 2131297570;

  public static final int order_date = 2131297571;

  public static final int order_flag_icon = 2131297572;

  public static final int order_footer_ll = 2131297573;

  public static final int order_layout = 2131297574;

  public static final int order_no = 2131297575;

  public static final int order_number = 2131297576;

  public static final int order_number_text = 2131297577;

  public static final int order_number_title = 2131297578;

  public static final int order_percent = 2131297579;

  public static final int order_percent_tip = 2131297580;

  public static final int order_remark = 2131297581;

  public static final int order_status = 2131297582;

  public static final int order_status_tab = 2131297583;

  public static final int order_style = 2131297584;

  public static final int order_time = 2131297585;

  public static final int order_tips = 2131297586;

  public static final int order_toal_price = 2131297587;

  public static final int order_toal_price_title = 2131297588;

  public static final int order_total_info = 2131297589;

  public static final int order_tv = 2131297590;

  public static final int organ_apply_text = 2131297591;

  public static final int organ_apply_tip = 2131297592;

  public static final int organ_layout = 2131297593;

  public static final int organ_name_tv = 2131297594;

  public static final int organ_no = 2131297595;

  public static final int organ_select_layout = 2131297596;

  public static final int organ_tv = 2131297597;

  public static final int origin_psw_edit = 2131297598;

  public static final int originalPriceTV = 2131297599;

  public static final int otherStoreView = 2131297600;

  public static final int othersPayBtn = 2131297601;

  public static final int outline = 2131297602;

  public static final int outmost_container = 2131297603;

  public static final int overshoot = 2131297604;

  public static final int owner_store_text = 2131297605;

  public static final int pCodeTV = 2131297606;

  public static final int pImg1View = 2131297607;

  public static final int pImg2View = 2131297608;

  public static final int pImg3View = 2131297609;

  public static final int pImgView = 2131297610;

  public static final int pNameTV = 2131297611;

  public static final int pPriceTV = 2131297612;

  public static final int packed = 2131297613;

  public static final int packing_list_code = 2131297614;

  public static final int pageOne = 2131297615;

  public static final int parallax = 2131297616;

  public static final int parent = 2131297617;

  public static final int parentPanel = 2131297618;

  public static final int parentRelative = 2131297619;

  public static final int parent_layout = 2131297620;

  public static final int parent_matrix = 2131297621;

  public static final int parent_title = 2131297622;

  public static final int passwordEdit = 2131297623;

  public static final int password_toggle = 2131297624;

  public static final int patOtherInfoET = 2131297625;

  public static final int path = 2131297626;

  public static final int pathRelative = 2131297627;

  public static final int payAliTV = 2131297628;

  public static final int payAllWaysLayout = 2131297629;

  public static final int payCancelBtn = 2131297630;

  public static final int payCardTV = 2131297631;

  public static final int payETupTV = 2131297632;

  public static final int payMoneyTV = 2131297633;

  public static final int payOrderIdTV = 2131297634;

  public static final int payOtherWayBtn = 2131297635;

  public static final int payQiTaTV = 2131297636;

  public static final int paySuccessLayout = 2131297637;

  public static final int paySureBtn = 2131297638;

  public static final int payTikTokTV = 2131297639;

  public static final int payTimeTV = 2131297640;

  public static final int payToOrderDetail = 2131297641;

  public static final int payToScan = 2131297642;

  public static final int payWeiXinTV = 2131297643;

  public static final int payXianJinTV = 2131297644;

  public static final int pay_amount = 2131297645;

  public static final int pay_count_down = 2131297646;

  public static final int pay_end_time = 2131297647;

  public static final int pay_layout = 2131297648;

  public static final int pay_order_tv = 2131297649;

  public static final int pay_serial_no = 2131297650;

  public static final int pay_serial_no_copy = 2131297651;

  public static final int pay_serial_no_rl = 2131297652;

  public static final int pay_serial_no_title = 2131297653;

  public static final int pay_time = 2131297654;

  public static final int pay_time_countdown = 2131297655;

  public static final int pay_time_ll = 2131297656;

  public static final int pay_tv = 2131297657;

  public static final int pay_type = 2131297658;

  public static final int pay_type_ll = 2131297659;

  public static final int pdfView = 2131297660;

  public static final int peekHeight = 2131297661;

  public static final int pending_recyclerview = 2131297662;

  public static final int perPriceTV = 2131297663;

  public static final int per_price = 2131297664;

  public static final int percent = 2131297665;

  public static final int percent_layout = 2131297666;

  public static final int phoneTV = 2131297667;

  public static final int phone_edit = 2131297668;

  public static final int photo = 2131297669;

  public static final int photoAlbumBtn = 2131297670;

  public static final int photo_view = 2131297671;

  public static final int pin = 2131297672;

  public static final int plan_send_time = 2131297673;

  public static final int plan_send_time_ll = 2131297674;

  public static final int play_times = 2131297675;

  public static final int point_1 = 2131297676;

  public static final int point_2 = 2131297677;

  public static final int point_3 = 2131297678;

  public static final int popLayoutId = 2131297679;

  public static final int popViewStub = 2131297680;

  public static final int pop_list = 2131297681;

  public static final int popup_layout = 2131297682;

  public static final int popup_lv = 2131297683;

  public static final int popup_tv = 2131297684;

  public static final int position = 2131297685;

  public static final int postLayout = 2131297686;

  public static final int presale_date = 2131297687;

  public static final int preview_view = 2131297688;

  public static final int priceAllView = 2131297689;

  public static final int priceET = 2131297690;

  public static final int priceTV = 2131297691;

  public static final int prizeNameTV = 2131297692;

  public static final int productPriceTV = 2131297693;

  public static final int productType1 = 2131297694;

  public static final int productType2 = 2131297695;

  public static final int productVerifyCP = 2131297696;

  public static final int productVerifyCodeET = 2131297697;

  public static final int productVerifyCodeTV = 2131297698;

  public static final int productVerifyProductImage = 2131297699;

  public static final int productVerifyProductName = 2131297700;

  public static final int productVerifyScanSuccessLayout = 2131297701;

  public static final int product_img = 2131297702;

  public static final int product_layout = 2131297703;

  public static final int product_num = 2131297704;

  public static final int product_title = 2131297705;

  public static final int product_total_price = 2131297706;

  public static final int product_type = 2131297707;

  public static final int product_type_item = 2131297708;

  public static final int product_unit_price = 2131297709;

  /**
   * progressBar (2131297710) and progressbar (2131297716) differ only in case. The fields between
   * them follow the code order 'B' (66), 'C', 'L', '_' (95), then lowercase, which is why
   * progressChildLayout, progressLayout and the progress_ names sit in the gap.
   */
  public static final int progressBar = 2131297710;

  public static final int progressChildLayout = 2131297711;

  public static final int progressLayout = 2131297712;

  public static final int progress_circular = 2131297713;

  public static final int progress_horizontal = 2131297714;

  public static final int progress_layout = 2131297715;

  public static final int progressbar = 2131297716;

  public static final int promotion_layout = 2131297717;

  public static final int promotion_tag = 2131297718;

  public static final int promotion_title = 2131297719;

  public static final int ptr_classic_header_rotate_view = 2131297720;

  public static final int ptr_classic_header_rotate_view_header_last_update = 2131297721;

  public static final int ptr_classic_header_rotate_view_header_text = 2131297722;

  public static final int ptr_classic_header_rotate_view_header_title = 2131297723;

  public static final int ptr_classic_header_rotate_view_progressbar = 2131297724;

  public static final int ptr_rotate_arrow = 2131297725;

  public static final int pullDownFromTop = 2131297726;

  public static final int pullFromEnd = 2131297727;

  public static final int pullFromStart = 2131297728;

  public static final int pullRefreshHeader = 2131297729;

  public static final int pullUpFromBottom = 2131297730;

  public static final int pull_refresh_header = 2131297731;

  public static final int pull_to_refresh_bg_layout = 2131297732;

  public static final int pull_to_refresh_finish = 2131297733;

  public static final int pull_to_refresh_image = 2131297734;

  public static final int pull_to_refresh_progress = 2131297735;

  public static final int pull_to_refresh_slogan_image = 2131297736;

  public static final int pull_to_refresh_sub_image = 2131297737;

  public static final int pull_to_refresh_sub_text = 2131297738;

  public static final int pull_to_refresh_text = 2131297739;

  public static final int pull_to_refresh_text_layout = 2131297740;

  public static final int pull_to_refresh_upimg = 2131297741;

  public static final int purchaseQty = 2131297742;

  public static final int pushPrograssBar = 2131297743;

  public static final int push_notification_banner_icon = 2131297744;

  public static final int push_notification_banner_img = 2131297745;

  public static final int push_notification_banner_layout = 2131297746;

  public static final int push_notification_big_icon = 2131297747;

  public static final int push_notification_content = 2131297748;

  public static final int push_notification_content_one_line = 2131297749;

  public static final int push_notification_date = 2131297750;

  public static final int push_notification_dot = 2131297751;

  public static final int push_notification_fb_content = 2131297752;

  public static final int push_notification_fb_content_no_like1 = 2131297753;

  public static final int push_notification_fb_content_no_like2 = 2131297754;

  public static final int push_notification_fb_content_no_like3 = 2131297755;

  public static final int push_notification_fb_content_no_like4 = 2131297756;

  public static final int push_notification_for_bottom_margin = 2131297757;

  public static final int push_notification_header_expand = 2131297758;

  public static final int push_notification_header_neg_fb = 2131297759;

  public static final int push_notification_layout_lefttop = 2131297760;

  public static final int push_notification_layout_time = 2131297761;

  public static final int push_notification_main_layout = 2131297762;

  public static final int push_notification_null = 2131297763;

  public static final int push_notification_small_icon = 2131297764;

  public static final int push_notification_style_1 = 2131297765;

  public static final int push_notification_style_1_banner_icon = 2131297766;

  public static final int push_notification_style_1_big_icon = 2131297767;

  public static final int push_notification_style_1_content = 2131297768;

  public static final int push_notification_style_1_date = 2131297769;

  public static final int push_notification_style_1_main_layout = 2131297770;

  public static final int push_notification_style_1_title = 2131297771;

  public static final int push_notification_style_default = 2131297772;

  public static final int push_notification_sub_title = 2131297773;

  public static final int push_notification_title = 2131297774;

  public static final int push_root_view = 2131297775;

  public static final int pws = 2131297776;

  public static final int qrCDView = 2131297777;

  public static final int qrCodeLayout = 2131297778;

  public static final int qrCodeView = 2131297779;

  public static final int qrInfoView = 2131297780;

  public static final int qrShieldingLayer = 2131297781;

  public static final int qr_error_tip = 2131297782;

  public static final int quantity = 2131297783;

  public static final int quarter_tv = 2131297784;

  public static final int questionTypeTV = 2131297785;

  public static final int questionValueTV = 2131297786;

  public static final int quit = 2131297787;

  public static final int radial = 2131297788;

  public static final int radio = 2131297789;

  public static final int ratio = 2131297790;

  public static final int re_pws = 2131297791;

  public static final int received = 2131297792;

  public static final int received_product_time = 2131297793;

  public static final int received_product_time_ll = 2131297794;

  public static final int received_user = 2131297795;

  public static final int receiver_addr = 2131297796;

  public static final int receiver_name = 2131297797;

  public static final int receiver_tel = 2131297798;

  public static final int rectangles = 2131297799;

  public static final int recyclerview = 2131297800;

  public static final int recyclerview_order = 2131297801;

  public static final int reduce = 2131297802;

  public static final int referralsCheckView = 2131297803;

  public static final int referralsLayout = 2131297804;

  public static final int referralsNumTV = 2131297805;

  public static final int refreshPayBtn = 2131297806;

  public static final int refresh_ll = 2131297807;

  public static final int refresh_status_textview = 2131297808;

  public static final int refresh_time = 2131297809;

  public static final int register_choose_tip = 2131297810;

  public static final int register_store_text = 2131297811;

  public static final int reject_text = 2131297812;

  public static final int reject_tv = 2131297813;

  public static final int reloading_vm = 2131297814;

  public static final int reloadingimg = 2131297815;

  public static final int reloadingtx = 2131297816;

  public static final int remark = 2131297817;

  public static final int remarkLayout = 2131297818;

  public static final int remarkTV = 2131297819;

  public static final int remark_layout = 2131297820;

  public static final int remark_tip = 2131297821;

  public static final int remarks = 2131297822;

  public static final int request = 2131297823;

  public static final int request_rollback_time = 2131297824;

  public static final int request_rollback_time_rl = 2131297825;

  public static final int request_time = 2131297826;

  public static final int reset_tv = 2131297827;

  public static final int rest_pay_date = 2131297828;

  public static final int rest_pay_date_ll = 2131297829;

  public static final int rest_pay_price = 2131297830;

  public static final int rest_pay_rl = 2131297831;

  public static final int rest_pay_serial_no = 2131297832;

  public static final int rest_pay_serial_no_copy = 2131297833;

  public static final int rest_pay_serial_no_rl = 2131297834;

  public static final int rest_pay_serial_no_title = 2131297835;

  public static final int rest_pay_time = 2131297836;

  public static final int rest_pay_time_ll = 2131297837;

  public static final int rest_pay_title = 2131297838;

  public static final int restart_preview = 2131297839;

  public static final int resultRV = 2131297840;

  public static final int result_layout = 2131297841;

  public static final int result_text = 2131297842;

  public static final int return_order_tv = 2131297843;

  public static final int return_scan_result = 2131297844;

  public static final int reveiver_addr_t = 2131297845;

  public static final int reverseSawtooth = 2131297846;

  public static final int rewardTimesTV = 2131297847;

  public static final int reward_detail = 2131297848;

  public static final int reward_img = 2131297849;

  public static final int reward_name_tv = 2131297850;

  public static final int reward_status = 2131297851;

  public static final int right = 2131297852;

  public static final int right_icon = 2131297853;

  public static final int right_side = 2131297854;

  public static final int rlRichpushTitleBar = 2131297855;

  public static final int rl_member = 2131297856;

  public static final int rl_text_container = 2131297857;

  public static final int root_layout = 2131297858;

  public static final int root_view = 2131297859;

  public static final int rotate = 2131297860;

  public static final int round_layout1 = 2131297861;

  public static final int round_layout2 = 2131297862;

  public static final int round_layout3 = 2131297863;

  public static final int round_progress1 = 2131297864;

  public static final int round_progress2 = 2131297865;

  public static final int round_progress3 = 2131297866;

  public static final int round_text1 = 2131297867;

  public static final int round_text11 = 2131297868;

  public static final int round_text2 = 2131297869;

  public static final int round_text3 = 2131297870;

  public static final int round_text4 = 2131297871;

  public static final int round_text5 = 2131297872;

  public static final int round_text6 = 2131297873;

  public static final int round_text7 = 2131297874;

  public static final int round_text9 = 2131297875;

  public static final int rounded = 2131297876;

  public static final int row = 2131297877;

  public static final int row_index_key = 2131297878;

  public static final int row_reverse = 2131297879;

  public static final int rtv_msg_tip = 2131297880;

  public static final int rv_topbar = 2131297881;

  public static final int sLayout_content = 2131297882;

  public static final int saleQty = 2131297883;

  public static final int sale_data = 2131297884;

  public static final int sale_history_item = 2131297885;

  public static final int sale_rl = 2131297886;

  public static final int sale_tv = 2131297887;

  public static final int sales_cycle = 2131297888;

  public static final int sameProductLayout = 2131297889;

  public static final int samesTitleLayout = 2131297890;

  public static final int save = 2131297891;

  public static final int saveToAlbumBtn = 2131297892;

  public static final int save_non_transition_alpha = 2131297893;

  public static final int save_overlay_view = 2131297894;

  public static final int save_pic = 2131297895;

  public static final int save_rl = 2131297896;

  public static final int sawtooth = 2131297897;

  public static final int scale = 2131297898;

  public static final int scan = 2131297899;

  public static final int scanFailLayout = 2131297900;

  public static final int scanInfoView = 2131297901;

  public static final int scanProductCodeBar = 2131297902;

  public static final int scanProductCodeBtn = 2131297903;

  public static final int scanUniqueCodeBtn = 2131297904;

  public static final int scanUniqueCodeLayout = 2131297905;

  public static final int scanView = 2131297906;

  public static final int scan_back = 2131297907;

  public static final int scan_img = 2131297908;

  public static final int scan_info = 2131297909;

  public static final int scan_info_bottom = 2131297910;

  public static final int scan_info_detail_layout = 2131297911;

  public static final int scan_info_detail_layout_back = 2131297912;

  public static final int scan_info_know_btn = 2131297913;

  public static final int scan_info_top = 2131297914;

  public static final int scan_input_two = 2131297915;

  public static final int scan_menu = 2131297916;

  public static final int scan_tip = 2131297917;

  public static final int screen = 2131297918;

  public static final int scroll = 2131297919;

  public static final int scrollIndicatorDown = 2131297920;

  public static final int scrollIndicatorUp = 2131297921;

  /**
   * scrollView (2131297922), scrollable (2131297923) and scrollview (2131297924) show the code
   * order in action. 'V' (86) sorts before 'a' (97), and 'a' sorts before 'v' (118), so the two
   * case-only variants end up one field apart.
   */
  public static final int scrollView = 2131297922;

  public static final int scrollable = 2131297923;

  public static final int scrollview = 2131297924;

  public static final int search = 2131297925;

  public static final int searchBtn = 2131297926;

  /**
   * searchET (2131297927) and search_et (2131297938) are distinct constants despite matching
   * letters; the underscore and the case of "et" change both the position and the value.
   */
  public static final int searchET = 2131297927;

  public static final int searchLayout = 2131297928;

  public static final int search_badge = 2131297929;

  public static final int search_bar = 2131297930;

  public static final int search_btn_layout = 2131297931;

  public static final int search_button = 2131297932;

  public static final int search_cancel = 2131297933;

  public static final int search_choose_title = 2131297934;

  public static final int search_choose_title_ll = 2131297935;

  public static final int search_close_btn = 2131297936;

  public static final int search_edit_frame = 2131297937;

  public static final int search_et = 2131297938;

  public static final int search_go_btn = 2131297939;

  public static final int search_ic = 2131297940;

  public static final int search_layout = 2131297941;

  public static final int search_mag_icon = 2131297942;

  public static final int search_plate = 2131297943;

  public static final int search_src_text = 2131297944;

  public static final int search_voice_btn = 2131297945;

  public static final int searchresultFrame = 2131297946;

  public static final int season_select_tv = 2131297947;

  public static final int second = 2131297948;

  public static final int select = 2131297949;

  public static final int select_day = 2131297950;

  public static final int select_dialog_listview = 2131297951;

  public static final int select_img1 = 2131297952;

  public static final int select_img2 = 2131297953;

  public static final int select_img3 = 2131297954;

  public static final int select_img4 = 2131297955;

  public static final int select_one = 2131297956;

  public static final int select_one_rl = 2131297957;

  public static final int select_position = 2131297958;

  public static final int select_two = 2131297959;

  public static final int select_two_rl = 2131297960;

  public static final int selected = 2131297961;

  public static final int selected_image = 2131297962;

  public static final int selected_img = 2131297963;

  public static final int selected_one_icon = 2131297964;

  public static final int selected_two_icon = 2131297965;

  public static final int selector_year = 2131297966;

  public static final int seletor_text = 2131297967;

  public static final int send_active = 2131297968;

  public static final int send_date = 2131297969;

  public static final int send_gift = 2131297970;

  public static final int send_goods_time = 2131297971;

  public static final int send_layout = 2131297972;

  public static final int send_product_time = 2131297973;

  public static final int send_product_time_ll = 2131297974;

  public static final int sended_number_tip = 2131297975;

  public static final int separation_line = 2131297976;

  public static final int seperator = 2131297977;

  public static final int server_host_name = 2131297978;

  public static final int server_time = 2131297979;

  public static final int server_time_rl = 2131297980;

  public static final int server_title = 2131297981;

  public static final int setting_email = 2131297982;

  public static final int setting_etup_contact = 2131297983;

  public static final int setting_mobile = 2131297984;

  public static final int setting_version = 2131297985;

  public static final int seven_tv = 2131297986;

  public static final int sex_flag = 2131297987;

  public static final int shareLayout = 2131297988;

  public static final int shareTitleTV = 2131297989;

  public static final int shareToFriends = 2131297990;

  public static final int shareToSaveAlbum = 2131297991;

  public static final int shareToWechat = 2131297992;

  public static final int share_layout = 2131297993;

  public static final int sharedValueSet = 2131297994;

  public static final int sharedValueUnset = 2131297995;

  public static final int shifting_bottom_navigation_badge = 2131297996;

  public static final int shifting_bottom_navigation_container = 2131297997;

  public static final int shifting_bottom_navigation_icon = 2131297998;

  public static final int shifting_bottom_navigation_title = 2131297999;

  public static final int ship_layout = 2131298000;

  public static final int shiped_layout = 2131298001;

  public static final int shipment = 2131298002;

  public static final int shipping = 2131298003;

  public static final int shortcut = 2131298004;

  public static final int showCustom = 2131298005;

  public static final int showHome = 2131298006;

  public static final int showTitle = 2131298007;

  public static final int show_ic = 2131298008;

  public static final int show_msg_icon_rl = 2131298009;

  public static final int show_msg_red_point_rl = 2131298010;

  public static final int sin = 2131298011;

  public static final int six_month = 2131298012;

  public static final int skipCollapsed = 2131298013;

  public static final int skipped = 2131298014;

  public static final int slide = 2131298015;

  public static final int smallLabel = 2131298016;

  public static final int sms_code = 2131298017;

  public static final int snackbar_action = 2131298018;

  public static final int snackbar_text = 2131298019;

  public static final int snap = 2131298020;

  public static final int snapMargins = 2131298021;

  public static final int sort_selected_icon = 2131298022;

  public static final int sort_selected_item = 2131298023;

  public static final int south = 2131298024;

  public static final int space_around = 2131298025;

  public static final int space_between = 2131298026;

  public static final int spacer = 2131298027;

  public static final int spec = 2131298028;

  public static final int spinnerView = 2131298029;

  public static final int splashVP = 2131298030;

  public static final int splash_btn = 2131298031;

  public static final int splash_image = 2131298032;

  public static final int spline = 2131298033;

  public static final int split_action_bar = 2131298034;

  public static final int spread = 2131298035;

  public static final int spread_inside = 2131298036;

  public static final int spring = 2131298037;

  public static final int square = 2131298038;

  public static final int src_atop = 2131298039;

  public static final int src_in = 2131298040;

  public static final int src_over = 2131298041;

  public static final int stack = 2131298042;

  public static final int staff_birthdate = 2131298043;

  public static final int staff_birthdate_rl = 2131298044;

  public static final int staff_email = 2131298045;

  public static final int staff_email_rl = 2131298046;

  public static final int staff_hiredate = 2131298047;

  public static final int staff_hiredate_rl = 2131298048;

  public static final int staff_item = 2131298049;

  public static final int staff_name = 2131298050;

  public static final int staff_no = 2131298051;

  public static final int staff_no_rl = 2131298052;

  public static final int staff_password = 2131298053;

  public static final int staff_recyclerview = 2131298054;

  public static final int staff_sex = 2131298055;

  public static final int staff_sex_rl = 2131298056;

  public static final int staff_status = 2131298057;

  public static final int staff_status_rl = 2131298058;

  public static final int staff_tel = 2131298059;

  public static final int standard = 2131298060;

  public static final int start = 2131298061;

  public static final int startHorizontal = 2131298062;

  public static final int startVertical = 2131298063;

  public static final int start_date_view = 2131298064;

  public static final int state_view = 2131298065;

  public static final int stateview_disconnect_image = 2131298066;

  public static final int stateview_disconnect_text = 2131298067;

  public static final int stateview_empty_text = 2131298068;

  public static final int stateview_loadMore_Ll = 2131298069;

  public static final int stateview_loadingBar = 2131298070;

  public static final int stateview_loadingIv = 2131298071;

  public static final int stateview_loadingTv = 2131298072;

  public static final int staticLayout = 2131298073;

  public static final int staticPostLayout = 2131298074;

  public static final int status = 2131298075;

  public static final int status_bar_latest_event_content = 2131298076;

  public static final int status_img = 2131298077;

  public static final int status_test = 2131298078;

  public static final int status_tv = 2131298079;

  public static final int status_view = 2131298080;

  public static final int step1DescTV = 2131298081;

  public static final int step1TV = 2131298082;

  public static final int step2TV = 2131298083;

  public static final int stepView = 2131298084;

  public static final int step_view = 2131298085;

  public static final int steps_indicator = 2131298086;

  public static final int stock_num = 2131298087;

  public static final int stop = 2131298088;

  public static final int storeNum = 2131298089;

  public static final int store_name = 2131298090;

  public static final int store_num = 2131298091;

  public static final int store_num_title = 2131298092;

  public static final int store_pick_self = 2131298093;

  public static final int store_qr_icon = 2131298094;

  public static final int stork = 2131298095;

  public static final int stretch = 2131298096;

  public static final int submenuarrow = 2131298097;

  public static final int submit = 2131298098;

  public static final int submit_area = 2131298099;

  public static final int subtitle = 2131298100;

  public static final int supportScrollUp = 2131298101;

  public static final int support_like = 2131298102;

  public static final int sure = 2131298103;

  public static final int sureBtn = 2131298104;

  public static final int sureCommitBtn = 2131298105;

  public static final int sure_goods_tv = 2131298106;

  public static final int sure_tv = 2131298107;

  public static final int surplus_count = 2131298108;

  public static final int sweep = 2131298109;

  public static final int switch_arrow = 2131298110;

  public static final int system = 2131298111;

  public static final int tab0Layout = 2131298112;

  public static final int tab1Layout = 2131298113;

  public static final int tab7DayTV = 2131298114;

  public static final int tabAllTV = 2131298115;

  public static final int tabBoxId = 2131298116;

  public static final int tabGroup = 2131298117;

  public static final int tabHalfYearTV = 2131298118;

  public static final int tabMode = 2131298119;

  public static final int tabMonthTV = 2131298120;

  public static final int tabOrderTypeLayout = 2131298121;

  public static final int tabOrderTypeTV = 2131298122;

  public static final int tabProductId = 2131298123;

  public static final int tabStatusLayout = 2131298124;

  public static final int tabStatusTV = 2131298125;

  public static final int tabView0 = 2131298126;

  public static final int tabView1 = 2131298127;

  public static final int tabYearTV = 2131298128;

  public static final int tab_top_tab = 2131298129;

  public static final int tab_viewpager = 2131298130;

  public static final int table_scrollView = 2131298131;

  public static final int tag_accessibility_actions = 2131298132;

  public static final int tag_accessibility_clickable_spans = 2131298133;

  public static final int tag_accessibility_heading = 2131298134;

  public static final int tag_accessibility_pane_title = 2131298135;

  public static final int tag_key_data = 2131298136;

  public static final int tag_key_position = 2131298137;

  public static final int tag_screen_reader_focusable = 2131298138;

  public static final int tag_transition_group = 2131298139;

  public static final int tag_unhandled_key_event_manager = 2131298140;

  public static final int tag_unhandled_key_listeners = 2131298141;

  public static final int taoAddView = 2131298142;

  public static final int taoNumET = 2131298143;

  public static final int taoNumInfoView = 2131298144;

  public static final int taoSubView = 2131298145;

  public static final int taoTitleView = 2131298146;

  public static final int target = 2131298147;

  public static final int target_count = 2131298148;

  public static final int tel_num = 2131298149;

  public static final int tel_title = 2131298150;

  public static final int test_checkbox_android_button_tint = 2131298151;

  public static final int test_checkbox_app_button_tint = 2131298152;

  public static final int test_radiobutton_android_button_tint = 2131298153;

  public static final int test_radiobutton_app_button_tint = 2131298154;

  public static final int text = 2131298155;

  /**
   * The text series also sorts as text. text1 is 2131298156, text10 to text13 are 2131298157 to
   * 2131298160, and text2 follows at 2131298161. A numeric suffix therefore says nothing about the
   * offset of its value.
   */
  public static final int text1 = 2131298156;

  public static final int text10 = 2131298157;

  public static final int text11 = 2131298158;

  public static final int text12 = 2131298159;

  public static final int text13 = 2131298160;

  public static final int text2 = 2131298161;

  public static final int text4 = 2131298162;

  public static final int text5 = 2131298163;

  public static final int text6 = 2131298164;

  public static final int text7 = 2131298165;

  public static final int text8 = 2131298166;

  public static final int text9 = 2131298167;

  public static final int textEnd = 2131298168;

  public static final int textSpacerNoButtons = 2131298169;

  public static final int textSpacerNoTitle = 2131298170;

  public static final int textStart = 2131298171;

  public static final int text_content = 2131298172;

  public static final int text_input_end_icon = 2131298173;

  public static final int text_input_start_icon = 2131298174;

  public static final int text_title = 2131298175;

  public static final int textinput_counter = 2131298176;

  public static final int textinput_error = 2131298177;

  public static final int textinput_helper_text = 2131298178;

  public static final int textinput_placeholder = 2131298179;

  public static final int textinput_prefix_text = 2131298180;

  public static final int textinput_suffix_text = 2131298181;

  public static final int thirty_tv = 2131298182;

  public static final int three_month = 2131298183;

  public static final int time = 2131298184;

  public static final int timeDayTV = 2131298185;

  public static final int timeKeyTV = 2131298186;

  public static final int timePeriodLayout = 2131298187;

  public static final int timeRangeTV = 2131298188;

  public static final int timeTV = 2131298189;

  public static final int timeValueTV = 2131298190;

  public static final int time_range = 2131298191;

  public static final int time_select = 2131298192;

  public static final int time_tv = 2131298193;

  public static final int timepicker = 2131298194;

  public static final int tip = 2131298195;

  public static final int tip1 = 2131298196;

  public static final int tip_layout = 2131298197;

  public static final int tips = 2131298198;

  public static final int title = 2131298199;

  public static final int titleDividerNoCustom = 2131298200;

  public static final int titleTV = 2131298201;

  public static final int title_goods = 2131298202;

  public static final int title_goods_rl = 2131298203;

  public static final int title_layout = 2131298204;

  public static final int title_order_rl = 2131298205;

  public static final int title_template = 2131298206;

  public static final int toOrderBtn = 2131298207;

  public static final int toScanBtn = 2131298208;

  public static final int to_date = 2131298209;

  public static final int to_date_ll = 2131298210;

  public static final int toast_content = 2131298211;

  public static final int toggle = 2131298212;

  public static final int toolbar_back = 2131298213;

  public static final int toolbar_back_2 = 2131298214;

  public static final int toolbar_click_close = 2131298215;

  public static final int toolbar_next = 2131298216;

  public static final int toolbar_right_image = 2131298217;

  public static final int toolbar_right_text = 2131298218;

  public static final int toolbar_scan = 2131298219;

  public static final int toolbar_title = 2131298220;

  public static final int tools_slid_menu_selected_view = 2131298221;

  public static final int top = 2131298222;

  public static final int top10RV = 2131298223;

  public static final int topPanel = 2131298224;

  public static final int topRabRV = 2131298225;

  public static final int topSearchBar = 2131298226;

  public static final int topSearchClearBtn = 2131298227;

  public static final int topSearchET = 2131298228;

  public static final int topSearchTV = 2131298229;

  public static final int top_layout = 2131298230;

  public static final int top_no_divider = 2131298231;

  public static final int top_white_interval = 2131298232;

  public static final int totalLayout = 2131298233;

  public static final int totalPriceTV = 2131298234;

  public static final int totalSplitTV = 2131298235;

  public static final int totalTotalTV = 2131298236;

  public static final int total_income_count = 2131298237;

  public static final int total_number = 2131298238;

  public static final int total_outcome_count = 2131298239;

  public static final int total_price = 2131298240;

  public static final int touch_outside = 2131298241;

  public static final int transitionToEnd = 2131298242;

  public static final int transitionToStart = 2131298243;

  public static final int transition_current_scene = 2131298244;

  public static final int transition_layout_save = 2131298245;

  public static final int transition_position = 2131298246;

  public static final int transition_scene_layoutid_cache = 2131298247;

  public static final int transition_transform = 2131298248;

  public static final int triangle = 2131298249;

  public static final int tupFragmentContainer = 2131298250;

  public static final int tvRichpushTitle = 2131298251;

  public static final int tvTitle = 2131298252;

  public static final int tv_addresspicker_confirm = 2131298253;

  public static final int tv_addresspicker_exit = 2131298254;

  public static final int tv_addresspicker_title = 2131298255;

  public static final int tv_alert_title = 2131298256;

  public static final int tv_confirm = 2131298257;

  public static final int tv_finish = 2131298258;

  public static final int tv_item_company = 2131298259;

  public static final int tv_list_getmore_info = 2131298260;

  public static final int tv_menu = 2131298261;

  public static final int tv_tab_title = 2131298262;

  public static final int txt_cancel = 2131298263;

  public static final int txt_title = 2131298264;

  public static final int typeLayout = 2131298265;

  public static final int typeTV = 2131298266;

  public static final int typeTitleTV = 2131298267;

  public static final int type_name = 2131298268;

  public static final int type_tv = 2131298269;

  public static final int tzFlagView = 2131298270;

  public static final int ultra_viewpager = 2131298271;

  public static final int ultraviewpager_page_container = 2131298272;

  public static final int unBackMain = 2131298273;

  public static final int unLockHeadView = 2131298274;

  public static final int unchecked = 2131298275;

  public static final int undoDescTV = 2131298276;

  public static final int undoImage = 2131298277;

  public static final int undoKCTV = 2131298278;

  public static final int undoTitle = 2131298279;

  public static final int uniform = 2131298280;

  public static final int unit = 2131298281;

  public static final int unlabeled = 2131298282;

  public static final int unlockHeadView_ScrollView = 2131298283;

  public static final int unlock_linearlayout = 2131298284;

  public static final int unsdsoqs = 2131298285;

  public static final int unshiped_layout = 2131298286;

  public static final int up = 2131298287;

  public static final int update_date = 2131298288;

  public static final int useCouponWithoutUniqueCodeBtn = 2131298289;

  public static final int useLogo = 2131298290;

  public static final int userInfoBar = 2131298291;

  public static final int userInfoTV = 2131298292;

  public static final int userLoginTab = 2131298293;

  public static final int userNameEdit = 2131298294;

  public static final int userNum = 2131298295;

  public static final int user_name = 2131298296;

  public static final int user_tel = 2131298297;

  public static final int v = 2131298298;

  public static final int v21 = 2131298299;

  public static final int vRecordScanBtn = 2131298300;

  public static final int version = 2131298301;

  public static final int version_rl = 2131298302;

  public static final int vertical = 2131298303;

  public static final int vertical_only = 2131298304;

  public static final int video_line = 2131298305;

  public static final int viewPullRefresh = 2131298306;

  public static final int viewRecycler = 2131298307;

  public static final int view_center_base_line = 2131298308;

  public static final int view_offset_helper = 2131298309;

  public static final int view_transition = 2131298310;

  public static final int viewfinder_view = 2131298311;

  public static final int viewpager = 2131298312;

  public static final int vipCheckView = 2131298313;

  public static final int vip_finished = 2131298314;

  public static final int vip_flag = 2131298315;

  public static final int visible = 2131298316;

  public static final int waitPayTV = 2131298317;

  public static final int waitPayTopLayout = 2131298318;

  public static final int waiter = 2131298319;

  public static final int waiter_rl = 2131298320;

  public static final int wave = 2131298321;

  public static final int webView = 2131298322;

  public static final int web_refresh_btn = 2131298323;

  public static final int wechat_flag = 2131298324;

  public static final int week_tv = 2131298325;

  public static final int weekandmonth_item = 2131298326;

  public static final int weekchat = 2131298327;

  public static final int west = 2131298328;

  public static final int wheelv_area = 2131298329;

  public static final int wheelv_city = 2131298330;

  public static final int wheelv_province = 2131298331;

  public static final int withText = 2131298332;

  public static final int withinBounds = 2131298333;

  public static final int woBackBtn = 2131298334;

  public static final int woCloseBtn = 2131298335;

  public static final int woCommitBtn = 2131298336;

  public static final int woMenuBtn = 2131298337;

  public static final int woMenuCancelBtn = 2131298338;

  public static final int woMenuListView = 2131298339;

  public static final int woTitleTV = 2131298340;

  public static final int wrap = 2131298341;

  public static final int wrap_content = 2131298342;

  public static final int wrap_content_constrained = 2131298343;

  public static final int wrap_reverse = 2131298344;

  public static final int wvPopwin = 2131298345;

  public static final int x_left = 2131298346;

  public static final int x_right = 2131298347;

  public static final int year = 2131298348;

  public static final int year_total = 2131298349;

  public static final int year_tv = 2131298350;

  public static final int zero_corner_chip = 2131298351;

  public static final int zoom = 2131298352;

  public static final int zoomCenter = 2131298353;

  public static final int zoomFade = 2131298354;

  public static final int zoomStack = 2131298355;

  public static final int ztNumTV = 2131298356;

  /**
   * Highest value and last field, at position 2131298357 − 2131296256 = 2101, which makes 2102
   * fields in all. That value is still 16185290 below Integer.MAX_VALUE (2147483647), so every
   * constant is a positive int.
   */
  public static final int zxing_close = 2131298357;

  /**
   * Empty private constructor. Because it is the only constructor, no code outside this class can
   * create an instance, and since the class is final no subclass can call it. The fields are
   * static, so no instance is ever needed to read them.
   */
  private R$id() {}
}
