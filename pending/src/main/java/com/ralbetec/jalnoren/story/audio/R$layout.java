/*
 * Holds 484 named int constants, each a layout identifier, grouped by name prefix and numbered in
 * ascending order from 2131558400 to 2131559204. A field is read by name to get its number, and
 * the class keeps no mutable state and has no methods, so there is no call order to respect. Each
 * field is a compile-time constant, so its value is copied into any class that reads it when that
 * class is compiled. A changed value reaches those readers only after they are recompiled as well.
 */
package com.ralbetec.jalnoren.story.audio;

/**
 * The class is final and has only a private constructor, so it can be neither extended nor
 * instantiated from outside, and every use is a static read such as R$layout.abc_tooltip. Values
 * rise strictly in declaration order and no two fields share one, but names are not in
 * alphabetical order: the selsaria_ block sits between base_ and browser_. Being constant
 * expressions, the fields can also serve as switch case labels. None of the gap values noted at
 * each group below is assigned anywhere in this class.
 */
public final class R$layout {
  /**
   * The _xpopup_ group fills 2131558400 through 2131558413 with no gaps, 14 constants in all, and
   * its first entry holds the lowest value in the class.
   */
  public static final int _xpopup_adapter_text = 2131558400;

  public static final int _xpopup_adapter_text_match = 2131558401;

  public static final int _xpopup_attach_impl_list = 2131558402;

  public static final int _xpopup_attach_popup_view = 2131558403;

  public static final int _xpopup_bottom_impl_list = 2131558404;

  public static final int _xpopup_bottom_popup_view = 2131558405;

  public static final int _xpopup_center_impl_confirm = 2131558406;

  public static final int _xpopup_center_impl_list = 2131558407;

  public static final int _xpopup_center_impl_loading = 2131558408;

  public static final int _xpopup_center_popup_view = 2131558409;

  public static final int _xpopup_divider = 2131558410;

  public static final int _xpopup_drawer_popup_view = 2131558411;

  public static final int _xpopup_image_viewer_popup_view = 2131558412;

  public static final int _xpopup_part_shadow_popup_view = 2131558413;

  /**
   * The abc_ group continues straight on from _xpopup_, covering 28 consecutive values from
   * 2131558414 to 2131558441.
   */
  public static final int abc_action_bar_title_item = 2131558414;

  public static final int abc_action_bar_up_container = 2131558415;

  public static final int abc_action_menu_item_layout = 2131558416;

  public static final int abc_action_menu_layout = 2131558417;

  public static final int abc_action_mode_bar = 2131558418;

  public static final int abc_action_mode_close_item_material = 2131558419;

  public static final int abc_activity_chooser_view = 2131558420;

  public static final int abc_activity_chooser_view_list_item = 2131558421;

  public static final int abc_alert_dialog_button_bar_material = 2131558422;

  public static final int abc_alert_dialog_material = 2131558423;

  public static final int abc_alert_dialog_title_material = 2131558424;

  public static final int abc_cascading_menu_item_layout = 2131558425;

  public static final int abc_dialog_title_material = 2131558426;

  public static final int abc_expanded_menu_layout = 2131558427;

  public static final int abc_list_menu_item_checkbox = 2131558428;

  public static final int abc_list_menu_item_icon = 2131558429;

  public static final int abc_list_menu_item_layout = 2131558430;

  public static final int abc_list_menu_item_radio = 2131558431;

  public static final int abc_popup_menu_header_item_layout = 2131558432;

  public static final int abc_popup_menu_item_layout = 2131558433;

  public static final int abc_screen_content_include = 2131558434;

  public static final int abc_screen_simple = 2131558435;

  public static final int abc_screen_simple_overlay_action_mode = 2131558436;

  public static final int abc_screen_toolbar = 2131558437;

  public static final int abc_search_dropdown_item_icons_2line = 2131558438;

  public static final int abc_search_view = 2131558439;

  public static final int abc_select_dialog_material = 2131558440;

  public static final int abc_tooltip = 2131558441;

  /**
   * The account_ group runs from 2131558442 to 2131558485 but leaves 2131558465 unassigned,
   * between account_guide_to_buy_vip_dialog at 2131558464 and account_item_recommend_vip_package
   * at 2131558466. That makes 43 constants over 44 values, so entries after the gap sit one higher
   * than their position alone would give.
   */
  public static final int account_activity_binding = 2131558442;

  public static final int account_activity_campaign_welfare_get_dialog = 2131558443;

  public static final int account_activity_change_phone_check = 2131558444;

  public static final int account_activity_login = 2131558445;

  public static final int account_activity_login_client = 2131558446;

  public static final int account_activity_login_dialog = 2131558447;

  public static final int account_activity_login_email = 2131558448;

  public static final int account_activity_manage_baby_info = 2131558449;

  public static final int account_activity_modify_password = 2131558450;

  public static final int account_activity_phone_login = 2131558451;

  public static final int account_activity_register_email = 2131558452;

  public static final int account_activity_release_account = 2131558453;

  public static final int account_activity_shanyan_login = 2131558454;

  public static final int account_common_popup_view = 2131558455;

  public static final int account_dialog_pay_loading = 2131558456;

  public static final int account_dialog_select_gender = 2131558457;

  public static final int account_fragment_login_client = 2131558458;

  public static final int account_fragment_login_email = 2131558459;

  public static final int account_fragment_login_phone = 2131558460;

  public static final int account_fragment_login_scan = 2131558461;

  public static final int account_fragment_modify_password = 2131558462;

  public static final int account_fragment_register_email = 2131558463;

  public static final int account_guide_to_buy_vip_dialog = 2131558464;

  public static final int account_item_recommend_vip_package = 2131558466;

  public static final int account_item_recommend_vip_package_consumable = 2131558467;

  public static final int account_layout_login_popup = 2131558468;

  public static final int account_main_include_toolbar = 2131558469;

  public static final int account_popup_baby_age_switch = 2131558470;

  public static final int account_popup_recommend_vip_package = 2131558471;

  public static final int account_popview_babyinfo_choose_date = 2131558472;

  public static final int account_release_account_dialog_view = 2131558473;

  public static final int account_shanyan_transition_activity = 2131558474;

  public static final int account_subscription_manager_activity = 2131558475;

  public static final int account_subscription_manager_cancel = 2131558476;

  public static final int account_subscription_manager_fragment = 2131558477;

  public static final int account_subscription_manager_host_fragment = 2131558478;

  public static final int account_view_age_radio_button = 2131558479;

  public static final int account_view_head_image = 2131558480;

  public static final int account_view_login_with_captcha_code_input_handler = 2131558481;

  public static final int account_view_manage_baby_info_change_sex = 2131558482;

  public static final int account_view_manage_baby_info_edit_nick_name = 2131558483;

  public static final int account_view_uesr_img_preview = 2131558484;

  public static final int account_vip_payment_dialog_activity = 2131558485;

  /**
   * The seven activity_ constants are not consecutive: they take 2131558486, 2131558487,
   * 2131558489, 2131558492, 2131558494, 2131558495 and 2131558497, leaving 2131558488, 2131558490,
   * 2131558491, 2131558493 and 2131558496 unassigned here.
   */
  public static final int activity_album_select = 2131558486;

  public static final int activity_change_device_info = 2131558487;

  public static final int activity_et_push_token = 2131558489;

  public static final int activity_global_config = 2131558492;

  public static final int activity_image_select = 2131558494;

  public static final int activity_inner_web = 2131558495;

  public static final int activity_network_error_log = 2131558497;

  /**
   * The six audio_ constants take 2131558498, 2131558500 and 2131558502 through 2131558505,
   * skipping 2131558499 and 2131558501. After them, 2131558506 and 2131558507 are unassigned
   * before base_keyboard_provider_pop_view at 2131558508.
   */
  public static final int audio_activity_lock = 2131558498;

  public static final int audio_fragment_lock = 2131558500;

  public static final int audio_notify_big_view = 2131558502;

  public static final int audio_notify_view = 2131558503;

  public static final int audio_view_notify_play = 2131558504;

  public static final int audio_view_notify_play_big = 2131558505;

  public static final int base_keyboard_provider_pop_view = 2131558508;

  /**
   * The selsaria_ group is the largest, with 167 constants on the consecutive values 2131558509 to
   * 2131558675. Because it has no gaps, any entry's value is 2131558509 plus its zero-based
   * position. For example, selsaria_activity_device_control is the tenth entry, so its value is
   * 2131558509 + 9 = 2131558518.
   */
  public static final int selsaria_activity_dev_audio_custom = 2131558509;

  public static final int selsaria_activity_dev_audio_detail = 2131558510;

  public static final int selsaria_activity_dev_audio_host = 2131558511;

  public static final int selsaria_activity_dev_audio_local = 2131558512;

  public static final int selsaria_activity_dev_detail = 2131558513;

  public static final int selsaria_activity_dev_download_mgr = 2131558514;

  public static final int selsaria_activity_dev_read_pkg = 2131558515;

  public static final int selsaria_activity_dev_rec_sticker_collection = 2131558516;

  public static final int selsaria_activity_dev_rec_sticker_list = 2131558517;

  public static final int selsaria_activity_device_control = 2131558518;

  public static final int selsaria_activity_device_info = 2131558519;

  public static final int selsaria_activity_device_list = 2131558520;

  public static final int selsaria_activity_device_memory = 2131558521;

  public static final int selsaria_activity_device_update = 2131558522;

  public static final int selsaria_activity_jalrivel_add = 2131558523;

  public static final int selsaria_activity_jalrivel_course_list = 2131558524;

  public static final int selsaria_activity_jalrivel_details = 2131558525;

  public static final int selsaria_activity_jalrivel_manager_list = 2131558526;

  public static final int selsaria_activity_jalrivel_mine = 2131558527;

  public static final int selsaria_activity_jalrivel_records = 2131558528;

  public static final int selsaria_activity_song_sheet_list = 2131558529;

  public static final int selsaria_bluetooth_config_fragment = 2131558530;

  public static final int selsaria_common_blank = 2131558531;

  public static final int selsaria_common_btn_radio = 2131558532;

  public static final int selsaria_common_btn_switch = 2131558533;

  public static final int selsaria_common_content = 2131558534;

  public static final int selsaria_common_header = 2131558535;

  public static final int selsaria_common_submit_btn = 2131558536;

  public static final int selsaria_connect_point_list_item = 2131558537;

  public static final int selsaria_dialog_big_pic = 2131558538;

  public static final int selsaria_dialog_common = 2131558539;

  public static final int selsaria_dialog_input_content_view = 2131558540;

  public static final int selsaria_dialog_select = 2131558541;

  public static final int selsaria_dialog_switch_content_view = 2131558542;

  public static final int selsaria_dialog_text_content_view = 2131558543;

  public static final int selsaria_dialog_toast = 2131558544;

  public static final int selsaria_jalrivel_add_fragment = 2131558545;

  public static final int selsaria_jalrivel_course_list_fragment = 2131558546;

  public static final int selsaria_jalrivel_details_fragment = 2131558547;

  public static final int selsaria_jalrivel_header = 2131558548;

  public static final int selsaria_jalrivel_item_audio_list = 2131558549;

  public static final int selsaria_jalrivel_item_task_list = 2131558550;

  public static final int selsaria_jalrivel_manager_list_fragment = 2131558551;

  public static final int selsaria_jalrivel_mine_calendar_fragment = 2131558552;

  public static final int selsaria_jalrivel_mine_fragment = 2131558553;

  public static final int selsaria_jalrivel_mine_fragment_edity_list = 2131558554;

  public static final int selsaria_jalrivel_records_fragment = 2131558555;

  public static final int selsaria_fragment_base_device_form = 2131558556;

  public static final int selsaria_fragment_base_paging = 2131558557;

  public static final int selsaria_fragment_base_resource_detail = 2131558558;

  public static final int selsaria_fragment_selsaria_config_presentation_v2 = 2131558559;

  public static final int selsaria_fragment_config_result_v2 = 2131558560;

  public static final int selsaria_fragment_dev_audio_host = 2131558561;

  public static final int selsaria_fragment_dev_audio_local = 2131558562;

  public static final int selsaria_fragment_dev_audio_mine = 2131558563;

  public static final int selsaria_fragment_dev_audio_online = 2131558564;

  public static final int selsaria_fragment_dev_book_pkg_detail = 2131558565;

  public static final int selsaria_fragment_dev_book_pkg_list = 2131558566;

  public static final int selsaria_fragment_dev_download_mgr = 2131558567;

  public static final int selsaria_fragment_dev_download_mgr_main = 2131558568;

  public static final int selsaria_fragment_dev_memory_manager = 2131558569;

  public static final int selsaria_fragment_device_control = 2131558570;

  public static final int selsaria_fragment_device_detail_v2 = 2131558571;

  public static final int selsaria_fragment_device_scan_v2 = 2131558572;

  public static final int selsaria_fragment_device_update = 2131558573;

  public static final int selsaria_fragment_host = 2131558574;

  public static final int selsaria_fragment_page = 2131558575;

  public static final int selsaria_fragment_page_jalrivel_mine = 2131558576;

  public static final int selsaria_fragment_rec_sticker_list = 2131558577;

  public static final int selsaria_fragment_wifi_config_v2 = 2131558578;

  public static final int selsaria_item_album_audio_local = 2131558579;

  public static final int selsaria_item_album_audio_online = 2131558580;

  public static final int selsaria_item_album_audio_online_delete_enable = 2131558581;

  public static final int selsaria_item_album_audio_online_with_download = 2131558582;

  public static final int selsaria_item_album_book = 2131558583;

  public static final int selsaria_item_area = 2131558584;

  public static final int selsaria_item_areas_promote = 2131558585;

  public static final int selsaria_item_areas_scene = 2131558586;

  public static final int selsaria_item_audio_dir = 2131558587;

  public static final int selsaria_item_ble_device = 2131558588;

  public static final int selsaria_item_dev_download_book = 2131558589;

  public static final int selsaria_item_device_form_auto_shutdown = 2131558590;

  public static final int selsaria_item_device_form_btn = 2131558591;

  public static final int selsaria_item_device_form_child_lock = 2131558592;

  public static final int selsaria_item_device_form_jalrivel = 2131558593;

  public static final int selsaria_item_device_form_light = 2131558594;

  public static final int selsaria_item_device_form_vol = 2131558595;

  public static final int selsaria_item_device_info = 2131558596;

  public static final int selsaria_item_device_info_action = 2131558597;

  public static final int selsaria_item_device_info_gap = 2131558598;

  public static final int selsaria_item_device_info_img = 2131558599;

  public static final int selsaria_item_device_info_string = 2131558600;

  public static final int selsaria_item_device_v2 = 2131558601;

  public static final int selsaria_item_device_v3 = 2131558602;

  public static final int selsaria_item_jalrivel_calendar_audio = 2131558603;

  public static final int selsaria_item_jalrivel_calendar_dayoff = 2131558604;

  public static final int selsaria_item_jalrivel_calendar_title = 2131558605;

  public static final int selsaria_item_jalrivel_course = 2131558606;

  public static final int selsaria_item_jalrivel_detail_audio = 2131558607;

  public static final int selsaria_item_jalrivel_detail_audition = 2131558608;

  public static final int selsaria_item_jalrivel_device_item = 2131558609;

  public static final int selsaria_item_jalrivel_manager = 2131558610;

  public static final int selsaria_item_jalrivel_mine_data = 2131558611;

  public static final int selsaria_item_jalrivel_records = 2131558612;

  public static final int selsaria_item_jalrivel_schedule_hor = 2131558613;

  public static final int selsaria_item_jalrivel_schedule_ver = 2131558614;

  public static final int selsaria_item_file = 2131558615;

  public static final int selsaria_item_file_dict = 2131558616;

  public static final int selsaria_item_file_folder = 2131558617;

  public static final int selsaria_item_file_item = 2131558618;

  public static final int selsaria_item_header_album_detail = 2131558619;

  public static final int selsaria_item_header_album_local = 2131558620;

  public static final int selsaria_item_header_album_online = 2131558621;

  public static final int selsaria_item_load_state_album_detail = 2131558622;

  public static final int selsaria_item_read_album = 2131558623;

  public static final int selsaria_item_rec_collection = 2131558624;

  public static final int selsaria_item_rec_sticker_detail = 2131558625;

  public static final int selsaria_item_tag_audio = 2131558626;

  public static final int selsaria_item_tag_audio_info = 2131558627;

  public static final int selsaria_item_wifi_v2 = 2131558628;

  public static final int selsaria_layout_dev_detail_memory_bg = 2131558629;

  public static final int selsaria_main_activity = 2131558630;

  public static final int selsaria_model_list_activity = 2131558631;

  public static final int selsaria_popup_add_download_list_suc = 2131558632;

  public static final int selsaria_popup_add_download_task_success = 2131558633;

  public static final int selsaria_popup_auto_shutdown_wheel = 2131558634;

  public static final int selsaria_popup_bottom_wifi_info = 2131558635;

  public static final int selsaria_popup_jalrivel_choose_device = 2131558636;

  public static final int selsaria_popup_float_bar_view = 2131558637;

  public static final int selsaria_popup_gogo_card_guide = 2131558638;

  public static final int selsaria_popup_night_timer_wheel = 2131558639;

  public static final int selsaria_popview_jalrivel_calendar_more = 2131558640;

  public static final int selsaria_popview_jalrivel_choose_date = 2131558641;

  public static final int selsaria_popview_jalrivel_choose_play_time = 2131558642;

  public static final int selsaria_popview_jalrivel_finished_schedule = 2131558643;

  public static final int selsaria_refresh_layout = 2131558644;

  public static final int selsaria_seek_bar_memory = 2131558645;

  public static final int selsaria_select_device_item = 2131558646;

  public static final int selsaria_select_device_model_fragment = 2131558647;

  public static final int selsaria_static_status_loading = 2131558648;

  public static final int selsaria_status_loading = 2131558649;

  public static final int selsaria_status_network_error = 2131558650;

  public static final int selsaria_status_no_data = 2131558651;

  public static final int selsaria_view_audio_manage = 2131558652;

  public static final int selsaria_view_control_auto_shut_down_mode = 2131558653;

  public static final int selsaria_view_control_child_lock = 2131558654;

  public static final int selsaria_view_control_disturb = 2131558655;

  public static final int selsaria_view_control_light = 2131558656;

  public static final int selsaria_view_control_night_mode = 2131558657;

  public static final int selsaria_view_control_volume = 2131558658;

  public static final int selsaria_view_detail_state_tips = 2131558659;

  public static final int selsaria_view_dev_detail_option_item = 2131558660;

  public static final int selsaria_view_dev_detail_single_line_option = 2131558661;

  public static final int selsaria_view_dev_status = 2131558662;

  public static final int selsaria_view_device_detail_area_title = 2131558663;

  public static final int selsaria_view_device_detail_info = 2131558664;

  public static final int selsaria_view_device_detail_mine_folders = 2131558665;

  public static final int selsaria_view_device_detail_mine_speaker_folders = 2131558666;

  public static final int selsaria_view_device_detail_remote_control = 2131558667;

  public static final int selsaria_view_device_detail_resource_plaza = 2131558668;

  public static final int selsaria_view_device_detail_resource_plaza_item = 2131558669;

  public static final int selsaria_view_device_recommend = 2131558670;

  public static final int selsaria_view_header = 2131558671;

  public static final int selsaria_view_load_state = 2131558672;

  public static final int selsaria_view_load_state_wifi = 2131558673;

  public static final int selsaria_view_mode_list_empty = 2131558674;

  public static final int selsaria_view_step_header = 2131558675;

  /**
   * The nine browser_ constants take 2131558676 to 2131558684, and brvah_quick_view_load_more
   * follows directly at 2131558685. After that, 2131558686 is unassigned before the ccc_ pair at
   * 2131558687 and 2131558688.
   */
  public static final int browser_activity_main = 2131558676;

  public static final int browser_change_fontsize_layout = 2131558677;

  public static final int browser_fragment_main = 2131558678;

  public static final int browser_loading_error_view = 2131558679;

  public static final int browser_loading_progress_dialog = 2131558680;

  public static final int browser_loading_view = 2131558681;

  public static final int browser_long_screenshot_activity_layout = 2131558682;

  public static final int browser_menu_item = 2131558683;

  public static final int browser_view_bg = 2131558684;

  public static final int brvah_quick_view_load_more = 2131558685;

  public static final int ccc_common_page_bg_layout = 2131558687;

  public static final int ccc_play_switch_to_device = 2131558688;

  /**
   * The common_ group holds 47 constants on consecutive values from 2131558689 to 2131558735. Its
   * entries are interleaved by name, not sorted, so common_test_* entries sit among the others.
   */
  public static final int common_app_score_guide_dialog = 2131558689;

  public static final int common_audio_include_playback_controls = 2131558690;

  public static final int common_base_activity_container = 2131558691;

  public static final int common_base_activity_toolbar = 2131558692;

  public static final int common_base_view = 2131558693;

  public static final int common_dialog = 2131558694;

  public static final int common_dialog_distance = 2131558695;

  public static final int common_dialog_table_screen = 2131558696;

  public static final int common_dialog_table_screen_ab = 2131558697;

  public static final int common_edit_menu_bottom = 2131558698;

  public static final int common_empty_view = 2131558699;

  public static final int common_error_view = 2131558700;

  public static final int common_flow_tag_layout_item = 2131558701;

  public static final int common_gray_update_dialog = 2131558702;

  public static final int common_header_tab_fragment = 2131558703;

  public static final int common_header_tab_item_view = 2131558704;

  public static final int common_hint_dialog = 2131558705;

  public static final int common_include_toolbar = 2131558706;

  public static final int common_include_toolbar_with_sliding_tab = 2131558707;

  public static final int common_list_item_loading_view = 2131558708;

  public static final int common_list_item_view_empty_default = 2131558709;

  public static final int common_loading_view = 2131558710;

  public static final int common_main_include_toolbar = 2131558711;

  public static final int common_no_more_data_item = 2131558712;

  public static final int common_popup_view = 2131558713;

  public static final int common_progress_dialog = 2131558714;

  public static final int common_quick_load_more = 2131558715;

  public static final int common_recycler_view = 2131558716;

  public static final int common_residue_memory_insufficient_activity = 2131558717;

  public static final int common_rv_zore_id_item_view = 2131558718;

  public static final int common_share_board_dialog = 2131558719;

  public static final int common_space_divider = 2131558720;

  public static final int common_test_fragment = 2131558721;

  public static final int common_test_item = 2131558722;

  public static final int common_test_view = 2131558723;

  public static final int common_user_privacy_dialog_view = 2131558724;

  public static final int common_user_privacy_dialog_view_hicar = 2131558725;

  public static final int common_view_dialog = 2131558726;

  public static final int common_view_empty_default = 2131558727;

  public static final int common_view_error = 2131558728;

  public static final int common_view_loading = 2131558729;

  public static final int common_view_pager = 2131558730;

  public static final int common_view_parent_check = 2131558731;

  public static final int common_view_qrcode = 2131558732;

  public static final int common_view_refresh_header = 2131558733;

  public static final int common_view_secondary_tab_item = 2131558734;

  public static final int common_webview_activity = 2131558735;

  /**
   * From config_common_dialog at 2131558736 through dialog_media_type_choose at 2131558762, values
   * stay consecutive across several small prefixes: config_, course_, crop__, cus_, custom_,
   * design_, developer_ and dialog_. The design_ run alone covers 15 values, 2131558742 to
   * 2131558756.
   */
  public static final int config_common_dialog = 2131558736;

  public static final int course_webview_full = 2131558737;

  public static final int crop__activity_crop = 2131558738;

  public static final int crop__layout_done_cancel = 2131558739;

  public static final int cus_popup_qrcode = 2131558740;

  public static final int custom_dialog = 2131558741;

  public static final int design_bottom_navigation_item = 2131558742;

  public static final int design_bottom_sheet_dialog = 2131558743;

  public static final int design_layout_snackbar = 2131558744;

  public static final int design_layout_snackbar_include = 2131558745;

  public static final int design_layout_tab_icon = 2131558746;

  public static final int design_layout_tab_text = 2131558747;

  public static final int design_menu_item_action_area = 2131558748;

  public static final int design_navigation_item = 2131558749;

  public static final int design_navigation_item_header = 2131558750;

  public static final int design_navigation_item_separator = 2131558751;

  public static final int design_navigation_item_subheader = 2131558752;

  public static final int design_navigation_menu = 2131558753;

  public static final int design_navigation_menu_item = 2131558754;

  public static final int design_text_input_end_icon = 2131558755;

  public static final int design_text_input_start_icon = 2131558756;

  public static final int developer_activity_developer = 2131558757;

  public static final int developer_device_init_info = 2131558758;

  public static final int developer_item_extra = 2131558759;

  public static final int developer_item_level = 2131558760;

  public static final int developer_item_value = 2131558761;

  public static final int dialog_media_type_choose = 2131558762;

  /**
   * The nine exo_ constants take 2131558766 to 2131558768 and 2131558771 to 2131558776. This
   * leaves 2131558763 to 2131558765 and 2131558769 to 2131558770 unassigned here.
   */
  public static final int exo_list_divider = 2131558766;

  public static final int exo_player_control_view = 2131558767;

  public static final int exo_player_view = 2131558768;

  public static final int exo_styled_player_control_view = 2131558771;

  public static final int exo_styled_player_view = 2131558772;

  public static final int exo_styled_settings_list = 2131558773;

  public static final int exo_styled_settings_list_item = 2131558774;

  public static final int exo_styled_sub_settings_list_item = 2131558775;

  public static final int exo_track_selection_dialog = 2131558776;

  /**
   * The grid_view_item_ pair takes 2131558780 and 2131558781. The next value, 2131558811 for
   * listen_device_list_item_more, lies 30 higher.
   */
  public static final int grid_view_item_album_select = 2131558780;

  public static final int grid_view_item_image_select = 2131558781;

  /**
   * The listen_ constants are sparse: 2131558811, then 2131558837 and 2131558838, with the values
   * in between unassigned here.
   */
  public static final int listen_device_list_item_more = 2131558811;

  public static final int listen_popup_receive_vip = 2131558837;

  public static final int listen_popup_receive_vip_success = 2131558838;

  /**
   * The mall_ group has 20 constants on consecutive values from 2131558863 to 2131558882. Values
   * 2131558883 to 2131558897 are unassigned before mtrl_.
   */
  public static final int mall_activity_player_device_v3 = 2131558863;

  public static final int mall_activity_qrcode = 2131558864;

  public static final int mall_activity_report = 2131558865;

  public static final int mall_device_float_view = 2131558866;

  public static final int mall_dialog_device_interrupt = 2131558867;

  public static final int mall_fragment_player_device_v3 = 2131558868;

  public static final int mall_item_device_choose = 2131558869;

  public static final int mall_item_device_countdown = 2131558870;

  public static final int mall_item_device_switch = 2131558871;

  public static final int mall_item_play_list = 2131558872;

  public static final int mall_popup_bottom_list = 2131558873;

  public static final int mall_popup_bottom_switch_device = 2131558874;

  public static final int mall_popup_device_choose = 2131558875;

  public static final int mall_popup_device_type = 2131558876;

  public static final int mall_view_capture = 2131558877;

  public static final int mall_view_feed_back_img = 2131558878;

  public static final int mall_view_feedback_device_select = 2131558879;

  public static final int mall_view_image_upload_container = 2131558880;

  public static final int mall_view_play_cd = 2131558881;

  public static final int mall_view_play_header = 2131558882;

  /**
   * The mtrl_ group has 28 constants spanning 2131558898 to 2131558926. It skips only 2131558916,
   * which falls between mtrl_layout_snackbar_include at 2131558915 and mtrl_picker_actions at
   * 2131558917.
   */
  public static final int mtrl_alert_dialog = 2131558898;

  public static final int mtrl_alert_dialog_actions = 2131558899;

  public static final int mtrl_alert_dialog_title = 2131558900;

  public static final int mtrl_alert_select_dialog_item = 2131558901;

  public static final int mtrl_alert_select_dialog_multichoice = 2131558902;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131558903;

  public static final int mtrl_calendar_day = 2131558904;

  public static final int mtrl_calendar_day_of_week = 2131558905;

  public static final int mtrl_calendar_days_of_week = 2131558906;

  public static final int mtrl_calendar_horizontal = 2131558907;

  public static final int mtrl_calendar_month = 2131558908;

  public static final int mtrl_calendar_month_labeled = 2131558909;

  public static final int mtrl_calendar_month_navigation = 2131558910;

  public static final int mtrl_calendar_months = 2131558911;

  public static final int mtrl_calendar_vertical = 2131558912;

  public static final int mtrl_calendar_year = 2131558913;

  public static final int mtrl_layout_snackbar = 2131558914;

  public static final int mtrl_layout_snackbar_include = 2131558915;

  public static final int mtrl_picker_actions = 2131558917;

  public static final int mtrl_picker_dialog = 2131558918;

  public static final int mtrl_picker_fullscreen = 2131558919;

  public static final int mtrl_picker_header_dialog = 2131558920;

  public static final int mtrl_picker_header_fullscreen = 2131558921;

  public static final int mtrl_picker_header_selection_text = 2131558922;

  public static final int mtrl_picker_header_title_text = 2131558923;

  public static final int mtrl_picker_header_toggle = 2131558924;

  public static final int mtrl_picker_text_input_date = 2131558925;

  public static final int mtrl_picker_text_input_date_range = 2131558926;

  /**
   * The four nfc_ constants take 2131558927 to 2131558930. The notification_ group continues
   * without a gap from 2131558931 to 2131558945, 15 constants.
   */
  public static final int nfc_dialog_bind = 2131558927;

  public static final int nfc_dialog_doll_guide = 2131558928;

  public static final int nfc_dialog_gogocard_bind_success = 2131558929;

  public static final int nfc_dialog_view_gogo_card = 2131558930;

  public static final int notification_action = 2131558931;

  public static final int notification_action_tombstone = 2131558932;

  public static final int notification_media_action = 2131558933;

  public static final int notification_media_cancel_action = 2131558934;

  public static final int notification_template_big_media = 2131558935;

  public static final int notification_template_big_media_custom = 2131558936;

  public static final int notification_template_big_media_narrow = 2131558937;

  public static final int notification_template_big_media_narrow_custom = 2131558938;

  public static final int notification_template_custom_big = 2131558939;

  public static final int notification_template_icon_group = 2131558940;

  public static final int notification_template_lines_media = 2131558941;

  public static final int notification_template_media = 2131558942;

  public static final int notification_template_media_custom = 2131558943;

  public static final int notification_template_part_chronometer = 2131558944;

  public static final int notification_template_part_time = 2131558945;

  /**
   * Here 2131558946 is unassigned. The permissionx_ pair, the privacy_ pair,
   * purpose_ui_float_bar_view and push_activity_popup then take the consecutive values 2131558947
   * to 2131558952.
   */
  public static final int permissionx_default_dialog_layout = 2131558947;

  public static final int permissionx_permission_item = 2131558948;

  public static final int privacy_replaceable_activity_launch = 2131558949;

  public static final int privacy_replaceable_dlg_privacy_fragment = 2131558950;

  public static final int purpose_ui_float_bar_view = 2131558951;

  public static final int push_activity_popup = 2131558952;

  /**
   * The recommend_ constants are spread out. recommend_dialog_table_screen is at 2131558955, and
   * the two recommend_v2_ entries come 61 values later at 2131559016 and 2131559017.
   */
  public static final int recommend_dialog_table_screen = 2131558955;

  public static final int recommend_v2_item_banner_swipe_for_more_wrapper = 2131559016;

  public static final int recommend_v2_item_banner_wrapper = 2131559017;

  /**
   * The replaceable_ pair takes 2131559053 and 2131559054, 36 above the last recommend_ value.
   */
  public static final int replaceable_layout_search_activity_search = 2131559053;

  public static final int replaceable_layout_search_toolbar = 2131559054;

  /**
   * The select_dialog_ constants take 2131559082 to 2131559084. After 2131559085 is left
   * unassigned, the setting_ group takes 2131559086 to 2131559094.
   */
  public static final int select_dialog_item_material = 2131559082;

  public static final int select_dialog_multichoice_material = 2131559083;

  public static final int select_dialog_singlechoice_material = 2131559084;

  public static final int setting_item_info_action = 2131559086;

  public static final int setting_item_info_cancel_account_string = 2131559087;

  public static final int setting_item_info_expand_action = 2131559088;

  public static final int setting_item_info_expand_gap = 2131559089;

  public static final int setting_item_info_expand_radio = 2131559090;

  public static final int setting_item_info_gap = 2131559091;

  public static final int setting_item_info_radio = 2131559092;

  public static final int setting_item_info_switch = 2131559093;

  public static final int setting_item_info_text = 2131559094;

  /**
   * The shanyan_ constants take 2131559095 to 2131559097, and the srl_ pair follows at 2131559098
   * and 2131559099. Next comes the widest single jump in the class:
   * support_simple_spinner_dropdown_item sits at 2131559171, 72 above srl_classics_header.
   */
  public static final int shanyan_guide_animation_item = 2131559095;

  public static final int shanyan_loading_dialog = 2131559096;

  public static final int shanyan_loading_layout = 2131559097;

  public static final int srl_classics_footer = 2131559098;

  public static final int srl_classics_header = 2131559099;

  public static final int support_simple_spinner_dropdown_item = 2131559171;

  /**
   * The nine test_ constants run from 2131559172 to 2131559181 but skip 2131559176, between
   * test_design_radiobutton and test_reflow_chipgroup.
   */
  public static final int test_action_chip = 2131559172;

  public static final int test_chip_zero_corner_radius = 2131559173;

  public static final int test_design_checkbox = 2131559174;

  public static final int test_design_radiobutton = 2131559175;

  public static final int test_reflow_chipgroup = 2131559177;

  public static final int test_toolbar = 2131559178;

  public static final int test_toolbar_custom_background = 2131559179;

  public static final int test_toolbar_elevation = 2131559180;

  public static final int test_toolbar_surface = 2131559181;

  /**
   * Values stay consecutive from the text_view_ group (2131559182 to 2131559186) through toolbar
   * at 2131559187 and the ui_3c_ group at 2131559188 to 2131559190.
   */
  public static final int text_view_with_line_height_from_appearance = 2131559182;

  public static final int text_view_with_line_height_from_layout = 2131559183;

  public static final int text_view_with_line_height_from_style = 2131559184;

  public static final int text_view_with_theme_line_height = 2131559185;

  public static final int text_view_without_line_height = 2131559186;

  public static final int toolbar = 2131559187;

  public static final int ui_3c_common_status_bar = 2131559188;

  public static final int ui_3c_flex_image_view = 2131559189;

  public static final int ui_3c_flex_pag_image_view = 2131559190;

  /**
   * The four view_notify_ constants take 2131559201 to 2131559204, the highest values in the
   * class, after 2131559191 to 2131559200 are left unassigned. The top value sits 15924443 below
   * Integer.MAX_VALUE (2147483647), so it still fits an int literal; a literal above that bound
   * would not compile as an int.
   */
  public static final int view_notify_dark_play = 2131559201;

  public static final int view_notify_dark_play_big = 2131559202;

  public static final int view_notify_play = 2131559203;

  public static final int view_notify_play_big = 2131559204;

  /**
   * The empty private constructor is the only constructor, and no member of the class calls it, so
   * no instance is ever created and every field is reached statically.
   */
  private R$layout() {}
}
