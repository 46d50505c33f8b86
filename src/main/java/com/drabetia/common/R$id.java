/*
 * Holds a fixed table of named int identifiers as public static final constants in one holder
 * class that cannot be instantiated. Callers read each value directly by name, for example
 * R$id.container, so there are no methods, no shared mutable state and no required call order.
 * Every field is a constant expression of primitive type, so the Java compiler copies each value
 * into any class that references it, and an edited value here only reaches those classes once they
 * are recompiled. Names are case-sensitive, several differ only by case, and the numeric values do
 * not strictly follow the declaration order, so a value must always be looked up by its exact
 * name.
 */
package com.drabetia.common;

/**
 * The class is final and its only constructor is private, so it can neither be subclassed nor
 * instantiated from outside, and every access goes through the static fields. Since each field is
 * a compile-time constant, it may appear as a case label in a switch statement or inside another
 * constant expression, which an ordinary static field could not.
 */
public final class R$id {
    /**
     * The upper-case names from BLOCK through Translate are separate fields from the lower-case
     * names of the same spelling further down, and they hold different values. For example, BOTTOM
     * is 2131296260 while bottom is 2131296518, so mistyping the case compiles without error but
     * yields an unrelated identifier.
     */
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296259;
    public static final int BOTTOM = 2131296260;
    public static final int BOTTOM_END = 2131296261;
    public static final int BOTTOM_START = 2131296262;
    /**
     * These three mixed-case names must be referenced with exactly this spelling. Their values
     * 2131296284, 2131296285 and 2131296286 are consecutive only because the names sort next to
     * each other, not because of any rule that code may rely on.
     */
    public static final int BaseQuickAdapter_dragging_support = 2131296284;
    public static final int BaseQuickAdapter_swiping_support = 2131296285;
    public static final int BaseQuickAdapter_viewholder_support = 2131296286;
    /**
     * FixedBehind and FixedFront are consecutive, 2131296290 and 2131296291. Code that needs both
     * should name each one rather than derive one from the other by adding or subtracting 1.
     */
    public static final int FixedBehind = 2131296290;
    public static final int FixedFront = 2131296291;
    public static final int LEFT = 2131296294;
    public static final int MatchLayout = 2131296303;
    /**
     * NONE (2131296304) and NORMAL (2131296305) collide in spelling with none and normal further
     * down, whose values are 2131297523 and 2131297524. Comparing a value against the wrong case
     * of the name will never match.
     */
    public static final int NONE = 2131296304;
    public static final int NORMAL = 2131296305;
    public static final int RIGHT = 2131296308;
    public static final int SELECT = 2131296310;
    /**
     * Scale here is 2131296318, whereas the lower-case scale further down is 2131297898. Both
     * compile wherever an int is expected, so the compiler gives no warning if the two are
     * swapped.
     */
    public static final int Scale = 2131296318;
    public static final int TOP = 2131296322;
    public static final int TOP_END = 2131296324;
    public static final int TOP_START = 2131296325;
    public static final int TRIANGLE = 2131296326;
    public static final int Translate = 2131296328;
    /**
     * The clickable-span action is kept apart from the numbered custom actions, and its value
     * 2131296332 sits just below the first of them. It is not part of their numbered series, so
     * loops over custom actions should not include it.
     */
    public static final int accessibility_action_clickable_span = 2131296332;
    /**
     * The 32 custom actions, numbered 0 to 31, are declared in text order (0, 1, 10 to 19, 2, 20
     * to 29, 3, 30, 31, 4 to 9), and their values rise in that same order. As a result, the value
     * for action n is not the value for action 0 plus n. For example, 2131296333 + 2 = 2131296335,
     * which is action 10, not action 2.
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
    /**
     * Action 2 comes after action 19 and takes the next value, 2131296345. That makes it 12 above
     * action 0, not 2 above.
     */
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
    /**
     * Actions 4 through 9 come last because their single digits sort after "31". Their values
     * therefore run from 2131296359 to 2131296364, above every two-digit action.
     */
    public static final int accessibility_custom_action_4 = 2131296359;
    public static final int accessibility_custom_action_5 = 2131296360;
    public static final int accessibility_custom_action_6 = 2131296361;
    public static final int accessibility_custom_action_7 = 2131296362;
    public static final int accessibility_custom_action_8 = 2131296363;
    /**
     * Action 9 holds the highest value of the series, 2131296364. A range check from action 0 to
     * action 31 by value would therefore wrongly exclude actions 4 to 9, whose values lie above
     * action 31 (2131296358).
     */
    public static final int accessibility_custom_action_9 = 2131296364;
    /**
     * From here on the names are lower case or camel case. Their values keep rising with the
     * declaration order except at the few places noted below, so no lookup should assume the table
     * is sorted by value.
     */
    public static final int accordion = 2131296365;
    /**
     * The action_bar group runs through consecutive values from 2131296370 to 2131296376. This is
     * a property of the current table only; each field should still be referenced on its own.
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
    public static final int action_text = 2131296387;
    public static final int actions = 2131296389;
    public static final int activity_chooser_view_content = 2131296396;
    public static final int add = 2131296403;
    public static final int alertTitle = 2131296434;
    public static final int alpha = 2131296440;
    public static final int async = 2131296467;
    public static final int auto = 2131296471;
    public static final int auto_focus = 2131296475;
    public static final int background_style_default = 2131296478;
    public static final int background_style_ripple = 2131296479;
    public static final int background_style_static = 2131296480;
    /**
     * banner_indicatorId mixes an underscore with camel case. The name must be used exactly as
     * written, since a reference spelled banner_indicator_id would not compile.
     */
    public static final int banner_indicatorId = 2131296489;
    public static final int banner_indicator_container = 2131296490;
    public static final int baseline = 2131296500;
    public static final int bgaqrcode_camera_preview = 2131296508;
    public static final int blocking = 2131296516;
    /**
     * This lower-case bottom is 2131296518, unrelated to the upper-case BOTTOM near the top of the
     * class. The same holds for left and LEFT, right and RIGHT, top and TOP, none and NONE, normal
     * and NORMAL, and scale and Scale.
     */
    public static final int bottom = 2131296518;
    public static final int bottom_dialog_listview = 2131296523;
    public static final int bottom_dialog_title = 2131296524;
    public static final int bottom_dialog_title_icon = 2131296525;
    public static final int bottom_edit_dialog_edit_text = 2131296526;
    public static final int bottom_edit_dialog_submit_button = 2131296527;
    public static final int bottom_navigation_bar_container = 2131296529;
    public static final int bottom_navigation_bar_item_container = 2131296530;
    public static final int bottom_navigation_bar_overLay = 2131296531;
    public static final int btnCancel = 2131296540;
    public static final int btnSubmit = 2131296541;
    public static final int buttonPanel = 2131296547;
    public static final int cancel_button = 2131296557;
    public static final int center = 2131296589;
    public static final int centerCrop = 2131296590;
    public static final int centerInside = 2131296591;
    public static final int checkbox = 2131296603;
    public static final int checked = 2131296604;
    public static final int chip = 2131296607;
    /**
     * chip is 2131296607 and chip1 to chip3 follow as 2131296608 to 2131296610. So chip plus N
     * happens to equal chipN for N from 1 to 3, but nothing enforces that relation.
     */
    public static final int chip1 = 2131296608;
    public static final int chip2 = 2131296609;
    public static final int chip3 = 2131296610;
    public static final int chip_group = 2131296611;
    public static final int chronometer = 2131296617;
    public static final int circle = 2131296618;
    public static final int clear_text = 2131296623;
    public static final int column = 2131296638;
    public static final int column_reverse = 2131296639;
    public static final int comet = 2131296640;
    public static final int confirm_button = 2131296649;
    public static final int container = 2131296658;
    public static final int content = 2131296659;
    public static final int contentPanel = 2131296660;
    public static final int content_container = 2131296663;
    public static final int coordinator = 2131296671;
    public static final int cube = 2131296707;
    public static final int custom = 2131296717;
    public static final int customPanel = 2131296718;
    public static final int cut = 2131296719;
    public static final int date_picker_actions = 2131296724;
    public static final int day = 2131296728;
    /**
     * decode, decode_failed and decode_succeeded are three distinct values, 2131296732 to
     * 2131296734. A switch can therefore branch on all three without duplicate case labels.
     */
    public static final int decode = 2131296732;
    public static final int decode_failed = 2131296733;
    public static final int decode_succeeded = 2131296734;
    public static final int decor_content_parent = 2131296735;
    public static final int defaultEffect = 2131296736;
    public static final int default_activity_button = 2131296737;
    public static final int depth = 2131296748;
    public static final int desc_ll = 2131296751;
    public static final int design_bottom_sheet = 2131296752;
    public static final int design_menu_item_action_area = 2131296753;
    public static final int design_menu_item_action_area_stub = 2131296754;
    public static final int design_menu_item_text = 2131296755;
    public static final int design_navigation_view = 2131296756;
    public static final int dialog_button = 2131296771;
    public static final int dropdown_menu = 2131296805;
    public static final int edit_query = 2131296814;
    public static final int empty_btn = 2131296820;
    public static final int empty_img_show = 2131296821;
    public static final int empty_layout_bg = 2131296822;
    public static final int empty_txt_show = 2131296824;
    public static final int end = 2131296826;
    public static final int expand_activities_button = 2131296851;
    public static final int expanded_menu = 2131296853;
    public static final int fade = 2131296872;
    public static final int fill = 2131296874;
    public static final int filled = 2131296877;
    public static final int fitBottomStart = 2131296885;
    public static final int fitCenter = 2131296886;
    public static final int fitEnd = 2131296887;
    public static final int fitStart = 2131296888;
    public static final int fitXY = 2131296890;
    public static final int fixed = 2131296891;
    public static final int fixed_bottom_navigation_badge = 2131296892;
    public static final int fixed_bottom_navigation_container = 2131296893;
    public static final int fixed_bottom_navigation_icon = 2131296894;
    public static final int fixed_bottom_navigation_title = 2131296895;
    public static final int fl_inner = 2131296896;
    public static final int fl_zxing_container = 2131296897;
    public static final int flex_end = 2131296899;
    public static final int flex_start = 2131296900;
    public static final int flip = 2131296901;
    public static final int floating = 2131296902;
    public static final int focusCrop = 2131296912;
    public static final int forever = 2131296913;
    public static final int fullscreen = 2131296929;
    public static final int ghost_view = 2131296938;
    public static final int ghost_view_holder = 2131296939;
    public static final int gone = 2131296947;
    public static final int group_divider = 2131296978;
    public static final int header_htv_subtitle = 2131297000;
    public static final int header_layout_bg = 2131297001;
    public static final int header_layout_bottom_line = 2131297002;
    public static final int header_layout_leftview_container = 2131297003;
    public static final int header_layout_rightview_container = 2131297004;
    public static final int home = 2131297008;
    /**
     * horizontal (2131297053) and hour (2131297055) differ by 2, so the values are not a gap-free
     * sequence. No loop should walk through fields by incrementing a value.
     */
    public static final int horizontal = 2131297053;
    public static final int hour = 2131297055;
    public static final int ib_titlebar_left = 2131297058;
    public static final int ib_titlebar_right = 2131297059;
    public static final int icon = 2131297060;
    public static final int icon_group = 2131297061;
    public static final int id_tv_loadingmsg = 2131297066;
    public static final int image = 2131297070;
    public static final int img_dot = 2131297082;
    public static final int info = 2131297087;
    public static final int inside = 2131297098;
    public static final int italic = 2131297133;
    public static final int item_touch_helper_previous_elevation = 2131297242;
    public static final int iv_tab_icon = 2131297246;
    public static final int labeled = 2131297270;
    public static final int largeLabel = 2131297273;
    public static final int last_refresh_time = 2131297274;
    public static final int last_time_view = 2131297275;
    public static final int launch_product_query = 2131297276;
    /**
     * lLayout_content is 2131297267, which is smaller than both labeled (2131297270), declared
     * before it, and launch_product_query (2131297276), declared just above it. This is one of the
     * places where the declaration order and the value order disagree.
     */
    public static final int lLayout_content = 2131297267;
    public static final int layout_content = 2131297295;
    public static final int left = 2131297298;
    public static final int line1 = 2131297301;
    public static final int line3 = 2131297303;
    public static final int listMode = 2131297312;
    /**
     * The three listview_header fields (2131297318 to 2131297320) are declared before the
     * list_getmore fields and list_item (2131297314 to 2131297317), yet their values are higher.
     * Sorting these names by value puts the list_getmore group first.
     */
    public static final int listview_header_arrow = 2131297318;
    public static final int listview_header_progressbar = 2131297319;
    public static final int listview_header_text = 2131297320;
    /**
     * list_getmore_divider, list_getmore_foot, list_getmore_progress and list_item take the
     * consecutive values 2131297314 to 2131297317. listMode, declared earlier, is 2131297312.
     */
    public static final int list_getmore_divider = 2131297314;
    public static final int list_getmore_foot = 2131297315;
    public static final int list_getmore_progress = 2131297316;
    public static final int list_item = 2131297317;
    public static final int ll_tap = 2131297321;
    public static final int load_more_load_end_view = 2131297322;
    public static final int load_more_load_fail_view = 2131297323;
    public static final int load_more_loading_view = 2131297324;
    public static final int loadingImageView = 2131297325;
    public static final int loading_tip = 2131297326;
    public static final int lockHeadView = 2131297331;
    public static final int lockHeadView_ScrollView = 2131297332;
    public static final int lockHeadView_Text = 2131297333;
    public static final int lockScrollView_parent = 2131297334;
    public static final int lock_linearlayout = 2131297335;
    public static final int lock_recyclerview = 2131297336;
    public static final int lock_text = 2131297338;
    public static final int main_recyclerview = 2131297354;
    public static final int margin = 2131297368;
    public static final int masked = 2131297370;
    public static final int message = 2131297433;
    public static final int min = 2131297438;
    public static final int mini = 2131297439;
    public static final int mode_default = 2131297441;
    public static final int mode_fixed = 2131297442;
    public static final int mode_shifting = 2131297443;
    public static final int month = 2131297451;
    public static final int month_grid = 2131297452;
    public static final int month_navigation_bar = 2131297454;
    public static final int month_navigation_fragment_toggle = 2131297455;
    public static final int month_navigation_next = 2131297456;
    public static final int month_navigation_previous = 2131297457;
    public static final int month_title = 2131297459;
    /**
     * The mtrl_calendar, mtrl_card, mtrl_child, mtrl_internal, mtrl_motion and mtrl_picker names
     * form one run of consecutive values, from 2131297477 to 2131297497.
     */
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
    public static final int mzbanner_vp = 2131297500;
    public static final int navigation_header_container = 2131297506;
    /**
     * This lower-case none is 2131297523, far from NONE (2131296304). Matching on the wrong one
     * silently fails.
     */
    public static final int none = 2131297523;
    public static final int normal = 2131297524;
    public static final int notification_background = 2131297528;
    public static final int notification_main_column = 2131297529;
    public static final int notification_main_column_container = 2131297530;
    public static final int nowrap = 2131297531;
    public static final int number = 2131297541;
    public static final int off = 2131297545;
    public static final int on = 2131297546;
    /**
     * options1, options2 and options3 are 2131297552 to 2131297554, and optionspicker follows at
     * 2131297555. Code that picks a field by index should map the index to the named field
     * explicitly instead of adding it to options1.
     */
    public static final int options1 = 2131297552;
    public static final int options2 = 2131297553;
    public static final int options3 = 2131297554;
    public static final int optionspicker = 2131297555;
    public static final int outline = 2131297602;
    public static final int outmost_container = 2131297603;
    public static final int pageOne = 2131297615;
    public static final int parallax = 2131297616;
    public static final int parentPanel = 2131297618;
    public static final int parent_matrix = 2131297621;
    public static final int password_toggle = 2131297624;
    public static final int pin = 2131297672;
    public static final int popup_layout = 2131297682;
    public static final int popup_lv = 2131297683;
    public static final int popup_tv = 2131297684;
    public static final int preview_view = 2131297688;
    public static final int progressBar = 2131297710;
    public static final int progress_circular = 2131297713;
    public static final int progress_horizontal = 2131297714;
    public static final int ptr_classic_header_rotate_view = 2131297720;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131297721;
    public static final int ptr_classic_header_rotate_view_header_text = 2131297722;
    public static final int ptr_classic_header_rotate_view_header_title = 2131297723;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131297724;
    public static final int ptr_rotate_arrow = 2131297725;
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
    public static final int quit = 2131297787;
    public static final int radio = 2131297789;
    public static final int refresh_status_textview = 2131297808;
    public static final int restart_preview = 2131297839;
    public static final int return_scan_result = 2131297844;
    public static final int right = 2131297852;
    public static final int right_icon = 2131297853;
    public static final int right_side = 2131297854;
    public static final int rotate = 2131297860;
    public static final int rounded = 2131297876;
    public static final int row = 2131297877;
    /**
     * row_index_key sits between row and row_reverse, at 2131297878, one above row (2131297877).
     * Its suffix does not change how it is declared, since it is an int constant like every other
     * field here.
     */
    public static final int row_index_key = 2131297878;
    public static final int row_reverse = 2131297879;
    public static final int rtv_msg_tip = 2131297880;
    public static final int rv_topbar = 2131297881;
    public static final int sLayout_content = 2131297882;
    public static final int save_non_transition_alpha = 2131297893;
    public static final int save_overlay_view = 2131297894;
    public static final int scale = 2131297898;
    public static final int screen = 2131297918;
    public static final int scrollIndicatorDown = 2131297920;
    public static final int scrollIndicatorUp = 2131297921;
    public static final int scrollView = 2131297922;
    public static final int scrollable = 2131297923;
    public static final int search_badge = 2131297929;
    public static final int search_bar = 2131297930;
    public static final int search_button = 2131297932;
    public static final int search_close_btn = 2131297936;
    public static final int search_edit_frame = 2131297937;
    public static final int search_go_btn = 2131297939;
    public static final int search_mag_icon = 2131297942;
    public static final int search_plate = 2131297943;
    public static final int search_src_text = 2131297944;
    public static final int search_voice_btn = 2131297945;
    public static final int second = 2131297948;
    public static final int select_dialog_listview = 2131297951;
    public static final int selected = 2131297961;
    public static final int seletor_text = 2131297967;
    /**
     * The four shifting_bottom_navigation fields (2131297996 to 2131297999) mirror the four
     * fixed_bottom_navigation fields (2131296892 to 2131296895). The two sets lie 1104 apart, so
     * neither set can be computed from the other.
     */
    public static final int shifting_bottom_navigation_badge = 2131297996;
    public static final int shifting_bottom_navigation_container = 2131297997;
    public static final int shifting_bottom_navigation_icon = 2131297998;
    public static final int shifting_bottom_navigation_title = 2131297999;
    public static final int shortcut = 2131298004;
    public static final int slide = 2131298015;
    public static final int smallLabel = 2131298016;
    public static final int snackbar_action = 2131298018;
    public static final int snackbar_text = 2131298019;
    public static final int space_around = 2131298025;
    public static final int space_between = 2131298026;
    public static final int spacer = 2131298027;
    public static final int split_action_bar = 2131298034;
    public static final int src_atop = 2131298039;
    public static final int src_in = 2131298040;
    public static final int src_over = 2131298041;
    public static final int stack = 2131298042;
    public static final int start = 2131298061;
    public static final int stateview_disconnect_image = 2131298066;
    public static final int stateview_disconnect_text = 2131298067;
    public static final int stateview_empty_text = 2131298068;
    public static final int stateview_loadMore_Ll = 2131298069;
    public static final int stateview_loadingBar = 2131298070;
    public static final int stateview_loadingIv = 2131298071;
    public static final int stateview_loadingTv = 2131298072;
    public static final int status_test = 2131298078;
    public static final int stretch = 2131298096;
    public static final int submenuarrow = 2131298097;
    public static final int submit_area = 2131298099;
    public static final int system = 2131298111;
    public static final int tabMode = 2131298119;
    public static final int table_scrollView = 2131298131;
    /**
     * The tag_ names are ordinary int constants in the same table as the rest, with values
     * 2131298132 to 2131298141. They still skip 2131298136 and 2131298137 between
     * tag_accessibility_pane_title and tag_screen_reader_focusable.
     */
    public static final int tag_accessibility_actions = 2131298132;
    public static final int tag_accessibility_clickable_spans = 2131298133;
    public static final int tag_accessibility_heading = 2131298134;
    public static final int tag_accessibility_pane_title = 2131298135;
    public static final int tag_screen_reader_focusable = 2131298138;
    public static final int tag_transition_group = 2131298139;
    public static final int tag_unhandled_key_event_manager = 2131298140;
    public static final int tag_unhandled_key_listeners = 2131298141;
    public static final int test_checkbox_android_button_tint = 2131298151;
    public static final int test_checkbox_app_button_tint = 2131298152;
    public static final int test_radiobutton_android_button_tint = 2131298153;
    public static final int test_radiobutton_app_button_tint = 2131298154;
    /**
     * text is 2131298155 while text2 is 2131298161, six apart. A number suffix in a name says
     * nothing about the distance between the values.
     */
    public static final int text = 2131298155;
    public static final int text2 = 2131298161;
    public static final int textSpacerNoButtons = 2131298169;
    public static final int textSpacerNoTitle = 2131298170;
    public static final int text_input_end_icon = 2131298173;
    public static final int text_input_start_icon = 2131298174;
    public static final int textinput_counter = 2131298176;
    public static final int textinput_error = 2131298177;
    public static final int textinput_helper_text = 2131298178;
    public static final int textinput_placeholder = 2131298179;
    public static final int textinput_prefix_text = 2131298180;
    public static final int textinput_suffix_text = 2131298181;
    public static final int time = 2131298184;
    public static final int timepicker = 2131298194;
    public static final int title = 2131298199;
    public static final int titleDividerNoCustom = 2131298200;
    public static final int title_template = 2131298206;
    public static final int toast_content = 2131298211;
    public static final int tools_slid_menu_selected_view = 2131298221;
    /**
     * This lower-case top is 2131298222, while the upper-case TOP is 2131296322. TOP_END and
     * TOP_START likewise have no lower-case counterparts here.
     */
    public static final int top = 2131298222;
    public static final int topPanel = 2131298224;
    public static final int touch_outside = 2131298241;
    public static final int transition_current_scene = 2131298244;
    public static final int transition_layout_save = 2131298245;
    public static final int transition_position = 2131298246;
    public static final int transition_scene_layoutid_cache = 2131298247;
    public static final int transition_transform = 2131298248;
    public static final int tvTitle = 2131298252;
    public static final int tv_list_getmore_info = 2131298260;
    public static final int tv_tab_title = 2131298262;
    public static final int txt_cancel = 2131298263;
    public static final int txt_title = 2131298264;
    public static final int unLockHeadView = 2131298274;
    public static final int unchecked = 2131298275;
    public static final int uniform = 2131298280;
    public static final int unlabeled = 2131298282;
    public static final int unlockHeadView_ScrollView = 2131298283;
    public static final int unlock_linearlayout = 2131298284;
    public static final int up = 2131298287;
    public static final int view_center_base_line = 2131298308;
    public static final int view_offset_helper = 2131298309;
    public static final int viewfinder_view = 2131298311;
    public static final int visible = 2131298316;
    public static final int wave = 2131298321;
    public static final int web_refresh_btn = 2131298323;
    public static final int withinBounds = 2131298333;
    /**
     * wrap, wrap_content and wrap_reverse are 2131298341, 2131298342 and 2131298344. They are
     * three separate values, even though wrap is a prefix of the other two names.
     */
    public static final int wrap = 2131298341;
    public static final int wrap_content = 2131298342;
    public static final int wrap_reverse = 2131298344;
    public static final int year = 2131298348;
    public static final int zero_corner_chip = 2131298351;
    public static final int zoom = 2131298352;
    public static final int zoomCenter = 2131298353;
    public static final int zoomFade = 2131298354;
    public static final int zoomStack = 2131298355;
    /**
     * zxing_close holds the largest value in the table, 2131298357, and BLOCK holds the smallest,
     * 2131296257. Every value therefore lies in that range of 2101 numbers, which holds 452
     * fields.
     */
    public static final int zxing_close = 2131298357;

    /**
     * The empty private constructor exists only to block construction. Nothing in the class calls
     * it, and there are no instance fields for it to set.
     */
    private R$id() {
    }
}
