/*
 * Gives integer ids fixed names so that other code can refer to them by name instead of by number.
 * The class has two kinds of member. The fields before the static block are public static final
 * ints with literal initializers, which Java treats as compile-time constants. The names inside
 * the block get their values from assignments run when the class is initialized. That split
 * changes how each kind can be read and used, as noted where each begins. Apart from a private
 * constructor, the class has no instance fields and no methods.
 */
package com.ralbetec.jalnoren.story.listen;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and every use is a static field read such as R$id.album_icon. Because the class is
 * public, code in any package can read these ids, and a change to one value affects every reader
 * that compares against it.
 */
public final class R$id {
  /**
   * Each field in this first run is a constant variable: final, of a primitive type and
   * initialized with a literal. The Java compiler copies the number into any class that reads it,
   * so code reading action_bar_mine holds 2131361921 itself and does not touch R$id at run time.
   * Such a read also does not trigger initialization of R$id. A changed value here therefore
   * reaches a reader only once that reader is recompiled. These fields can also serve as case
   * labels in a switch.
   */
  public static final int action_bar_mine = 2131361921;

  public static final int activate_item_sugess_words = 2131361937;

  public static final int activate_item_words = 2131361938;

  public static final int album_icon = 2131361952;

  public static final int album_item_root = 2131361954;

  public static final int album_name = 2131361955;

  public static final int album_subtitle = 2131361957;

  public static final int anim_nfc_introduction = 2131361966;

  public static final int audio_content_fragment_container = 2131361979;

  public static final int audio_content_layout = 2131361980;

  public static final int audio_download_btn = 2131361981;

  public static final int audio_download_click_intercept = 2131361982;

  public static final int audio_icon = 2131361984;

  public static final int audio_more_click_intercept = 2131362003;

  public static final int audio_play_bg_url_tag = 2131362004;

  public static final int audio_play_list_click_intercept = 2131362005;

  public static final int audio_playing_icon = 2131362006;

  public static final int audio_playing_layout = 2131362007;

  public static final int audio_playing_pause_icon = 2131362008;

  public static final int audio_share_click_intercept = 2131362010;

  public static final int audio_vip_icon = 2131362016;

  public static final int banner_recommend = 2131362025;

  public static final int bg_audio_album_header = 2131362047;

  public static final int bg_item_scene = 2131362058;

  public static final int bg_title_selector = 2131362067;

  /**
   * bitrate_1, bitrate_2 and bitrate_3 hold three consecutive numbers, 2131362072, 2131362073 and
   * 2131362074, so bitrate_3 minus bitrate_1 is 2. Code that tells them apart still compares
   * against each name, because nothing in this class ties a position in the run to a meaning. A
   * lookup by name keeps working even if the values move.
   */
  public static final int bitrate_1 = 2131362072;

  public static final int bitrate_2 = 2131362073;

  public static final int bitrate_3 = 2131362074;

  public static final int btn_retry = 2131362173;

  public static final int btn_user_login = 2131362179;

  public static final int btn_user_register = 2131362180;

  public static final int cb_check = 2131362190;

  public static final int cl_album_3_icon = 2131362232;

  public static final int cl_album_icon = 2131362234;

  public static final int cl_album_ip_icon = 2131362235;

  public static final int cl_audio_icon = 2131362237;

  public static final int cl_audio_icon_2 = 2131362238;

  public static final int cl_book_packager_quickly_enter = 2131362245;

  public static final int cl_collection_icon_2 = 2131362252;

  public static final int cl_collection_icon_3 = 2131362253;

  public static final int cl_custom_timer = 2131362261;

  public static final int cl_default_timer = 2131362262;

  public static final int cl_device_wrapper = 2131362274;

  public static final int cl_doll_info = 2131362275;

  /**
   * Here the numbers rise in declaration order rather than in the spelling of the names.
   * cl_doll_info is 2131362275, the three cl_jalrivel ids take 2131362276 to 2131362278, and
   * cl_helper_quickly_enter comes next at 2131362287 even though h sorts before j. Sorting these
   * ids by value therefore does not sort them by name. A jump such as the one of 9 from 2131362278
   * to 2131362287 carries no meaning in this code.
   */
  public static final int cl_jalrivel_icon = 2131362276;

  public static final int cl_jalrivel_quickly_enter = 2131362277;

  public static final int cl_jalrivel_quickly_enter_container = 2131362278;

  public static final int cl_helper_quickly_enter = 2131362287;

  public static final int cl_indicator_bg = 2131362289;

  public static final int cl_item_album_ip_child = 2131362294;

  public static final int cl_item_audio_child = 2131362296;

  public static final int cl_item_audio_child_2 = 2131362297;

  public static final int cl_item_jalrivel_child_2 = 2131362302;

  public static final int cl_iv_recommend = 2131362308;

  public static final int cl_more_radio = 2131362321;

  public static final int cl_music_quickly_enter = 2131362322;

  public static final int cl_next_radio = 2131362323;

  public static final int cl_nfc_quickly_enter = 2131362324;

  public static final int cl_outside = 2131362327;

  public static final int cl_page_close = 2131362328;

  public static final int cl_play_control = 2131362331;

  public static final int cl_playlist_icon = 2131362334;

  public static final int cl_popup_content = 2131362336;

  public static final int cl_radio_auto_play = 2131362342;

  public static final int cl_radio_like = 2131362344;

  public static final int cl_radio_list_popup = 2131362345;

  public static final int cl_radio_station_container = 2131362346;

  public static final int cl_recently_container = 2131362350;

  public static final int cl_route_icon_2 = 2131362356;

  public static final int cl_route_icon_3 = 2131362357;

  public static final int cl_search_host = 2131362361;

  public static final int cl_select_doll_info = 2131362363;

  public static final int cl_user_baby_info = 2131362374;

  public static final int cl_user_login = 2131362375;

  public static final int cl_user_vip_tips = 2131362376;

  public static final int collect_name = 2131362389;

  public static final int collect_subtitle = 2131362391;

  public static final int comment_icon = 2131362397;

  public static final int comment_value = 2131362398;

  public static final int common_gl_vertical = 2131362445;

  public static final int common_iv_empty_default = 2131362450;

  public static final int common_toolbar_tv_left = 2131362496;

  public static final int common_toolbar_tv_right = 2131362497;

  public static final int common_toolbar_tv_title = 2131362499;

  public static final int common_tv_empty_describe = 2131362515;

  /**
   * A short, generic name like container still maps to exactly one number, 2131362539. Code
   * comparing ids sees only that number, so two names holding the same value could not be told
   * apart by it.
   */
  public static final int container = 2131362539;

  public static final int controls_btn = 2131362549;

  public static final int controls_btn_icon = 2131362550;

  public static final int cover_radio_station = 2131362554;

  public static final int custom_scroll_view = 2131362560;

  public static final int device_banner = 2131362622;

  public static final int device_item_jalrivel_rich_ctv_name = 2131362658;

  public static final int device_item_jalrivel_rich_ctv_summary = 2131362659;

  public static final int device_item_jalrivel_rich_ctv_user_counts = 2131362660;

  public static final int device_item_jalrivel_rich_iv_cover = 2131362662;

  public static final int device_item_jalrivel_rich_sl = 2131362663;

  public static final int device_list_empty_root = 2131362664;

  public static final int device_main_header = 2131362665;

  public static final int device_main_view_pager = 2131362666;

  public static final int doll_item = 2131362683;

  public static final int doll_rv = 2131362684;

  public static final int ed_search_word = 2131362703;

  public static final int enter_download = 2131362774;

  public static final int enter_like = 2131362775;

  public static final int enter_recent_play = 2131362776;

  public static final int exposure_observable_view = 2131362852;

  public static final int fake_status_bar_placeholder = 2131362856;

  public static final int fl_fragment = 2131362879;

  public static final int fl_fragment_frame = 2131362880;

  public static final int fl_toolbar = 2131362884;

  public static final int fragment_host = 2131362910;

  public static final int gp_audio_bits = 2131362932;

  public static final int gp_loading_radio = 2131362944;

  public static final int gp_loading_radio_btn = 2131362945;

  public static final int gp_radio_audio_cover = 2131362949;

  public static final int group_audio_count = 2131362957;

  public static final int group_selsaria = 2131362958;

  public static final int group_clear_words = 2131362959;

  public static final int group_enable_show_switch = 2131362962;

  public static final int group_header = 2131362963;

  public static final int group_nfc = 2131362964;

  public static final int group_no_more_data = 2131362965;

  public static final int group_play_anim = 2131362967;

  /**
   * The high_quality ids run 2131362981, 2131362982 and 2131362983 for checkbox, layout and size,
   * then skip to 2131362986 for the unlock layout, a jump of 3. The standard_quality group further
   * down repeats the first three suffixes in the same numeric order, so the two groups can be
   * matched by suffix. The unlock layout has no standard_quality counterpart among these names.
   */
  public static final int high_quality_checkbox = 2131362981;

  public static final int high_quality_layout = 2131362982;

  public static final int high_quality_size = 2131362983;

  public static final int high_quality_unlock_layout = 2131362986;

  public static final int indicator_container = 2131363041;

  public static final int item_audio_click_play = 2131363052;

  public static final int item_container = 2131363053;

  public static final int item_hot_words = 2131363055;

  /**
   * item_new_arrival_rv closes the run of constant variables. Every literal in this class has ten
   * digits beginning 21313, so each is positive and below Integer.MAX_VALUE, 2147483647. An int
   * literal above that bound would not compile, so a new id must stay within it.
   */
  public static final int item_new_arrival_rv = 2131363057;

  // Ids declared in the other parts of this class.
  static {
    // Each name from here on gets its value by assignment inside this static initializer rather
    // than in a declaration, so none of them is a constant variable. The JVM runs the block once,
    // the first time R$id is actively used, for example when code reads one of these fields. That
    // first read waits until the block has finished and then sees the assigned number. Readers
    // fetch the value from R$id at run time instead of holding a copy, so a change here reaches
    // them without recompiling them.
    item_search_rank = 2131363059;
    item_search_words = 2131363060;
    item_word_list_expand = 2131363064;
    iv_album_3_recommend = 2131363071;
    iv_album_ip_recommend = 2131363075;
    iv_album_recommend = 2131363077;
    iv_area_sub_icon = 2131363079;
    iv_audio = 2131363083;
    iv_audio_comment_count = 2131363084;
    iv_audio_cover = 2131363085;
    iv_audio_duration = 2131363086;
    iv_audio_icon = 2131363088;
    iv_audio_play_count = 2131363089;
    iv_audio_recommend = 2131363090;
    iv_audio_recommend_2 = 2131363091;
    iv_audio_tag = 2131363092;
    // Because iv_back and its neighbours are not compile-time constants, Java rejects them as case
    // labels in a switch over an int. Code that dispatches on one of these ids has to use an if or
    // else-if chain with == instead. Moving a name between this block and the constant run above
    // changes which of the two forms compiles.
    iv_back = 2131363099;
    iv_blur_bg = 2131363109;
    iv_blur_bg2 = 2131363110;
    iv_close = 2131363137;
    iv_close_popup = 2131363139;
    iv_collection = 2131363140;
    iv_column_recommend = 2131363141;
    iv_content_pic = 2131363147;
    iv_device_cover = 2131363155;
    iv_device_online = 2131363161;
    iv_doll_cover = 2131363169;
    iv_doll_locked = 2131363170;
    iv_jalrivel_recommend = 2131363175;
    iv_error_icon = 2131363179;
    iv_exchange_vip = 2131363180;
    iv_icon = 2131363203;
    iv_img = 2131363206;
    iv_img_area_text = 2131363207;
    iv_item_scene = 2131363210;
    iv_main_recently = 2131363219;
    iv_more = 2131363225;
    iv_new_arrival = 2131363228;
    iv_nfc_label = 2131363232;
    iv_no_data_icon = 2131363236;
    iv_option_arrow = 2131363239;
    iv_option_icon = 2131363240;
    iv_option_message = 2131363242;
    iv_option_tips = 2131363243;
    iv_play_status = 2131363254;
    iv_playlist_recommend = 2131363256;
    iv_price_tag = 2131363262;
    iv_radio_audio_cover = 2131363270;
    iv_radio_audio_cover_halo = 2131363272;
    iv_radio_audio_like = 2131363273;
    iv_radio_load_status = 2131363274;
    iv_radio_play_status = 2131363275;
    iv_radio_style_bg = 2131363276;
    iv_rank_icon = 2131363277;
    iv_rank_tag = 2131363278;
    iv_recently_more = 2131363279;
    iv_recommend = 2131363280;
    iv_route = 2131363286;
    iv_s_vip = 2131363287;
    iv_setting_enter = 2131363292;
    iv_share_cover = 2131363294;
    iv_share_guide_cover = 2131363295;
    iv_share_wx_qrcode = 2131363296;
    iv_upgrade_close = 2131363331;
    iv_upgrade_recommend = 2131363332;
    iv_vip_banner = 2131363335;
    iv_vip_banner_btn = 2131363336;
    iv_vip_icon = 2131363338;
    iv_vip_user_info = 2131363343;
    listen_bottom_mini_player_tips = 2131363376;
    listen_bottom_minibar_player_ccl_audio_info = 2131363379;
    listen_bottom_minibar_player_ccl_layer = 2131363381;
    listen_bottom_minibar_player_device_change_icon = 2131363384;
    listen_bottom_minibar_player_device_change_layout = 2131363385;
    listen_bottom_minibar_player_extra = 2131363386;
    listen_bottom_minibar_player_iv_cover = 2131363387;
    listen_bottom_minibar_player_iv_ctr = 2131363388;
    listen_bottom_minibar_player_iv_loading = 2131363389;
    listen_bottom_minibar_player_iv_playlist_layout = 2131363391;
    listen_bottom_minibar_player_iv_radio_tag = 2131363392;
    listen_bottom_minibar_player_tv_name = 2131363396;
    listen_bottom_minibar_player_tv_type = 2131363397;
    listen_bottom_minibar_player_v_progress = 2131363398;
    listen_bottom_minibar_player_v_progress_layout = 2131363399;
    listen_device_claim_vip_prompt_ccl_content = 2131363405;
    listen_device_claim_vip_prompt_ccl_device_2 = 2131363407;
    listen_device_claim_vip_prompt_ccl_device_3 = 2131363408;
    listen_device_claim_vip_prompt_ccl_root = 2131363409;
    listen_device_claim_vip_prompt_iv_title = 2131363413;
    listen_device_claim_vip_prompt_tv_cancel = 2131363414;
    // The claim-prompt ids for devices 1 to 3 form two consecutive runs. tv_claim_device_1 to 3
    // take 2131363415 to 2131363417, and tv_name_device_1 to 3 take 2131363418 to 2131363420. So
    // for each n, tv_name_device_n equals tv_claim_device_n plus 3; for device 2 that is
    // 2131363416 + 3 = 2131363419. The ccl_device ids at 2131363407 and 2131363408 cover only
    // devices 2 and 3.
    listen_device_claim_vip_prompt_tv_claim_device_1 = 2131363415;
    listen_device_claim_vip_prompt_tv_claim_device_2 = 2131363416;
    listen_device_claim_vip_prompt_tv_claim_device_3 = 2131363417;
    listen_device_claim_vip_prompt_tv_name_device_1 = 2131363418;
    listen_device_claim_vip_prompt_tv_name_device_2 = 2131363419;
    listen_device_claim_vip_prompt_tv_name_device_3 = 2131363420;
    listen_device_claim_vip_prompt_tv_prompt = 2131363421;
    listen_device_fun_cl_root = 2131363425;
    listen_device_fun_iv_close = 2131363432;
    listen_device_fun_iv_cover = 2131363433;
    listen_device_fun_iv_detail_bottom = 2131363434;
    listen_device_fun_iv_detail_top = 2131363435;
    listen_device_fun_subtitle = 2131363436;
    listen_device_fun_title = 2131363437;
    listen_device_fun_vp = 2131363439;
    listen_device_host_activity_icon = 2131363440;
    listen_device_host_add = 2131363441;
    listen_device_list_empty_bg = 2131363444;
    listen_device_nfc_add_icon = 2131363445;
    listen_device_notification_ccl = 2131363446;
    listen_device_notification_icon = 2131363447;
    listen_device_notification_text = 2131363449;
    listen_device_tab_layout = 2131363451;
    listen_jalrivel_res_recommend_item_bg = 2131363466;
    listen_jalrivel_res_recommend_item_ccl = 2131363467;
    listen_jalrivel_res_recommend_item_summary = 2131363472;
    listen_jalrivel_res_recommend_item_user_counts = 2131363473;
    listen_jalrivel_res_recommend_rv_nested = 2131363475;
    listen_jalrivel_res_user_data_ccl = 2131363476;
    listen_jalrivel_res_user_data_ccl_root = 2131363477;
    listen_jalrivel_res_user_data_fav_counts_bg = 2131363478;
    listen_jalrivel_res_user_data_fav_counts_click = 2131363479;
    listen_jalrivel_res_user_data_fav_counts_num = 2131363482;
    listen_jalrivel_res_user_data_fav_counts_unit = 2131363483;
    listen_jalrivel_res_user_data_schedule_counts_bg = 2131363484;
    listen_jalrivel_res_user_data_schedule_counts_click = 2131363485;
    listen_jalrivel_res_user_data_schedule_counts_num = 2131363488;
    listen_jalrivel_res_user_data_schedule_counts_unit = 2131363489;
    listen_v2_na_album_item_audio_name = 2131363500;
    listen_v2_na_album_item_content = 2131363503;
    listen_v2_na_album_item_cover = 2131363504;
    listen_v2_na_album_item_name = 2131363513;
    listen_v2_na_album_item_subtitle = 2131363514;
    listen_v2_na_album_item_tv_audio_counts = 2131363515;
    ll_audio_name_wrapper = 2131363518;
    load_radio_container = 2131363530;
    lrc_view = 2131363559;
    more_close = 2131363646;
    more_device_btn = 2131363648;
    more_download = 2131363650;
    more_download_icon = 2131363651;
    more_download_icon_process = 2131363652;
    more_download_layout = 2131363653;
    more_like_device_layout = 2131363656;
    more_share_layout = 2131363663;
    new_arrivals_child = 2131363701;
    new_arrivals_rv = 2131363702;
    option_customer = 2131363754;
    option_feedback = 2131363755;
    option_open_welcome = 2131363756;
    option_play_and_download = 2131363757;
    option_report = 2131363758;
    option_save_eyes = 2131363759;
    option_share = 2131363760;
    order_history_iv_album = 2131363762;
    order_history_tv_album_des = 2131363764;
    order_history_tv_album_name = 2131363765;
    order_history_tv_order_number = 2131363766;
    order_history_tv_order_time = 2131363768;
    order_history_tv_price = 2131363770;
    out_timer_popup = 2131363778;
    // pace_btn1, pace_btn2 and pace_btn3 are the consecutive values 2131363784 to 2131363786. The
    // name before them, out_timer_popup, is 2131363778, and page_placeholder follows at
    // 2131363795, nine above pace_btn3. A range check from pace_btn1 to pace_btn3 therefore picks
    // out exactly these three names among the ids listed.
    pace_btn1 = 2131363784;
    pace_btn2 = 2131363785;
    pace_btn3 = 2131363786;
    page_placeholder = 2131363795;
    page_refresh_layout = 2131363796;
    play_album_layout = 2131363836;
    play_audio_end_time = 2131363838;
    play_audio_icon = 2131363839;
    play_audio_start_time = 2131363840;
    play_back_btn = 2131363841;
    play_blur_bg = 2131363842;
    play_btn = 2131363843;
    play_icon = 2131363849;
    play_icon_content_layout = 2131363850;
    play_icon_layout = 2131363851;
    play_list_close = 2131363853;
    play_list_count = 2131363854;
    play_list_fragment = 2131363856;
    play_list_mode = 2131363857;
    play_list_mode_icon = 2131363858;
    play_list_rv = 2131363859;
    play_loading_btn = 2131363860;
    play_more_btn = 2131363862;
    play_next_btn = 2131363863;
    play_prev_btn = 2131363864;
    play_progressbar = 2131363865;
    play_song_album_collect_btn = 2131363867;
    play_song_album_collect_btn_bg = 2131363868;
    play_song_album_layout = 2131363870;
    play_song_album_title = 2131363871;
    play_song_collect_btn = 2131363872;
    play_song_title = 2131363875;
    play_timer_content = 2131363880;
    play_timer_content_icon = 2131363881;
    play_timer_icon = 2131363882;
    play_value = 2131363884;
    playall_btn = 2131363885;
    poetry_content = 2131363889;
    radio_audio_cover_wrapper = 2131363932;
    radio_load_sir_container = 2131363936;
    radio_play_state = 2131363937;
    radio_tab_select_bg = 2131363938;
    recommend_chapter_iv_arrow = 2131363960;
    recommend_chapter_iv_bg = 2131363961;
    recommend_chapter_tv_sum = 2131363963;
    recommend_common_column_cl_more = 2131363981;
    recommend_common_column_cl_summary = 2131363982;
    recommend_common_column_iv = 2131363983;
    recommend_common_column_iv_more = 2131363984;
    recommend_common_column_tv_message = 2131363985;
    recommend_common_column_tv_more = 2131363986;
    recommend_common_column_tv_summary = 2131363988;
    recommend_common_column_tv_title = 2131363989;
    recommend_function_background = 2131363991;
    recommend_function_cl_root = 2131363992;
    recommend_function_container = 2131363993;
    recommend_function_icon = 2131363996;
    recommend_function_roll_title = 2131363998;
    recommend_function_text = 2131363999;
    recommend_function_vp = 2131364000;
    recommend_item_fucntion_nest_rv = 2131364010;
    recommend_radio_background = 2131364023;
    recommend_radio_container = 2131364025;
    recommend_radio_icon_play = 2131364027;
    recommend_radio_num = 2131364029;
    rm_v2_item_audio_fill_line_cl = 2131364106;
    rm_v2_item_daily_ip_bg = 2131364110;
    rm_v2_item_daily_ip_ifv_bound = 2131364111;
    rm_v2_item_daily_ip_ifv_play_ctr = 2131364112;
    rm_v2_item_daily_ip_iv_cover = 2131364113;
    rm_v2_item_daily_ip_tv_audio_name = 2131364114;
    rm_v2_item_daily_ip_tv_sub_title = 2131364115;
    rm_v2_item_daily_iv_cover = 2131364117;
    rm_v2_item_daily_iv_cover_mask = 2131364118;
    rm_v2_item_daily_iv_play = 2131364120;
    rm_v2_item_daily_iv_title = 2131364121;
    rm_v2_item_daily_tv_audio_name = 2131364123;
    rm_v2_item_daily_tv_subtitle = 2131364124;
    rm_v2_item_jalrivel_ccl_root = 2131364125;
    rm_v2_item_jalrivel_iv_cover = 2131364126;
    rm_v2_item_jalrivel_rich_rv_nested_list = 2131364127;
    rm_v2_item_jalrivel_rv_nested_list = 2131364128;
    rm_v2_item_jalrivel_tv_name = 2131364129;
    rm_v2_item_radio_scene_iv_bg = 2131364134;
    rm_v2_item_radio_scene_iv_play_ctr = 2131364136;
    rm_v2_item_radio_scene_iv_playbar = 2131364137;
    rm_v2_item_radio_scene_iv_scene = 2131364138;
    rm_v2_item_radio_scene_tl_tab_layout = 2131364139;
    rm_v2_item_ranking_ccl = 2131364142;
    rm_v2_item_ranking_ccl_root = 2131364143;
    rm_v2_item_ranking_iv_album_cover = 2131364145;
    rm_v2_item_ranking_iv_header_pic = 2131364146;
    rm_v2_item_ranking_rv_nested_list = 2131364147;
    rm_v2_item_ranking_tv_name = 2131364148;
    rm_v2_item_ranking_tv_name_2 = 2131364149;
    rm_v2_item_ranking_tv_name_3 = 2131364150;
    rm_v2_item_sawu_iv_album_current = 2131364155;
    rm_v2_item_sawu_iv_album_next = 2131364156;
    rm_v2_item_sawu_iv_bg = 2131364158;
    rm_v2_item_sawu_iv_change_bg = 2131364159;
    rm_v2_item_sawu_iv_play_ctr = 2131364161;
    rm_v2_item_sawu_iv_playbar = 2131364162;
    rm_v2_item_sawu_iv_scene = 2131364163;
    rm_v2_item_sawu_tv_sleep_tab = 2131364165;
    rm_v2_item_sawu_tv_wake_update = 2131364166;
    rm_v2_item_tv_sleep_tab = 2131364167;
    rv = 2131364175;
    rv_album_ip_recommend = 2131364177;
    rv_album_recommend = 2131364179;
    rv_audio_recommend = 2131364180;
    rv_jalrivel_recommend = 2131364191;
    rv_form_list = 2131364193;
    rv_history = 2131364195;
    rv_hot_words = 2131364196;
    rv_main_recently = 2131364198;
    rv_radio_list = 2131364200;
    rv_radio_station = 2131364201;
    rv_search_activate_list = 2131364204;
    rv_v2_banner = 2131364207;
    sbev_edit_view = 2131364223;
    scene_item_iv_img = 2131364227;
    scene_item_tv_name = 2131364228;
    scene_rv = 2131364230;
    scv = 2131364240;
    search_area_label = 2131364241;
    search_header = 2131364250;
    search_recommend_roll_line = 2131364256;
    // The share ids are not contiguous. share_close is 2131364284 and share_friends_circle is
    // 2131364285, but share_qq jumps to 2131364288, followed by share_qzone at 2131364289 and
    // share_wechat at 2131364290. An offset of 2 from share_close would land on 2131364286, a
    // number no listed name holds, so each share id has to be compared by name.
    share_close = 2131364284;
    share_friends_circle = 2131364285;
    share_qq = 2131364288;
    share_qzone = 2131364289;
    share_wechat = 2131364290;
    song_title = 2131364309;
    sp_bottom = 2131364330;
    sp_image_top = 2131364361;
    sp_item_placeholder = 2131364369;
    sp_recommend_banner_left = 2131364404;
    sp_status_bar_placeholder = 2131364413;
    sp_top = 2131364434;
    // standard_quality_checkbox, standard_quality_layout and standard_quality_size take 2131364479
    // to 2131364481. Each is exactly 1498 above its high_quality counterpart: 2131364479 minus
    // 2131362981 is 1498, and the same difference holds for layout and size. That match is a
    // property of the current numbers only, and pairing the two groups by suffix name does not
    // depend on it.
    standard_quality_checkbox = 2131364479;
    standard_quality_layout = 2131364480;
    standard_quality_size = 2131364481;
    status_bar_placeholder = 2131364494;
    story_album_3_item_tv_update_tips = 2131364497;
    story_album_item_bg_more = 2131364498;
    story_album_item_cl = 2131364499;
    story_album_item_cl_more = 2131364500;
    story_album_item_cl_summary = 2131364501;
    story_album_item_iv_cover_icon = 2131364503;
    story_album_item_iv_delete = 2131364504;
    story_album_item_iv_img = 2131364505;
    story_album_item_tag_view = 2131364507;
    story_album_item_tv_last_play_time = 2131364508;
    story_album_item_tv_more = 2131364509;
    story_album_item_tv_name = 2131364510;
    story_album_item_tv_number = 2131364511;
    story_album_item_tv_played_count = 2131364512;
    story_album_item_tv_summary = 2131364513;
    story_album_item_tv_update_tips = 2131364514;
    story_audio_item_chapter_seat_view = 2131364516;
    story_audio_item_cl_guide = 2131364518;
    story_audio_item_iv_checkbox = 2131364526;
    story_audio_item_iv_cover_icon = 2131364527;
    story_audio_item_iv_delete = 2131364528;
    story_audio_item_iv_img = 2131364529;
    story_audio_item_iv_pay_lock = 2131364531;
    story_audio_item_iv_playing_gif = 2131364532;
    story_audio_item_iv_share = 2131364533;
    story_audio_item_ll_audition = 2131364535;
    story_audio_item_pb_progress = 2131364538;
    story_audio_item_tv_comment_count = 2131364542;
    story_audio_item_tv_download_state_tip = 2131364543;
    story_audio_item_tv_duration = 2131364544;
    story_audio_item_tv_file_size = 2131364546;
    story_audio_item_tv_last_play_time = 2131364547;
    story_audio_item_tv_name = 2131364549;
    story_audio_item_tv_number = 2131364550;
    story_audio_item_tv_pre_listen = 2131364551;
    story_audio_item_tv_subname = 2131364553;
    story_audio_item_view_divider = 2131364554;
    story_audio_play_item_group_download_state = 2131364556;
    story_audio_play_item_iv_download_state = 2131364557;
    story_bottom_player_fl_layout = 2131364566;
    story_cl_date_label = 2131364567;
    story_classify_header_tv_name = 2131364568;
    story_classify_header_tv_right_btn = 2131364569;
    story_common_activity_fragment = 2131364571;
    story_common_refresh_layout_fragment_recyclerView = 2131364573;
    story_common_refresh_layout_fragment_recyclerView_footer = 2131364574;
    story_common_refresh_layout_fragment_refreshLayout = 2131364575;
    story_common_vp = 2131364595;
    story_jalrivel_item_tv_update_tips = 2131364596;
    story_mine_download_manager_tv_delete = 2131364622;
    story_mine_download_manager_tv_select_all = 2131364624;
    story_mine_download_manager_tv_selected_tips = 2131364625;
    story_mine_download_tv_memory = 2131364626;
    story_playlist_item_tv_update_tips = 2131364629;
    story_recommend_bg_head = 2131364631;
    story_relation_album_item_iv_like = 2131364636;
    story_setting_about_us_iv_app = 2131364637;
    story_setting_about_us_tv_version = 2131364640;
    story_setting_feedback_btn_submit = 2131364646;
    story_setting_feedback_cl_container = 2131364647;
    story_setting_feedback_et_contact = 2131364650;
    story_setting_feedback_et_content = 2131364651;
    story_setting_feedback_tag_background = 2131364654;
    story_setting_feedback_tag_subtitle = 2131364655;
    story_setting_feedback_tag_title = 2131364656;
    story_setting_main_fragment = 2131364661;
    story_setting_rl_select = 2131364671;
    // The four tab ids rank by value as four, one, three, two: story_tab_four 2131364697,
    // story_tab_one 2131364698, story_tab_three 2131364700 and story_tab_two 2131364701. No listed
    // name holds 2131364699. Sorting these ids numerically therefore does not give the order that
    // the words one to four spell out.
    story_tab_four = 2131364697;
    story_tab_one = 2131364698;
    story_tab_three = 2131364700;
    story_tab_two = 2131364701;
    story_tv_date_label = 2131364703;
    switch_auto_play = 2131364721;
    switch_single_option = 2131364724;
    tag_album_3_recommend = 2131364736;
    tag_album_recommend = 2131364737;
    tag_audio = 2131364738;
    tag_audio_recommend = 2131364739;
    tag_audio_recommend_2 = 2131364740;
    tag_collect_item_root = 2131364741;
    tag_collection = 2131364742;
    tag_jalrivel_recommend = 2131364743;
    tag_new_arrival = 2131364746;
    tag_playlist_recommend = 2131364750;
    tag_route = 2131364751;
    tag_vip = 2131364757;
    time_value = 2131364787;
    // timer_btn1 to timer_btn8 occupy the unbroken run 2131364788 to 2131364795, so timer_btn8
    // minus timer_btn1 is 7, one less than the count of buttons. timer_close follows at 2131364797
    // rather than 2131364796. A check for timer_btn1 plus 0 to 7 therefore covers the eight
    // buttons and no other listed name.
    timer_btn1 = 2131364788;
    timer_btn2 = 2131364789;
    timer_btn3 = 2131364790;
    timer_btn4 = 2131364791;
    timer_btn5 = 2131364792;
    timer_btn6 = 2131364793;
    timer_btn7 = 2131364794;
    timer_btn8 = 2131364795;
    timer_close = 2131364797;
    timer_custom_confirm = 2131364799;
    timer_popup_container = 2131364800;
    timer_popup_subtitle = 2131364801;
    tv_action_bar_name = 2131364863;
    tv_album_3_child_subtitle = 2131364875;
    tv_album_3_child_title = 2131364876;
    tv_album_child_subtitle = 2131364877;
    tv_album_child_title = 2131364878;
    tv_area_name = 2131364884;
    tv_audio_child_subtitle = 2131364885;
    tv_audio_child_subtitle_2 = 2131364886;
    tv_audio_child_title = 2131364887;
    tv_audio_child_title_2 = 2131364888;
    tv_audio_comment_count = 2131364889;
    tv_audio_content = 2131364890;
    tv_audio_des = 2131364892;
    tv_audio_duration = 2131364893;
    tv_audio_medal = 2131364895;
    tv_audio_msg = 2131364896;
    tv_audio_name = 2131364897;
    tv_audio_play_count = 2131364899;
    tv_audio_subtitle = 2131364900;
    tv_audio_summary = 2131364901;
    tv_audio_tag = 2131364902;
    tv_audio_title = 2131364904;
    tv_audio_translation = 2131364905;
    tv_bitrate_label = 2131364915;
    tv_bitrate_message = 2131364916;
    tv_collection_child_subtitle = 2131364934;
    tv_collection_child_title = 2131364935;
    tv_column_title = 2131364936;
    tv_device_name = 2131364963;
    tv_device_online = 2131364964;
    tv_jalrivel_child_subtitle = 2131364971;
    tv_jalrivel_child_title = 2131364972;
    tv_error_msg = 2131364977;
    tv_hanzi = 2131365002;
    tv_immediate_use_nfc = 2131365006;
    tv_item_scene = 2131365015;
    tv_load_footer = 2131365031;
    tv_message = 2131365043;
    tv_name = 2131365048;
    tv_new_arrival_desc = 2131365050;
    tv_new_arrival_msg = 2131365051;
    tv_new_arrival_title = 2131365052;
    tv_nfc_role_tips = 2131365054;
    tv_no_data_msg = 2131365058;
    tv_no_more_data_to_switch_age = 2131365059;
    tv_option_label = 2131365062;
    tv_pinyin = 2131365071;
    tv_play_status = 2131365075;
    tv_playlist_child_subtitle = 2131365079;
    tv_playlist_child_title = 2131365080;
    tv_poetry_author = 2131365081;
    tv_poetry_name = 2131365082;
    tv_radio_audio_like = 2131365092;
    tv_radio_des = 2131365093;
    tv_radio_name = 2131365094;
    tv_radio_page_name = 2131365095;
    tv_radio_play_count = 2131365096;
    tv_rank_album = 2131365097;
    tv_rank_audio = 2131365098;
    tv_rank_pos = 2131365099;
    tv_refresh_header = 2131365103;
    tv_route_child_subtitle = 2131365109;
    tv_route_child_title = 2131365110;
    tv_search_cancel = 2131365113;
    tv_share_subtitle = 2131365119;
    tv_share_title = 2131365120;
    tv_user_info_title = 2131365163;
    tv_vip_label = 2131365169;
    tv_words = 2131365179;
    user_avatar_preview = 2131365189;
    v2story_audio_more_popup_layout = 2131365190;
    v2story_audio_play_album_layout = 2131365191;
    v2story_audio_play_list_popup_layout = 2131365193;
    v2story_audio_play_timer_layout = 2131365194;
    v2story_audio_share_popup_layout = 2131365195;
    v2story_audio_timer_popup_layout = 2131365196;
    v2story_download_popup_layout = 2131365203;
    v_add_device_placeholder = 2131365208;
    v_add_nfc_placeholder = 2131365209;
    v_audio_album_placeholder = 2131365211;
    v_clear_words_placeholder = 2131365214;
    v_click_device_btn = 2131365216;
    v_click_more_btn = 2131365217;
    v_like_action = 2131365227;
    v_like_click_placeholder = 2131365228;
    v_quit_custom = 2131365232;
    v_radio_audio_cover_ripper = 2131365233;
    v_refresh_header = 2131365234;
    // The v_timer ids run unbroken from 2131365242 to 2131365250. Their numeric order is 2_song,
    // 3_song, 4_song, cur_song, custom, min_10, min_20, min_30, off, which is neither a duration
    // order nor a name order. For example, v_timer_cur_song at 2131365245 lies above
    // v_timer_4_song at 2131365244. Any ranking of these choices therefore has to come from code,
    // not from the ids.
    v_timer_2_song = 2131365242;
    v_timer_3_song = 2131365243;
    v_timer_4_song = 2131365244;
    v_timer_cur_song = 2131365245;
    v_timer_custom = 2131365246;
    v_timer_min_10 = 2131365247;
    v_timer_min_20 = 2131365248;
    v_timer_min_30 = 2131365249;
    v_timer_off = 2131365250;
    view_bind_data = 2131365261;
    wheel_custom_timer = 2131365280;
    // Each statement in the block stores one literal and reads no other field, so the statements
    // are independent. Reordering them, or inserting a new assignment anywhere, leaves every other
    // value unchanged. If the same name were assigned twice, a final field would fail to compile
    // and a non-final one would keep the later value.
    wrapper_new_arrivals_desc = 2131365295;
  }

  /**
   * Private and empty, so no code outside R$id can create an instance. Together with the final
   * class, this leaves the static fields as the only way to use the class.
   */
  private R$id() {
  }
}
