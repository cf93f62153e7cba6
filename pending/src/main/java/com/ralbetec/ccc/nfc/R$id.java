/*
 * Holds named int constants for a package's view and tag identifiers, so other code can refer to
 * an id by name rather than by its raw number. Almost every field is a compile-time constant, so
 * javac copies its value into each class that reads it, and changing a number here means
 * recompiling those readers. The two fields with no initializer get their values in the static
 * block, which runs once when the class is initialized. They are not compile-time constants, so
 * reading one makes the JVM initialize this class first. Nothing here changes at runtime, and
 * nothing is shared beyond these read-only values.
 */
package com.ralbetec.ccc.nfc;

/**
 * A final class whose only members are public static final int fields, a static initializer and a
 * private constructor. No code can subclass it or create an instance, so the only way to use it is
 * a static field read such as R$id.zoom, which yields 2131365303.
 */
public final class R$id {
  /**
   * Fields are declared in character order of their names, and the values rise in step. This field
   * and BOTTOM_START differ only in their last word, so they sit side by side at 2131361795 and
   * 2131361796.
   */
  public static final int BOTTOM_END = 2131361795;
  
  public static final int BOTTOM_START = 2131361796;
  
  /**
   * Backward comes after BOTTOM_START even though b precedes o in the alphabet. Names compare by
   * character code, so the second letters compare as uppercase O (79) against lowercase a (97),
   * and uppercase wins. The value 2131361797 keeps that order.
   */
  public static final int Backward = 2131361797;
  
  /**
   * The four BaseQuickAdapter names share a long prefix and differ only at the word after the
   * underscore: d, d, s, v. They take 2131361799 through 2131361802, and within the two d words,
   * databinding precedes dragging because a sorts before r.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131361799;
  
  public static final int BaseQuickAdapter_dragging_support = 2131361800;
  
  public static final int BaseQuickAdapter_swiping_support = 2131361801;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131361802;
  
  /**
   * Clear is a different field from clear_text further down, because Java identifiers are
   * case-sensitive. The two hold unrelated values, 2131361804 and 2131362381, so matching on one
   * never matches the other.
   */
  public static final int Clear = 2131361804;
  
  public static final int FixedBehind = 2131361807;
  
  public static final int FixedFront = 2131361808;
  
  /**
   * Forward follows FixedFront because the second letters compare as i (105) before o (111). Its
   * value, 2131361809, is one more than FixedFront's 2131361808.
   */
  public static final int Forward = 2131361809;
  
  public static final int MatchLayout = 2131361812;
  
  public static final int NO_DEBUG = 2131361813;
  
  public static final int SHOW_ALL = 2131361816;
  
  public static final int SHOW_PATH = 2131361817;
  
  public static final int SHOW_PROGRESS = 2131361818;
  
  /**
   * Scale and the lowercase scale near the end are separate constants: 2131361821 here and
   * 2131364224 there, a gap of 2403. Code that picks the wrong case compiles and runs, but it gets
   * a different id.
   */
  public static final int Scale = 2131361821;
  
  public static final int TOP_END = 2131361822;
  
  public static final int TOP_START = 2131361823;
  
  /**
   * Translate, at 2131361824, is the last name that starts with an uppercase letter. Every later
   * name starts with a lowercase letter, and lowercase letters sort after uppercase in character
   * order.
   */
  public static final int Translate = 2131361824;
  
  /**
   * The first lowercase name. accelerate precedes accessibility because, once the prefix acce is
   * equal, l (108) sorts before s (115).
   */
  public static final int accelerate = 2131361826;
  
  /**
   * The action_clickable_span name precedes all the custom_action names because, after the shared
   * accessibility_ prefix, a sorts before c. That gives it 2131361827, one below custom_action_0.
   */
  public static final int accessibility_action_clickable_span = 2131361827;
  
  public static final int accessibility_custom_action_0 = 2131361828;
  
  public static final int accessibility_custom_action_1 = 2131361829;
  
  /**
   * The numbered names sort as text, not as numbers, so _10 through _19 come straight after _1 and
   * before _2. Worked through: _1 is 2131361829, _10 is 2131361830, and _2 is 2131361840. A loop
   * that assumes the value for suffix n is the base plus n would therefore read the wrong id for
   * every suffix from 2 upward.
   */
  public static final int accessibility_custom_action_10 = 2131361830;
  
  public static final int accessibility_custom_action_11 = 2131361831;
  
  public static final int accessibility_custom_action_12 = 2131361832;
  
  public static final int accessibility_custom_action_13 = 2131361833;
  
  public static final int accessibility_custom_action_14 = 2131361834;
  
  public static final int accessibility_custom_action_15 = 2131361835;
  
  public static final int accessibility_custom_action_16 = 2131361836;
  
  public static final int accessibility_custom_action_17 = 2131361837;
  
  public static final int accessibility_custom_action_18 = 2131361838;
  
  public static final int accessibility_custom_action_19 = 2131361839;
  
  /**
   * Suffix _2 lands at 2131361840, eleven above _1, because the ten two-digit names _10 to _19
   * sort between them.
   */
  public static final int accessibility_custom_action_2 = 2131361840;
  
  public static final int accessibility_custom_action_20 = 2131361841;
  
  public static final int accessibility_custom_action_21 = 2131361842;
  
  public static final int accessibility_custom_action_22 = 2131361843;
  
  public static final int accessibility_custom_action_23 = 2131361844;
  
  public static final int accessibility_custom_action_24 = 2131361845;
  
  public static final int accessibility_custom_action_25 = 2131361846;
  
  public static final int accessibility_custom_action_26 = 2131361847;
  
  public static final int accessibility_custom_action_27 = 2131361848;
  
  public static final int accessibility_custom_action_28 = 2131361849;
  
  public static final int accessibility_custom_action_29 = 2131361850;
  
  public static final int accessibility_custom_action_3 = 2131361851;
  
  public static final int accessibility_custom_action_30 = 2131361852;
  
  /**
   * Suffix _31 is the highest number here, yet its value, 2131361853, is below the ones for _4
   * through _9. Text order puts "31" before "4", since character 3 sorts before 4.
   */
  public static final int accessibility_custom_action_31 = 2131361853;
  
  public static final int accessibility_custom_action_4 = 2131361854;
  
  public static final int accessibility_custom_action_5 = 2131361855;
  
  public static final int accessibility_custom_action_6 = 2131361856;
  
  public static final int accessibility_custom_action_7 = 2131361857;
  
  public static final int accessibility_custom_action_8 = 2131361858;
  
  public static final int accessibility_custom_action_9 = 2131361859;
  
  /**
   * action0 sorts before actionDown because the digit 0 (48) precedes the uppercase D (68). That
   * gives it 2131361914, one less than actionDown.
   */
  public static final int action0 = 2131361914;
  
  public static final int actionDown = 2131361915;
  
  public static final int actionDownUp = 2131361916;
  
  /**
   * actionUp, at 2131361917, precedes action_bar at 2131361918 because uppercase U (85) sorts
   * before the underscore (95).
   */
  public static final int actionUp = 2131361917;
  
  public static final int action_bar = 2131361918;
  
  /**
   * The action_bar_ names continue in text order. activity_content takes 2131361919 and container
   * takes 2131361920, because at the first letter that differs, a sorts before c.
   */
  public static final int action_bar_activity_content = 2131361919;
  
  public static final int action_bar_container = 2131361920;
  
  public static final int action_bar_root = 2131361922;
  
  public static final int action_bar_spinner = 2131361923;
  
  public static final int action_bar_subtitle = 2131361924;
  
  public static final int action_bar_title = 2131361925;
  
  public static final int action_container = 2131361926;
  
  public static final int action_context_bar = 2131361927;
  
  public static final int action_divider = 2131361928;
  
  public static final int action_image = 2131361929;
  
  public static final int action_menu_divider = 2131361930;
  
  public static final int action_menu_presenter = 2131361931;
  
  public static final int action_mode_bar = 2131361932;
  
  public static final int action_mode_bar_stub = 2131361933;
  
  public static final int action_mode_close_button = 2131361934;
  
  public static final int action_text = 2131361935;
  
  /**
   * actions precedes activity_chooser_view_content because, after the shared acti prefix, o (111)
   * sorts before v (118).
   */
  public static final int actions = 2131361936;
  
  public static final int activity_chooser_view_content = 2131361939;
  
  public static final int add = 2131361945;
  
  public static final int alertTitle = 2131361959;
  
  public static final int aligned = 2131361962;
  
  public static final int allStates = 2131361964;
  
  /**
   * always is a field name and nothing more. Its int value, 2131361965, carries no meaning of its
   * own beyond being this entry's id.
   */
  public static final int always = 2131361965;
  
  public static final int animateToEnd = 2131361967;
  
  public static final int animateToStart = 2131361968;
  
  public static final int antiClockwise = 2131361969;
  
  public static final int anticipate = 2131361970;
  
  public static final int asConfigured = 2131361976;
  
  public static final int async = 2131361977;
  
  public static final int attachPopupContainer = 2131361978;
  
  /**
   * auto comes before autoComplete and the two autoCompleteTo names because a name that is a
   * prefix of another sorts first. Their values run 2131362017 through 2131362020.
   */
  public static final int auto = 2131362017;
  
  public static final int autoComplete = 2131362018;
  
  public static final int autoCompleteToEnd = 2131362019;
  
  public static final int autoCompleteToStart = 2131362020;
  
  public static final int automatic = 2131362021;
  
  /**
   * baseline precedes bestChoice because the second letters compare as a before e, giving
   * 2131362031 against 2131362046.
   */
  public static final int baseline = 2131362031;
  
  public static final int bestChoice = 2131362046;
  
  public static final int blocking = 2131362079;
  
  public static final int bottom = 2131362101;
  
  public static final int bottomPopupContainer = 2131362102;
  
  public static final int bounce = 2131362109;
  
  /**
   * The browser_ names run in a block from 2131362114 to 2131362133. Within the block they follow
   * text order, so container_framelayout comes before fontsize_change_content_layout.
   */
  public static final int browser_container_framelayout = 2131362114;
  
  public static final int browser_fontsize_change_content_layout = 2131362115;
  
  public static final int browser_fontsize_change_layout = 2131362116;
  
  public static final int browser_fragment_main_content = 2131362117;
  
  public static final int browser_loading_error_img = 2131362119;
  
  public static final int browser_loading_error_layout = 2131362120;
  
  public static final int browser_loading_error_text = 2131362121;
  
  public static final int browser_loading_img = 2131362122;
  
  public static final int browser_loading_layout = 2131362123;
  
  public static final int browser_loading_text = 2131362124;
  
  public static final int browser_menu_item_icon = 2131362125;
  
  public static final int browser_menu_item_text = 2131362126;
  
  public static final int browser_more_menu_colorbg = 2131362127;
  
  public static final int browser_more_menu_content_layout = 2131362128;
  
  public static final int browser_more_menu_layout = 2131362129;
  
  public static final int browser_progress_dialog_view = 2131362130;
  
  public static final int browser_progress_img = 2131362131;
  
  public static final int browser_progress_textview = 2131362132;
  
  public static final int browser_toolbar_layout = 2131362133;
  
  /**
   * btn_retry precedes btn_share_wechat_circle and btn_submit because r sorts before s. Between
   * share and submit, h sorts before u.
   */
  public static final int btn_retry = 2131362173;
  
  public static final int btn_share_wechat_circle = 2131362175;
  
  public static final int btn_submit = 2131362176;
  
  public static final int buttonPanel = 2131362181;
  
  public static final int callMeasure = 2131362184;
  
  public static final int cancel_action = 2131362185;
  
  public static final int cancel_button = 2131362186;
  
  public static final int carryVelocity = 2131362189;
  
  public static final int center = 2131362195;
  
  public static final int centerCrop = 2131362196;
  
  public static final int centerInside = 2131362197;
  
  public static final int centerPopupContainer = 2131362198;
  
  /**
   * chain precedes chain2 as the shorter prefix, so the two take the adjacent values 2131362201
   * and 2131362202.
   */
  public static final int chain = 2131362201;
  
  public static final int chain2 = 2131362202;
  
  public static final int change_font_size_seekbar = 2131362204;
  
  public static final int check_view = 2131362208;
  
  public static final int checkbox = 2131362209;
  
  public static final int checked = 2131362210;
  
  public static final int chip = 2131362212;
  
  /**
   * chip1 through chip3 follow chip and precede chip_group, because digits (48 to 57) sort before
   * the underscore (95). Their values are 2131362213 to 2131362215, with chip_group at 2131362216.
   */
  public static final int chip1 = 2131362213;
  
  public static final int chip2 = 2131362214;
  
  public static final int chip3 = 2131362215;
  
  public static final int chip_group = 2131362216;
  
  public static final int chronometer = 2131362217;
  
  /**
   * The cl_ names cover 2131362241 to 2131362366 in text order, from bg through submit_container,
   * with wide gaps between neighbours.
   */
  public static final int cl_bg = 2131362241;
  
  public static final int cl_btn = 2131362247;
  
  public static final int cl_content = 2131362258;
  
  public static final int cl_footer_container = 2131362281;
  
  public static final int cl_fragment_host_root = 2131362282;
  
  public static final int cl_header_container = 2131362286;
  
  public static final int cl_load_container = 2131362311;
  
  public static final int cl_page_container = 2131362329;
  
  public static final int cl_qrcode_popup = 2131362340;
  
  public static final int cl_qrcode_tips = 2131362341;
  
  public static final int cl_root = 2131362355;
  
  public static final int cl_share_bitmap_view = 2131362364;
  
  public static final int cl_submit_container = 2131362366;
  
  /**
   * clear_text, at 2131362381, is distinct from the capitalized Clear near the top, which is
   * 2131361804.
   */
  public static final int clear_text = 2131362381;
  
  public static final int clockwise = 2131362384;
  
  public static final int closest = 2131362386;
  
  /**
   * The common_dialog_big_pic names, at 2131362425 to 2131362427, come before the common_dialog_cs
   * names because b sorts before c.
   */
  public static final int common_dialog_big_pic_cl = 2131362425;
  
  public static final int common_dialog_big_pic_close = 2131362426;
  
  public static final int common_dialog_big_pic_img = 2131362427;
  
  public static final int common_dialog_cs_bottom = 2131362429;
  
  public static final int common_dialog_cs_btn_end = 2131362430;
  
  public static final int common_dialog_cs_btn_start = 2131362431;
  
  public static final int common_dialog_cs_end = 2131362432;
  
  public static final int common_dialog_cs_start = 2131362433;
  
  public static final int confirm_button = 2131362534;
  
  public static final int constraint = 2131362536;
  
  /**
   * container precedes content and contentPanel because, after the shared cont prefix, a sorts
   * before e. content and contentPanel are adjacent, at 2131362543 and 2131362544, because the
   * shorter name sorts first.
   */
  public static final int container = 2131362539;
  
  public static final int content = 2131362543;
  
  public static final int contentPanel = 2131362544;
  
  public static final int continuousVelocity = 2131362547;
  
  public static final int coordinator = 2131362551;
  
  public static final int cos = 2131362552;
  
  public static final int currentState = 2131362557;
  
  public static final int custom = 2131362558;
  
  public static final int customPanel = 2131362559;
  
  public static final int cut = 2131362563;
  
  public static final int cv_container = 2131362564;
  
  public static final int dashLine = 2131362566;
  
  public static final int dataBinding = 2131362567;
  
  public static final int date_picker_actions = 2131362569;
  
  public static final int decelerate = 2131362575;
  
  public static final int decelerateAndComplete = 2131362576;
  
  public static final int decor_content_parent = 2131362577;
  
  public static final int default_activity_button = 2131362578;
  
  /**
   * deltaRelative, at 2131362579, sorts between default_activity_button and design_bottom_sheet.
   * At their third letters, f sorts before l and l before s.
   */
  public static final int deltaRelative = 2131362579;
  
  public static final int design_bottom_sheet = 2131362581;
  
  public static final int design_menu_item_action_area = 2131362582;
  
  public static final int design_menu_item_action_area_stub = 2131362583;
  
  public static final int design_menu_item_text = 2131362584;
  
  public static final int design_navigation_view = 2131362585;
  
  public static final int dialog_button = 2131362672;
  
  /**
   * Eight drag names sit at eight consecutive values, from 2131362687 to 2131362694, ordered by
   * the letter after drag: A, C, D, E, L, R, S, U.
   */
  public static final int dragAnticlockwise = 2131362687;
  
  public static final int dragClockwise = 2131362688;
  
  public static final int dragDown = 2131362689;
  
  public static final int dragEnd = 2131362690;
  
  public static final int dragLeft = 2131362691;
  
  public static final int dragRight = 2131362692;
  
  public static final int dragStart = 2131362693;
  
  public static final int dragUp = 2131362694;
  
  public static final int drawerContentContainer = 2131362695;
  
  public static final int drawerLayout = 2131362696;
  
  public static final int dropdown_menu = 2131362697;
  
  public static final int easeIn = 2131362699;
  
  public static final int easeInOut = 2131362700;
  
  public static final int easeOut = 2131362701;
  
  /**
   * east precedes edit_query because, after the shared e, a sorts before d. The values are
   * 2131362702 and 2131362759.
   */
  public static final int east = 2131362702;
  
  public static final int edit_query = 2131362759;
  
  public static final int end = 2131362765;
  
  public static final int end_padder = 2131362767;
  
  public static final int error_back_imgview = 2131362779;
  
  public static final int et_input = 2131362783;
  
  /**
   * The exo_ names run from 2131362800 to 2131362849 in text order. For example, exo_play
   * (2131362828) precedes exo_play_pause (2131362829) because the shorter name sorts first.
   */
  public static final int exo_ad_overlay = 2131362800;
  
  public static final int exo_artwork = 2131362801;
  
  public static final int exo_basic_controls = 2131362803;
  
  public static final int exo_bottom_bar = 2131362804;
  
  public static final int exo_buffering = 2131362805;
  
  public static final int exo_check = 2131362807;
  
  public static final int exo_content_frame = 2131362808;
  
  public static final int exo_controller = 2131362809;
  
  public static final int exo_controller_placeholder = 2131362810;
  
  public static final int exo_duration = 2131362812;
  
  public static final int exo_error_message = 2131362813;
  
  public static final int exo_extra_controls = 2131362814;
  
  public static final int exo_extra_controls_scroll_view = 2131362815;
  
  public static final int exo_ffwd = 2131362816;
  
  /**
   * exo_ffwd_with_amount follows exo_ffwd by one, at 2131362817, because it extends the same name.
   */
  public static final int exo_ffwd_with_amount = 2131362817;
  
  public static final int exo_fullscreen = 2131362818;
  
  public static final int exo_icon = 2131362819;
  
  public static final int exo_main_text = 2131362820;
  
  public static final int exo_minimal_controls = 2131362821;
  
  public static final int exo_next = 2131362823;
  
  public static final int exo_overflow_hide = 2131362824;
  
  public static final int exo_overflow_show = 2131362825;
  
  public static final int exo_overlay = 2131362826;
  
  public static final int exo_pause = 2131362827;
  
  public static final int exo_play = 2131362828;
  
  /**
   * exo_play_pause is one above exo_play. Code that compares these ids must use the exact
   * constant, since adjacent values are unrelated ids.
   */
  public static final int exo_play_pause = 2131362829;
  
  public static final int exo_position = 2131362831;
  
  public static final int exo_prev = 2131362832;
  
  public static final int exo_progress = 2131362833;
  
  public static final int exo_progress_placeholder = 2131362834;
  
  public static final int exo_repeat_toggle = 2131362835;
  
  public static final int exo_rew = 2131362836;
  
  public static final int exo_rew_with_amount = 2131362837;
  
  public static final int exo_settings = 2131362838;
  
  public static final int exo_settings_listview = 2131362839;
  
  public static final int exo_shuffle = 2131362840;
  
  public static final int exo_shutter = 2131362841;
  
  public static final int exo_sub_text = 2131362842;
  
  public static final int exo_subtitle = 2131362843;
  
  public static final int exo_subtitles = 2131362844;
  
  public static final int exo_text = 2131362845;
  
  public static final int exo_time = 2131362846;
  
  public static final int exo_track_selection_view = 2131362847;
  
  public static final int exo_vr = 2131362849;
  
  public static final int expand_activities_button = 2131362850;
  
  public static final int expanded_menu = 2131362851;
  
  public static final int fade = 2131362853;
  
  public static final int fill = 2131362858;
  
  public static final int filled = 2131362861;
  
  /**
   * fit is the shortest of the fit names and so comes first, at 2131362865. It is followed by
   * fitBottomStart, fitCenter, fitEnd and fitStart, at 2131362866 through 2131362869, ordered B,
   * C, E, S.
   */
  public static final int fit = 2131362865;
  
  public static final int fitBottomStart = 2131362866;
  
  public static final int fitCenter = 2131362867;
  
  public static final int fitEnd = 2131362868;
  
  public static final int fitStart = 2131362869;
  
  /**
   * fitXY, at 2131362871, comes last among the fit names because uppercase X sorts after S.
   */
  public static final int fitXY = 2131362871;
  
  public static final int fixed = 2131362872;
  
  /**
   * fixed_height and fixed_width extend fixed with an underscore, so they follow it directly at
   * 2131362873 and 2131362874, and h sorts before w.
   */
  public static final int fixed_height = 2131362873;
  
  public static final int fixed_width = 2131362874;
  
  public static final int fl_container = 2131362875;
  
  public static final int fl_content_container = 2131362877;
  
  public static final int flex_image_view_anim_background_view = 2131362886;
  
  public static final int flex_image_view_anim_view = 2131362887;
  
  public static final int flex_image_view_static_view = 2131362888;
  
  public static final int flip = 2131362890;
  
  public static final int floating = 2131362897;
  
  public static final int focusCrop = 2131362904;
  
  public static final int forever = 2131362906;
  
  public static final int fragment_container_view_tag = 2131362909;
  
  public static final int frost = 2131362915;
  
  public static final int g_title = 2131362919;
  
  public static final int ghost_view = 2131362921;
  
  public static final int ghost_view_holder = 2131362922;
  
  public static final int glide_custom_view_target_tag = 2131362925;
  
  public static final int glide_round_tag = 2131362926;
  
  public static final int gone = 2131362927;
  
  public static final int gp_header = 2131362943;
  
  public static final int group_divider = 2131362961;
  
  public static final int h_header = 2131362973;
  
  public static final int hardware = 2131362974;
  
  public static final int home = 2131362989;
  
  public static final int honorRequest = 2131362991;
  
  public static final int horizontal_only = 2131362993;
  
  public static final int ic_down_qrcode = 2131362998;
  
  public static final int icon = 2131363002;
  
  public static final int icon_group = 2131363004;
  
  public static final int ifv_anchor_view = 2131363009;
  
  public static final int ignore = 2131363016;
  
  public static final int ignoreRequest = 2131363017;
  
  public static final int image = 2131363018;
  
  /**
   * immediateStop precedes the immersion_ names because, after the shared imme prefix, d sorts
   * before r.
   */
  public static final int immediateStop = 2131363031;
  
  public static final int immersion_fits_layout_overlap = 2131363032;
  
  public static final int immersion_navigation_bar_view = 2131363033;
  
  public static final int immersion_status_bar_view = 2131363034;
  
  public static final int included = 2131363040;
  
  public static final int info = 2131363042;
  
  public static final int invisible = 2131363049;
  
  public static final int italic = 2131363051;
  
  public static final int item_touch_helper_previous_elevation = 2131363062;
  
  public static final int iv_bg = 2131363104;
  
  public static final int iv_bg_cancel = 2131363105;
  
  public static final int iv_bg_confirm = 2131363106;
  
  public static final int iv_clear = 2131363132;
  
  public static final int iv_common_bg_bottom = 2131363142;
  
  public static final int iv_error_icon = 2131363179;
  
  public static final int iv_feedback_wechat = 2131363182;
  
  public static final int iv_home_up = 2131363201;
  
  public static final int iv_icon = 2131363203;
  
  public static final int iv_image = 2131363205;
  
  public static final int iv_mask_bottom = 2131363221;
  
  public static final int iv_mask_top = 2131363222;
  
  public static final int iv_no_data_icon = 2131363236;
  
  public static final int iv_popup_feedback_close = 2131363260;
  
  public static final int iv_qr_bg = 2131363266;
  
  public static final int iv_radio = 2131363269;
  
  public static final int iv_sub_title = 2131363307;
  
  public static final int iv_submit = 2131363309;
  
  public static final int iv_submit_icon = 2131363310;
  
  public static final int iv_switch = 2131363312;
  
  public static final int iv_title_dec_left = 2131363322;
  
  public static final int iv_title_dec_right = 2131363323;
  
  public static final int jumpToEnd = 2131363347;
  
  public static final int jumpToStart = 2131363348;
  
  /**
   * labeled is a plain int like every other field here. Nothing in this class ties the value
   * 2131363349 to any behaviour.
   */
  public static final int labeled = 2131363349;
  
  public static final int layout = 2131363352;
  
  public static final int left = 2131363355;
  
  /**
   * line1 and line3 hold the consecutive values 2131363362 and 2131363363 despite the gap in their
   * suffixes. The values follow the position of each name in the list, not the number inside the
   * name.
   */
  public static final int line1 = 2131363362;
  
  public static final int line3 = 2131363363;
  
  public static final int linear = 2131363370;
  
  public static final int listMode = 2131363372;
  
  public static final int list_item = 2131363373;
  
  /**
   * The listen_dialog_doll_guide names run from 2131363452 to 2131363465 in text order of their
   * suffixes, from ccl_top to tv_doll_name.
   */
  public static final int listen_dialog_doll_guide_ccl_top = 2131363452;
  
  public static final int listen_dialog_doll_guide_cs_bottom = 2131363453;
  
  public static final int listen_dialog_doll_guide_cs_space = 2131363454;
  
  public static final int listen_dialog_doll_guide_iv_action = 2131363455;
  
  public static final int listen_dialog_doll_guide_iv_bg = 2131363456;
  
  public static final int listen_dialog_doll_guide_iv_doll_cover = 2131363457;
  
  public static final int listen_dialog_doll_guide_iv_done = 2131363458;
  
  public static final int listen_dialog_doll_guide_iv_more = 2131363459;
  
  public static final int listen_dialog_doll_guide_ll_action_container = 2131363460;
  
  public static final int listen_dialog_doll_guide_pb_progress = 2131363461;
  
  public static final int listen_dialog_doll_guide_tv_action = 2131363462;
  
  public static final int listen_dialog_doll_guide_tv_album_name = 2131363463;
  
  public static final int listen_dialog_doll_guide_tv_desc = 2131363464;
  
  public static final int listen_dialog_doll_guide_tv_doll_name = 2131363465;
  
  public static final int ll_container = 2131363520;
  
  public static final int ll_picture = 2131363522;
  
  public static final int ll_video = 2131363525;
  
  public static final int load_more_load_end_view = 2131363527;
  
  public static final int load_more_load_fail_view = 2131363528;
  
  public static final int load_more_loading_view = 2131363529;
  
  public static final int loading_progress = 2131363538;
  
  public static final int loading_text = 2131363545;
  
  public static final int long_screenshot_imgview = 2131363557;
  
  public static final int lottie_layer_name = 2131363558;
  
  public static final int masked = 2131363598;
  
  public static final int match_constraint = 2131363599;
  
  /**
   * match_parent follows match_constraint because, after the shared match_ prefix, p sorts after
   * c. The values are 2131363600 and 2131363599.
   */
  public static final int match_parent = 2131363600;
  
  public static final int matrix = 2131363620;
  
  public static final int media_actions = 2131363621;
  
  /**
   * medium precedes medium_er as the shorter name, at 2131363623 and 2131363624.
   */
  public static final int medium = 2131363623;
  
  public static final int medium_er = 2131363624;
  
  public static final int message = 2131363629;
  
  public static final int middle = 2131363631;
  
  public static final int mini = 2131363634;
  
  /**
   * The month_ names are consecutive, from 2131363638 to 2131363643. navigation_bar,
   * navigation_fragment_toggle, navigation_next and navigation_previous are ordered by the letter
   * after navigation_: b, f, n, p.
   */
  public static final int month_grid = 2131363638;
  
  public static final int month_navigation_bar = 2131363639;
  
  public static final int month_navigation_fragment_toggle = 2131363640;
  
  public static final int month_navigation_next = 2131363641;
  
  public static final int month_navigation_previous = 2131363642;
  
  public static final int month_title = 2131363643;
  
  public static final int more_menu_operate_recyclerview = 2131363657;
  
  public static final int more_menu_share_recyclerview = 2131363658;
  
  public static final int more_menu_title = 2131363659;
  
  public static final int motion_base = 2131363664;
  
  /**
   * The mtrl_calendar_ names take the eight values 2131363666 to 2131363673, with
   * day_selector_frame first and year_selector_frame last.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131363666;
  
  public static final int mtrl_calendar_days_of_week = 2131363667;
  
  public static final int mtrl_calendar_frame = 2131363668;
  
  public static final int mtrl_calendar_main_pane = 2131363669;
  
  public static final int mtrl_calendar_months = 2131363670;
  
  public static final int mtrl_calendar_selection_frame = 2131363671;
  
  public static final int mtrl_calendar_text_input_frame = 2131363672;
  
  public static final int mtrl_calendar_year_selector_frame = 2131363673;
  
  public static final int mtrl_card_checked_layer_id = 2131363674;
  
  public static final int mtrl_child_content_container = 2131363675;
  
  public static final int mtrl_internal_children_alpha_tag = 2131363676;
  
  public static final int mtrl_motion_snapshot_view = 2131363677;
  
  public static final int mtrl_picker_fullscreen = 2131363678;
  
  public static final int mtrl_picker_header = 2131363679;
  
  public static final int mtrl_picker_header_selection_text = 2131363680;
  
  public static final int mtrl_picker_header_title_and_selection = 2131363681;
  
  public static final int mtrl_picker_header_toggle = 2131363682;
  
  public static final int mtrl_picker_text_input_date = 2131363683;
  
  public static final int mtrl_picker_text_input_range_end = 2131363684;
  
  public static final int mtrl_picker_text_input_range_start = 2131363685;
  
  public static final int mtrl_picker_title_text = 2131363686;
  
  public static final int multiply = 2131363688;
  
  public static final int navigation_header_container = 2131363694;
  
  public static final int never = 2131363698;
  
  public static final int neverCompleteToEnd = 2131363699;
  
  public static final int neverCompleteToStart = 2131363700;
  
  /**
   * nfc_card_id_tv, nfc_commontextview and nfc_copy_tv take 2131363703 to 2131363705. The next two
   * names in text order are the two fields assigned in the static block, so the sequence continues
   * at 2131363706.
   */
  public static final int nfc_card_id_tv = 2131363703;
  
  public static final int nfc_commontextview = 2131363704;
  
  public static final int nfc_copy_tv = 2131363705;
  
  /**
   * A blank final field with no initializer here; it gets 2131363706 in the static block. Because
   * it is not a compile-time constant, it cannot be a case label in a switch or the value of an
   * annotation element, and readers fetch it at runtime instead of having it copied in.
   */
  public static final int nfc_dialog_bind_cl_content;
  
  /**
   * A blank final like nfc_dialog_bind_cl_content, assigned 2131363707 in the static block. It
   * sorts after cl_content because o sorts after l.
   */
  public static final int nfc_dialog_bind_container;
  
  /**
   * The nfc_dialog_bind_doll_ names start at 2131363708, right after the two static-block values.
   * At the first letter that differs, d follows the c of cl_content and container.
   */
  public static final int nfc_dialog_bind_doll_cs_bottom = 2131363708;
  
  public static final int nfc_dialog_bind_doll_cs_end = 2131363709;
  
  public static final int nfc_dialog_bind_doll_cs_start = 2131363710;
  
  public static final int nfc_dialog_bind_doll_cs_top = 2131363711;
  
  public static final int nfc_dialog_bind_doll_iv_bottom_fix = 2131363712;
  
  public static final int nfc_dialog_bind_doll_pag_anim = 2131363713;
  
  public static final int nfc_dialog_bind_doll_tv_anim_desc = 2131363714;
  
  public static final int nfc_dialog_bind_doll_tv_cancel = 2131363715;
  
  public static final int nfc_dialog_bind_doll_tv_load_state = 2131363716;
  
  public static final int nfc_dialog_bind_doll_tv_step_desc = 2131363717;
  
  public static final int nfc_dialog_bind_doll_tv_step_name = 2131363718;
  
  /**
   * nfc_dialog_bind_tv_tips, at 2131363719, ends the nfc_dialog_bind block because t sorts after
   * d. nfc_dialog_doll_guide follows at 2131363720.
   */
  public static final int nfc_dialog_bind_tv_tips = 2131363719;
  
  public static final int nfc_dialog_doll_guide_cs_end = 2131363720;
  
  public static final int nfc_dialog_doll_guide_cs_start = 2131363721;
  
  /**
   * nfc_dialog_gogo_card_uid, at 2131363722, sits between the doll_guide names and nfc_diy_tv.
   * After nfc_di, the letters compare as a, a, y, so nfc_diy_tv follows, and after nfc_dialog_, d
   * sorts before g.
   */
  public static final int nfc_dialog_gogo_card_uid = 2131363722;
  
  public static final int nfc_diy_tv = 2131363723;
  
  /**
   * The nfc_gogo_card_ names take 2131363724 to 2131363729 in text order: background, close_iv,
   * container, cs_bottom, cs_top, iv.
   */
  public static final int nfc_gogo_card_background = 2131363724;
  
  public static final int nfc_gogo_card_close_iv = 2131363725;
  
  public static final int nfc_gogo_card_container = 2131363726;
  
  public static final int nfc_gogo_card_cs_bottom = 2131363727;
  
  public static final int nfc_gogo_card_cs_top = 2131363728;
  
  public static final int nfc_gogo_card_iv = 2131363729;
  
  /**
   * noState precedes none because, after no, uppercase S (83) sorts before lowercase n (110). none
   * then precedes normal, and normal precedes north.
   */
  public static final int noState = 2131363733;
  
  public static final int none = 2131363736;
  
  public static final int normal = 2131363738;
  
  public static final int north = 2131363741;
  
  public static final int notification_background = 2131363742;
  
  public static final int notification_main_column = 2131363743;
  
  public static final int notification_main_column_container = 2131363744;
  
  public static final int off = 2131363747;
  
  public static final int on = 2131363749;
  
  /**
   * onAttachStateChangeListener follows on as a longer name with the same start, at 2131363750
   * against 2131363749.
   */
  public static final int onAttachStateChangeListener = 2131363750;
  
  public static final int onDateChanged = 2131363751;
  
  public static final int out_layout = 2131363777;
  
  public static final int outline = 2131363779;
  
  public static final int overlay_fl_container = 2131363782;
  
  public static final int overshoot = 2131363783;
  
  public static final int packed = 2131363791;
  
  public static final int page_refresh_layout = 2131363796;
  
  public static final int pager = 2131363798;
  
  public static final int parallax = 2131363799;
  
  /**
   * parent, parentPanel, parentRelative and parent_matrix take 2131363800 to 2131363803. Uppercase
   * P and R sort before the underscore, which puts parent_matrix last.
   */
  public static final int parent = 2131363800;
  
  public static final int parentPanel = 2131363801;
  
  public static final int parentRelative = 2131363802;
  
  public static final int parent_matrix = 2131363803;
  
  public static final int password_toggle = 2131363805;
  
  public static final int path = 2131363806;
  
  public static final int pathRelative = 2131363807;
  
  public static final int pb_loading = 2131363813;
  
  public static final int pb_request = 2131363815;
  
  public static final int percent = 2131363818;
  
  public static final int photoViewContainer = 2131363830;
  
  public static final int pin = 2131363831;
  
  public static final int placeholderView = 2131363832;
  
  public static final int position = 2131363897;
  
  public static final int postLayout = 2131363900;
  
  public static final int pressed = 2131363901;
  
  public static final int progress_circular = 2131363916;
  
  public static final int progress_horizontal = 2131363917;
  
  public static final int radio = 2131363931;
  
  /**
   * rectangles and recyclerView are consecutive, at 2131364072 and 2131364073, because t sorts
   * before y at the fourth letter.
   */
  public static final int rectangles = 2131364072;
  
  public static final int recyclerView = 2131364073;
  
  public static final int regular = 2131364076;
  
  public static final int restart = 2131364089;
  
  public static final int reverse = 2131364090;
  
  public static final int reverseSawtooth = 2131364091;
  
  public static final int right = 2131364093;
  
  public static final int right_icon = 2131364095;
  
  public static final int right_side = 2131364096;
  
  public static final int ripple = 2131364098;
  
  public static final int rounded = 2131364171;
  
  public static final int row_index_key = 2131364173;
  
  public static final int rv = 2131364175;
  
  public static final int rv_refresh = 2131364203;
  
  /**
   * The s_ names, from 2131364214 to 2131364218, precede save_non_transition_alpha at 2131364220
   * because the underscore (95) sorts before a (97).
   */
  public static final int s_end = 2131364214;
  
  public static final int s_message = 2131364216;
  
  public static final int s_start = 2131364217;
  
  public static final int s_title = 2131364218;
  
  public static final int save_non_transition_alpha = 2131364220;
  
  public static final int save_overlay_view = 2131364221;
  
  public static final int sawtooth = 2131364222;
  
  /**
   * The lowercase scale, at 2131364224, is a separate field from the capitalized Scale, which is
   * 2131361821.
   */
  public static final int scale = 2131364224;
  
  public static final int screen = 2131364231;
  
  public static final int screenshot_share_cancel = 2131364232;
  
  public static final int screenshot_share_recyclerview = 2131364233;
  
  public static final int scrollIndicatorDown = 2131364235;
  
  public static final int scrollIndicatorUp = 2131364236;
  
  public static final int scrollView = 2131364237;
  
  public static final int scrollable = 2131364239;
  
  /**
   * The search_ names run from 2131364242 to 2131364262. For example, search_badge, search_bar and
   * search_button are ordered by the letter after search_b: a, a, u. Between the first two, d
   * sorts before r.
   */
  public static final int search_badge = 2131364242;
  
  public static final int search_bar = 2131364243;
  
  public static final int search_button = 2131364244;
  
  public static final int search_close_btn = 2131364245;
  
  public static final int search_edit_frame = 2131364246;
  
  public static final int search_go_btn = 2131364249;
  
  public static final int search_mag_icon = 2131364254;
  
  public static final int search_plate = 2131364255;
  
  public static final int search_src_text = 2131364259;
  
  public static final int search_voice_btn = 2131364262;
  
  public static final int select_dialog_listview = 2131364263;
  
  public static final int selected = 2131364264;
  
  public static final int semibold = 2131364266;
  
  public static final int sharedValueSet = 2131364291;
  
  public static final int sharedValueUnset = 2131364292;
  
  public static final int shortcut = 2131364293;
  
  public static final int sin = 2131364300;
  
  public static final int skipped = 2131364302;
  
  public static final int slide = 2131364303;
  
  public static final int snackbar_action = 2131364304;
  
  public static final int snackbar_text = 2131364305;
  
  public static final int software = 2131364308;
  
  public static final int south = 2131364311;
  
  /**
   * The sp_ names run from 2131364336 to 2131364433, ordered btn_top, default_header, left, right,
   * sub_click, title_top.
   */
  public static final int sp_btn_top = 2131364336;
  
  public static final int sp_default_header = 2131364346;
  
  public static final int sp_left = 2131364375;
  
  public static final int sp_right = 2131364406;
  
  public static final int sp_sub_click = 2131364416;
  
  public static final int sp_title_top = 2131364433;
  
  public static final int spacer = 2131364456;
  
  public static final int special_effects_controller_view_tag = 2131364457;
  
  public static final int spherical_gl_surface_view = 2131364458;
  
  public static final int spline = 2131364463;
  
  public static final int split_action_bar = 2131364464;
  
  public static final int spread = 2131364465;
  
  public static final int spread_inside = 2131364466;
  
  public static final int spring = 2131364467;
  
  public static final int square = 2131364468;
  
  public static final int src_atop = 2131364469;
  
  public static final int src_in = 2131364470;
  
  public static final int src_over = 2131364471;
  
  /**
   * The srl_classics_ names are consecutive, from 2131364472 to 2131364476, and srl_tag follows at
   * 2131364477 because t sorts after c.
   */
  public static final int srl_classics_arrow = 2131364472;
  
  public static final int srl_classics_center = 2131364473;
  
  public static final int srl_classics_progress = 2131364474;
  
  public static final int srl_classics_title = 2131364475;
  
  public static final int srl_classics_update = 2131364476;
  
  public static final int srl_tag = 2131364477;
  
  public static final int standard = 2131364478;
  
  public static final int start = 2131364483;
  
  public static final int startHorizontal = 2131364484;
  
  public static final int startVertical = 2131364486;
  
  public static final int staticLayout = 2131364491;
  
  public static final int staticPostLayout = 2131364492;
  
  public static final int status_bar_latest_event_content = 2131364493;
  
  /**
   * stop precedes stretch because, after st, o sorts before r. The values are 2131364496 and
   * 2131364704, 208 apart; such gaps do not affect how any single id is used.
   */
  public static final int stop = 2131364496;
  
  public static final int stretch = 2131364704;
  
  public static final int submenuarrow = 2131364705;
  
  public static final int submit_area = 2131364707;
  
  public static final int surface_view = 2131364709;
  
  public static final int tabMode = 2131364731;
  
  /**
   * The tag_ names start here at 2131364732 and end at 2131364758. The four tag_accessibility_
   * names come first because a is the lowest letter after tag_.
   */
  public static final int tag_accessibility_actions = 2131364732;
  
  public static final int tag_accessibility_clickable_spans = 2131364733;
  
  public static final int tag_accessibility_heading = 2131364734;
  
  public static final int tag_accessibility_pane_title = 2131364735;
  
  public static final int tag_miv_layout_h = 2131364744;
  
  public static final int tag_miv_layout_w = 2131364745;
  
  public static final int tag_on_apply_window_listener = 2131364747;
  
  public static final int tag_on_receive_content_listener = 2131364748;
  
  public static final int tag_on_receive_content_mime_types = 2131364749;
  
  public static final int tag_screen_reader_focusable = 2131364752;
  
  public static final int tag_state_description = 2131364753;
  
  public static final int tag_transition_group = 2131364754;
  
  public static final int tag_unhandled_key_event_manager = 2131364755;
  
  public static final int tag_unhandled_key_listeners = 2131364756;
  
  public static final int tag_window_insets_animation_callback = 2131364758;
  
  public static final int test_checkbox_android_button_tint = 2131364759;
  
  public static final int test_checkbox_app_button_tint = 2131364760;
  
  public static final int test_radiobutton_android_button_tint = 2131364761;
  
  public static final int test_radiobutton_app_button_tint = 2131364762;
  
  /**
   * text precedes text2 as the shorter name, and text2 precedes textSpacerNoButtons because the
   * digit 2 (50) sorts before uppercase S (83).
   */
  public static final int text = 2131364763;
  
  public static final int text2 = 2131364764;
  
  public static final int textSpacerNoButtons = 2131364766;
  
  public static final int textSpacerNoTitle = 2131364767;
  
  /**
   * textWatcher, at 2131364770, precedes text_input_end_icon at 2131364771 because uppercase W
   * (87) sorts before the underscore (95).
   */
  public static final int textWatcher = 2131364770;
  
  public static final int text_input_end_icon = 2131364771;
  
  public static final int text_input_start_icon = 2131364773;
  
  public static final int textinput_counter = 2131364777;
  
  public static final int textinput_error = 2131364778;
  
  public static final int textinput_helper_text = 2131364779;
  
  public static final int textinput_placeholder = 2131364780;
  
  public static final int textinput_prefix_text = 2131364781;
  
  public static final int textinput_suffix_text = 2131364782;
  
  public static final int texture_view = 2131364783;
  
  public static final int time = 2131364784;
  
  /**
   * title, titleDividerNoCustom and title_template take 2131364804, 2131364805 and 2131364818.
   * Uppercase D sorts before the underscore.
   */
  public static final int title = 2131364804;
  
  public static final int titleDividerNoCustom = 2131364805;
  
  public static final int title_template = 2131364818;
  
  /**
   * The toolbar_ names span 2131364821 to 2131364831. toolbar_back precedes toolbar_back_imgview
   * as the shorter name, and close, more and title follow in letter order.
   */
  public static final int toolbar_back = 2131364821;
  
  public static final int toolbar_back_imgview = 2131364822;
  
  public static final int toolbar_back_textview = 2131364823;
  
  public static final int toolbar_close = 2131364825;
  
  public static final int toolbar_close_imgview = 2131364826;
  
  public static final int toolbar_more = 2131364828;
  
  public static final int toolbar_more_imgview = 2131364829;
  
  public static final int toolbar_more_textview = 2131364830;
  
  public static final int toolbar_title = 2131364831;
  
  public static final int top = 2131364832;
  
  public static final int topPanel = 2131364833;
  
  public static final int touch_outside = 2131364835;
  
  public static final int transition_current_scene = 2131364838;
  
  public static final int transition_layout_save = 2131364839;
  
  public static final int transition_position = 2131364840;
  
  public static final int transition_scene_layoutid_cache = 2131364841;
  
  public static final int transition_transform = 2131364842;
  
  public static final int triangle = 2131364843;
  
  /**
   * tvDetail and tvTitle precede every tv_ name because uppercase D (68) and T (84) sort before
   * the underscore (95). That puts tvDetail at 2131364844 and tv_bottom at 2131364922.
   */
  public static final int tvDetail = 2131364844;
  
  public static final int tvTitle = 2131364862;
  
  public static final int tv_bottom = 2131364922;
  
  public static final int tv_cancel = 2131364927;
  
  public static final int tv_common_bg_color = 2131364937;
  
  public static final int tv_common_status_bar = 2131364940;
  
  public static final int tv_confirm = 2131364944;
  
  public static final int tv_content = 2131364948;
  
  public static final int tv_edit_message = 2131364975;
  
  public static final int tv_error_msg = 2131364977;
  
  public static final int tv_first = 2131364993;
  
  public static final int tv_guide_line = 2131364999;
  
  public static final int tv_message = 2131365043;
  
  public static final int tv_no_data_msg = 2131365058;
  
  public static final int tv_pager_indicator = 2131365065;
  
  public static final int tv_prompt = 2131365089;
  
  public static final int tv_qrcode_tips = 2131365091;
  
  public static final int tv_save = 2131365111;
  
  public static final int tv_second = 2131365114;
  
  public static final int tv_select_title = 2131365118;
  
  public static final int tv_share_wechat_circle = 2131365121;
  
  public static final int tv_sliding = 2131365123;
  
  public static final int tv_sub_title = 2131365138;
  
  public static final int tv_switch_tips = 2131365143;
  
  public static final int tv_text = 2131365154;
  
  /**
   * tv_title, at 2131365158, is the last tv_ name. ui_base_flex_pag_uri follows because u sorts
   * after t.
   */
  public static final int tv_title = 2131365158;
  
  public static final int ui_base_flex_pag_uri = 2131365182;
  
  public static final int unchecked = 2131365183;
  
  public static final int uniform = 2131365185;
  
  public static final int unlabeled = 2131365186;
  
  /**
   * up, at 2131365187, is the shortest u name here and sorts after unlabeled because, at the
   * second letter, p sorts after n.
   */
  public static final int up = 2131365187;
  
  public static final int v_forbidden = 2131365225;
  
  public static final int v_switch = 2131365239;
  
  public static final int ver = 2131365252;
  
  public static final int vertical_only = 2131365255;
  
  public static final int video_decoder_gl_surface_view = 2131365256;
  
  public static final int view_center = 2131365262;
  
  public static final int view_offset_helper = 2131365263;
  
  public static final int view_transition = 2131365265;
  
  /**
   * The four view_tree_ names are consecutive, from 2131365266 to 2131365269, ordered by the next
   * word: lifecycle, on, saved, view.
   */
  public static final int view_tree_lifecycle_owner = 2131365266;
  
  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365267;
  
  public static final int view_tree_saved_state_registry_owner = 2131365268;
  
  public static final int view_tree_view_model_store_owner = 2131365269;
  
  public static final int visible = 2131365273;
  
  public static final int visible_removing_fragment_view_tag = 2131365274;
  
  public static final int west = 2131365278;
  
  public static final int wheelView = 2131365279;
  
  public static final int when_playing = 2131365282;
  
  public static final int withinBounds = 2131365285;
  
  /**
   * wrap, wrap_content and wrap_content_constrained take the consecutive values 2131365286 to
   * 2131365288, each name a prefix of the next.
   */
  public static final int wrap = 2131365286;
  
  public static final int wrap_content = 2131365287;
  
  public static final int wrap_content_constrained = 2131365288;
  
  /**
   * x_left and x_right precede the xpopup_ names because the underscore (95) sorts before p (112).
   * The four values run from 2131365297 to 2131365300.
   */
  public static final int x_left = 2131365297;
  
  public static final int x_right = 2131365298;
  
  public static final int xpopup_divider = 2131365299;
  
  public static final int xpopup_divider_h = 2131365300;
  
  public static final int zero_corner_chip = 2131365302;
  
  /**
   * zoom is the last field, at 2131365303. It lies 3508 above BOTTOM_END, the first field, and
   * 16118344 below Integer.MAX_VALUE, so every value here is a positive int.
   */
  public static final int zoom = 2131365303;
  
  static {
    // Assigns the two blank finals exactly once, as Java requires, since a blank static final must
    // be set before the class finishes initializing. The assignment order does not matter, because
    // nothing reads either field inside this block.
    nfc_dialog_bind_container = 2131363707;
    nfc_dialog_bind_cl_content = 2131363706;
  }
  
  /**
   * A private constructor stops any instance from being created, even inside the package. Combined
   * with the final class, this leaves static reads as the only way to use it.
   */
  private R$id() {}
}
