/*
 * Holds a fixed table of int ids, one per name, as static final fields with no behavior beyond
 * holding values. Most fields take a literal initializer, so they are compile-time constants that
 * referencing classes copy into their own code when compiled. The other 68 are blank finals that
 * the static block at the end fills in, so reads of them go through this class at run time and
 * start its initialization. Read in declaration order, every id starts with 0x7f08 and rises, and
 * the static block's values fall exactly into the holes left between neighboring literals.
 */
package com.ralbetec.ccc.ui;

/**
 * Being final with only a private constructor, the class is neither subclassed nor instantiated,
 * so each id is reached as a static field through the class name.
 */
public final class R$drawable {
  /**
   * The first run of literal ids has no holes. It goes from 0x7f08004c on this line to 0x7f08009f
   * on the abc_vector_test field, which is 0x53 + 1 = 84 fields on 84 declarations. Inserting a
   * field inside this run with a new number would break that consecutive pattern. Because these
   * are constants, a changed number reaches other classes only when they are recompiled.
   */
  public static final int _xpopup_round3_bg=0x7f08004c;
  /**
   * Each _dark_ name sits one id above its plain partner: 0x7f08004c and 0x7f08004d here, then
   * 0x7f08004e and 0x7f08004f for the _top_ pair. Code choosing between the two variants must pick
   * the field, because the numbers encode no pairing beyond this adjacency.
   */
  public static final int _xpopup_round3_dark_bg=0x7f08004d;
  public static final int _xpopup_round3_top_bg=0x7f08004e;
  public static final int _xpopup_round3_top_dark_bg=0x7f08004f;
  public static final int _xpopup_shadow=0x7f080050;
  /**
   * The abc_ names continue the consecutive run without a break. Several of them come in stepped
   * frame pairs, such as _000 and _015 at 0x7f080056 and 0x7f080057, each a separate id. The ids
   * themselves carry no notion of frames or order, so any sequencing lives in the code that uses
   * them.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080051;
  public static final int abc_action_bar_item_background_material=0x7f080052;
  public static final int abc_btn_borderless_material=0x7f080053;
  public static final int abc_btn_check_material=0x7f080054;
  public static final int abc_btn_check_material_anim=0x7f080055;
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080056;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080057;
  public static final int abc_btn_colored_material=0x7f080058;
  public static final int abc_btn_default_mtrl_shape=0x7f080059;
  public static final int abc_btn_radio_material=0x7f08005a;
  public static final int abc_btn_radio_material_anim=0x7f08005b;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f08005c;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f08005d;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08005e;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08005f;
  public static final int abc_cab_background_internal_bg=0x7f080060;
  public static final int abc_cab_background_top_material=0x7f080061;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080062;
  public static final int abc_control_background_material=0x7f080063;
  public static final int abc_dialog_material_background=0x7f080064;
  public static final int abc_edit_text_material=0x7f080065;
  public static final int abc_ic_ab_back_material=0x7f080066;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080067;
  public static final int abc_ic_clear_material=0x7f080068;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080069;
  public static final int abc_ic_go_search_api_material=0x7f08006a;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08006b;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08006c;
  public static final int abc_ic_menu_overflow_material=0x7f08006d;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08006e;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08006f;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080070;
  public static final int abc_ic_search_api_material=0x7f080071;
  public static final int abc_ic_voice_search_api_material=0x7f080072;
  public static final int abc_item_background_holo_dark=0x7f080073;
  public static final int abc_item_background_holo_light=0x7f080074;
  public static final int abc_list_divider_material=0x7f080075;
  public static final int abc_list_divider_mtrl_alpha=0x7f080076;
  public static final int abc_list_focused_holo=0x7f080077;
  public static final int abc_list_longpressed_holo=0x7f080078;
  public static final int abc_list_pressed_holo_dark=0x7f080079;
  public static final int abc_list_pressed_holo_light=0x7f08007a;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f08007b;
  public static final int abc_list_selector_background_transition_holo_light=0x7f08007c;
  public static final int abc_list_selector_disabled_holo_dark=0x7f08007d;
  public static final int abc_list_selector_disabled_holo_light=0x7f08007e;
  public static final int abc_list_selector_holo_dark=0x7f08007f;
  public static final int abc_list_selector_holo_light=0x7f080080;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080081;
  public static final int abc_popup_background_mtrl_mult=0x7f080082;
  public static final int abc_ratingbar_indicator_material=0x7f080083;
  public static final int abc_ratingbar_material=0x7f080084;
  public static final int abc_ratingbar_small_material=0x7f080085;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080086;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080087;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080088;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080089;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f08008a;
  public static final int abc_seekbar_thumb_material=0x7f08008b;
  public static final int abc_seekbar_tick_mark_material=0x7f08008c;
  public static final int abc_seekbar_track_material=0x7f08008d;
  public static final int abc_spinner_mtrl_am_alpha=0x7f08008e;
  public static final int abc_spinner_textfield_background_material=0x7f08008f;
  public static final int abc_star_black_48dp=0x7f080090;
  public static final int abc_star_half_black_48dp=0x7f080091;
  public static final int abc_switch_thumb_material=0x7f080092;
  public static final int abc_switch_track_mtrl_alpha=0x7f080093;
  public static final int abc_tab_indicator_material=0x7f080094;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f080095;
  public static final int abc_text_cursor_material=0x7f080096;
  public static final int abc_text_select_handle_left_mtrl=0x7f080097;
  public static final int abc_text_select_handle_middle_mtrl=0x7f080098;
  public static final int abc_text_select_handle_right_mtrl=0x7f080099;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f08009a;
  public static final int abc_textfield_default_mtrl_alpha=0x7f08009b;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f08009c;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08009d;
  public static final int abc_textfield_search_material=0x7f08009e;
  public static final int abc_vector_test=0x7f08009f;
  /**
   * The numbering jumps here from 0x7f08009f to 0x7f08014b, so the 171 values in between are not
   * used by any field in this table. It skips again just below: 0x7f08014d and 0x7f08014e are
   * absent before base_arrow_left_gray at 0x7f08014f, and 0x7f080150 is absent before
   * selsaria_bg_add_dev.
   */
  public static final int avd_hide_password=0x7f08014b;
  public static final int avd_show_password=0x7f08014c;
  public static final int base_arrow_left_gray=0x7f08014f;
  public static final int selsaria_bg_add_dev=0x7f080151;
  public static final int selsaria_bg_add_left=0x7f080152;
  public static final int selsaria_bg_add_right=0x7f080153;
  public static final int selsaria_bg_cd_help=0x7f080154;
  public static final int selsaria_bg_cd_report=0x7f080155;
  public static final int selsaria_bg_connect_point=0x7f080156;
  /**
   * This is the first blank final. It has no initializer here and gets 0x7f080157 from the static
   * block, landing between 0x7f080156 above and 0x7f080159 below. Because it is not a constant
   * variable, it cannot serve as a switch case label or an annotation element value, though every
   * literal field above can. Each read loads the field from this class instead of using a copied
   * number.
   */
  public static final int selsaria_bg_control_activated;
  /**
   * The static block gives this field 0x7f080158, one above its activated partner. It closes the
   * hole before selsaria_bg_device_detail_head at 0x7f080159.
   */
  public static final int selsaria_bg_control_not_activated;
  public static final int selsaria_bg_device_detail_head=0x7f080159;
  public static final int selsaria_bg_device_memory=0x7f08015a;
  public static final int selsaria_bg_device_power_low_tips=0x7f08015b;
  public static final int selsaria_bg_land=0x7f08015c;
  /**
   * The static block gives this field 0x7f08015d, filling the single gap between selsaria_bg_land
   * at 0x7f08015c and the indeterminate progress entry at 0x7f08015e.
   */
  public static final int selsaria_bg_power;
  public static final int selsaria_bg_progress_blue_indeterminate=0x7f08015e;
  public static final int selsaria_bg_progress_indeterminate=0x7f08015f;
  public static final int selsaria_bg_progress_state_tip=0x7f080160;
  public static final int selsaria_bg_rt_center=0x7f080161;
  public static final int selsaria_bg_rt_left=0x7f080162;
  public static final int selsaria_bg_rt_right=0x7f080163;
  public static final int selsaria_bg_tab_indicator=0x7f080164;
  public static final int selsaria_bg_tab_indicator_pad=0x7f080165;
  public static final int selsaria_bg_top_memory=0x7f080166;
  public static final int selsaria_bg_wifi_item=0x7f080167;
  /**
   * The button names come in groups with consecutive ids: a base, a pressed variant, an optional
   * disable variant, and a selector. Here the cancel group spans 0x7f080168 to 0x7f08016a, and the
   * submit group spans 0x7f08016b to 0x7f08016e, four ids because it adds _disable. The selector
   * is a separate id, so code holding it does not also get the base or pressed numbers.
   */
  public static final int selsaria_btn_3c_cancel=0x7f080168;
  public static final int selsaria_btn_3c_cancel_pressed=0x7f080169;
  public static final int selsaria_btn_3c_cancel_selector=0x7f08016a;
  public static final int selsaria_btn_3c_submit=0x7f08016b;
  public static final int selsaria_btn_3c_submit_disable=0x7f08016c;
  public static final int selsaria_btn_3c_submit_pressed=0x7f08016d;
  public static final int selsaria_btn_3c_submit_selector=0x7f08016e;
  public static final int selsaria_btn_alert_cancel=0x7f08016f;
  public static final int selsaria_btn_alert_cancel_pressed=0x7f080170;
  public static final int selsaria_btn_alert_cancel_selector=0x7f080171;
  public static final int selsaria_btn_alert_submit=0x7f080172;
  public static final int selsaria_btn_alert_submit_pressed=0x7f080173;
  public static final int selsaria_btn_alert_submit_selector=0x7f080174;
  public static final int selsaria_btn_story_cancel=0x7f080175;
  public static final int selsaria_btn_story_cancel_pressed=0x7f080176;
  public static final int selsaria_btn_story_cancel_selector=0x7f080177;
  public static final int selsaria_btn_story_submit=0x7f080178;
  public static final int selsaria_btn_story_submit_disable=0x7f080179;
  public static final int selsaria_btn_story_submit_pressed=0x7f08017a;
  public static final int selsaria_btn_story_submit_selector=0x7f08017b;
  public static final int selsaria_content_shadow=0x7f08017c;
  /**
   * Two adjacent blank finals take 0x7f08017d and 0x7f08017e from the static block. They bridge
   * selsaria_content_shadow at 0x7f08017c and the first selsaria_jalrivel_ literal at 0x7f08017f.
   */
  public static final int selsaria_device_recommend_placeholder;
  public static final int selsaria_downloading_pb_anim;
  public static final int selsaria_jalrivel_add_arrow=0x7f08017f;
  public static final int selsaria_jalrivel_add_icon=0x7f080180;
  public static final int selsaria_jalrivel_audition_icon=0x7f080181;
  public static final int selsaria_jalrivel_detail_audition_loading_icon=0x7f080182;
  public static final int selsaria_jalrivel_detail_audition_loading_indeterminate=0x7f080183;
  /**
   * The pause and play pair are both blank finals, assigned 0x7f080184 and 0x7f080185. They sit
   * between the loading_indeterminate id 0x7f080183 and the fragment_shadow id 0x7f080186, so the
   * run stays contiguous once the static block has run.
   */
  public static final int selsaria_jalrivel_detail_audition_pause_icon;
  public static final int selsaria_jalrivel_detail_audition_play_icon;
  public static final int selsaria_jalrivel_details_fragment_shadow=0x7f080186;
  public static final int selsaria_jalrivel_device_text_pressed=0x7f080187;
  public static final int selsaria_jalrivel_icon_arrow=0x7f080188;
  public static final int selsaria_jalrivel_icon_placeholder;
  public static final int selsaria_jalrivel_mine_dayoff_icon=0x7f08018a;
  public static final int selsaria_jalrivel_mine_nodate_icon=0x7f08018b;
  /**
   * The records icon and its _red_points variant are blank finals, assigned 0x7f08018c and
   * 0x7f08018d. The plain and red-dot forms are two distinct ids, so switching between them means
   * swapping the id and not altering one.
   */
  public static final int selsaria_jalrivel_mine_records_icon;
  public static final int selsaria_jalrivel_mine_records_icon_red_points;
  public static final int selsaria_jalrivel_radius_audio_type_bg=0x7f08018e;
  public static final int selsaria_jalrivel_radius_bg=0x7f08018f;
  public static final int selsaria_jalrivel_radius_bottom_white_bg=0x7f080190;
  public static final int selsaria_jalrivel_radius_top_bg=0x7f080191;
  public static final int selsaria_jalrivel_radius_top_gray_bg=0x7f080192;
  public static final int selsaria_jalrivel_radius_top_white_bg=0x7f080193;
  public static final int selsaria_jalrivel_records_finish_icon=0x7f080194;
  public static final int selsaria_jalrivel_undisturbing_tips_icon=0x7f080195;
  /**
   * The static block sets this to 0x7f080196, which follows the undisturbing tips icon at
   * 0x7f080195. The book file icon two lines down follows the same pattern at 0x7f080198, between
   * 0x7f080197 and 0x7f080199.
   */
  public static final int selsaria_frame_wifi;
  public static final int selsaria_ic_bb_default=0x7f080197;
  public static final int selsaria_ic_book_file;
  public static final int selsaria_ic_buy_arrow_right=0x7f080199;
  public static final int selsaria_ic_config_failed=0x7f08019a;
  public static final int selsaria_ic_copy;
  public static final int selsaria_ic_default_cover=0x7f08019c;
  public static final int selsaria_ic_device_detail_header_more=0x7f08019d;
  public static final int selsaria_ic_device_detail_info_config_network=0x7f08019e;
  public static final int selsaria_ic_device_detail_info_download=0x7f08019f;
  /**
   * The firmware update icon and its _with_red_point form are blank finals, assigned 0x7f0801a0
   * and 0x7f0801a1. As with the records icon, the badge is a separate id and not a state of one
   * id.
   */
  public static final int selsaria_ic_device_detail_info_firmware_update;
  public static final int selsaria_ic_device_detail_info_firmware_update_with_red_point;
  public static final int selsaria_ic_device_detail_info_name_edit=0x7f0801a2;
  public static final int selsaria_ic_device_detail_mine_folder_book=0x7f0801a3;
  public static final int selsaria_ic_device_detail_mine_folder_jalrivel=0x7f0801a4;
  public static final int selsaria_ic_device_detail_mine_folder_music=0x7f0801a5;
  public static final int selsaria_ic_device_detail_mine_folder_rec=0x7f0801a6;
  public static final int selsaria_ic_device_detail_mine_speaker_folder_fav=0x7f0801a7;
  public static final int selsaria_ic_device_detail_mine_speaker_folder_gogo=0x7f0801a8;
  public static final int selsaria_ic_dialog_input_clear=0x7f0801a9;
  public static final int selsaria_ic_dialog_update=0x7f0801aa;
  public static final int selsaria_ic_home_up=0x7f0801ab;
  public static final int selsaria_ic_home_up_white=0x7f0801ac;
  /**
   * Each light level, full, low and off, has four ids in a fixed order: the bare name, _click,
   * _disable, then _normal. Together they span the 12 values 0x7f0801ad to 0x7f0801b8. The three
   * *_selector fields further down hold their own ids, 0x7f080230 to 0x7f080232, and are not
   * derived from these numbers.
   */
  public static final int selsaria_ic_light_full=0x7f0801ad;
  public static final int selsaria_ic_light_full_click=0x7f0801ae;
  public static final int selsaria_ic_light_full_disable=0x7f0801af;
  public static final int selsaria_ic_light_full_normal=0x7f0801b0;
  public static final int selsaria_ic_light_low=0x7f0801b1;
  public static final int selsaria_ic_light_low_click=0x7f0801b2;
  public static final int selsaria_ic_light_low_disable=0x7f0801b3;
  public static final int selsaria_ic_light_low_normal=0x7f0801b4;
  public static final int selsaria_ic_light_off=0x7f0801b5;
  public static final int selsaria_ic_light_off_click=0x7f0801b6;
  public static final int selsaria_ic_light_off_disable=0x7f0801b7;
  public static final int selsaria_ic_light_off_normal=0x7f0801b8;
  public static final int selsaria_ic_memory_folder_mask=0x7f0801b9;
  public static final int selsaria_ic_music_file;
  public static final int selsaria_ic_power_off_disable=0x7f0801bb;
  public static final int selsaria_ic_power_off_pressed=0x7f0801bc;
  public static final int selsaria_ic_power_off_unpressed=0x7f0801bd;
  public static final int selsaria_ic_rec_file;
  public static final int selsaria_ic_rec_sticker_more=0x7f0801bf;
  public static final int selsaria_ic_resource_has_download=0x7f0801c0;
  public static final int selsaria_ic_sticker_content_pic_default;
  public static final int selsaria_ic_sticker_item_bg_pad_selected=0x7f0801c2;
  public static final int selsaria_ic_sticker_item_bg_selected=0x7f0801c3;
  public static final int selsaria_ic_sticker_item_default;
  /**
   * The _disable entries for volume add and sub are blank finals, 0x7f0801c5 and 0x7f0801c8. Their
   * _normal and _press siblings are literals, so one three-state group mixes values read at run
   * time with values copied at compile time.
   */
  public static final int selsaria_ic_vol_add_disable;
  public static final int selsaria_ic_vol_add_normal=0x7f0801c6;
  public static final int selsaria_ic_vol_add_press=0x7f0801c7;
  public static final int selsaria_ic_vol_sub_disable;
  public static final int selsaria_ic_vol_sub_normal=0x7f0801c9;
  public static final int selsaria_ic_vol_sub_press=0x7f0801ca;
  public static final int selsaria_icon_about=0x7f0801cb;
  public static final int selsaria_icon_add_audio_guide=0x7f0801cc;
  public static final int selsaria_icon_add_to_device=0x7f0801cd;
  public static final int selsaria_icon_album_background=0x7f0801ce;
  public static final int selsaria_icon_arrow=0x7f0801cf;
  public static final int selsaria_icon_arrow_center=0x7f0801d0;
  public static final int selsaria_icon_bind_gogo_card=0x7f0801d1;
  public static final int selsaria_icon_btn_radio_off=0x7f0801d2;
  public static final int selsaria_icon_btn_radio_on=0x7f0801d3;
  public static final int selsaria_icon_cast_to_device=0x7f0801d4;
  public static final int selsaria_icon_close=0x7f0801d5;
  public static final int selsaria_icon_config_wifi=0x7f0801d6;
  public static final int selsaria_icon_control_add=0x7f0801d7;
  /**
   * Four consecutive blank finals, daily, night, off and loading, take 0x7f0801d8 to 0x7f0801db
   * from the static block. They fill the space between selsaria_icon_control_add at 0x7f0801d7 and
   * selsaria_icon_control_normal at 0x7f0801dc.
   */
  public static final int selsaria_icon_control_light_daily;
  public static final int selsaria_icon_control_light_night;
  public static final int selsaria_icon_control_light_off;
  public static final int selsaria_icon_control_loading;
  public static final int selsaria_icon_control_normal=0x7f0801dc;
  public static final int selsaria_icon_control_sub=0x7f0801dd;
  /**
   * The switch open and close ids are blank finals, 0x7f0801e0 and 0x7f0801de. The literal
   * forbidden id 0x7f0801df sits numerically between them, so the declaration order here also
   * matches numeric order.
   */
  public static final int selsaria_icon_control_switch_close;
  public static final int selsaria_icon_control_switch_forbidden=0x7f0801df;
  public static final int selsaria_icon_control_switch_open;
  public static final int selsaria_icon_delete=0x7f0801e1;
  public static final int selsaria_icon_dir_music=0x7f0801e2;
  /**
   * Among the download icons, begin, pause and reload are blank finals at 0x7f0801e3, 0x7f0801e5
   * and 0x7f0801e7. Complete and recourse are literals at 0x7f0801e4 and 0x7f0801e6, so the two
   * kinds alternate one id at a time.
   */
  public static final int selsaria_icon_download_begin;
  public static final int selsaria_icon_download_complete=0x7f0801e4;
  public static final int selsaria_icon_download_pause;
  public static final int selsaria_icon_download_recourse=0x7f0801e6;
  public static final int selsaria_icon_download_reload;
  public static final int selsaria_icon_drag;
  public static final int selsaria_icon_jalrivel_recourse=0x7f0801e9;
  public static final int selsaria_icon_jalrivel_schedule=0x7f0801ea;
  public static final int selsaria_icon_feedback_submit=0x7f0801eb;
  public static final int selsaria_icon_guide_tail=0x7f0801ec;
  public static final int selsaria_icon_header_loading=0x7f0801ed;
  public static final int selsaria_icon_help;
  public static final int selsaria_icon_help_audio_list=0x7f0801ef;
  public static final int selsaria_icon_help_big;
  public static final int selsaria_icon_like_device=0x7f0801f1;
  public static final int selsaria_icon_manage_audio;
  public static final int selsaria_icon_no_net_err=0x7f0801f3;
  public static final int selsaria_icon_pause;
  public static final int selsaria_icon_playlist_default_dec;
  public static final int selsaria_icon_playlist_favorites_dec;
  public static final int selsaria_icon_problem=0x7f0801f7;
  public static final int selsaria_icon_read_pkg_help;
  public static final int selsaria_icon_resume;
  public static final int selsaria_icon_retry=0x7f0801fa;
  public static final int selsaria_icon_save_audio;
  public static final int selsaria_icon_switch_close=0x7f0801fc;
  public static final int selsaria_icon_switch_open=0x7f0801fd;
  public static final int selsaria_icon_tag_local;
  public static final int selsaria_icon_tag_online;
  public static final int selsaria_icon_time=0x7f080200;
  public static final int selsaria_icon_update=0x7f080201;
  public static final int selsaria_id_device_info_cover_bg=0x7f080202;
  public static final int selsaria_img_close_drawable=0x7f080203;
  public static final int selsaria_img_dev_add=0x7f080204;
  public static final int selsaria_img_dev_add_label=0x7f080205;
  public static final int selsaria_img_dev_info=0x7f080206;
  public static final int selsaria_img_dev_info_connect=0x7f080207;
  public static final int selsaria_img_dev_info_disconnect=0x7f080208;
  public static final int selsaria_img_dev_memory=0x7f080209;
  public static final int selsaria_img_dev_memory_connect=0x7f08020a;
  public static final int selsaria_img_dev_memory_disconnect=0x7f08020b;
  public static final int selsaria_img_dev_offline=0x7f08020c;
  /**
   * The wifi info ids _0_1, _1, _2 and _3 run consecutively from 0x7f08020d to 0x7f080210. Their
   * order of declaration follows the numeric suffixes, so code that picks one by level has to name
   * the field, since the ids are not spaced to be computed from a level.
   */
  public static final int selsaria_img_dev_wifi_info_0_1=0x7f08020d;
  public static final int selsaria_img_dev_wifi_info_1=0x7f08020e;
  public static final int selsaria_img_dev_wifi_info_2=0x7f08020f;
  public static final int selsaria_img_dev_wifi_info_3=0x7f080210;
  public static final int selsaria_img_dev_wifi_setting=0x7f080211;
  public static final int selsaria_img_dev_wifi_setting_connect=0x7f080212;
  public static final int selsaria_img_dev_wifi_setting_disconnect=0x7f080213;
  public static final int selsaria_img_jalrivel_finish_container=0x7f080214;
  public static final int selsaria_img_jalrivel_finish_popup=0x7f080215;
  public static final int selsaria_img_jalrivel_finish_popup_header=0x7f080216;
  public static final int selsaria_img_jalrivel_finish_popup_text=0x7f080217;
  public static final int selsaria_img_jalrivel_popup_ornament=0x7f080218;
  public static final int selsaria_img_gogo_card_bind_guide=0x7f080219;
  public static final int selsaria_img_header_get_device_info_error;
  public static final int selsaria_img_item_go;
  public static final int selsaria_img_mine_favorites;
  public static final int selsaria_img_reload;
  public static final int selsaria_img_show_more=0x7f08021e;
  public static final int selsaria_img_state_tips_loading=0x7f08021f;
  public static final int selsaria_img_step_1=0x7f080220;
  public static final int selsaria_img_step_2=0x7f080221;
  public static final int selsaria_img_step_3=0x7f080222;
  public static final int selsaria_img_step_4=0x7f080223;
  public static final int selsaria_img_step_5=0x7f080224;
  /**
   * Good, low, none and normal are blank finals assigned 0x7f080225 to 0x7f080228, in that
   * declaration order, which is alphabetical and not an order of signal strength. Any ranking of
   * these four belongs to the code that uses them.
   */
  public static final int selsaria_img_wifi_good;
  public static final int selsaria_img_wifi_low;
  public static final int selsaria_img_wifi_none;
  public static final int selsaria_img_wifi_normal;
  public static final int selsaria_item_device_info_addvip_bg=0x7f080229;
  public static final int selsaria_item_device_info_vip_arraw=0x7f08022a;
  public static final int selsaria_item_jalrivel_calendar_audio_loading_icon=0x7f08022b;
  public static final int selsaria_item_jalrivel_calendar_audio_pause_icon;
  public static final int selsaria_item_jalrivel_calendar_audio_play_icon;
  public static final int selsaria_item_jalrivel_calendar_title_more_btn;
  public static final int selsaria_item_jalrivel_manager_delete_icon=0x7f08022f;
  public static final int selsaria_light_full_selector=0x7f080230;
  public static final int selsaria_light_low_selector=0x7f080231;
  public static final int selsaria_light_off_selector=0x7f080232;
  /**
   * Seven music folder ids, from ch_enlight to poiet, are all blank finals, assigned the unbroken
   * range 0x7f080233 to 0x7f080239. This is the longest group of run-time-assigned ids next to one
   * another in the table.
   */
  public static final int selsaria_mem_music_ch_enlight_folder;
  public static final int selsaria_mem_music_classic_folder;
  public static final int selsaria_mem_music_cn_chants_folder;
  public static final int selsaria_mem_music_default_folder;
  public static final int selsaria_mem_music_en_chants_folder;
  public static final int selsaria_mem_music_myfav_folder;
  public static final int selsaria_mem_music_poiet_folder;
  public static final int selsaria_model_list_buy_guide_bg=0x7f08023a;
  public static final int selsaria_page_loading=0x7f08023b;
  public static final int selsaria_placeholder_area_banner;
  public static final int selsaria_placeholder_book_package;
  public static final int selsaria_popview_jalrivel_finished_schedule_bg=0x7f08023e;
  public static final int selsaria_popview_jalrivel_finished_schedule_close_icon=0x7f08023f;
  public static final int selsaria_popview_jalrivel_finished_schedule_comma=0x7f080240;
  public static final int selsaria_popview_jalrivel_finished_schedule_title=0x7f080241;
  /**
   * The numbering skips here from 0x7f080241 on the popview title to 0x7f080247, so the five
   * values 0x7f080242 to 0x7f080246 belong to no field in this table.
   */
  public static final int selsaria_power_off_ic_selector=0x7f080247;
  public static final int selsaria_power_off_selector=0x7f080248;
  public static final int selsaria_progress_drawable_white=0x7f080249;
  public static final int selsaria_select_shadow=0x7f08024a;
  public static final int selsaria_setting_switch_off=0x7f08024b;
  public static final int selsaria_setting_switch_on=0x7f08024c;
  public static final int selsaria_setting_switch_thumb_selector=0x7f08024d;
  public static final int selsaria_shape_scan_btn_bg=0x7f08024e;
  public static final int selsaria_shape_scan_btn_dark_bg=0x7f08024f;
  public static final int selsaria_shape_text_item_bg=0x7f080250;
  /**
   * The activated and un_activated points ids are blank finals, 0x7f080251 and 0x7f080252. They
   * surround the literal rest days id 0x7f080253 on the left, so all three stay contiguous.
   */
  public static final int selsaria_svg_jalrivel_activated_points;
  public static final int selsaria_svg_jalrivel_un_activated_points;
  public static final int selsaria_svg_rest_days=0x7f080253;
  /**
   * The volume selectors are the last selsaria_ blank finals, at 0x7f080254 and 0x7f080255. They
   * end the selsaria_ block just before browser_change_fontsize_bg at 0x7f080256.
   */
  public static final int selsaria_vol_add_selector;
  public static final int selsaria_vol_sub_selector;
  public static final int browser_change_fontsize_bg=0x7f080256;
  public static final int browser_loading_anim=0x7f080257;
  /**
   * The browser_ run skips 0x7f080258: browser_loading_anim is 0x7f080257 and this field is
   * 0x7f080259.
   */
  public static final int browser_more_menu_bg=0x7f080259;
  public static final int browser_seekbar_bg=0x7f08025a;
  public static final int browser_webview_progress=0x7f08025b;
  public static final int brvah_sample_footer_loading=0x7f08025c;
  public static final int brvah_sample_footer_loading_progress=0x7f08025d;
  public static final int btn_checkbox_checked_mtrl=0x7f08025e;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08025f;
  public static final int btn_checkbox_unchecked_mtrl=0x7f080260;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080261;
  public static final int btn_radio_off_mtrl=0x7f080262;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f080263;
  public static final int btn_radio_on_mtrl=0x7f080264;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f080265;
  /**
   * The numbering jumps from 0x7f080265 on the line above to 0x7f080277, leaving the 17 values
   * 0x7f080266 to 0x7f080276 unused here. The three ccc_ids that follow continue upward from this
   * point.
   */
  public static final int ccc_ic_bg=0x7f080277;
  /**
   * This is a blank final like the selsaria ones, so references to it read this class at run time
   * instead of carrying an inlined copy.
   */
  public static final int ccc_ui_base_dialog_download_header;
  public static final int ccc_ui_base_ic_common_load_error=0x7f080279;
  public static final int ccc_ui_base_ic_list_empty=0x7f08027a;
  public static final int ccc_ui_dialog_big_pic_close=0x7f08027b;
  /**
   * The static block assigns 0x7f08027c, directly after the literal big-pic close id 0x7f08027b.
   * This and the field under the existing comment above are the only blank finals outside the
   * selsaria_ prefix, and the two nearly bracket the ccc_ui_ group.
   */
  public static final int ccc_ui_ic_placeholder;
  /**
   * The next id, 0x7f0802a4, lies 0x28 above the placeholder just before it. The following groups
   * continue with larger gaps, such as 0x7f080306 for common_image_default and 0x7f080346 for
   * common_toast.
   */
  public static final int common_batch_edit_check_selector=0x7f0802a4;
  public static final int common_batch_edit_checked=0x7f0802a5;
  public static final int common_batch_edit_unchecked=0x7f0802a6;
  public static final int common_image_default=0x7f080306;
  public static final int common_toast=0x7f080346;
  public static final int cus_ic_feedback_close=0x7f08035c;
  public static final int cus_ic_feedback_down=0x7f08035d;
  public static final int cus_ic_feedback_wechat=0x7f08035e;
  public static final int cus_img_default_popup=0x7f08035f;
  public static final int default_drawable_indicator=0x7f080360;
  public static final int design_fab_background=0x7f080361;
  public static final int design_ic_visibility=0x7f080362;
  public static final int design_ic_visibility_off=0x7f080363;
  public static final int design_password_eye=0x7f080364;
  public static final int design_snackbar_background=0x7f080365;
  public static final int dialog_media_type_choose_bg=0x7f080368;
  public static final int dialog_media_type_choose_land_cancel_bg=0x7f080369;
  /**
   * The exo_ ids form a second gap-free run, from 0x7f08036a here to 0x7f0803b8 on
   * exo_styled_controls_vr, which is 0x4e + 1 = 79 fields on 79 declarations. Several names appear
   * in three forms (controls, icon, styled_controls), each with its own id, so swapping the form
   * means swapping the field.
   */
  public static final int exo_controls_fastforward=0x7f08036a;
  public static final int exo_controls_fullscreen_enter=0x7f08036b;
  public static final int exo_controls_fullscreen_exit=0x7f08036c;
  public static final int exo_controls_next=0x7f08036d;
  public static final int exo_controls_pause=0x7f08036e;
  public static final int exo_controls_play=0x7f08036f;
  public static final int exo_controls_previous=0x7f080370;
  public static final int exo_controls_repeat_all=0x7f080371;
  public static final int exo_controls_repeat_off=0x7f080372;
  public static final int exo_controls_repeat_one=0x7f080373;
  public static final int exo_controls_rewind=0x7f080374;
  public static final int exo_controls_shuffle_off=0x7f080375;
  public static final int exo_controls_shuffle_on=0x7f080376;
  public static final int exo_controls_vr=0x7f080377;
  public static final int exo_edit_mode_logo=0x7f080378;
  public static final int exo_ic_audiotrack=0x7f080379;
  public static final int exo_ic_check=0x7f08037a;
  public static final int exo_ic_chevron_left=0x7f08037b;
  public static final int exo_ic_chevron_right=0x7f08037c;
  public static final int exo_ic_default_album_image=0x7f08037d;
  public static final int exo_ic_forward=0x7f08037e;
  public static final int exo_ic_fullscreen_enter=0x7f08037f;
  public static final int exo_ic_fullscreen_exit=0x7f080380;
  public static final int exo_ic_pause_circle_filled=0x7f080381;
  public static final int exo_ic_play_circle_filled=0x7f080382;
  public static final int exo_ic_rewind=0x7f080383;
  public static final int exo_ic_settings=0x7f080384;
  public static final int exo_ic_skip_next=0x7f080385;
  public static final int exo_ic_skip_previous=0x7f080386;
  public static final int exo_ic_speed=0x7f080387;
  public static final int exo_ic_subtitle_off=0x7f080388;
  public static final int exo_ic_subtitle_on=0x7f080389;
  public static final int exo_icon_circular_play=0x7f08038a;
  public static final int exo_icon_fastforward=0x7f08038b;
  public static final int exo_icon_fullscreen_enter=0x7f08038c;
  public static final int exo_icon_fullscreen_exit=0x7f08038d;
  public static final int exo_icon_next=0x7f08038e;
  public static final int exo_icon_pause=0x7f08038f;
  public static final int exo_icon_play=0x7f080390;
  public static final int exo_icon_previous=0x7f080391;
  public static final int exo_icon_repeat_all=0x7f080392;
  public static final int exo_icon_repeat_off=0x7f080393;
  public static final int exo_icon_repeat_one=0x7f080394;
  public static final int exo_icon_rewind=0x7f080395;
  public static final int exo_icon_shuffle_off=0x7f080396;
  public static final int exo_icon_shuffle_on=0x7f080397;
  public static final int exo_icon_stop=0x7f080398;
  public static final int exo_icon_vr=0x7f080399;
  public static final int exo_notification_fastforward=0x7f08039a;
  public static final int exo_notification_next=0x7f08039b;
  public static final int exo_notification_pause=0x7f08039c;
  public static final int exo_notification_play=0x7f08039d;
  public static final int exo_notification_previous=0x7f08039e;
  public static final int exo_notification_rewind=0x7f08039f;
  public static final int exo_notification_small_icon=0x7f0803a0;
  public static final int exo_notification_stop=0x7f0803a1;
  public static final int exo_rounded_rectangle=0x7f0803a2;
  public static final int exo_styled_controls_audiotrack=0x7f0803a3;
  public static final int exo_styled_controls_check=0x7f0803a4;
  public static final int exo_styled_controls_fastforward=0x7f0803a5;
  public static final int exo_styled_controls_fullscreen_enter=0x7f0803a6;
  public static final int exo_styled_controls_fullscreen_exit=0x7f0803a7;
  public static final int exo_styled_controls_next=0x7f0803a8;
  public static final int exo_styled_controls_overflow_hide=0x7f0803a9;
  public static final int exo_styled_controls_overflow_show=0x7f0803aa;
  public static final int exo_styled_controls_pause=0x7f0803ab;
  public static final int exo_styled_controls_play=0x7f0803ac;
  public static final int exo_styled_controls_previous=0x7f0803ad;
  public static final int exo_styled_controls_repeat_all=0x7f0803ae;
  public static final int exo_styled_controls_repeat_off=0x7f0803af;
  public static final int exo_styled_controls_repeat_one=0x7f0803b0;
  public static final int exo_styled_controls_rewind=0x7f0803b1;
  public static final int exo_styled_controls_settings=0x7f0803b2;
  public static final int exo_styled_controls_shuffle_off=0x7f0803b3;
  public static final int exo_styled_controls_shuffle_on=0x7f0803b4;
  public static final int exo_styled_controls_speed=0x7f0803b5;
  public static final int exo_styled_controls_subtitle_off=0x7f0803b6;
  public static final int exo_styled_controls_subtitle_on=0x7f0803b7;
  public static final int exo_styled_controls_vr=0x7f0803b8;
  public static final int gogo_card_placholder=0x7f0803ba;
  public static final int ic_mtrl_checked_circle=0x7f0803d6;
  public static final int ic_mtrl_chip_checked_black=0x7f0803d7;
  public static final int ic_mtrl_chip_checked_circle=0x7f0803d8;
  public static final int ic_mtrl_chip_close_circle=0x7f0803d9;
  public static final int ic_outline_info_24=0x7f0803da;
  public static final int icon_picture_media_type=0x7f0803e3;
  public static final int icon_video_media_type=0x7f0803e4;
  public static final int img_radio_on_big=0x7f0803e6;
  public static final int listen_dialog_doll_done=0x7f08041a;
  public static final int listen_dialog_doll_more=0x7f08041b;
  /**
   * The material_ run skips 0x7f0804b8 and 0x7f0804b9: the arrow left id is 0x7f0804b7 and the
   * arrow right id is 0x7f0804ba.
   */
  public static final int material_ic_calendar_black_24dp=0x7f0804b4;
  public static final int material_ic_clear_black_24dp=0x7f0804b5;
  public static final int material_ic_edit_black_24dp=0x7f0804b6;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f0804b7;
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f0804ba;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f0804bb;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f0804bc;
  public static final int mtrl_dialog_background=0x7f0804c2;
  public static final int mtrl_dropdown_arrow=0x7f0804c3;
  public static final int mtrl_ic_arrow_drop_down=0x7f0804c4;
  public static final int mtrl_ic_arrow_drop_up=0x7f0804c5;
  public static final int mtrl_ic_cancel=0x7f0804c6;
  public static final int mtrl_ic_error=0x7f0804c7;
  public static final int mtrl_popupmenu_background=0x7f0804c9;
  public static final int mtrl_popupmenu_background_dark=0x7f0804ca;
  public static final int mtrl_tabs_default_indicator=0x7f0804cb;
  public static final int navigation_empty_icon=0x7f0804cc;
  public static final int nfc_bind_fail=0x7f0804cd;
  public static final int nfc_dialog_close=0x7f0804ce;
  public static final int nfc_dialog_copy=0x7f0804cf;
  public static final int nfc_dialog_doll_guide_top_bg=0x7f0804d0;
  public static final int nfc_dialog_success=0x7f0804d1;
  public static final int notification_action_background=0x7f0804d2;
  public static final int notification_bg=0x7f0804d3;
  public static final int notification_bg_low=0x7f0804d4;
  public static final int notification_bg_low_normal=0x7f0804d5;
  public static final int notification_bg_low_pressed=0x7f0804d6;
  public static final int notification_bg_normal=0x7f0804d7;
  public static final int notification_bg_normal_pressed=0x7f0804d8;
  public static final int notification_icon_background=0x7f0804db;
  public static final int notification_template_icon_bg=0x7f0804dc;
  public static final int notification_template_icon_low_bg=0x7f0804dd;
  public static final int notification_tile_bg=0x7f0804de;
  public static final int notify_panel_notification_icon_bg=0x7f0804fe;
  public static final int permissionx_default_dialog_bg=0x7f080502;
  /**
   * The test_ ids jump from 0x7f080502 on the line above to 0x7f0806d5. Tooltip_frame_light on the
   * last field line, at 0x7f0806d9, is the largest value in the table.
   */
  public static final int test_custom_background=0x7f0806d5;
  public static final int test_head=0x7f0806d6;
  public static final int test_level_drawable=0x7f0806d7;
  public static final int tooltip_frame_dark=0x7f0806d8;
  public static final int tooltip_frame_light=0x7f0806d9;

  static {
    // This and the next line fill the two holes at 0x7f080157 and 0x7f080158, between
    // selsaria_bg_connect_point and selsaria_bg_device_detail_head. Editing a number in this block
    // reaches other classes without recompiling them, unlike editing a literal field above.
    selsaria_bg_control_activated=0x7f080157;
    selsaria_bg_control_not_activated=0x7f080158;
    selsaria_bg_power=0x7f08015d;
    selsaria_device_recommend_placeholder=0x7f08017d;
    selsaria_downloading_pb_anim=0x7f08017e;
    selsaria_jalrivel_detail_audition_pause_icon=0x7f080184;
    selsaria_jalrivel_detail_audition_play_icon=0x7f080185;
    selsaria_jalrivel_icon_placeholder=0x7f080189;
    selsaria_jalrivel_mine_records_icon=0x7f08018c;
    selsaria_jalrivel_mine_records_icon_red_points=0x7f08018d;
    selsaria_frame_wifi=0x7f080196;
    selsaria_ic_book_file=0x7f080198;
    selsaria_ic_copy=0x7f08019b;
    selsaria_ic_device_detail_info_firmware_update=0x7f0801a0;
    selsaria_ic_device_detail_info_firmware_update_with_red_point=0x7f0801a1;
    selsaria_ic_music_file=0x7f0801ba;
    selsaria_ic_rec_file=0x7f0801be;
    selsaria_ic_sticker_content_pic_default=0x7f0801c1;
    selsaria_ic_sticker_item_default=0x7f0801c4;
    selsaria_ic_vol_add_disable=0x7f0801c5;
    selsaria_ic_vol_sub_disable=0x7f0801c8;
    selsaria_icon_control_light_daily=0x7f0801d8;
    selsaria_icon_control_light_night=0x7f0801d9;
    selsaria_icon_control_light_off=0x7f0801da;
    selsaria_icon_control_loading=0x7f0801db;
    selsaria_icon_control_switch_close=0x7f0801de;
    selsaria_icon_control_switch_open=0x7f0801e0;
    selsaria_icon_download_begin=0x7f0801e3;
    selsaria_icon_download_pause=0x7f0801e5;
    selsaria_icon_download_reload=0x7f0801e7;
    selsaria_icon_drag=0x7f0801e8;
    selsaria_icon_help=0x7f0801ee;
    selsaria_icon_help_big=0x7f0801f0;
    selsaria_icon_manage_audio=0x7f0801f2;
    selsaria_icon_pause=0x7f0801f4;
    selsaria_icon_playlist_default_dec=0x7f0801f5;
    selsaria_icon_playlist_favorites_dec=0x7f0801f6;
    selsaria_icon_read_pkg_help=0x7f0801f8;
    selsaria_icon_resume=0x7f0801f9;
    selsaria_icon_save_audio=0x7f0801fb;
    selsaria_icon_tag_local=0x7f0801fe;
    selsaria_icon_tag_online=0x7f0801ff;
    selsaria_img_header_get_device_info_error=0x7f08021a;
    selsaria_img_item_go=0x7f08021b;
    selsaria_img_mine_favorites=0x7f08021c;
    selsaria_img_reload=0x7f08021d;
    selsaria_img_wifi_good=0x7f080225;
    selsaria_img_wifi_low=0x7f080226;
    selsaria_img_wifi_none=0x7f080227;
    selsaria_img_wifi_normal=0x7f080228;
    selsaria_item_jalrivel_calendar_audio_pause_icon=0x7f08022c;
    selsaria_item_jalrivel_calendar_audio_play_icon=0x7f08022d;
    selsaria_item_jalrivel_calendar_title_more_btn=0x7f08022e;
    selsaria_mem_music_ch_enlight_folder=0x7f080233;
    selsaria_mem_music_classic_folder=0x7f080234;
    selsaria_mem_music_cn_chants_folder=0x7f080235;
    selsaria_mem_music_default_folder=0x7f080236;
    selsaria_mem_music_en_chants_folder=0x7f080237;
    selsaria_mem_music_myfav_folder=0x7f080238;
    selsaria_mem_music_poiet_folder=0x7f080239;
    selsaria_placeholder_area_banner=0x7f08023c;
    selsaria_placeholder_book_package=0x7f08023d;
    selsaria_svg_jalrivel_activated_points=0x7f080251;
    selsaria_svg_jalrivel_un_activated_points=0x7f080252;
    selsaria_vol_add_selector=0x7f080254;
    selsaria_vol_sub_selector=0x7f080255;
    // The value 0x7f080278 sits between ccc_ic_bg at 0x7f080277 and
    // ccc_ui_base_ic_common_load_error at 0x7f080279.
    ccc_ui_base_dialog_download_header=0x7f080278;
    ccc_ui_ic_placeholder=0x7f08027c;
  }

  /**
   * The empty private constructor stops any instance from being created outside this class.
   */
  private R$drawable() {}
}
