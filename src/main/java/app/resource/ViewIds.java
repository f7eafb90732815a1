/*
 * Defines int id constants for views, one per name, and their values rise strictly in declaration
 * order, so no two constants share a value. Most fields take an inline literal, which makes them
 * compile-time constants: javac copies the value into every class that reads them, and they can
 * serve as switch case labels. The remaining fields are blank finals that are only set in the
 * static initializer at the end of the class. javac does not treat them as constant expressions,
 * so readers fetch them at run time after this class is initialized, and they cannot be used as
 * case labels. No methods or mutable state exist.
 */
package app.resource;

/**
 * View id constants.
 */
public final class ViewIds {
	/**
	 * The ten uppercase names, ALT through SYM, hold the lowest values, 2131296256 to 2131296265,
	 * because names are numbered in ASCII order and every uppercase letter comes before every
	 * lowercase one. Because the value is an inline literal, editing it changes only callers that
	 * are recompiled against this class.
	 */
	public static final int ALT = 2131296256;

	public static final int CTRL = 2131296257;

	public static final int FUNCTION = 2131296258;

	public static final int META = 2131296259;

	public static final int NO_DEBUG = 2131296260;

	public static final int SHIFT = 2131296261;

	public static final int SHOW_ALL = 2131296262;

	public static final int SHOW_PATH = 2131296263;

	public static final int SHOW_PROGRESS = 2131296264;

	public static final int SYM = 2131296265;

	/**
	 * accelerate, the first lowercase name, is 2131296266, exactly one above SYM's 2131296265. The
	 * uppercase and lowercase runs therefore join with no gap.
	 */
	public static final int accelerate = 2131296266;

	public static final int accessibility_action_clickable_span = 2131296267;

	/**
	 * The numbered actions sort as strings, not as numbers: _0 is 2131296268, _1 is 2131296269,
	 * then _10 through _19 take 2131296270 to 2131296279. An id cannot be derived by adding an
	 * index to _0. For example, _0 plus 10 gives 2131296278, which is _18, not _10.
	 */
	public static final int accessibility_custom_action_0 = 2131296268;

	public static final int accessibility_custom_action_1 = 2131296269;

	public static final int accessibility_custom_action_10 = 2131296270;

	public static final int accessibility_custom_action_11 = 2131296271;

	public static final int accessibility_custom_action_12 = 2131296272;

	public static final int accessibility_custom_action_13 = 2131296273;

	public static final int accessibility_custom_action_14 = 2131296274;

	public static final int accessibility_custom_action_15 = 2131296275;

	public static final int accessibility_custom_action_16 = 2131296276;

	public static final int accessibility_custom_action_17 = 2131296277;

	public static final int accessibility_custom_action_18 = 2131296278;

	public static final int accessibility_custom_action_19 = 2131296279;

	/**
	 * _2 is 2131296280, twelve above _0 rather than two. The eleven names _1 and _10 through _19
	 * sort between them.
	 */
	public static final int accessibility_custom_action_2 = 2131296280;

	public static final int accessibility_custom_action_20 = 2131296281;

	public static final int accessibility_custom_action_21 = 2131296282;

	public static final int accessibility_custom_action_22 = 2131296283;

	public static final int accessibility_custom_action_23 = 2131296284;

	public static final int accessibility_custom_action_24 = 2131296285;

	public static final int accessibility_custom_action_25 = 2131296286;

	public static final int accessibility_custom_action_26 = 2131296287;

	public static final int accessibility_custom_action_27 = 2131296288;

	public static final int accessibility_custom_action_28 = 2131296289;

	public static final int accessibility_custom_action_29 = 2131296290;

	public static final int accessibility_custom_action_3 = 2131296291;

	public static final int accessibility_custom_action_30 = 2131296292;

	public static final int accessibility_custom_action_31 = 2131296293;

	public static final int accessibility_custom_action_4 = 2131296294;

	public static final int accessibility_custom_action_5 = 2131296295;

	public static final int accessibility_custom_action_6 = 2131296296;

	public static final int accessibility_custom_action_7 = 2131296297;

	public static final int accessibility_custom_action_8 = 2131296298;

	/**
	 * _9 ends the accessibility run at 2131296299. The next constant, action0, is 2131296304, so
	 * no constant in this class holds 2131296300 to 2131296303.
	 */
	public static final int accessibility_custom_action_9 = 2131296299;

	/**
	 * action0 (2131296304) comes before action_bar (2131296305) because the digit 0 has a lower
	 * character code than the underscore.
	 */
	public static final int action0 = 2131296304;

	public static final int action_bar = 2131296305;

	public static final int action_bar_activity_content = 2131296306;

	public static final int action_bar_container = 2131296307;

	public static final int action_bar_root = 2131296308;

	public static final int action_bar_spinner = 2131296309;

	public static final int action_bar_subtitle = 2131296310;

	public static final int action_bar_title = 2131296311;

	public static final int action_container = 2131296312;

	public static final int action_context_bar = 2131296313;

	public static final int action_divider = 2131296314;

	public static final int action_image = 2131296315;

	public static final int action_menu_divider = 2131296316;

	public static final int action_menu_presenter = 2131296317;

	public static final int action_mode_bar = 2131296318;

	public static final int action_mode_bar_stub = 2131296319;

	public static final int action_mode_close_button = 2131296320;

	public static final int action_text = 2131296321;

	public static final int actions = 2131296322;

	/**
	 * This is the last inline constant before add. The nine values 2131296326 to 2131296334
	 * between them belong to blank finals that the static block assigns.
	 */
	public static final int activity_chooser_view_content = 2131296325;

	/**
	 * 2131296326
	 */
	public static final int activity_mssu_bottom_button;

	/**
	 * 2131296327
	 */
	public static final int activity_mssu_content;

	/**
	 * 2131296328
	 */
	public static final int activity_mssu_root_content;

	/**
	 * 2131296329
	 */
	public static final int activity_search_content;

	/**
	 * 2131296330
	 */
	public static final int activity_search_history_content;

	/**
	 * 2131296331
	 */
	public static final int adapter_delegate_view_type_lorlaza_message;

	/**
	 * 2131296332
	 */
	public static final int adapter_delegate_view_type_empty;

	/**
	 * 2131296333
	 */
	public static final int adapter_delegate_view_type_search_suggestion_section;

	/**
	 * 2131296334
	 */
	public static final int adapter_delegate_view_type_search_suggestion_section_item;

	/**
	 * add, at 2131296335, follows the static-block ids 2131296326 to 2131296334 with no gap. Those
	 * blank finals fill the whole run between activity_chooser_view_content and add. Giving one of
	 * them a value outside that run would leave the values out of declaration order.
	 */
	public static final int add = 2131296335;

	public static final int adjust_height = 2131296341;

	public static final int adjust_width = 2131296342;

	/**
	 * Sorting compares raw character codes. alertTitle (2131296343) therefore comes before aligned
	 * (2131296344), because e precedes i; the capital T plays no part.
	 */
	public static final int alertTitle = 2131296343;

	public static final int aligned = 2131296344;

	public static final int always = 2131296347;

	public static final int animateToEnd = 2131296348;

	public static final int animateToStart = 2131296349;

	public static final int asConfigured = 2131296352;

	public static final int async = 2131296353;

	public static final int auto = 2131296354;

	public static final int autoComplete = 2131296355;

	public static final int autoCompleteToEnd = 2131296356;

	public static final int autoCompleteToStart = 2131296357;

	/**
	 * auto_dismissed_popover (2131296358) falls after autoCompleteToStart (2131296357) and before
	 * automatic (2131296359). The underscore's code lies between the uppercase and lowercase
	 * letters.
	 */
	public static final int auto_dismissed_popover = 2131296358;

	public static final int automatic = 2131296359;

	public static final int baseline = 2131296363;

	public static final int beginning = 2131296364;

	public static final int blocking = 2131296365;

	public static final int bottom = 2131296367;

	public static final int bounce = 2131296376;

	public static final int box_count = 2131296377;

	public static final int browser_actions_header_text = 2131296378;

	public static final int browser_actions_menu_item_icon = 2131296379;

	public static final int browser_actions_menu_item_text = 2131296380;

	public static final int browser_actions_menu_items = 2131296381;

	public static final int browser_actions_menu_view = 2131296382;

	public static final int button = 2131296383;

	public static final int buttonPanel = 2131296384;

	public static final int cancel_action = 2131296386;

	public static final int cancel_button = 2131296387;

	public static final int center = 2131296388;

	public static final int center_vertical = 2131296390;

	public static final int chain = 2131296391;

	public static final int checkbox = 2131296393;

	public static final int checked = 2131296394;

	public static final int chip = 2131296395;

	public static final int chip_group = 2131296396;

	public static final int chronometer = 2131296397;

	public static final int clear_text = 2131296398;

	public static final int collapseActionView = 2131296401;

	public static final int com_facebook_body_frame = 2131296405;

	public static final int com_facebook_button_xout = 2131296406;

	public static final int com_facebook_device_auth_instructions = 2131296407;

	public static final int com_facebook_fragment_container = 2131296408;

	public static final int com_facebook_login_fragment_progress_bar = 2131296409;

	public static final int com_facebook_smart_instructions_0 = 2131296410;

	public static final int com_facebook_smart_instructions_or = 2131296411;

	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296412;

	public static final int com_facebook_tooltip_bubble_view_text_body = 2131296413;

	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296414;

	public static final int confirmation_code = 2131296424;

	public static final int container = 2131296425;

	public static final int content = 2131296426;

	public static final int contentPanel = 2131296427;

	public static final int coordinator = 2131296437;

	public static final int cos = 2131296439;

	public static final int custom = 2131296444;

	public static final int customPanel = 2131296445;

	public static final int cut = 2131296446;

	public static final int dark = 2131296447;

	public static final int decelerate = 2131296471;

	public static final int decelerateAndComplete = 2131296472;

	public static final int decor_content_parent = 2131296473;

	public static final int default_activity_button = 2131296474;

	public static final int deltaRelative = 2131296475;

	public static final int design_bottom_sheet = 2131296477;

	public static final int design_menu_item_action_area = 2131296478;

	public static final int design_menu_item_action_area_stub = 2131296479;

	public static final int design_menu_item_text = 2131296480;

	public static final int design_navigation_view = 2131296481;

	public static final int dialog_button = 2131296482;

	public static final int disableHome = 2131296485;

	public static final int dismissable_popover = 2131296490;

	public static final int display_always = 2131296491;

	public static final int divider = 2131296492;

	public static final int dragDown = 2131296503;

	public static final int dragLeft = 2131296504;

	public static final int dragRight = 2131296505;

	public static final int dragUp = 2131296506;

	public static final int easeIn = 2131296508;

	public static final int easeInOut = 2131296509;

	public static final int easeOut = 2131296510;

	public static final int edit_query = 2131296539;

	public static final int end = 2131296550;

	public static final int end_padder = 2131296552;

	public static final int expand_activities_button = 2131296563;

	public static final int expanded_menu = 2131296564;

	public static final int fade = 2131296566;

	public static final int fill = 2131296567;

	public static final int filled = 2131296570;

	public static final int filter_chip = 2131296571;

	public static final int fixed = 2131296573;

	public static final int flip = 2131296576;

	public static final int forever = 2131296577;

	/**
	 * This value, 2131296578, sits just below the blank final
	 * fragment_lorlaza_toggle_subscription_state (2131296579). The next inline value is
	 * 2131296595, so 2131296580 to 2131296594 have no constant here.
	 */
	public static final int fragment_container_view_tag = 2131296578;

	/**
	 * 2131296579
	 */
	public static final int fragment_lorlaza_toggle_subscription_state;

	/**
	 * The fragment_mssu run, 2131296595 to 2131296616, mixes inline constants with blank finals.
	 * Inline ones, such as the four guidelines, can be switch case labels. Interleaved
	 * static-block ones, such as fragment_mssu_image (2131296599), cannot.
	 */
	public static final int fragment_mssu_guideline_bottom = 2131296595;

	public static final int fragment_mssu_guideline_end = 2131296596;

	public static final int fragment_mssu_guideline_start = 2131296597;

	public static final int fragment_mssu_guideline_top = 2131296598;

	/**
	 * 2131296599
	 */
	public static final int fragment_mssu_image;

	/**
	 * 2131296600
	 */
	public static final int fragment_mssu_password_prompt_existing_account_button_forgot_password;

	/**
	 * 2131296601
	 */
	public static final int fragment_mssu_regulation_acceptance_button_privacy_policy;

	/**
	 * 2131296602
	 */
	public static final int fragment_mssu_regulation_acceptance_button_terms_of_use;

	/**
	 * 2131296603
	 */
	public static final int fragment_mssu_regulation_acceptance_checkbox;

	/**
	 * This is a single inline constant between the blank finals at 2131296603 and 2131296605.
	 * javac copies 2131296604 into its callers, while its neighbors are read from this class at
	 * run time.
	 */
	public static final int fragment_mssu_signup_confirmation_edit_profile_button = 2131296604;

	/**
	 * 2131296605
	 */
	public static final int fragment_mssu_start_button_apple;

	/**
	 * 2131296606
	 */
	public static final int fragment_mssu_start_button_email;

	/**
	 * 2131296607
	 */
	public static final int fragment_mssu_start_button_facebook;

	/**
	 * 2131296608
	 */
	public static final int fragment_mssu_start_button_google;

	/**
	 * 2131296609 is inline, but both neighbors are blank finals: 2131296608 above it and
	 * 2131296610 below it. The same holds for fragment_mssu_text_input_edit_text at 2131296611,
	 * which sits between 2131296610 and 2131296612.
	 */
	public static final int fragment_mssu_start_logo = 2131296609;

	/**
	 * 2131296610
	 */
	public static final int fragment_mssu_start_switch_between_login_and_signup_button;

	public static final int fragment_mssu_text_input_edit_text = 2131296611;

	/**
	 * 2131296612
	 */
	public static final int fragment_mssu_text_input_field;

	/**
	 * 2131296613
	 */
	public static final int fragment_mssu_text_section_1;

	/**
	 * 2131296614
	 */
	public static final int fragment_mssu_text_section_2;

	/**
	 * 2131296615
	 */
	public static final int fragment_mssu_text_title;

	/**
	 * 2131296616
	 */
	public static final int fragment_search_history_clear_all;

	/**
	 * ghost_view (2131296626) follows fragment_search_history_clear_all (2131296616), a blank
	 * final. Nine values, 2131296617 to 2131296625, lie between them unused here.
	 */
	public static final int ghost_view = 2131296626;

	public static final int glide_custom_view_target_tag = 2131296627;

	public static final int gone = 2131296632;

	public static final int group_divider = 2131296636;

	public static final int home = 2131296655;

	public static final int homeAsUp = 2131296656;

	public static final int honorRequest = 2131296657;

	public static final int icon = 2131296659;

	public static final int icon_group = 2131296661;

	public static final int icon_only = 2131296662;

	public static final int ifRoom = 2131296663;

	public static final int ignore = 2131296664;

	public static final int ignoreRequest = 2131296665;

	public static final int image = 2131296666;

	public static final int info = 2131296668;

	public static final int inline = 2131296669;

	public static final int invisible = 2131296675;

	public static final int italic = 2131296676;

	/**
	 * 2131296677
	 */
	public static final int item_lorlaza_message_date;

	/**
	 * The four guidelines take 2131296678 to 2131296681 in the order bottom, left, right, top,
	 * which is the alphabetical order of their suffixes. Blank finals sit on both sides:
	 * item_lorlaza_message_date at 2131296677 and item_lorlaza_message_image at 2131296682.
	 */
	public static final int item_lorlaza_message_guideline_bottom = 2131296678;

	public static final int item_lorlaza_message_guideline_left = 2131296679;

	public static final int item_lorlaza_message_guideline_right = 2131296680;

	public static final int item_lorlaza_message_guideline_top = 2131296681;

	/**
	 * 2131296682
	 */
	public static final int item_lorlaza_message_image;

	/**
	 * 2131296683
	 */
	public static final int item_lorlaza_message_text;

	/**
	 * 2131296684
	 */
	public static final int item_empty_view_button_action;

	/**
	 * 2131296685
	 */
	public static final int item_empty_view_image;

	/**
	 * 2131296686
	 */
	public static final int item_empty_view_text_subtitle;

	/**
	 * 2131296687
	 */
	public static final int item_empty_view_text_title;

	/**
	 * 2131296688
	 */
	public static final int item_search_suggestions_section_item_delete_button;

	/**
	 * 2131296689
	 */
	public static final int item_search_suggestions_section_item_image;

	/**
	 * 2131296690
	 */
	public static final int item_search_suggestions_section_item_text;

	/**
	 * 2131296691
	 */
	public static final int item_search_suggestions_section_title;

	/**
	 * 2131296692
	 */
	public static final int item_search_suggestions_section_view_history;

	/**
	 * Inline constants resume at 2131296693 after eleven consecutive blank finals, 2131296682 to
	 * 2131296692. The item_lorlaza_message ids lie below the item_empty_view ids (2131296684 to
	 * 2131296687) even though e sorts before l. For these names, value order does not follow name
	 * order, so neighbors should not be inferred from spelling.
	 */
	public static final int item_touch_helper_previous_elevation = 2131296693;

	public static final int jumpToEnd = 2131296694;

	public static final int jumpToStart = 2131296695;

	public static final int labeled = 2131296697;

	public static final int large = 2131296698;

	public static final int largeLabel = 2131296699;

	public static final int layout = 2131296700;

	public static final int left = 2131296736;

	public static final int light = 2131296739;

	public static final int line1 = 2131296740;

	public static final int line3 = 2131296741;

	public static final int linear = 2131296742;

	public static final int listMode = 2131296744;

	/**
	 * list_item (2131296745) to masked (2131296969) is the widest jump between adjacent constants
	 * here. It skips 223 values.
	 */
	public static final int list_item = 2131296745;

	public static final int masked = 2131296969;

	/**
	 * Only the blank final menu_refresh, at 2131297010, lies between media_actions (2131296970)
	 * and message (2131297032).
	 */
	public static final int media_actions = 2131296970;

	/**
	 * 2131297010
	 */
	public static final int menu_refresh;

	public static final int message = 2131297032;

	public static final int middle = 2131297037;

	public static final int mini = 2131297039;

	public static final int motion_base = 2131297041;

	public static final int mtrl_card_checked_layer_id = 2131297043;

	public static final int mtrl_child_content_container = 2131297044;

	public static final int mtrl_internal_children_alpha_tag = 2131297045;

	public static final int multi_purpose_card = 2131297046;

	public static final int multi_purpose_card_bottom_guideline = 2131297047;

	public static final int multi_purpose_card_button = 2131297048;

	public static final int multi_purpose_card_description = 2131297049;

	public static final int multi_purpose_card_image = 2131297050;

	public static final int multi_purpose_card_title = 2131297051;

	public static final int multiply = 2131297052;

	public static final int navigation_header_container = 2131297053;

	public static final int never = 2131297058;

	public static final int never_display = 2131297059;

	/**
	 * none (2131297063) and normal (2131297064) are adjacent, since none's fourth letter e
	 * precedes normal's r.
	 */
	public static final int none = 2131297063;

	public static final int normal = 2131297064;

	public static final int notification_background = 2131297065;

	public static final int notification_main_column = 2131297069;

	public static final int notification_main_column_container = 2131297070;

	public static final int off = 2131297073;

	public static final int on = 2131297074;

	public static final int open_graph = 2131297075;

	public static final int outline = 2131297077;

	public static final int packed = 2131297078;

	public static final int page = 2131297079;

	public static final int parallax = 2131297080;

	public static final int parent = 2131297081;

	public static final int parentPanel = 2131297082;

	public static final int parentRelative = 2131297083;

	public static final int parent_matrix = 2131297084;

	public static final int password_toggle = 2131297085;

	public static final int path = 2131297086;

	public static final int pathRelative = 2131297087;

	/**
	 * percent, at 2131297119, follows pathRelative (2131297087) with a gap of 31 values.
	 */
	public static final int percent = 2131297119;

	public static final int pin = 2131297120;

	public static final int popover_card = 2131297121;

	public static final int position = 2131297122;

	public static final int postLayout = 2131297127;

	public static final int progress_bar = 2131297182;

	public static final int progress_circular = 2131297183;

	public static final int progress_horizontal = 2131297184;

	public static final int radio = 2131297185;

	public static final int rectangles = 2131297188;

	public static final int recycler_view = 2131297189;

	public static final int reverseSawtooth = 2131297204;

	public static final int right = 2131297206;

	public static final int right_icon = 2131297208;

	public static final int right_side = 2131297209;

	public static final int rounded = 2131297211;

	public static final int save_image_matrix = 2131297228;

	public static final int save_non_transition_alpha = 2131297229;

	public static final int save_scale_type = 2131297230;

	public static final int sawtooth = 2131297231;

	public static final int scale = 2131297232;

	public static final int screen = 2131297233;

	public static final int scrollIndicatorDown = 2131297235;

	public static final int scrollIndicatorUp = 2131297236;

	public static final int scrollView = 2131297237;

	public static final int scrollable = 2131297238;

	public static final int search_badge = 2131297239;

	public static final int search_bar = 2131297240;

	public static final int search_button = 2131297241;

	public static final int search_close_btn = 2131297242;

	public static final int search_edit_frame = 2131297243;

	public static final int search_go_btn = 2131297244;

	public static final int search_mag_icon = 2131297245;

	public static final int search_plate = 2131297246;

	/**
	 * The search_ ids run consecutively from 2131297239 to 2131297249. The single blank final
	 * search_view, at 2131297248, sits between search_src_text and search_voice_btn.
	 */
	public static final int search_src_text = 2131297247;

	/**
	 * 2131297248
	 */
	public static final int search_view;

	public static final int search_voice_btn = 2131297249;

	public static final int select_dialog_listview = 2131297252;

	public static final int selected = 2131297253;

	public static final int shortcut = 2131297264;

	public static final int showCustom = 2131297265;

	public static final int showHome = 2131297266;

	public static final int showTitle = 2131297267;

	public static final int sin = 2131297272;

	public static final int slide = 2131297274;

	public static final int small = 2131297275;

	public static final int smallLabel = 2131297276;

	public static final int snackbar_action = 2131297281;

	public static final int snackbar_text = 2131297282;

	public static final int spacer = 2131297288;

	public static final int spline = 2131297290;

	public static final int split_action_bar = 2131297291;

	public static final int spread = 2131297292;

	public static final int spread_inside = 2131297293;

	public static final int square = 2131297294;

	public static final int src_atop = 2131297295;

	public static final int src_in = 2131297296;

	public static final int src_over = 2131297297;

	public static final int standard = 2131297298;

	/**
	 * start (2131297299) precedes startHorizontal (2131297300) and startVertical (2131297301)
	 * because a name that is a prefix of another sorts first.
	 */
	public static final int start = 2131297299;

	public static final int startHorizontal = 2131297300;

	public static final int startVertical = 2131297301;

	public static final int staticLayout = 2131297303;

	public static final int staticPostLayout = 2131297304;

	public static final int status_bar_latest_event_content = 2131297305;

	public static final int stop = 2131297306;

	public static final int stretch = 2131297307;

	public static final int submenuarrow = 2131297309;

	public static final int submit_area = 2131297311;

	public static final int tabMode = 2131297328;

	public static final int tag_accessibility_actions = 2131297330;

	public static final int tag_accessibility_clickable_spans = 2131297331;

	public static final int tag_accessibility_heading = 2131297332;

	public static final int tag_accessibility_pane_title = 2131297333;

	public static final int tag_screen_reader_focusable = 2131297335;

	public static final int tag_transition_group = 2131297337;

	public static final int tag_unhandled_key_event_manager = 2131297338;

	public static final int tag_unhandled_key_listeners = 2131297339;

	public static final int text = 2131297341;

	public static final int text2 = 2131297342;

	public static final int textSpacerNoButtons = 2131297343;

	public static final int textSpacerNoTitle = 2131297344;

	/**
	 * text_input_end_icon (2131297348) comes before textinput_counter (2131297350) because the
	 * underscore sorts below the lowercase i.
	 */
	public static final int text_input_end_icon = 2131297348;

	public static final int textinput_counter = 2131297350;

	public static final int textinput_error = 2131297351;

	public static final int textinput_helper_text = 2131297352;

	public static final int time = 2131297410;

	public static final int title = 2131297412;

	public static final int titleDividerNoCustom = 2131297413;

	/**
	 * title_template is 2131297414. The blank final toolbar, at 2131297417, lies between it and
	 * top (2131297418), so 2131297415 and 2131297416 have no constant here.
	 */
	public static final int title_template = 2131297414;

	/**
	 * 2131297417
	 */
	public static final int toolbar;

	public static final int top = 2131297418;

	public static final int topPanel = 2131297419;

	public static final int touch_outside = 2131297424;

	public static final int transition_current_scene = 2131297427;

	public static final int transition_layout_save = 2131297428;

	public static final int transition_position = 2131297429;

	public static final int transition_scene_layoutid_cache = 2131297430;

	public static final int transition_transform = 2131297431;

	public static final int triangle = 2131297432;

	public static final int unchecked = 2131297435;

	public static final int uniform = 2131297436;

	public static final int unknown = 2131297437;

	public static final int unlabeled = 2131297438;

	public static final int up = 2131297439;

	public static final int useLogo = 2131297441;

	public static final int view_offset_helper = 2131297495;

	public static final int visible = 2131297588;

	public static final int visible_removing_fragment_view_tag = 2131297589;

	public static final int wide = 2131297591;

	public static final int withText = 2131297592;

	public static final int wrap = 2131297593;

	/**
	 * wrap_content holds the highest value, 2131297594. It follows wrap (2131297593) because wrap
	 * is a prefix of it.
	 */
	public static final int wrap_content = 2131297594;

	static {
		// assigned at class initialization instead of as inline constants
		activity_mssu_bottom_button = 2131296326;
		// Each blank final declared above must be assigned exactly once in this block, or javac
		// rejects the class. Nothing checks the value in each field's Javadoc against the
		// assignment, so both must be edited together.
		activity_mssu_content = 2131296327;
		activity_mssu_root_content = 2131296328;
		activity_search_content = 2131296329;
		activity_search_history_content = 2131296330;
		// Each statement writes a literal and reads no other field. The order of assignments
		// inside the block therefore has no effect on any resulting value.
		adapter_delegate_view_type_lorlaza_message = 2131296331;
		adapter_delegate_view_type_empty = 2131296332;
		adapter_delegate_view_type_search_suggestion_section = 2131296333;
		adapter_delegate_view_type_search_suggestion_section_item = 2131296334;
		// 2131296579 sits directly above the inline fragment_container_view_tag (2131296578),
		// keeping declaration order strictly increasing.
		fragment_lorlaza_toggle_subscription_state = 2131296579;
		fragment_mssu_image = 2131296599;
		fragment_mssu_password_prompt_existing_account_button_forgot_password = 2131296600;
		fragment_mssu_regulation_acceptance_button_privacy_policy = 2131296601;
		fragment_mssu_regulation_acceptance_button_terms_of_use = 2131296602;
		fragment_mssu_regulation_acceptance_checkbox = 2131296603;
		// The four start buttons take consecutive values, 2131296605 to 2131296608, in
		// alphabetical order of their suffixes.
		fragment_mssu_start_button_apple = 2131296605;
		fragment_mssu_start_button_email = 2131296606;
		fragment_mssu_start_button_facebook = 2131296607;
		fragment_mssu_start_button_google = 2131296608;
		fragment_mssu_start_switch_between_login_and_signup_button = 2131296610;
		fragment_mssu_text_input_field = 2131296612;
		fragment_mssu_text_section_1 = 2131296613;
		fragment_mssu_text_section_2 = 2131296614;
		fragment_mssu_text_title = 2131296615;
		// 2131296616 closes the run that began at fragment_mssu_guideline_bottom. The next value
		// in the class is ghost_view at 2131296626.
		fragment_search_history_clear_all = 2131296616;
		// 2131296677 comes before the inline guidelines at 2131296678 to 2131296681.
		// item_lorlaza_message_image then resumes at 2131296682, so this group alternates between
		// static-block and inline fields.
		item_lorlaza_message_date = 2131296677;
		item_lorlaza_message_image = 2131296682;
		item_lorlaza_message_text = 2131296683;
		item_empty_view_button_action = 2131296684;
		item_empty_view_image = 2131296685;
		item_empty_view_text_subtitle = 2131296686;
		item_empty_view_text_title = 2131296687;
		item_search_suggestions_section_item_delete_button = 2131296688;
		item_search_suggestions_section_item_image = 2131296689;
		item_search_suggestions_section_item_text = 2131296690;
		item_search_suggestions_section_title = 2131296691;
		item_search_suggestions_section_view_history = 2131296692;
		// 2131297010 is the only value between media_actions (2131296970) and message
		// (2131297032).
		menu_refresh = 2131297010;
		search_view = 2131297248;
		// The last assignment, 2131297417, fits between title_template (2131297414) and top
		// (2131297418). Once this block finishes, every blank final in the class holds its value.
		toolbar = 2131297417;
	}
}
