/*
 * Maps layout resource names to the int IDs that Android resource lookups take, as plain constants
 * with no methods, mutable state or required call order. Every value shares the upper half 0x7f0d.
 * Each value is larger than the one declared before it, so no two names share an ID. The values
 * are compile-time constants, so javac copies them into each class that reads them. A changed
 * number therefore reaches those classes only after they are recompiled, and it must still match
 * the ID that the packaged resource table gives the same layout, or a lookup loads the wrong
 * layout or finds none.
 */
package com.ralbetec.jalnoren.story.ccc;

/** R-файл с идентификаторами для ресурсов-раскладок (layout, XML-описания экранов).
 *
 * Раскладка (layout) — XML-файл, описывающий структуру экрана: какие виджеты
 * (кнопки, текст, списки) и как они расположены. Сами экраны (Activity, Fragment)
 * и адаптеры ссылаются на раскладки по этим ID через R.layout.*. */
public final class R$layout {
  /**
   * Under Android's 0xPPTTEEEE resource ID layout, 0x7f0d0000 splits into package byte 0x7f, type
   * byte 0x0d and a 16-bit entry index of 0x0000. This name therefore holds entry 0 of the layout
   * type, and every later constant keeps the same 0x7f0d prefix and changes only the low four hex
   * digits.
   */
  public static final int _xpopup_adapter_text=0x7f0d0000;

  /**
   * Entry 0x0001 comes straight after 0x0000. Within a run with no jumps, consecutive declarations
   * differ by exactly one, which makes it quick to check that two neighbouring fields have not
   * been swapped or retyped.
   */
  public static final int _xpopup_adapter_text_match=0x7f0d0001;

  public static final int _xpopup_attach_impl_list=0x7f0d0002;

  public static final int _xpopup_attach_popup_view=0x7f0d0003;

  public static final int _xpopup_bottom_impl_list=0x7f0d0004;

  public static final int _xpopup_bottom_popup_view=0x7f0d0005;

  public static final int _xpopup_center_impl_confirm=0x7f0d0006;

  public static final int _xpopup_center_impl_list=0x7f0d0007;

  public static final int _xpopup_center_impl_loading=0x7f0d0008;

  public static final int _xpopup_center_popup_view=0x7f0d0009;

  /**
   * Worked reading of an index: the low four digits here are 000a, which is 10 in decimal. The
   * same reading gives 255 for 0x7f0d00ff and 256 for 0x7f0d0100, so the index is the last four
   * hex digits taken as one number.
   */
  public static final int _xpopup_divider=0x7f0d000a;

  public static final int _xpopup_drawer_popup_view=0x7f0d000b;

  public static final int _xpopup_image_viewer_popup_view=0x7f0d000c;

  public static final int _xpopup_part_shadow_popup_view=0x7f0d000d;

  /**
   * A new name prefix does not start a new numeric range. 0x7f0d000d above is followed directly by
   * 0x7f0d000e here, so names and numbers are two separate orderings. Keep the ascending order of
   * values when inserting a field, rather than sorting by name.
   */
  public static final int abc_action_bar_title_item=0x7f0d000e;

  public static final int abc_action_bar_up_container=0x7f0d000f;

  public static final int abc_action_menu_item_layout=0x7f0d0010;

  public static final int abc_action_menu_layout=0x7f0d0011;

  public static final int abc_action_mode_bar=0x7f0d0012;

  public static final int abc_action_mode_close_item_material=0x7f0d0013;

  public static final int abc_activity_chooser_view=0x7f0d0014;

  public static final int abc_activity_chooser_view_list_item=0x7f0d0015;

  public static final int abc_alert_dialog_button_bar_material=0x7f0d0016;

  public static final int abc_alert_dialog_material=0x7f0d0017;

  public static final int abc_alert_dialog_title_material=0x7f0d0018;

  public static final int abc_cascading_menu_item_layout=0x7f0d0019;

  public static final int abc_dialog_title_material=0x7f0d001a;

  public static final int abc_expanded_menu_layout=0x7f0d001b;

  public static final int abc_list_menu_item_checkbox=0x7f0d001c;

  public static final int abc_list_menu_item_icon=0x7f0d001d;

  public static final int abc_list_menu_item_layout=0x7f0d001e;

  public static final int abc_list_menu_item_radio=0x7f0d001f;

  public static final int abc_popup_menu_header_item_layout=0x7f0d0020;

  public static final int abc_popup_menu_item_layout=0x7f0d0021;

  public static final int abc_screen_content_include=0x7f0d0022;

  public static final int abc_screen_simple=0x7f0d0023;

  public static final int abc_screen_simple_overlay_action_mode=0x7f0d0024;

  public static final int abc_screen_toolbar=0x7f0d0025;

  public static final int abc_search_dropdown_item_icons_2line=0x7f0d0026;

  public static final int abc_search_view=0x7f0d0027;

  public static final int abc_select_dialog_material=0x7f0d0028;

  public static final int abc_tooltip=0x7f0d0029;

  /**
   * The values stay compile-time constants. A switch on a layout ID can therefore use these fields
   * as case labels. Reading one does not trigger initialization of R$layout, because constant
   * variables are resolved at compile time.
   */
  public static final int account_activity_binding=0x7f0d002a;

  public static final int account_activity_campaign_welfare_get_dialog=0x7f0d002b;

  public static final int account_activity_change_phone_check=0x7f0d002c;

  public static final int account_activity_login=0x7f0d002d;

  public static final int account_activity_login_client=0x7f0d002e;

  public static final int account_activity_login_dialog=0x7f0d002f;

  public static final int account_activity_login_email=0x7f0d0030;

  public static final int account_activity_manage_baby_info=0x7f0d0031;

  public static final int account_activity_modify_password=0x7f0d0032;

  public static final int account_activity_phone_login=0x7f0d0033;

  public static final int account_activity_register_email=0x7f0d0034;

  public static final int account_activity_release_account=0x7f0d0035;

  public static final int account_activity_shanyan_login=0x7f0d0036;

  public static final int account_common_popup_view=0x7f0d0037;

  public static final int account_dialog_pay_loading=0x7f0d0038;

  public static final int account_dialog_select_gender=0x7f0d0039;

  public static final int account_fragment_login_client=0x7f0d003a;

  public static final int account_fragment_login_email=0x7f0d003b;

  public static final int account_fragment_login_phone=0x7f0d003c;

  public static final int account_fragment_login_scan=0x7f0d003d;

  public static final int account_fragment_modify_password=0x7f0d003e;

  public static final int account_fragment_register_email=0x7f0d003f;

  public static final int account_guide_to_buy_vip_dialog=0x7f0d0040;

  /**
   * After 0x7f0d0040 the next value is 0x7f0d0042, and no name in this class holds 0x7f0d0041.
   * Code must not derive a layout ID by adding one to a neighbour's value; it should always name
   * the field it needs.
   */
  public static final int account_item_recommend_vip_package=0x7f0d0042;

  public static final int account_item_recommend_vip_package_consumable=0x7f0d0043;

  public static final int account_layout_login_popup=0x7f0d0044;

  public static final int account_main_include_toolbar=0x7f0d0045;

  public static final int account_popup_baby_age_switch=0x7f0d0046;

  public static final int account_popup_recommend_vip_package=0x7f0d0047;

  public static final int account_popview_babyinfo_choose_date=0x7f0d0048;

  public static final int account_release_account_dialog_view=0x7f0d0049;

  public static final int account_shanyan_transition_activity=0x7f0d004a;

  public static final int account_subscription_manager_activity=0x7f0d004b;

  public static final int account_subscription_manager_cancel=0x7f0d004c;

  public static final int account_subscription_manager_fragment=0x7f0d004d;

  public static final int account_subscription_manager_host_fragment=0x7f0d004e;

  public static final int account_view_age_radio_button=0x7f0d004f;

  public static final int account_view_head_image=0x7f0d0050;

  public static final int account_view_login_with_captcha_code_input_handler=0x7f0d0051;

  public static final int account_view_manage_baby_info_change_sex=0x7f0d0052;

  public static final int account_view_manage_baby_info_edit_nick_name=0x7f0d0053;

  public static final int account_view_uesr_img_preview=0x7f0d0054;

  public static final int account_vip_payment_dialog_activity=0x7f0d0055;

  public static final int activity_album_select=0x7f0d0056;

  public static final int activity_change_device_info=0x7f0d0057;

  /**
   * Another jump: 0x7f0d0057 above is followed by 0x7f0d0059, so 0x7f0d0058 is not assigned here.
   */
  public static final int activity_et_push_token=0x7f0d0059;

  /**
   * The values go from 0x7f0d0059 to 0x7f0d005c, so 0x005a and 0x005b belong to no field in this
   * class.
   */
  public static final int activity_global_config=0x7f0d005c;

  /**
   * 0x7f0d005c is followed by 0x7f0d005e, leaving 0x005d out. Small gaps like this recur through
   * the file.
   */
  public static final int activity_image_select=0x7f0d005e;

  public static final int activity_inner_web=0x7f0d005f;

  public static final int activity_network_error_log=0x7f0d0061;

  /**
   * From 0x7f0d0061 to 0x7f0d006c is a step of 11, so ten index values in between (0x0062 to
   * 0x006b) are assigned to no field here.
   */
  public static final int base_keyboard_provider_pop_view=0x7f0d006c;

  /**
   * A run without jumps starts here. It runs from 0x7f0d006d to 0x7f0d0113 across 167
   * declarations, and 0x0113 minus 0x006d plus one is 0x00a7, which is also 167. Any edit inside
   * this block that leaves the count and the end value mismatched has broken the one-step
   * sequence.
   */
  public static final int selsaria_activity_dev_audio_custom=0x7f0d006d;

  public static final int selsaria_activity_dev_audio_detail=0x7f0d006e;

  public static final int selsaria_activity_dev_audio_host=0x7f0d006f;

  public static final int selsaria_activity_dev_audio_local=0x7f0d0070;

  public static final int selsaria_activity_dev_detail=0x7f0d0071;

  public static final int selsaria_activity_dev_download_mgr=0x7f0d0072;

  public static final int selsaria_activity_dev_read_pkg=0x7f0d0073;

  public static final int selsaria_activity_dev_rec_sticker_collection=0x7f0d0074;

  public static final int selsaria_activity_dev_rec_sticker_list=0x7f0d0075;

  public static final int selsaria_activity_device_control=0x7f0d0076;

  public static final int selsaria_activity_device_info=0x7f0d0077;

  public static final int selsaria_activity_device_list=0x7f0d0078;

  public static final int selsaria_activity_device_memory=0x7f0d0079;

  public static final int selsaria_activity_device_update=0x7f0d007a;

  public static final int selsaria_activity_jalrivel_add=0x7f0d007b;

  public static final int selsaria_activity_jalrivel_course_list=0x7f0d007c;

  public static final int selsaria_activity_jalrivel_details=0x7f0d007d;

  public static final int selsaria_activity_jalrivel_manager_list=0x7f0d007e;

  public static final int selsaria_activity_jalrivel_mine=0x7f0d007f;

  public static final int selsaria_activity_jalrivel_records=0x7f0d0080;

  public static final int selsaria_activity_song_sheet_list=0x7f0d0081;

  public static final int selsaria_bluetooth_config_fragment=0x7f0d0082;

  public static final int selsaria_common_blank=0x7f0d0083;

  public static final int selsaria_common_btn_radio=0x7f0d0084;

  public static final int selsaria_common_btn_switch=0x7f0d0085;

  public static final int selsaria_common_content=0x7f0d0086;

  public static final int selsaria_common_header=0x7f0d0087;

  public static final int selsaria_common_submit_btn=0x7f0d0088;

  public static final int selsaria_connect_point_list_item=0x7f0d0089;

  public static final int selsaria_dialog_big_pic=0x7f0d008a;

  public static final int selsaria_dialog_common=0x7f0d008b;

  public static final int selsaria_dialog_input_content_view=0x7f0d008c;

  public static final int selsaria_dialog_select=0x7f0d008d;

  public static final int selsaria_dialog_switch_content_view=0x7f0d008e;

  public static final int selsaria_dialog_text_content_view=0x7f0d008f;

  public static final int selsaria_dialog_toast=0x7f0d0090;

  public static final int selsaria_jalrivel_add_fragment=0x7f0d0091;

  public static final int selsaria_jalrivel_course_list_fragment=0x7f0d0092;

  public static final int selsaria_jalrivel_details_fragment=0x7f0d0093;

  public static final int selsaria_jalrivel_header=0x7f0d0094;

  public static final int selsaria_jalrivel_item_audio_list=0x7f0d0095;

  public static final int selsaria_jalrivel_item_task_list=0x7f0d0096;

  public static final int selsaria_jalrivel_manager_list_fragment=0x7f0d0097;

  public static final int selsaria_jalrivel_mine_calendar_fragment=0x7f0d0098;

  public static final int selsaria_jalrivel_mine_fragment=0x7f0d0099;

  public static final int selsaria_jalrivel_mine_fragment_edity_list=0x7f0d009a;

  public static final int selsaria_jalrivel_records_fragment=0x7f0d009b;

  public static final int selsaria_fragment_base_device_form=0x7f0d009c;

  public static final int selsaria_fragment_base_paging=0x7f0d009d;

  public static final int selsaria_fragment_base_resource_detail=0x7f0d009e;

  /**
   * Long names such as this one are ordinary Java identifiers. The repeated word is part of the
   * field name as written, and callers must spell it exactly the same way, or the reference will
   * not compile.
   */
  public static final int selsaria_fragment_selsaria_config_presentation_v2=0x7f0d009f;

  public static final int selsaria_fragment_config_result_v2=0x7f0d00a0;

  public static final int selsaria_fragment_dev_audio_host=0x7f0d00a1;

  public static final int selsaria_fragment_dev_audio_local=0x7f0d00a2;

  public static final int selsaria_fragment_dev_audio_mine=0x7f0d00a3;

  public static final int selsaria_fragment_dev_audio_online=0x7f0d00a4;

  public static final int selsaria_fragment_dev_book_pkg_detail=0x7f0d00a5;

  public static final int selsaria_fragment_dev_book_pkg_list=0x7f0d00a6;

  public static final int selsaria_fragment_dev_download_mgr=0x7f0d00a7;

  public static final int selsaria_fragment_dev_download_mgr_main=0x7f0d00a8;

  public static final int selsaria_fragment_dev_memory_manager=0x7f0d00a9;

  public static final int selsaria_fragment_device_control=0x7f0d00aa;

  public static final int selsaria_fragment_device_detail_v2=0x7f0d00ab;

  public static final int selsaria_fragment_device_scan_v2=0x7f0d00ac;

  public static final int selsaria_fragment_device_update=0x7f0d00ad;

  public static final int selsaria_fragment_host=0x7f0d00ae;

  public static final int selsaria_fragment_page=0x7f0d00af;

  public static final int selsaria_fragment_page_jalrivel_mine=0x7f0d00b0;

  public static final int selsaria_fragment_rec_sticker_list=0x7f0d00b1;

  public static final int selsaria_fragment_wifi_config_v2=0x7f0d00b2;

  public static final int selsaria_item_album_audio_local=0x7f0d00b3;

  public static final int selsaria_item_album_audio_online=0x7f0d00b4;

  public static final int selsaria_item_album_audio_online_delete_enable=0x7f0d00b5;

  public static final int selsaria_item_album_audio_online_with_download=0x7f0d00b6;

  public static final int selsaria_item_album_book=0x7f0d00b7;

  public static final int selsaria_item_area=0x7f0d00b8;

  public static final int selsaria_item_areas_promote=0x7f0d00b9;

  public static final int selsaria_item_areas_scene=0x7f0d00ba;

  public static final int selsaria_item_audio_dir=0x7f0d00bb;

  public static final int selsaria_item_ble_device=0x7f0d00bc;

  public static final int selsaria_item_dev_download_book=0x7f0d00bd;

  public static final int selsaria_item_device_form_auto_shutdown=0x7f0d00be;

  public static final int selsaria_item_device_form_btn=0x7f0d00bf;

  public static final int selsaria_item_device_form_child_lock=0x7f0d00c0;

  public static final int selsaria_item_device_form_jalrivel=0x7f0d00c1;

  public static final int selsaria_item_device_form_light=0x7f0d00c2;

  public static final int selsaria_item_device_form_vol=0x7f0d00c3;

  public static final int selsaria_item_device_info=0x7f0d00c4;

  public static final int selsaria_item_device_info_action=0x7f0d00c5;

  public static final int selsaria_item_device_info_gap=0x7f0d00c6;

  public static final int selsaria_item_device_info_img=0x7f0d00c7;

  public static final int selsaria_item_device_info_string=0x7f0d00c8;

  /**
   * The v2 and v3 names that follow hold separate IDs, 0x00c9 and 0x00ca. Because the IDs differ,
   * one cannot stand in for the other in a lookup.
   */
  public static final int selsaria_item_device_v2=0x7f0d00c9;

  public static final int selsaria_item_device_v3=0x7f0d00ca;

  public static final int selsaria_item_jalrivel_calendar_audio=0x7f0d00cb;

  public static final int selsaria_item_jalrivel_calendar_dayoff=0x7f0d00cc;

  public static final int selsaria_item_jalrivel_calendar_title=0x7f0d00cd;

  public static final int selsaria_item_jalrivel_course=0x7f0d00ce;

  public static final int selsaria_item_jalrivel_detail_audio=0x7f0d00cf;

  public static final int selsaria_item_jalrivel_detail_audition=0x7f0d00d0;

  public static final int selsaria_item_jalrivel_device_item=0x7f0d00d1;

  public static final int selsaria_item_jalrivel_manager=0x7f0d00d2;

  public static final int selsaria_item_jalrivel_mine_data=0x7f0d00d3;

  public static final int selsaria_item_jalrivel_records=0x7f0d00d4;

  public static final int selsaria_item_jalrivel_schedule_hor=0x7f0d00d5;

  public static final int selsaria_item_jalrivel_schedule_ver=0x7f0d00d6;

  public static final int selsaria_item_file=0x7f0d00d7;

  public static final int selsaria_item_file_dict=0x7f0d00d8;

  public static final int selsaria_item_file_folder=0x7f0d00d9;

  public static final int selsaria_item_file_item=0x7f0d00da;

  public static final int selsaria_item_header_album_detail=0x7f0d00db;

  public static final int selsaria_item_header_album_local=0x7f0d00dc;

  public static final int selsaria_item_header_album_online=0x7f0d00dd;

  public static final int selsaria_item_load_state_album_detail=0x7f0d00de;

  public static final int selsaria_item_read_album=0x7f0d00df;

  public static final int selsaria_item_rec_collection=0x7f0d00e0;

  public static final int selsaria_item_rec_sticker_detail=0x7f0d00e1;

  public static final int selsaria_item_tag_audio=0x7f0d00e2;

  public static final int selsaria_item_tag_audio_info=0x7f0d00e3;

  public static final int selsaria_item_wifi_v2=0x7f0d00e4;

  public static final int selsaria_layout_dev_detail_memory_bg=0x7f0d00e5;

  /**
   * Values in this run keep rising by exactly one, from 0x00e6 onward. The final field of the
   * block, at 0x0113, sets the end value quoted in the run-length check above.
   */
  public static final int selsaria_main_activity=0x7f0d00e6;

  public static final int selsaria_model_list_activity=0x7f0d00e7;

  public static final int selsaria_popup_add_download_list_suc=0x7f0d00e8;

  public static final int selsaria_popup_add_download_task_success=0x7f0d00e9;

  public static final int selsaria_popup_auto_shutdown_wheel=0x7f0d00ea;

  public static final int selsaria_popup_bottom_wifi_info=0x7f0d00eb;

  public static final int selsaria_popup_jalrivel_choose_device=0x7f0d00ec;

  public static final int selsaria_popup_float_bar_view=0x7f0d00ed;

  public static final int selsaria_popup_gogo_card_guide=0x7f0d00ee;

  public static final int selsaria_popup_night_timer_wheel=0x7f0d00ef;

  public static final int selsaria_popview_jalrivel_calendar_more=0x7f0d00f0;

  public static final int selsaria_popview_jalrivel_choose_date=0x7f0d00f1;

  public static final int selsaria_popview_jalrivel_choose_play_time=0x7f0d00f2;

  public static final int selsaria_popview_jalrivel_finished_schedule=0x7f0d00f3;

  public static final int selsaria_refresh_layout=0x7f0d00f4;

  public static final int selsaria_seek_bar_memory=0x7f0d00f5;

  public static final int selsaria_select_device_item=0x7f0d00f6;

  public static final int selsaria_select_device_model_fragment=0x7f0d00f7;

  public static final int selsaria_static_status_loading=0x7f0d00f8;

  public static final int selsaria_status_loading=0x7f0d00f9;

  public static final int selsaria_status_network_error=0x7f0d00fa;

  public static final int selsaria_status_no_data=0x7f0d00fb;

  public static final int selsaria_view_audio_manage=0x7f0d00fc;

  public static final int selsaria_view_control_auto_shut_down_mode=0x7f0d00fd;

  public static final int selsaria_view_control_child_lock=0x7f0d00fe;

  public static final int selsaria_view_control_disturb=0x7f0d00ff;

  public static final int selsaria_view_control_light=0x7f0d0100;

  public static final int selsaria_view_control_night_mode=0x7f0d0101;

  public static final int selsaria_view_control_volume=0x7f0d0102;

  public static final int selsaria_view_detail_state_tips=0x7f0d0103;

  public static final int selsaria_view_dev_detail_option_item=0x7f0d0104;

  public static final int selsaria_view_dev_detail_single_line_option=0x7f0d0105;

  public static final int selsaria_view_dev_status=0x7f0d0106;

  public static final int selsaria_view_device_detail_area_title=0x7f0d0107;

  public static final int selsaria_view_device_detail_info=0x7f0d0108;

  public static final int selsaria_view_device_detail_mine_folders=0x7f0d0109;

  public static final int selsaria_view_device_detail_mine_speaker_folders=0x7f0d010a;

  public static final int selsaria_view_device_detail_remote_control=0x7f0d010b;

  public static final int selsaria_view_device_detail_resource_plaza=0x7f0d010c;

  public static final int selsaria_view_device_detail_resource_plaza_item=0x7f0d010d;

  public static final int selsaria_view_device_recommend=0x7f0d010e;

  public static final int selsaria_view_header=0x7f0d010f;

  public static final int selsaria_view_load_state=0x7f0d0110;

  public static final int selsaria_view_load_state_wifi=0x7f0d0111;

  public static final int selsaria_view_mode_list_empty=0x7f0d0112;

  public static final int selsaria_view_step_header=0x7f0d0113;

  /**
   * The next block continues from 0x7f0d0113 to 0x7f0d0114 with no break. It covers ten values up
   * to 0x7f0d011d, which include the entry that follows the browser-prefixed names.
   */
  public static final int browser_activity_main=0x7f0d0114;

  public static final int browser_change_fontsize_layout=0x7f0d0115;

  public static final int browser_fragment_main=0x7f0d0116;

  public static final int browser_loading_error_view=0x7f0d0117;

  public static final int browser_loading_progress_dialog=0x7f0d0118;

  public static final int browser_loading_view=0x7f0d0119;

  public static final int browser_long_screenshot_activity_layout=0x7f0d011a;

  public static final int browser_menu_item=0x7f0d011b;

  public static final int browser_view_bg=0x7f0d011c;

  public static final int brvah_quick_view_load_more=0x7f0d011d;

  /**
   * Here 0x7f0d011d is followed by 0x7f0d011f, so 0x011e is not assigned in this class.
   */
  public static final int ccc_common_page_bg_layout=0x7f0d011f;

  public static final int ccc_play_switch_to_device=0x7f0d0120;

  /**
   * From 0x7f0d0121 through 0x7f0d014f there are 47 consecutive declarations, and 0x014f minus
   * 0x0121 plus one is 0x002f, which is 47. The run then continues without a break to 0x7f0d016a.
   */
  public static final int common_app_score_guide_dialog=0x7f0d0121;

  public static final int common_audio_include_playback_controls=0x7f0d0122;

  public static final int common_base_activity_container=0x7f0d0123;

  public static final int common_base_activity_toolbar=0x7f0d0124;

  public static final int common_base_view=0x7f0d0125;

  public static final int common_dialog=0x7f0d0126;

  public static final int common_dialog_distance=0x7f0d0127;

  public static final int common_dialog_table_screen=0x7f0d0128;

  public static final int common_dialog_table_screen_ab=0x7f0d0129;

  public static final int common_edit_menu_bottom=0x7f0d012a;

  public static final int common_empty_view=0x7f0d012b;

  public static final int common_error_view=0x7f0d012c;

  public static final int common_flow_tag_layout_item=0x7f0d012d;

  public static final int common_gray_update_dialog=0x7f0d012e;

  public static final int common_header_tab_fragment=0x7f0d012f;

  public static final int common_header_tab_item_view=0x7f0d0130;

  public static final int common_hint_dialog=0x7f0d0131;

  public static final int common_include_toolbar=0x7f0d0132;

  public static final int common_include_toolbar_with_sliding_tab=0x7f0d0133;

  public static final int common_list_item_loading_view=0x7f0d0134;

  public static final int common_list_item_view_empty_default=0x7f0d0135;

  public static final int common_loading_view=0x7f0d0136;

  public static final int common_main_include_toolbar=0x7f0d0137;

  public static final int common_no_more_data_item=0x7f0d0138;

  public static final int common_popup_view=0x7f0d0139;

  public static final int common_progress_dialog=0x7f0d013a;

  public static final int common_quick_load_more=0x7f0d013b;

  public static final int common_recycler_view=0x7f0d013c;

  public static final int common_residue_memory_insufficient_activity=0x7f0d013d;

  public static final int common_rv_zore_id_item_view=0x7f0d013e;

  public static final int common_share_board_dialog=0x7f0d013f;

  public static final int common_space_divider=0x7f0d0140;

  /**
   * Field names containing "test" hold ordinary IDs in the same sequence. Nothing in this class
   * marks them apart from the other layout constants.
   */
  public static final int common_test_fragment=0x7f0d0141;

  public static final int common_test_item=0x7f0d0142;

  public static final int common_test_view=0x7f0d0143;

  public static final int common_user_privacy_dialog_view=0x7f0d0144;

  public static final int common_user_privacy_dialog_view_hicar=0x7f0d0145;

  public static final int common_view_dialog=0x7f0d0146;

  public static final int common_view_empty_default=0x7f0d0147;

  public static final int common_view_error=0x7f0d0148;

  public static final int common_view_loading=0x7f0d0149;

  public static final int common_view_pager=0x7f0d014a;

  public static final int common_view_parent_check=0x7f0d014b;

  public static final int common_view_qrcode=0x7f0d014c;

  public static final int common_view_refresh_header=0x7f0d014d;

  public static final int common_view_secondary_tab_item=0x7f0d014e;

  public static final int common_webview_activity=0x7f0d014f;

  public static final int config_common_dialog=0x7f0d0150;

  public static final int course_webview_full=0x7f0d0151;

  public static final int crop__activity_crop=0x7f0d0152;

  public static final int crop__layout_done_cancel=0x7f0d0153;

  public static final int cus_popup_qrcode=0x7f0d0154;

  public static final int custom_dialog=0x7f0d0155;

  public static final int design_bottom_navigation_item=0x7f0d0156;

  public static final int design_bottom_sheet_dialog=0x7f0d0157;

  public static final int design_layout_snackbar=0x7f0d0158;

  public static final int design_layout_snackbar_include=0x7f0d0159;

  public static final int design_layout_tab_icon=0x7f0d015a;

  public static final int design_layout_tab_text=0x7f0d015b;

  public static final int design_menu_item_action_area=0x7f0d015c;

  public static final int design_navigation_item=0x7f0d015d;

  public static final int design_navigation_item_header=0x7f0d015e;

  public static final int design_navigation_item_separator=0x7f0d015f;

  public static final int design_navigation_item_subheader=0x7f0d0160;

  public static final int design_navigation_menu=0x7f0d0161;

  public static final int design_navigation_menu_item=0x7f0d0162;

  public static final int design_text_input_end_icon=0x7f0d0163;

  public static final int design_text_input_start_icon=0x7f0d0164;

  public static final int developer_activity_developer=0x7f0d0165;

  public static final int developer_device_init_info=0x7f0d0166;

  public static final int developer_item_extra=0x7f0d0167;

  public static final int developer_item_level=0x7f0d0168;

  public static final int developer_item_value=0x7f0d0169;

  public static final int dialog_media_type_choose=0x7f0d016a;

  /**
   * 0x7f0d016a is followed by 0x7f0d016e, so three index values, 0x016b to 0x016d, are skipped.
   */
  public static final int exo_list_divider=0x7f0d016e;

  public static final int exo_player_control_view=0x7f0d016f;

  public static final int exo_player_view=0x7f0d0170;

  /**
   * 0x7f0d0170 is followed by 0x7f0d0173, leaving 0x0171 and 0x0172 out.
   */
  public static final int exo_styled_player_control_view=0x7f0d0173;

  public static final int exo_styled_player_view=0x7f0d0174;

  public static final int exo_styled_settings_list=0x7f0d0175;

  public static final int exo_styled_settings_list_item=0x7f0d0176;

  public static final int exo_styled_sub_settings_list_item=0x7f0d0177;

  public static final int exo_track_selection_dialog=0x7f0d0178;

  /**
   * 0x7f0d0178 is followed by 0x7f0d017c, so three values are skipped.
   */
  public static final int grid_view_item_album_select=0x7f0d017c;

  public static final int grid_view_item_image_select=0x7f0d017d;

  /**
   * A large jump: 0x7f0d017d to 0x7f0d019b is a step of 0x1e, which is 30, so 29 values in between
   * are assigned to no field here.
   */
  public static final int listen_device_list_item_more=0x7f0d019b;

  /**
   * From 0x019b to 0x01b5 is a step of 26, skipping 25 values.
   */
  public static final int listen_popup_receive_vip=0x7f0d01b5;

  public static final int listen_popup_receive_vip_success=0x7f0d01b6;

  /**
   * From 0x01b6 to 0x01cf is a step of 25, skipping 24 values. The run that starts here stays
   * consecutive up to 0x01e2.
   */
  public static final int mall_activity_player_device_v3=0x7f0d01cf;

  public static final int mall_activity_qrcode=0x7f0d01d0;

  public static final int mall_activity_report=0x7f0d01d1;

  public static final int mall_device_float_view=0x7f0d01d2;

  public static final int mall_dialog_device_interrupt=0x7f0d01d3;

  public static final int mall_fragment_player_device_v3=0x7f0d01d4;

  public static final int mall_item_device_choose=0x7f0d01d5;

  public static final int mall_item_device_countdown=0x7f0d01d6;

  public static final int mall_item_device_switch=0x7f0d01d7;

  public static final int mall_item_play_list=0x7f0d01d8;

  public static final int mall_popup_bottom_list=0x7f0d01d9;

  public static final int mall_popup_bottom_switch_device=0x7f0d01da;

  public static final int mall_popup_device_choose=0x7f0d01db;

  public static final int mall_popup_device_type=0x7f0d01dc;

  public static final int mall_view_capture=0x7f0d01dd;

  public static final int mall_view_feed_back_img=0x7f0d01de;

  public static final int mall_view_feedback_device_select=0x7f0d01df;

  public static final int mall_view_image_upload_container=0x7f0d01e0;

  public static final int mall_view_play_cd=0x7f0d01e1;

  public static final int mall_view_play_header=0x7f0d01e2;

  /**
   * 0x01e2 is followed by 0x01f2, a step of 16 that skips 15 values.
   */
  public static final int mtrl_alert_dialog=0x7f0d01f2;

  public static final int mtrl_alert_dialog_actions=0x7f0d01f3;

  public static final int mtrl_alert_dialog_title=0x7f0d01f4;

  public static final int mtrl_alert_select_dialog_item=0x7f0d01f5;

  public static final int mtrl_alert_select_dialog_multichoice=0x7f0d01f6;

  public static final int mtrl_alert_select_dialog_singlechoice=0x7f0d01f7;

  public static final int mtrl_calendar_day=0x7f0d01f8;

  public static final int mtrl_calendar_day_of_week=0x7f0d01f9;

  public static final int mtrl_calendar_days_of_week=0x7f0d01fa;

  public static final int mtrl_calendar_horizontal=0x7f0d01fb;

  public static final int mtrl_calendar_month=0x7f0d01fc;

  public static final int mtrl_calendar_month_labeled=0x7f0d01fd;

  public static final int mtrl_calendar_month_navigation=0x7f0d01fe;

  public static final int mtrl_calendar_months=0x7f0d01ff;

  public static final int mtrl_calendar_vertical=0x7f0d0200;

  public static final int mtrl_calendar_year=0x7f0d0201;

  public static final int mtrl_layout_snackbar=0x7f0d0202;

  public static final int mtrl_layout_snackbar_include=0x7f0d0203;

  /**
   * 0x7f0d0203 is followed by 0x7f0d0205, so 0x0204 is not held by any field.
   */
  public static final int mtrl_picker_actions=0x7f0d0205;

  public static final int mtrl_picker_dialog=0x7f0d0206;

  public static final int mtrl_picker_fullscreen=0x7f0d0207;

  public static final int mtrl_picker_header_dialog=0x7f0d0208;

  public static final int mtrl_picker_header_fullscreen=0x7f0d0209;

  public static final int mtrl_picker_header_selection_text=0x7f0d020a;

  public static final int mtrl_picker_header_title_text=0x7f0d020b;

  public static final int mtrl_picker_header_toggle=0x7f0d020c;

  public static final int mtrl_picker_text_input_date=0x7f0d020d;

  public static final int mtrl_picker_text_input_date_range=0x7f0d020e;

  /**
   * From 0x020f through 0x0221 the values run without a break. This block has 19 declarations,
   * matching 0x0221 minus 0x020f plus one.
   */
  public static final int nfc_dialog_bind=0x7f0d020f;

  public static final int nfc_dialog_doll_guide=0x7f0d0210;

  public static final int nfc_dialog_gogocard_bind_success=0x7f0d0211;

  public static final int nfc_dialog_view_gogo_card=0x7f0d0212;

  public static final int notification_action=0x7f0d0213;

  public static final int notification_action_tombstone=0x7f0d0214;

  public static final int notification_media_action=0x7f0d0215;

  public static final int notification_media_cancel_action=0x7f0d0216;

  public static final int notification_template_big_media=0x7f0d0217;

  public static final int notification_template_big_media_custom=0x7f0d0218;

  public static final int notification_template_big_media_narrow=0x7f0d0219;

  public static final int notification_template_big_media_narrow_custom=0x7f0d021a;

  public static final int notification_template_custom_big=0x7f0d021b;

  public static final int notification_template_icon_group=0x7f0d021c;

  public static final int notification_template_lines_media=0x7f0d021d;

  public static final int notification_template_media=0x7f0d021e;

  public static final int notification_template_media_custom=0x7f0d021f;

  public static final int notification_template_part_chronometer=0x7f0d0220;

  public static final int notification_template_part_time=0x7f0d0221;

  /**
   * 0x0221 is followed by 0x0223, skipping 0x0222.
   */
  public static final int permissionx_default_dialog_layout=0x7f0d0223;

  public static final int permissionx_permission_item=0x7f0d0224;

  public static final int privacy_replaceable_activity_launch=0x7f0d0225;

  public static final int privacy_replaceable_dlg_privacy_fragment=0x7f0d0226;

  public static final int purpose_ui_float_bar_view=0x7f0d0227;

  public static final int push_activity_popup=0x7f0d0228;

  /**
   * 0x0228 is followed by 0x022b, skipping 0x0229 and 0x022a.
   */
  public static final int recommend_dialog_table_screen=0x7f0d022b;

  /**
   * The widest jumps in the file start here. 0x022b to 0x0268 is a step of 0x3d, which is 61, so
   * 60 values in between belong to no field in this class.
   */
  public static final int recommend_v2_item_banner_swipe_for_more_wrapper=0x7f0d0268;

  public static final int recommend_v2_item_banner_wrapper=0x7f0d0269;

  /**
   * 0x0269 is followed by 0x028d, a step of 36 that skips 35 values.
   */
  public static final int replaceable_layout_search_activity_search=0x7f0d028d;

  public static final int replaceable_layout_search_toolbar=0x7f0d028e;

  /**
   * 0x028e is followed by 0x02aa, a step of 28 that skips 27 values.
   */
  public static final int select_dialog_item_material=0x7f0d02aa;

  public static final int select_dialog_multichoice_material=0x7f0d02ab;

  public static final int select_dialog_singlechoice_material=0x7f0d02ac;

  /**
   * 0x02ac is followed by 0x02ae, skipping 0x02ad. The run from here to 0x02bb has no further
   * breaks.
   */
  public static final int setting_item_info_action=0x7f0d02ae;

  public static final int setting_item_info_cancel_account_string=0x7f0d02af;

  public static final int setting_item_info_expand_action=0x7f0d02b0;

  public static final int setting_item_info_expand_gap=0x7f0d02b1;

  public static final int setting_item_info_expand_radio=0x7f0d02b2;

  public static final int setting_item_info_gap=0x7f0d02b3;

  public static final int setting_item_info_radio=0x7f0d02b4;

  public static final int setting_item_info_switch=0x7f0d02b5;

  public static final int setting_item_info_text=0x7f0d02b6;

  public static final int shanyan_guide_animation_item=0x7f0d02b7;

  public static final int shanyan_loading_dialog=0x7f0d02b8;

  public static final int shanyan_loading_layout=0x7f0d02b9;

  public static final int srl_classics_footer=0x7f0d02ba;

  public static final int srl_classics_header=0x7f0d02bb;

  /**
   * The largest single jump: 0x02bb to 0x0303 is a step of 0x48, which is 72, so 71 values are
   * skipped.
   */
  public static final int support_simple_spinner_dropdown_item=0x7f0d0303;

  public static final int test_action_chip=0x7f0d0304;

  public static final int test_chip_zero_corner_radius=0x7f0d0305;

  public static final int test_design_checkbox=0x7f0d0306;

  public static final int test_design_radiobutton=0x7f0d0307;

  /**
   * 0x7f0d0307 is followed by 0x7f0d0309, leaving 0x0308 unassigned here.
   */
  public static final int test_reflow_chipgroup=0x7f0d0309;

  public static final int test_toolbar=0x7f0d030a;

  public static final int test_toolbar_custom_background=0x7f0d030b;

  public static final int test_toolbar_elevation=0x7f0d030c;

  public static final int test_toolbar_surface=0x7f0d030d;

  public static final int text_view_with_line_height_from_appearance=0x7f0d030e;

  public static final int text_view_with_line_height_from_layout=0x7f0d030f;

  public static final int text_view_with_line_height_from_style=0x7f0d0310;

  public static final int text_view_with_theme_line_height=0x7f0d0311;

  public static final int text_view_without_line_height=0x7f0d0312;

  /**
   * The one-word field name is an identifier like any other. Its ID, 0x0313, still follows the
   * ascending rule of the file.
   */
  public static final int toolbar=0x7f0d0313;

  public static final int ui_3c_common_status_bar=0x7f0d0314;

  public static final int ui_3c_flex_image_view=0x7f0d0315;

  /**
   * This is the highest value in the class. Its low digits 0316 are 790 in decimal, so indexes
   * span 0 to 790, or 791 possible slots, while the class declares 474 fields; the difference is
   * the sum of the jumps noted above.
   */
  public static final int ui_3c_flex_pag_image_view=0x7f0d0316;

  /**
   * A private constructor together with the final class keeps R$layout from being instantiated or
   * subclassed. The constants are the only way the class is used.
   */
  private R$layout() {}
}
