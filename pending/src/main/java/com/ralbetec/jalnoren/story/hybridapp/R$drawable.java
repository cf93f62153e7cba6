package com.ralbetec.jalnoren.story.hybridapp;

import androidx.annotation.DrawableRes;

/** @noinspection ALL*/
public final class R$drawable {
  /**
   * The annotation is retained only in class files and adds no runtime check, so any int can still
   * be passed and the compiler accepts it. The type check comes from Android lint, which flags a
   * value known to be some other kind of resource. Reading _xpopup_round3_bg from another class
   * compiles to the literal 2131230796 rather than a field load. So a class built against an older
   * copy of this table keeps the older number until it is rebuilt.
   */
  @DrawableRes
  public static final int _xpopup_round3_bg = 2131230796;

  @DrawableRes
  public static final int _xpopup_round3_dark_bg = 2131230797;

  @DrawableRes
  public static final int _xpopup_round3_top_bg = 2131230798;

  @DrawableRes
  public static final int _xpopup_round3_top_dark_bg = 2131230799;

  @DrawableRes
  public static final int _xpopup_shadow = 2131230800;

  @DrawableRes
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230801;

  @DrawableRes
  public static final int abc_action_bar_item_background_material = 2131230802;

  @DrawableRes
  public static final int abc_btn_borderless_material = 2131230803;

  @DrawableRes
  public static final int abc_btn_check_material = 2131230804;

  @DrawableRes
  public static final int abc_btn_check_material_anim = 2131230805;

  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230806;

  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230807;

  @DrawableRes
  public static final int abc_btn_colored_material = 2131230808;

  @DrawableRes
  public static final int abc_btn_default_mtrl_shape = 2131230809;

  @DrawableRes
  public static final int abc_btn_radio_material = 2131230810;

  @DrawableRes
  public static final int abc_btn_radio_material_anim = 2131230811;

  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230812;

  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230813;

  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230814;

  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230815;

  @DrawableRes
  public static final int abc_cab_background_internal_bg = 2131230816;

  @DrawableRes
  public static final int abc_cab_background_top_material = 2131230817;

  @DrawableRes
  public static final int abc_cab_background_top_mtrl_alpha = 2131230818;

  @DrawableRes
  public static final int abc_control_background_material = 2131230819;

  @DrawableRes
  public static final int abc_dialog_material_background = 2131230820;

  @DrawableRes
  public static final int abc_edit_text_material = 2131230821;

  @DrawableRes
  public static final int abc_ic_ab_back_material = 2131230822;

  @DrawableRes
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230823;

  @DrawableRes
  public static final int abc_ic_clear_material = 2131230824;

  @DrawableRes
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230825;

  @DrawableRes
  public static final int abc_ic_go_search_api_material = 2131230826;

  @DrawableRes
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230827;

  @DrawableRes
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230828;

  @DrawableRes
  public static final int abc_ic_menu_overflow_material = 2131230829;

  @DrawableRes
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230830;

  @DrawableRes
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230831;

  @DrawableRes
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230832;

  @DrawableRes
  public static final int abc_ic_search_api_material = 2131230833;

  @DrawableRes
  public static final int abc_ic_voice_search_api_material = 2131230834;

  @DrawableRes
  public static final int abc_item_background_holo_dark = 2131230835;

  @DrawableRes
  public static final int abc_item_background_holo_light = 2131230836;

  @DrawableRes
  public static final int abc_list_divider_material = 2131230837;

  @DrawableRes
  public static final int abc_list_divider_mtrl_alpha = 2131230838;

  @DrawableRes
  public static final int abc_list_focused_holo = 2131230839;

  @DrawableRes
  public static final int abc_list_longpressed_holo = 2131230840;

  @DrawableRes
  public static final int abc_list_pressed_holo_dark = 2131230841;

  @DrawableRes
  public static final int abc_list_pressed_holo_light = 2131230842;

  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_dark = 2131230843;

  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_light = 2131230844;

  @DrawableRes
  public static final int abc_list_selector_disabled_holo_dark = 2131230845;

  @DrawableRes
  public static final int abc_list_selector_disabled_holo_light = 2131230846;

  @DrawableRes
  public static final int abc_list_selector_holo_dark = 2131230847;

  @DrawableRes
  public static final int abc_list_selector_holo_light = 2131230848;

  @DrawableRes
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230849;

  @DrawableRes
  public static final int abc_popup_background_mtrl_mult = 2131230850;

  @DrawableRes
  public static final int abc_ratingbar_indicator_material = 2131230851;

  @DrawableRes
  public static final int abc_ratingbar_material = 2131230852;

  @DrawableRes
  public static final int abc_ratingbar_small_material = 2131230853;

  @DrawableRes
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230854;

  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230855;

  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230856;

  @DrawableRes
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230857;

  @DrawableRes
  public static final int abc_scrubber_track_mtrl_alpha = 2131230858;

  @DrawableRes
  public static final int abc_seekbar_thumb_material = 2131230859;

  @DrawableRes
  public static final int abc_seekbar_tick_mark_material = 2131230860;

  @DrawableRes
  public static final int abc_seekbar_track_material = 2131230861;

  @DrawableRes
  public static final int abc_spinner_mtrl_am_alpha = 2131230862;

  @DrawableRes
  public static final int abc_spinner_textfield_background_material = 2131230863;

  @DrawableRes
  public static final int abc_star_black_48dp = 2131230864;

  @DrawableRes
  public static final int abc_star_half_black_48dp = 2131230865;

  @DrawableRes
  public static final int abc_switch_thumb_material = 2131230866;

  @DrawableRes
  public static final int abc_switch_track_mtrl_alpha = 2131230867;

  @DrawableRes
  public static final int abc_tab_indicator_material = 2131230868;

  @DrawableRes
  public static final int abc_tab_indicator_mtrl_alpha = 2131230869;

  @DrawableRes
  public static final int abc_text_cursor_material = 2131230870;

  @DrawableRes
  public static final int abc_text_select_handle_left_mtrl = 2131230871;

  @DrawableRes
  public static final int abc_text_select_handle_middle_mtrl = 2131230872;

  @DrawableRes
  public static final int abc_text_select_handle_right_mtrl = 2131230873;

  @DrawableRes
  public static final int abc_textfield_activated_mtrl_alpha = 2131230874;

  @DrawableRes
  public static final int abc_textfield_default_mtrl_alpha = 2131230875;

  @DrawableRes
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230876;

  @DrawableRes
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230877;

  @DrawableRes
  public static final int abc_textfield_search_material = 2131230878;

  @DrawableRes
  public static final int abc_vector_test = 2131230879;

  @DrawableRes
  public static final int account_app_login_icon = 2131230880;

  @DrawableRes
  public static final int account_arrow_age = 2131230881;

  @DrawableRes
  public static final int account_arrow_right = 2131230882;

  @DrawableRes
  public static final int account_avatar_boy_default = 2131230883;

  @DrawableRes
  public static final int account_avatar_default = 2131230884;

  @DrawableRes
  public static final int account_avatar_girl_default = 2131230885;

  @DrawableRes
  public static final int account_baby_info_tips = 2131230886;

  @DrawableRes
  public static final int account_baby_with_no_avatar = 2131230887;

  @DrawableRes
  public static final int account_babyinfo_boy_icon = 2131230888;

  @DrawableRes
  public static final int account_babyinfo_girl_icon = 2131230889;

  @DrawableRes
  public static final int account_babyinfo_sex_select_bg = 2131230890;

  @DrawableRes
  public static final int account_babyinfo_sex_select_btn = 2131230891;

  @DrawableRes
  public static final int account_bg_baby_age_switch = 2131230892;

  @DrawableRes
  public static final int account_bg_head = 2131230893;

  @DrawableRes
  public static final int account_bg_mine_head_left = 2131230894;

  @DrawableRes
  public static final int account_bg_mine_head_right = 2131230895;

  @DrawableRes
  public static final int account_bg_mine_vip_banner_btn = 2131230896;

  @DrawableRes
  public static final int account_bg_recent_play_empty = 2131230897;

  @DrawableRes
  public static final int account_bg_user_icon = 2131230898;

  @DrawableRes
  public static final int account_bg_verify_behind = 2131230899;

  @DrawableRes
  public static final int account_bg_vip_common_paid = 2131230900;

  @DrawableRes
  public static final int account_bg_vip_common_paid_selected = 2131230901;

  @DrawableRes
  public static final int account_bg_vip_common_paid_un_selected = 2131230902;

  @DrawableRes
  public static final int account_bg_vip_consumable_paid = 2131230903;

  @DrawableRes
  public static final int account_bg_vip_consumable_paid_selected = 2131230904;

  @DrawableRes
  public static final int account_bg_vip_popup_gradient = 2131230905;

  @DrawableRes
  public static final int account_bind_account = 2131230906;

  @DrawableRes
  public static final int account_bind_btn_bind_selector = 2131230907;

  @DrawableRes
  public static final int account_bind_btn_binded_bg = 2131230908;

  @DrawableRes
  public static final int account_bind_btn_txt_selector = 2131230909;

  @DrawableRes
  public static final int account_bind_btn_unbind_bg = 2131230910;

  @DrawableRes
  public static final int account_bind_joint_mi = 2131230911;

  @DrawableRes
  public static final int account_bind_phone = 2131230912;

  @DrawableRes
  public static final int account_bind_plus = 2131230913;

  @DrawableRes
  public static final int account_bind_plus_gray = 2131230914;

  @DrawableRes
  public static final int account_bind_qq = 2131230915;

  @DrawableRes
  public static final int account_bind_wechat = 2131230916;

  @DrawableRes
  public static final int account_btn_login = 2131230917;

  @DrawableRes
  public static final int account_btn_register = 2131230918;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_bg = 2131230919;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_btn = 2131230920;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_btn_pressed = 2131230921;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_btn_selector = 2131230922;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_receive_success = 2131230923;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_success_bg = 2131230924;

  @DrawableRes
  public static final int account_change_nickname_bg = 2131230925;

  @DrawableRes
  public static final int account_common_arrow_right = 2131230926;

  @DrawableRes
  public static final int account_common_btn_active_bg = 2131230927;

  @DrawableRes
  public static final int account_common_btn_default_bg = 2131230928;

  @DrawableRes
  public static final int account_common_btn_selector = 2131230929;

  @DrawableRes
  public static final int account_common_popup_view_bg = 2131230930;

  @DrawableRes
  public static final int account_guide_to_buy_vip_dlg_bg = 2131230931;

  @DrawableRes
  public static final int account_head_foreground_left = 2131230932;

  @DrawableRes
  public static final int account_head_foreground_right = 2131230933;

  @DrawableRes
  public static final int account_ic_age_switch_02 = 2131230934;

  @DrawableRes
  public static final int account_ic_age_switch_24 = 2131230935;

  @DrawableRes
  public static final int account_ic_age_switch_4more = 2131230936;

  @DrawableRes
  public static final int account_ic_checked = 2131230937;

  @DrawableRes
  public static final int account_ic_phone_login = 2131230938;

  @DrawableRes
  public static final int account_ic_purchasing_notice_high_light = 2131230939;

  @DrawableRes
  public static final int account_ic_scan_guide = 2131230940;

  @DrawableRes
  public static final int account_ic_un_checked = 2131230941;

  @DrawableRes
  public static final int account_ic_vip_paid_tag_app = 2131230942;

  @DrawableRes
  public static final int account_ic_vip_paid_tag_super = 2131230943;

  @DrawableRes
  public static final int account_icon_vip_poupup_super_vip = 2131230944;

  @DrawableRes
  public static final int account_icon_vip_poupup_vip = 2131230945;

  @DrawableRes
  public static final int account_img_baby_age_switch_popup_header = 2131230946;

  @DrawableRes
  public static final int account_img_baby_age_switch_popup_title = 2131230947;

  @DrawableRes
  public static final int account_img_round_arrow = 2131230948;

  @DrawableRes
  public static final int account_img_vip_recommend_popup_close = 2131230949;

  @DrawableRes
  public static final int account_img_vip_recommend_popup_header = 2131230950;

  @DrawableRes
  public static final int account_iv_vip_paid_cover_placeholder = 2131230951;

  @DrawableRes
  public static final int account_login_arrow_right = 2131230952;

  @DrawableRes
  public static final int account_login_close = 2131230953;

  @DrawableRes
  public static final int account_login_common_btn_active_bg = 2131230954;

  @DrawableRes
  public static final int account_login_last_tip = 2131230955;

  @DrawableRes
  public static final int account_login_logo = 2131230956;

  @DrawableRes
  public static final int account_login_phone_short = 2131230957;

  @DrawableRes
  public static final int account_login_user_protocol_checkbox_selector = 2131230958;

  @DrawableRes
  public static final int account_login_user_protocol_checked = 2131230959;

  @DrawableRes
  public static final int account_login_user_protocol_uncheck = 2131230960;

  @DrawableRes
  public static final int account_login_wechat = 2131230961;

  @DrawableRes
  public static final int account_login_wechat_short = 2131230962;

  @DrawableRes
  public static final int account_manage_baby_info_change_sex_icon = 2131230963;

  @DrawableRes
  public static final int account_manage_baby_info_sex_boy = 2131230964;

  @DrawableRes
  public static final int account_manage_baby_info_sex_girl = 2131230965;

  @DrawableRes
  public static final int account_mine_banner_vip = 2131230966;

  @DrawableRes
  public static final int account_mine_banner_vip_text = 2131230967;

  @DrawableRes
  public static final int account_mine_icon_feedback = 2131230968;

  @DrawableRes
  public static final int account_mine_icon_save_eyes = 2131230969;

  @DrawableRes
  public static final int account_mine_icon_share = 2131230970;

  @DrawableRes
  public static final int account_mine_icon_song_quality = 2131230971;

  @DrawableRes
  public static final int account_mine_icon_welcome = 2131230972;

  @DrawableRes
  public static final int account_mine_quick_enter_book = 2131230973;

  @DrawableRes
  public static final int account_mine_quick_enter_customer = 2131230974;

  @DrawableRes
  public static final int account_mine_quick_enter_download = 2131230975;

  @DrawableRes
  public static final int account_mine_quick_enter_has_buy = 2131230976;

  @DrawableRes
  public static final int account_mine_quick_enter_like = 2131230977;

  @DrawableRes
  public static final int account_mine_quick_enter_recent_play = 2131230978;

  @DrawableRes
  public static final int account_mine_quick_enter_store = 2131230979;

  @DrawableRes
  public static final int account_mine_setting_enter_icon = 2131230980;

  @DrawableRes
  public static final int account_mine_setting_enter_icon_dark = 2131230981;

  @DrawableRes
  public static final int account_mine_vip_banner_icon = 2131230982;

  @DrawableRes
  public static final int account_mine_vip_banner_no_overdue = 2131230983;

  @DrawableRes
  public static final int account_mine_vip_banner_open_vip = 2131230984;

  @DrawableRes
  public static final int account_mine_vip_banner_overdue = 2131230985;

  @DrawableRes
  public static final int account_payment_audition_pause = 2131230986;

  @DrawableRes
  public static final int account_payment_audition_play = 2131230987;

  @DrawableRes
  public static final int account_payment_channel_alipay = 2131230988;

  @DrawableRes
  public static final int account_payment_channel_close = 2131230989;

  @DrawableRes
  public static final int account_payment_channel_qrcode = 2131230990;

  @DrawableRes
  public static final int account_payment_channel_wechat = 2131230991;

  @DrawableRes
  public static final int account_payment_option_dialog_bg = 2131230992;

  @DrawableRes
  public static final int account_payment_option_dialog_close = 2131230993;

  @DrawableRes
  public static final int account_payment_option_dialog_wxpay_btn_bg = 2131230994;

  @DrawableRes
  public static final int account_payment_option_dialog_wxpay_selector = 2131230995;

  @DrawableRes
  public static final int account_phone_login_container_shape_bg = 2131230996;

  @DrawableRes
  public static final int account_phone_login_get_smscode_active_bg = 2131230997;

  @DrawableRes
  public static final int account_phone_login_get_smscode_btn_bg_selector = 2131230998;

  @DrawableRes
  public static final int account_phone_login_get_smscode_btn_txt_selector = 2131230999;

  @DrawableRes
  public static final int account_phone_login_get_smscode_default_bg = 2131231000;

  @DrawableRes
  public static final int account_phone_login_help = 2131231001;

  @DrawableRes
  public static final int account_phone_login_phone = 2131231002;

  @DrawableRes
  public static final int account_phone_login_smd_code = 2131231003;

  @DrawableRes
  public static final int account_qrcode_channel_default = 2131231004;

  @DrawableRes
  public static final int account_qrcode_payment_dialog_close = 2131231005;

  @DrawableRes
  public static final int account_rad_neg_btn_selector = 2131231006;

  @DrawableRes
  public static final int account_rad_pos_btn_selector = 2131231007;

  @DrawableRes
  public static final int account_release_account_dialog_bg = 2131231008;

  @DrawableRes
  public static final int account_release_account_failed = 2131231009;

  @DrawableRes
  public static final int account_release_account_get_code_btn_selector = 2131231010;

  @DrawableRes
  public static final int account_release_account_success = 2131231011;

  @DrawableRes
  public static final int account_remain_dialog_item_default = 2131231012;

  @DrawableRes
  public static final int account_select_vip_protocol_checked = 2131231013;

  @DrawableRes
  public static final int account_selector_subscription_btn_bg = 2131231014;

  @DrawableRes
  public static final int account_setting_age_item_selector = 2131231015;

  @DrawableRes
  public static final int account_setting_baby_age_close = 2131231016;

  @DrawableRes
  public static final int account_setting_baby_age_gray_btn_bg = 2131231017;

  @DrawableRes
  public static final int account_setting_baby_age_guide = 2131231018;

  @DrawableRes
  public static final int account_setting_baby_age_guide_frame = 2131231019;

  @DrawableRes
  public static final int account_setting_baby_age_guide_frame_1 = 2131231020;

  @DrawableRes
  public static final int account_setting_baby_age_guide_frame_2 = 2131231021;

  @DrawableRes
  public static final int account_setting_baby_age_item_bg = 2131231022;

  @DrawableRes
  public static final int account_setting_baby_age_item_bg_checked = 2131231023;

  @DrawableRes
  public static final int account_setting_baby_btn_commit = 2131231024;

  @DrawableRes
  public static final int account_setting_tag_checking = 2131231025;

  @DrawableRes
  public static final int account_shanyan_protocol_checkbox_selector = 2131231026;

  @DrawableRes
  public static final int account_story_vip_header_card_bg = 2131231027;

  @DrawableRes
  public static final int account_story_vip_icon_dark = 2131231028;

  @DrawableRes
  public static final int account_story_vip_icon_light = 2131231029;

  @DrawableRes
  public static final int account_subs_tab_selected_bg = 2131231030;

  @DrawableRes
  public static final int account_subscription_cancel_dlg_bg = 2131231031;

  @DrawableRes
  public static final int account_subscription_rights_1 = 2131231032;

  @DrawableRes
  public static final int account_subscription_rights_2 = 2131231033;

  @DrawableRes
  public static final int account_subscription_rights_3 = 2131231034;

  @DrawableRes
  public static final int account_super_vip_icon_no_overdue = 2131231035;

  @DrawableRes
  public static final int account_super_vip_icon_overdue = 2131231036;

  @DrawableRes
  public static final int account_super_vip_icon_selector = 2131231037;

  @DrawableRes
  public static final int account_tag_checking_bottom = 2131231038;

  @DrawableRes
  public static final int account_tag_checking_right = 2131231039;

  @DrawableRes
  public static final int account_under_review_bg = 2131231040;

  @DrawableRes
  public static final int account_user_avatar_bg = 2131231041;

  @DrawableRes
  public static final int account_user_default_avatar = 2131231042;

  @DrawableRes
  public static final int account_user_info_title_edit_icon = 2131231043;

  @DrawableRes
  public static final int account_user_login_with_no_avatar = 2131231044;

  @DrawableRes
  public static final int account_vip_icon = 2131231045;

  @DrawableRes
  public static final int account_vip_subscription_cancel_dlg_btn_bg_cancel = 2131231046;

  @DrawableRes
  public static final int account_vip_subscription_cancel_dlg_btn_bg_commit = 2131231047;

  @DrawableRes
  public static final int account_vip_super_icon = 2131231048;

  @DrawableRes
  public static final int ani_progress = 2131231049;

  @DrawableRes
  public static final int avd_hide_password = 2131231051;

  @DrawableRes
  public static final int avd_show_password = 2131231052;

  @DrawableRes
  public static final int base_ad_close = 2131231053;

  @DrawableRes
  public static final int base_ad_small_image_shape = 2131231054;

  @DrawableRes
  public static final int base_arrow_left_gray = 2131231055;

  @DrawableRes
  public static final int base_ui_ic_placeholder_circle = 2131231056;

  @DrawableRes
  public static final int selsaria_bg_add_dev = 2131231057;

  @DrawableRes
  public static final int selsaria_bg_add_left = 2131231058;

  @DrawableRes
  public static final int selsaria_bg_add_right = 2131231059;

  @DrawableRes
  public static final int selsaria_bg_cd_help = 2131231060;

  @DrawableRes
  public static final int selsaria_bg_cd_report = 2131231061;

  @DrawableRes
  public static final int selsaria_bg_connect_point = 2131231062;

  @DrawableRes
  public static final int selsaria_bg_control_activated = 2131231063;

  @DrawableRes
  public static final int selsaria_bg_control_not_activated = 2131231064;

  @DrawableRes
  public static final int selsaria_bg_device_detail_head = 2131231065;

  @DrawableRes
  public static final int selsaria_bg_device_memory = 2131231066;

  @DrawableRes
  public static final int selsaria_bg_device_power_low_tips = 2131231067;

  @DrawableRes
  public static final int selsaria_bg_land = 2131231068;

  @DrawableRes
  public static final int selsaria_bg_power = 2131231069;

  @DrawableRes
  public static final int selsaria_bg_progress_blue_indeterminate = 2131231070;

  @DrawableRes
  public static final int selsaria_bg_progress_indeterminate = 2131231071;

  @DrawableRes
  public static final int selsaria_bg_progress_state_tip = 2131231072;

  @DrawableRes
  public static final int selsaria_bg_rt_center = 2131231073;

  @DrawableRes
  public static final int selsaria_bg_rt_left = 2131231074;

  @DrawableRes
  public static final int selsaria_bg_rt_right = 2131231075;

  @DrawableRes
  public static final int selsaria_bg_tab_indicator = 2131231076;

  @DrawableRes
  public static final int selsaria_bg_tab_indicator_pad = 2131231077;

  @DrawableRes
  public static final int selsaria_bg_top_memory = 2131231078;

  @DrawableRes
  public static final int selsaria_bg_wifi_item = 2131231079;

  @DrawableRes
  public static final int selsaria_btn_3c_cancel = 2131231080;

  @DrawableRes
  public static final int selsaria_btn_3c_cancel_pressed = 2131231081;

  @DrawableRes
  public static final int selsaria_btn_3c_cancel_selector = 2131231082;

  @DrawableRes
  public static final int selsaria_btn_3c_submit = 2131231083;

  @DrawableRes
  public static final int selsaria_btn_3c_submit_disable = 2131231084;

  @DrawableRes
  public static final int selsaria_btn_3c_submit_pressed = 2131231085;

  @DrawableRes
  public static final int selsaria_btn_3c_submit_selector = 2131231086;

  @DrawableRes
  public static final int selsaria_btn_alert_cancel = 2131231087;

  @DrawableRes
  public static final int selsaria_btn_alert_cancel_pressed = 2131231088;

  @DrawableRes
  public static final int selsaria_btn_alert_cancel_selector = 2131231089;

  @DrawableRes
  public static final int selsaria_btn_alert_submit = 2131231090;

  @DrawableRes
  public static final int selsaria_btn_alert_submit_pressed = 2131231091;

  @DrawableRes
  public static final int selsaria_btn_alert_submit_selector = 2131231092;

  @DrawableRes
  public static final int selsaria_btn_story_cancel = 2131231093;

  @DrawableRes
  public static final int selsaria_btn_story_cancel_pressed = 2131231094;

  @DrawableRes
  public static final int selsaria_btn_story_cancel_selector = 2131231095;

  @DrawableRes
  public static final int selsaria_btn_story_submit = 2131231096;

  @DrawableRes
  public static final int selsaria_btn_story_submit_disable = 2131231097;

  @DrawableRes
  public static final int selsaria_btn_story_submit_pressed = 2131231098;

  @DrawableRes
  public static final int selsaria_btn_story_submit_selector = 2131231099;

  @DrawableRes
  public static final int selsaria_content_shadow = 2131231100;

  @DrawableRes
  public static final int selsaria_device_recommend_placeholder = 2131231101;

  @DrawableRes
  public static final int selsaria_downloading_pb_anim = 2131231102;

  @DrawableRes
  public static final int selsaria_jalrivel_add_arrow = 2131231103;

  @DrawableRes
  public static final int selsaria_jalrivel_add_icon = 2131231104;

  @DrawableRes
  public static final int selsaria_jalrivel_audition_icon = 2131231105;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_loading_icon = 2131231106;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_loading_indeterminate = 2131231107;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_pause_icon = 2131231108;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_play_icon = 2131231109;

  @DrawableRes
  public static final int selsaria_jalrivel_details_fragment_shadow = 2131231110;

  @DrawableRes
  public static final int selsaria_jalrivel_device_text_pressed = 2131231111;

  @DrawableRes
  public static final int selsaria_jalrivel_icon_arrow = 2131231112;

  @DrawableRes
  public static final int selsaria_jalrivel_icon_placeholder = 2131231113;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_dayoff_icon = 2131231114;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_nodate_icon = 2131231115;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_records_icon = 2131231116;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_records_icon_red_points = 2131231117;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_audio_type_bg = 2131231118;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_bg = 2131231119;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_bottom_white_bg = 2131231120;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_top_bg = 2131231121;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_top_gray_bg = 2131231122;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_top_white_bg = 2131231123;

  @DrawableRes
  public static final int selsaria_jalrivel_records_finish_icon = 2131231124;

  @DrawableRes
  public static final int selsaria_jalrivel_undisturbing_tips_icon = 2131231125;

  @DrawableRes
  public static final int selsaria_frame_wifi = 2131231126;

  @DrawableRes
  public static final int selsaria_ic_bb_default = 2131231127;

  @DrawableRes
  public static final int selsaria_ic_book_file = 2131231128;

  @DrawableRes
  public static final int selsaria_ic_buy_arrow_right = 2131231129;

  @DrawableRes
  public static final int selsaria_ic_config_failed = 2131231130;

  @DrawableRes
  public static final int selsaria_ic_copy = 2131231131;

  @DrawableRes
  public static final int selsaria_ic_default_cover = 2131231132;

  @DrawableRes
  public static final int selsaria_ic_device_detail_header_more = 2131231133;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_config_network = 2131231134;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_download = 2131231135;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_firmware_update = 2131231136;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_firmware_update_with_red_point = 2131231137;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_name_edit = 2131231138;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_book = 2131231139;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_jalrivel = 2131231140;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_music = 2131231141;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_rec = 2131231142;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_speaker_folder_fav = 2131231143;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_speaker_folder_gogo = 2131231144;

  @DrawableRes
  public static final int selsaria_ic_dialog_input_clear = 2131231145;

  @DrawableRes
  public static final int selsaria_ic_dialog_update = 2131231146;

  @DrawableRes
  public static final int selsaria_ic_home_up = 2131231147;

  @DrawableRes
  public static final int selsaria_ic_home_up_white = 2131231148;

  @DrawableRes
  public static final int selsaria_ic_light_full = 2131231149;

  @DrawableRes
  public static final int selsaria_ic_light_full_click = 2131231150;

  @DrawableRes
  public static final int selsaria_ic_light_full_disable = 2131231151;

  @DrawableRes
  public static final int selsaria_ic_light_full_normal = 2131231152;

  @DrawableRes
  public static final int selsaria_ic_light_low = 2131231153;

  @DrawableRes
  public static final int selsaria_ic_light_low_click = 2131231154;

  @DrawableRes
  public static final int selsaria_ic_light_low_disable = 2131231155;

  @DrawableRes
  public static final int selsaria_ic_light_low_normal = 2131231156;

  @DrawableRes
  public static final int selsaria_ic_light_off = 2131231157;

  @DrawableRes
  public static final int selsaria_ic_light_off_click = 2131231158;

  @DrawableRes
  public static final int selsaria_ic_light_off_disable = 2131231159;

  @DrawableRes
  public static final int selsaria_ic_light_off_normal = 2131231160;

  @DrawableRes
  public static final int selsaria_ic_memory_folder_mask = 2131231161;

  @DrawableRes
  public static final int selsaria_ic_music_file = 2131231162;

  @DrawableRes
  public static final int selsaria_ic_power_off_disable = 2131231163;

  @DrawableRes
  public static final int selsaria_ic_power_off_pressed = 2131231164;

  @DrawableRes
  public static final int selsaria_ic_power_off_unpressed = 2131231165;

  @DrawableRes
  public static final int selsaria_ic_rec_file = 2131231166;

  @DrawableRes
  public static final int selsaria_ic_rec_sticker_more = 2131231167;

  @DrawableRes
  public static final int selsaria_ic_resource_has_download = 2131231168;

  @DrawableRes
  public static final int selsaria_ic_sticker_content_pic_default = 2131231169;

  @DrawableRes
  public static final int selsaria_ic_sticker_item_bg_pad_selected = 2131231170;

  @DrawableRes
  public static final int selsaria_ic_sticker_item_bg_selected = 2131231171;

  @DrawableRes
  public static final int selsaria_ic_sticker_item_default = 2131231172;

  @DrawableRes
  public static final int selsaria_ic_vol_add_disable = 2131231173;

  @DrawableRes
  public static final int selsaria_ic_vol_add_normal = 2131231174;

  @DrawableRes
  public static final int selsaria_ic_vol_add_press = 2131231175;

  @DrawableRes
  public static final int selsaria_ic_vol_sub_disable = 2131231176;

  @DrawableRes
  public static final int selsaria_ic_vol_sub_normal = 2131231177;

  @DrawableRes
  public static final int selsaria_ic_vol_sub_press = 2131231178;

  @DrawableRes
  public static final int selsaria_icon_about = 2131231179;

  @DrawableRes
  public static final int selsaria_icon_add_audio_guide = 2131231180;

  @DrawableRes
  public static final int selsaria_icon_add_to_device = 2131231181;

  @DrawableRes
  public static final int selsaria_icon_album_background = 2131231182;

  @DrawableRes
  public static final int selsaria_icon_arrow = 2131231183;

  @DrawableRes
  public static final int selsaria_icon_arrow_center = 2131231184;

  @DrawableRes
  public static final int selsaria_icon_bind_gogo_card = 2131231185;

  @DrawableRes
  public static final int selsaria_icon_btn_radio_off = 2131231186;

  @DrawableRes
  public static final int selsaria_icon_btn_radio_on = 2131231187;

  @DrawableRes
  public static final int selsaria_icon_cast_to_device = 2131231188;

  @DrawableRes
  public static final int selsaria_icon_close = 2131231189;

  @DrawableRes
  public static final int selsaria_icon_config_wifi = 2131231190;

  @DrawableRes
  public static final int selsaria_icon_control_add = 2131231191;

  @DrawableRes
  public static final int selsaria_icon_control_light_daily = 2131231192;

  @DrawableRes
  public static final int selsaria_icon_control_light_night = 2131231193;

  @DrawableRes
  public static final int selsaria_icon_control_light_off = 2131231194;

  @DrawableRes
  public static final int selsaria_icon_control_loading = 2131231195;

  @DrawableRes
  public static final int selsaria_icon_control_normal = 2131231196;

  @DrawableRes
  public static final int selsaria_icon_control_sub = 2131231197;

  @DrawableRes
  public static final int selsaria_icon_control_switch_close = 2131231198;

  @DrawableRes
  public static final int selsaria_icon_control_switch_forbidden = 2131231199;

  @DrawableRes
  public static final int selsaria_icon_control_switch_open = 2131231200;

  @DrawableRes
  public static final int selsaria_icon_delete = 2131231201;

  @DrawableRes
  public static final int selsaria_icon_dir_music = 2131231202;

  @DrawableRes
  public static final int selsaria_icon_download_begin = 2131231203;

  @DrawableRes
  public static final int selsaria_icon_download_complete = 2131231204;

  @DrawableRes
  public static final int selsaria_icon_download_pause = 2131231205;

  @DrawableRes
  public static final int selsaria_icon_download_recourse = 2131231206;

  @DrawableRes
  public static final int selsaria_icon_download_reload = 2131231207;

  @DrawableRes
  public static final int selsaria_icon_drag = 2131231208;

  @DrawableRes
  public static final int selsaria_icon_jalrivel_recourse = 2131231209;

  @DrawableRes
  public static final int selsaria_icon_jalrivel_schedule = 2131231210;

  @DrawableRes
  public static final int selsaria_icon_feedback_submit = 2131231211;

  @DrawableRes
  public static final int selsaria_icon_guide_tail = 2131231212;

  @DrawableRes
  public static final int selsaria_icon_header_loading = 2131231213;

  @DrawableRes
  public static final int selsaria_icon_help = 2131231214;

  @DrawableRes
  public static final int selsaria_icon_help_audio_list = 2131231215;

  @DrawableRes
  public static final int selsaria_icon_help_big = 2131231216;

  @DrawableRes
  public static final int selsaria_icon_like_device = 2131231217;

  @DrawableRes
  public static final int selsaria_icon_manage_audio = 2131231218;

  @DrawableRes
  public static final int selsaria_icon_no_net_err = 2131231219;

  @DrawableRes
  public static final int selsaria_icon_pause = 2131231220;

  @DrawableRes
  public static final int selsaria_icon_playlist_default_dec = 2131231221;

  @DrawableRes
  public static final int selsaria_icon_playlist_favorites_dec = 2131231222;

  @DrawableRes
  public static final int selsaria_icon_problem = 2131231223;

  @DrawableRes
  public static final int selsaria_icon_read_pkg_help = 2131231224;

  @DrawableRes
  public static final int selsaria_icon_resume = 2131231225;

  @DrawableRes
  public static final int selsaria_icon_retry = 2131231226;

  @DrawableRes
  public static final int selsaria_icon_save_audio = 2131231227;

  @DrawableRes
  public static final int selsaria_icon_switch_close = 2131231228;

  @DrawableRes
  public static final int selsaria_icon_switch_open = 2131231229;

  @DrawableRes
  public static final int selsaria_icon_tag_local = 2131231230;

  @DrawableRes
  public static final int selsaria_icon_tag_online = 2131231231;

  @DrawableRes
  public static final int selsaria_icon_time = 2131231232;

  @DrawableRes
  public static final int selsaria_icon_update = 2131231233;

  @DrawableRes
  public static final int selsaria_id_device_info_cover_bg = 2131231234;

  @DrawableRes
  public static final int selsaria_img_close_drawable = 2131231235;

  @DrawableRes
  public static final int selsaria_img_dev_add = 2131231236;

  @DrawableRes
  public static final int selsaria_img_dev_add_label = 2131231237;

  @DrawableRes
  public static final int selsaria_img_dev_info = 2131231238;

  @DrawableRes
  public static final int selsaria_img_dev_info_connect = 2131231239;

  @DrawableRes
  public static final int selsaria_img_dev_info_disconnect = 2131231240;

  @DrawableRes
  public static final int selsaria_img_dev_memory = 2131231241;

  @DrawableRes
  public static final int selsaria_img_dev_memory_connect = 2131231242;

  @DrawableRes
  public static final int selsaria_img_dev_memory_disconnect = 2131231243;

  @DrawableRes
  public static final int selsaria_img_dev_offline = 2131231244;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_0_1 = 2131231245;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_1 = 2131231246;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_2 = 2131231247;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_3 = 2131231248;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_setting = 2131231249;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_setting_connect = 2131231250;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_setting_disconnect = 2131231251;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_container = 2131231252;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_popup = 2131231253;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_popup_header = 2131231254;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_popup_text = 2131231255;

  @DrawableRes
  public static final int selsaria_img_jalrivel_popup_ornament = 2131231256;

  @DrawableRes
  public static final int selsaria_img_gogo_card_bind_guide = 2131231257;

  @DrawableRes
  public static final int selsaria_img_header_get_device_info_error = 2131231258;

  @DrawableRes
  public static final int selsaria_img_item_go = 2131231259;

  @DrawableRes
  public static final int selsaria_img_mine_favorites = 2131231260;

  @DrawableRes
  public static final int selsaria_img_reload = 2131231261;

  @DrawableRes
  public static final int selsaria_img_show_more = 2131231262;

  @DrawableRes
  public static final int selsaria_img_state_tips_loading = 2131231263;

  @DrawableRes
  public static final int selsaria_img_step_1 = 2131231264;

  @DrawableRes
  public static final int selsaria_img_step_2 = 2131231265;

  @DrawableRes
  public static final int selsaria_img_step_3 = 2131231266;

  @DrawableRes
  public static final int selsaria_img_step_4 = 2131231267;

  @DrawableRes
  public static final int selsaria_img_step_5 = 2131231268;

  @DrawableRes
  public static final int selsaria_img_wifi_good = 2131231269;

  @DrawableRes
  public static final int selsaria_img_wifi_low = 2131231270;

  @DrawableRes
  public static final int selsaria_img_wifi_none = 2131231271;

  @DrawableRes
  public static final int selsaria_img_wifi_normal = 2131231272;

  @DrawableRes
  public static final int selsaria_item_device_info_addvip_bg = 2131231273;

  @DrawableRes
  public static final int selsaria_item_device_info_vip_arraw = 2131231274;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_audio_loading_icon = 2131231275;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_audio_pause_icon = 2131231276;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_audio_play_icon = 2131231277;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_title_more_btn = 2131231278;

  @DrawableRes
  public static final int selsaria_item_jalrivel_manager_delete_icon = 2131231279;

  @DrawableRes
  public static final int selsaria_light_full_selector = 2131231280;

  @DrawableRes
  public static final int selsaria_light_low_selector = 2131231281;

  @DrawableRes
  public static final int selsaria_light_off_selector = 2131231282;

  @DrawableRes
  public static final int selsaria_mem_music_ch_enlight_folder = 2131231283;

  @DrawableRes
  public static final int selsaria_mem_music_classic_folder = 2131231284;

  @DrawableRes
  public static final int selsaria_mem_music_cn_chants_folder = 2131231285;

  @DrawableRes
  public static final int selsaria_mem_music_default_folder = 2131231286;

  @DrawableRes
  public static final int selsaria_mem_music_en_chants_folder = 2131231287;

  @DrawableRes
  public static final int selsaria_mem_music_myfav_folder = 2131231288;

  @DrawableRes
  public static final int selsaria_mem_music_poiet_folder = 2131231289;

  @DrawableRes
  public static final int selsaria_model_list_buy_guide_bg = 2131231290;

  @DrawableRes
  public static final int selsaria_page_loading = 2131231291;

  @DrawableRes
  public static final int selsaria_placeholder_area_banner = 2131231292;

  @DrawableRes
  public static final int selsaria_placeholder_book_package = 2131231293;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_bg = 2131231294;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_close_icon = 2131231295;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_comma = 2131231296;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_title = 2131231297;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_bg = 2131231298;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_clean_btn = 2131231299;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_success_bg = 2131231300;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_success_top_bg = 2131231301;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_top_bg = 2131231302;

  @DrawableRes
  public static final int selsaria_power_off_ic_selector = 2131231303;

  @DrawableRes
  public static final int selsaria_power_off_selector = 2131231304;

  @DrawableRes
  public static final int selsaria_progress_drawable_white = 2131231305;

  @DrawableRes
  public static final int selsaria_select_shadow = 2131231306;

  @DrawableRes
  public static final int selsaria_setting_switch_off = 2131231307;

  @DrawableRes
  public static final int selsaria_setting_switch_on = 2131231308;

  @DrawableRes
  public static final int selsaria_setting_switch_thumb_selector = 2131231309;

  @DrawableRes
  public static final int selsaria_shape_scan_btn_bg = 2131231310;

  @DrawableRes
  public static final int selsaria_shape_scan_btn_dark_bg = 2131231311;

  @DrawableRes
  public static final int selsaria_shape_text_item_bg = 2131231312;

  @DrawableRes
  public static final int selsaria_svg_jalrivel_activated_points = 2131231313;

  @DrawableRes
  public static final int selsaria_svg_jalrivel_un_activated_points = 2131231314;

  @DrawableRes
  public static final int selsaria_svg_rest_days = 2131231315;

  @DrawableRes
  public static final int selsaria_vol_add_selector = 2131231316;

  @DrawableRes
  public static final int selsaria_vol_sub_selector = 2131231317;

  @DrawableRes
  public static final int browser_change_fontsize_bg = 2131231318;

  @DrawableRes
  public static final int browser_loading_anim = 2131231319;

  @DrawableRes
  public static final int browser_loading_error_btn_bg = 2131231320;

  @DrawableRes
  public static final int browser_more_menu_bg = 2131231321;

  @DrawableRes
  public static final int browser_seekbar_bg = 2131231322;

  @DrawableRes
  public static final int browser_webview_progress = 2131231323;

  @DrawableRes
  public static final int brvah_sample_footer_loading = 2131231324;

  @DrawableRes
  public static final int brvah_sample_footer_loading_progress = 2131231325;

  @DrawableRes
  public static final int btn_checkbox_checked_mtrl = 2131231326;

  @DrawableRes
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231327;

  @DrawableRes
  public static final int btn_checkbox_unchecked_mtrl = 2131231328;

  @DrawableRes
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231329;

  @DrawableRes
  public static final int btn_radio_off_mtrl = 2131231330;

  @DrawableRes
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231331;

  @DrawableRes
  public static final int btn_radio_on_mtrl = 2131231332;

  @DrawableRes
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231333;

  @DrawableRes
  public static final int btn_reload_hd = 2131231334;

  @DrawableRes
  public static final int btn_reload_m = 2131231335;

  @DrawableRes
  public static final int cap_close_gb_bic_normal = 2131231336;

  @DrawableRes
  public static final int cap_close_gb_wic_normal = 2131231337;

  @DrawableRes
  public static final int cap_close_pressed = 2131231338;

  @DrawableRes
  public static final int cap_close_wb_bic_normal = 2131231339;

  @DrawableRes
  public static final int cap_gb_bic_border = 2131231340;

  @DrawableRes
  public static final int cap_gb_wic_border = 2131231341;

  @DrawableRes
  public static final int cap_menu_bg_hd = 2131231342;

  @DrawableRes
  public static final int cap_menu_bg_hd_round = 2131231343;

  @DrawableRes
  public static final int cap_menu_bg_m = 2131231344;

  @DrawableRes
  public static final int cap_menu_bg_m_round = 2131231345;

  @DrawableRes
  public static final int cap_menu_gb_bic_normal = 2131231346;

  @DrawableRes
  public static final int cap_menu_gb_wic_normal = 2131231347;

  @DrawableRes
  public static final int cap_menu_pressed = 2131231348;

  @DrawableRes
  public static final int cap_menu_wb_bic_normal = 2131231349;

  @DrawableRes
  public static final int cap_wb_bic_border = 2131231350;

  @DrawableRes
  public static final int ccc_ic_bg = 2131231351;

  @DrawableRes
  public static final int ccc_ui_base_dialog_download_header = 2131231352;

  @DrawableRes
  public static final int ccc_ui_base_ic_common_load_error = 2131231353;

  @DrawableRes
  public static final int ccc_ui_base_ic_list_empty = 2131231354;

  @DrawableRes
  public static final int ccc_ui_dialog_big_pic_close = 2131231355;

  @DrawableRes
  public static final int ccc_ui_ic_placeholder = 2131231356;

  @DrawableRes
  public static final int comment_common_item_comment_to = 2131231357;

  @DrawableRes
  public static final int common_anim_header = 2131231358;

  @DrawableRes
  public static final int common_anim_header_bus = 2131231359;

  @DrawableRes
  public static final int common_app_ic_download_white = 2131231360;

  @DrawableRes
  public static final int common_app_iv_bt_black = 2131231361;

  @DrawableRes
  public static final int common_app_iv_bt_blue = 2131231362;

  @DrawableRes
  public static final int common_app_iv_bt_green = 2131231363;

  @DrawableRes
  public static final int common_app_iv_bt_red = 2131231364;

  @DrawableRes
  public static final int common_app_iv_bt_white = 2131231365;

  @DrawableRes
  public static final int common_app_iv_bt_yellow = 2131231366;

  @DrawableRes
  public static final int common_app_iv_check_cover = 2131231367;

  @DrawableRes
  public static final int common_app_logo_default = 2131231368;

  @DrawableRes
  public static final int common_app_progress_bg = 2131231369;

  @DrawableRes
  public static final int common_app_score_guide_gray_btn_shape = 2131231370;

  @DrawableRes
  public static final int common_app_score_guide_icon = 2131231371;

  @DrawableRes
  public static final int common_app_score_guide_positive_btn_shape = 2131231372;

  @DrawableRes
  public static final int common_appdetail_detail_download_blue = 2131231373;

  @DrawableRes
  public static final int common_appdetail_detail_download_gray = 2131231374;

  @DrawableRes
  public static final int common_appdetail_detail_download_green = 2131231375;

  @DrawableRes
  public static final int common_appdetail_detail_download_progress = 2131231376;

  @DrawableRes
  public static final int common_appdetail_detail_download_red = 2131231377;

  @DrawableRes
  public static final int common_arrow = 2131231378;

  @DrawableRes
  public static final int common_arrow_dark = 2131231379;

  @DrawableRes
  public static final int common_arrow_white = 2131231380;

  @DrawableRes
  public static final int common_audio_album_default = 2131231381;

  @DrawableRes
  public static final int common_audio_default = 2131231382;

  @DrawableRes
  public static final int common_audio_ic_white_next = 2131231383;

  @DrawableRes
  public static final int common_audio_ic_white_pause = 2131231384;

  @DrawableRes
  public static final int common_audio_ic_white_play = 2131231385;

  @DrawableRes
  public static final int common_audio_ic_white_prev = 2131231386;

  @DrawableRes
  public static final int common_audio_image_mask_shape = 2131231387;

  @DrawableRes
  public static final int common_audio_playing_white_1 = 2131231388;

  @DrawableRes
  public static final int common_audio_playing_white_2 = 2131231389;

  @DrawableRes
  public static final int common_audio_playing_white_3 = 2131231390;

  @DrawableRes
  public static final int common_audio_playing_white_4 = 2131231391;

  @DrawableRes
  public static final int common_audio_playing_white_5 = 2131231392;

  @DrawableRes
  public static final int common_audio_playing_white_animation = 2131231393;

  @DrawableRes
  public static final int common_audio_progress_controller_bg = 2131231394;

  @DrawableRes
  public static final int common_back = 2131231395;

  @DrawableRes
  public static final int common_batch_edit_check_selector = 2131231396;

  @DrawableRes
  public static final int common_batch_edit_checked = 2131231397;

  @DrawableRes
  public static final int common_batch_edit_unchecked = 2131231398;

  @DrawableRes
  public static final int common_btn_active_bg = 2131231399;

  @DrawableRes
  public static final int common_btn_cancel_selector = 2131231400;

  @DrawableRes
  public static final int common_btn_clean = 2131231401;

  @DrawableRes
  public static final int common_btn_clean_pressed = 2131231402;

  @DrawableRes
  public static final int common_btn_default_bg = 2131231403;

  @DrawableRes
  public static final int common_btn_default_choose_bg = 2131231404;

  @DrawableRes
  public static final int common_btn_selector = 2131231405;

  @DrawableRes
  public static final int common_btn_submit = 2131231406;

  @DrawableRes
  public static final int common_btn_submit_disable = 2131231407;

  @DrawableRes
  public static final int common_btn_submit_pressed = 2131231408;

  @DrawableRes
  public static final int common_btn_success_selector = 2131231409;

  @DrawableRes
  public static final int common_buffering = 2131231410;

  @DrawableRes
  public static final int common_buffering_1 = 2131231411;

  @DrawableRes
  public static final int common_buffering_2 = 2131231412;

  @DrawableRes
  public static final int common_buffering_3 = 2131231413;

  @DrawableRes
  public static final int common_buffering_4 = 2131231414;

  @DrawableRes
  public static final int common_buffering_5 = 2131231415;

  @DrawableRes
  public static final int common_buffering_6 = 2131231416;

  @DrawableRes
  public static final int common_buffering_7 = 2131231417;

  @DrawableRes
  public static final int common_buffering_8 = 2131231418;

  @DrawableRes
  public static final int common_cache_empty = 2131231419;

  @DrawableRes
  public static final int common_cast_screen_upnp_device_logo = 2131231420;

  @DrawableRes
  public static final int common_cpb_background = 2131231421;

  @DrawableRes
  public static final int common_cpb_complete_state_selector = 2131231422;

  @DrawableRes
  public static final int common_cpb_download_button_blue = 2131231423;

  @DrawableRes
  public static final int common_cpb_error_state_selector = 2131231424;

  @DrawableRes
  public static final int common_cpb_idle_state_selector = 2131231425;

  @DrawableRes
  public static final int common_cpb_iv_bt_black = 2131231426;

  @DrawableRes
  public static final int common_cpb_iv_bt_blue = 2131231427;

  @DrawableRes
  public static final int common_cpb_iv_bt_green = 2131231428;

  @DrawableRes
  public static final int common_cpb_iv_bt_red = 2131231429;

  @DrawableRes
  public static final int common_cpb_iv_bt_white = 2131231430;

  @DrawableRes
  public static final int common_cpb_iv_bt_yellow = 2131231431;

  @DrawableRes
  public static final int common_cpb_iv_check_cover = 2131231432;

  @DrawableRes
  public static final int common_cpb_progress_bg = 2131231433;

  @DrawableRes
  public static final int common_cpb_progress_selector = 2131231434;

  @DrawableRes
  public static final int common_default_net_error = 2131231435;

  @DrawableRes
  public static final int common_dialog_cancel_selector = 2131231436;

  @DrawableRes
  public static final int common_dialog_confirm_selector = 2131231437;

  @DrawableRes
  public static final int common_dialog_new_cancel_selector = 2131231438;

  @DrawableRes
  public static final int common_dialog_new_confirm_selector = 2131231439;

  @DrawableRes
  public static final int common_dialog_selector = 2131231440;

  @DrawableRes
  public static final int common_distance_dialog_bg = 2131231441;

  @DrawableRes
  public static final int common_distance_dialog_close = 2131231442;

  @DrawableRes
  public static final int common_distance_dialog_no_remind_select = 2131231443;

  @DrawableRes
  public static final int common_distance_dialog_no_remind_selector = 2131231444;

  @DrawableRes
  public static final int common_distance_dialog_no_remind_unselect = 2131231445;

  @DrawableRes
  public static final int common_distance_red_tip = 2131231446;

  @DrawableRes
  public static final int common_download_button_blue = 2131231447;

  @DrawableRes
  public static final int common_download_empty = 2131231448;

  @DrawableRes
  public static final int common_draw_color_white = 2131231449;

  @DrawableRes
  public static final int common_edit_cursor = 2131231450;

  @DrawableRes
  public static final int common_forbidden_corner = 2131231451;

  @DrawableRes
  public static final int common_forbidden_icon = 2131231452;

  @DrawableRes
  public static final int common_header_bus1 = 2131231472;

  @DrawableRes
  public static final int common_header_bus2 = 2131231473;

  @DrawableRes
  public static final int common_header_bus3 = 2131231474;

  @DrawableRes
  public static final int common_header_bus4 = 2131231475;

  @DrawableRes
  public static final int common_header_bus5 = 2131231476;

  @DrawableRes
  public static final int common_hint_dialog_bg = 2131231477;

  @DrawableRes
  public static final int common_hint_dialog_bg_trans = 2131231478;

  @DrawableRes
  public static final int common_hint_dialog_btn_bg = 2131231479;

  @DrawableRes
  public static final int common_ic_menu_search = 2131231480;

  @DrawableRes
  public static final int common_ic_more_arrow = 2131231481;

  @DrawableRes
  public static final int common_ic_retry = 2131231482;

  @DrawableRes
  public static final int common_ic_time = 2131231483;

  @DrawableRes
  public static final int common_icon_tag_audition = 2131231484;

  @DrawableRes
  public static final int common_icon_tag_continue = 2131231485;

  @DrawableRes
  public static final int common_icon_tag_exclusive = 2131231486;

  @DrawableRes
  public static final int common_icon_tag_free = 2131231487;

  @DrawableRes
  public static final int common_icon_tag_hot = 2131231488;

  @DrawableRes
  public static final int common_icon_tag_listen_before = 2131231489;

  @DrawableRes
  public static final int common_icon_tag_new = 2131231490;

  @DrawableRes
  public static final int common_icon_tag_recommend = 2131231491;

  @DrawableRes
  public static final int common_icon_tag_vip = 2131231492;

  @DrawableRes
  public static final int common_icon_tag_vip_pure = 2131231493;

  @DrawableRes
  public static final int common_image_default = 2131231494;

  @DrawableRes
  public static final int common_item_selector = 2131231495;

  @DrawableRes
  public static final int common_iv_residue_memory_insufficient = 2131231496;

  @DrawableRes
  public static final int common_iv_small_download_background = 2131231497;

  @DrawableRes
  public static final int common_iv_small_download_progress = 2131231498;

  @DrawableRes
  public static final int common_iv_state_download = 2131231499;

  @DrawableRes
  public static final int common_iv_state_download_err = 2131231500;

  @DrawableRes
  public static final int common_iv_state_download_ing = 2131231501;

  @DrawableRes
  public static final int common_iv_state_download_open = 2131231502;

  @DrawableRes
  public static final int common_iv_state_download_wait = 2131231503;

  @DrawableRes
  public static final int common_main_toolbar_tl_line = 2131231504;

  @DrawableRes
  public static final int common_main_toolbar_tl_line_orange = 2131231505;

  @DrawableRes
  public static final int common_main_toolbar_tl_line_transparent = 2131231506;

  @DrawableRes
  public static final int common_no_data_footer = 2131231507;

  @DrawableRes
  public static final int common_novideo = 2131231508;

  @DrawableRes
  public static final int common_parent_check_btn = 2131231509;

  @DrawableRes
  public static final int common_parent_check_btn_selector = 2131231510;

  @DrawableRes
  public static final int common_parent_check_close = 2131231511;

  @DrawableRes
  public static final int common_parent_check_head = 2131231512;

  @DrawableRes
  public static final int common_parent_check_pressed_btn = 2131231513;

  @DrawableRes
  public static final int common_permission_dialog_bg = 2131231514;

  @DrawableRes
  public static final int common_permission_dialog_bg_ = 2131231515;

  @DrawableRes
  public static final int common_permission_dialog_icon_camera = 2131231516;

  @DrawableRes
  public static final int common_permission_dialog_icon_file = 2131231517;

  @DrawableRes
  public static final int common_permission_dialog_icon_location = 2131231518;

  @DrawableRes
  public static final int common_permission_dialog_icon_microphone = 2131231519;

  @DrawableRes
  public static final int common_permission_dialog_icon_phone = 2131231520;

  @DrawableRes
  public static final int common_permission_dialog_scrollbar_thumb_icon = 2131231521;

  @DrawableRes
  public static final int common_permission_dialog_scrollbar_track = 2131231522;

  @DrawableRes
  public static final int common_permission_dialog_title_bg = 2131231523;

  @DrawableRes
  public static final int common_popup_view_bg = 2131231524;

  @DrawableRes
  public static final int common_popup_view_close = 2131231525;

  @DrawableRes
  public static final int common_privace_dialog_button = 2131231527;

  @DrawableRes
  public static final int common_privacy_dialog_button_for_hicar = 2131231528;

  @DrawableRes
  public static final int common_privacy_dialog_for_hicar_btn_selector = 2131231529;

  @DrawableRes
  public static final int common_privacy_dialog_for_hicar_cancel_selector = 2131231530;

  @DrawableRes
  public static final int common_progress_selector = 2131231531;

  @DrawableRes
  public static final int common_refresh_header_frame_1 = 2131231532;

  @DrawableRes
  public static final int common_refresh_header_frame_2 = 2131231533;

  @DrawableRes
  public static final int common_ripple_bg = 2131231534;

  @DrawableRes
  public static final int common_rv_divider = 2131231535;

  @DrawableRes
  public static final int common_score_guide_dialog_bg = 2131231536;

  @DrawableRes
  public static final int common_secondary_tab_item_bg_selector = 2131231537;

  @DrawableRes
  public static final int common_setting = 2131231538;

  @DrawableRes
  public static final int common_setting_webview_progress = 2131231539;

  @DrawableRes
  public static final int common_shadow_bg = 2131231540;

  @DrawableRes
  public static final int common_shape_corner = 2131231541;

  @DrawableRes
  public static final int common_shape_corner_large = 2131231542;

  @DrawableRes
  public static final int common_shape_residue_memory_insufficient = 2131231543;

  @DrawableRes
  public static final int common_share_dlg_close = 2131231544;

  @DrawableRes
  public static final int common_share_dlg_header_bg = 2131231545;

  @DrawableRes
  public static final int common_sleep_btn = 2131231546;

  @DrawableRes
  public static final int common_sleep_btn_pressed = 2131231547;

  @DrawableRes
  public static final int common_sleep_btn_selector = 2131231548;

  @DrawableRes
  public static final int common_sleep_unlock = 2131231549;

  @DrawableRes
  public static final int common_small_download_progress = 2131231550;

  @DrawableRes
  public static final int common_table_screen_background = 2131231551;

  @DrawableRes
  public static final int common_table_screen_bg = 2131231552;

  @DrawableRes
  public static final int common_table_screen_btn_cacel = 2131231553;

  @DrawableRes
  public static final int common_table_screen_btn_enter = 2131231554;

  @DrawableRes
  public static final int common_table_screen_close = 2131231555;

  @DrawableRes
  public static final int common_table_screen_close_ab = 2131231556;

  @DrawableRes
  public static final int common_tag_bg = 2131231557;

  @DrawableRes
  public static final int common_toast = 2131231558;

  @DrawableRes
  public static final int common_toolbar_shadow_bg = 2131231559;

  @DrawableRes
  public static final int common_topbar_home = 2131231560;

  @DrawableRes
  public static final int common_unbind_dialog_head = 2131231561;

  @DrawableRes
  public static final int common_video_download_failed = 2131231562;

  @DrawableRes
  public static final int common_video_download_on = 2131231563;

  @DrawableRes
  public static final int common_video_download_pause = 2131231564;

  @DrawableRes
  public static final int common_video_download_success = 2131231565;

  @DrawableRes
  public static final int common_video_download_waiting = 2131231566;

  @DrawableRes
  public static final int common_view_dialog_background = 2131231567;

  @DrawableRes
  public static final int common_view_dialog_header_bg = 2131231568;

  @DrawableRes
  public static final int common_view_parent_content_bg = 2131231569;

  @DrawableRes
  public static final int common_webview_progress = 2131231570;

  @DrawableRes
  public static final int config_replaceable_drawable_dialog_bg = 2131231571;

  @DrawableRes
  public static final int config_replaceable_drawable_dialog_tv_dark_bg = 2131231572;

  @DrawableRes
  public static final int config_replaceable_drawable_dialog_tv_light_bg = 2131231573;

  @DrawableRes
  public static final int crop__divider = 2131231574;

  @DrawableRes
  public static final int crop__ic_cancel = 2131231575;

  @DrawableRes
  public static final int crop__ic_done = 2131231576;

  @DrawableRes
  public static final int crop__selectable_background = 2131231577;

  @DrawableRes
  public static final int crop__texture = 2131231578;

  @DrawableRes
  public static final int crop__tile = 2131231579;

  @DrawableRes
  public static final int cus_ic_feedback_close = 2131231580;

  @DrawableRes
  public static final int cus_ic_feedback_down = 2131231581;

  @DrawableRes
  public static final int cus_ic_feedback_wechat = 2131231582;

  @DrawableRes
  public static final int cus_img_default_popup = 2131231583;

  @DrawableRes
  public static final int default_drawable_indicator = 2131231584;

  @DrawableRes
  public static final int design_fab_background = 2131231585;

  @DrawableRes
  public static final int design_ic_visibility = 2131231586;

  @DrawableRes
  public static final int design_ic_visibility_off = 2131231587;

  @DrawableRes
  public static final int design_password_eye = 2131231588;

  @DrawableRes
  public static final int design_snackbar_background = 2131231589;

  @DrawableRes
  public static final int developer_arrow_right_white_24px = 2131231590;

  @DrawableRes
  public static final int dialog_hd_bg = 2131231591;

  @DrawableRes
  public static final int dialog_media_type_choose_bg = 2131231592;

  @DrawableRes
  public static final int dialog_media_type_choose_land_cancel_bg = 2131231593;

  @DrawableRes
  public static final int exo_controls_fastforward = 2131231594;

  @DrawableRes
  public static final int exo_controls_fullscreen_enter = 2131231595;

  @DrawableRes
  public static final int exo_controls_fullscreen_exit = 2131231596;

  @DrawableRes
  public static final int exo_controls_next = 2131231597;

  @DrawableRes
  public static final int exo_controls_pause = 2131231598;

  @DrawableRes
  public static final int exo_controls_play = 2131231599;

  @DrawableRes
  public static final int exo_controls_previous = 2131231600;

  @DrawableRes
  public static final int exo_controls_repeat_all = 2131231601;

  @DrawableRes
  public static final int exo_controls_repeat_off = 2131231602;

  @DrawableRes
  public static final int exo_controls_repeat_one = 2131231603;

  @DrawableRes
  public static final int exo_controls_rewind = 2131231604;

  @DrawableRes
  public static final int exo_controls_shuffle_off = 2131231605;

  @DrawableRes
  public static final int exo_controls_shuffle_on = 2131231606;

  @DrawableRes
  public static final int exo_controls_vr = 2131231607;

  @DrawableRes
  public static final int exo_edit_mode_logo = 2131231608;

  @DrawableRes
  public static final int exo_ic_audiotrack = 2131231609;

  @DrawableRes
  public static final int exo_ic_check = 2131231610;

  @DrawableRes
  public static final int exo_ic_chevron_left = 2131231611;

  @DrawableRes
  public static final int exo_ic_chevron_right = 2131231612;

  @DrawableRes
  public static final int exo_ic_default_album_image = 2131231613;

  @DrawableRes
  public static final int exo_ic_forward = 2131231614;

  @DrawableRes
  public static final int exo_ic_fullscreen_enter = 2131231615;

  @DrawableRes
  public static final int exo_ic_fullscreen_exit = 2131231616;

  @DrawableRes
  public static final int exo_ic_pause_circle_filled = 2131231617;

  @DrawableRes
  public static final int exo_ic_play_circle_filled = 2131231618;

  @DrawableRes
  public static final int exo_ic_rewind = 2131231619;

  @DrawableRes
  public static final int exo_ic_settings = 2131231620;

  @DrawableRes
  public static final int exo_ic_skip_next = 2131231621;

  @DrawableRes
  public static final int exo_ic_skip_previous = 2131231622;

  @DrawableRes
  public static final int exo_ic_speed = 2131231623;

  @DrawableRes
  public static final int exo_ic_subtitle_off = 2131231624;

  @DrawableRes
  public static final int exo_ic_subtitle_on = 2131231625;

  @DrawableRes
  public static final int exo_icon_circular_play = 2131231626;

  @DrawableRes
  public static final int exo_icon_fastforward = 2131231627;

  @DrawableRes
  public static final int exo_icon_fullscreen_enter = 2131231628;

  @DrawableRes
  public static final int exo_icon_fullscreen_exit = 2131231629;

  @DrawableRes
  public static final int exo_icon_next = 2131231630;

  @DrawableRes
  public static final int exo_icon_pause = 2131231631;

  @DrawableRes
  public static final int exo_icon_play = 2131231632;

  @DrawableRes
  public static final int exo_icon_previous = 2131231633;

  @DrawableRes
  public static final int exo_icon_repeat_all = 2131231634;

  @DrawableRes
  public static final int exo_icon_repeat_off = 2131231635;

  @DrawableRes
  public static final int exo_icon_repeat_one = 2131231636;

  @DrawableRes
  public static final int exo_icon_rewind = 2131231637;

  @DrawableRes
  public static final int exo_icon_shuffle_off = 2131231638;

  @DrawableRes
  public static final int exo_icon_shuffle_on = 2131231639;

  @DrawableRes
  public static final int exo_icon_stop = 2131231640;

  @DrawableRes
  public static final int exo_icon_vr = 2131231641;

  @DrawableRes
  public static final int exo_notification_fastforward = 2131231642;

  @DrawableRes
  public static final int exo_notification_next = 2131231643;

  @DrawableRes
  public static final int exo_notification_pause = 2131231644;

  @DrawableRes
  public static final int exo_notification_play = 2131231645;

  @DrawableRes
  public static final int exo_notification_previous = 2131231646;

  @DrawableRes
  public static final int exo_notification_rewind = 2131231647;

  @DrawableRes
  public static final int exo_notification_small_icon = 2131231648;

  @DrawableRes
  public static final int exo_notification_stop = 2131231649;

  @DrawableRes
  public static final int exo_rounded_rectangle = 2131231650;

  @DrawableRes
  public static final int exo_styled_controls_audiotrack = 2131231651;

  @DrawableRes
  public static final int exo_styled_controls_check = 2131231652;

  @DrawableRes
  public static final int exo_styled_controls_fastforward = 2131231653;

  @DrawableRes
  public static final int exo_styled_controls_fullscreen_enter = 2131231654;

  @DrawableRes
  public static final int exo_styled_controls_fullscreen_exit = 2131231655;

  @DrawableRes
  public static final int exo_styled_controls_next = 2131231656;

  @DrawableRes
  public static final int exo_styled_controls_overflow_hide = 2131231657;

  @DrawableRes
  public static final int exo_styled_controls_overflow_show = 2131231658;

  @DrawableRes
  public static final int exo_styled_controls_pause = 2131231659;

  @DrawableRes
  public static final int exo_styled_controls_play = 2131231660;

  @DrawableRes
  public static final int exo_styled_controls_previous = 2131231661;

  @DrawableRes
  public static final int exo_styled_controls_repeat_all = 2131231662;

  @DrawableRes
  public static final int exo_styled_controls_repeat_off = 2131231663;

  @DrawableRes
  public static final int exo_styled_controls_repeat_one = 2131231664;

  @DrawableRes
  public static final int exo_styled_controls_rewind = 2131231665;

  @DrawableRes
  public static final int exo_styled_controls_settings = 2131231666;

  @DrawableRes
  public static final int exo_styled_controls_shuffle_off = 2131231667;

  @DrawableRes
  public static final int exo_styled_controls_shuffle_on = 2131231668;

  @DrawableRes
  public static final int exo_styled_controls_speed = 2131231669;

  @DrawableRes
  public static final int exo_styled_controls_subtitle_off = 2131231670;

  @DrawableRes
  public static final int exo_styled_controls_subtitle_on = 2131231671;

  @DrawableRes
  public static final int exo_styled_controls_vr = 2131231672;

  @DrawableRes
  public static final int feedback_scorllbar = 2131231673;

  @DrawableRes
  public static final int gogo_card_placholder = 2131231674;

  @DrawableRes
  public static final int green_5 = 2131231677;

  @DrawableRes
  public static final int ic_anti_addiction = 2131231678;

  @DrawableRes
  public static final int ic_arrow_back = 2131231679;

  @DrawableRes
  public static final int ic_back_enlightenment_hd = 2131231680;

  @DrawableRes
  public static final int ic_back_hd = 2131231681;

  @DrawableRes
  public static final int ic_back_m = 2131231682;

  @DrawableRes
  public static final int ic_black_close_hd = 2131231683;

  @DrawableRes
  public static final int ic_black_close_m = 2131231684;

  @DrawableRes
  public static final int ic_black_menu_hd = 2131231685;

  @DrawableRes
  public static final int ic_black_menu_m = 2131231686;

  @DrawableRes
  public static final int ic_clear_data = 2131231687;

  @DrawableRes
  public static final int ic_collected = 2131231689;

  @DrawableRes
  public static final int ic_collection = 2131231690;

  @DrawableRes
  public static final int ic_default_logo = 2131231691;

  @DrawableRes
  public static final int ic_done_white = 2131231692;

  @DrawableRes
  public static final int ic_download = 2131231693;

  @DrawableRes
  public static final int ic_feedback = 2131231694;

  @DrawableRes
  public static final int ic_forbidden = 2131231695;

  @DrawableRes
  public static final int ic_game_fail_hd = 2131231696;

  @DrawableRes
  public static final int ic_game_fail_m = 2131231697;

  @DrawableRes
  public static final int ic_loading1_m = 2131231699;

  @DrawableRes
  public static final int ic_loading2_m = 2131231700;

  @DrawableRes
  public static final int ic_loading3_m = 2131231701;

  @DrawableRes
  public static final int ic_mtrl_checked_circle = 2131231702;

  @DrawableRes
  public static final int ic_mtrl_chip_checked_black = 2131231703;

  @DrawableRes
  public static final int ic_mtrl_chip_checked_circle = 2131231704;

  @DrawableRes
  public static final int ic_mtrl_chip_close_circle = 2131231705;

  @DrawableRes
  public static final int ic_outline_info_24 = 2131231706;

  @DrawableRes
  public static final int ic_restart = 2131231707;

  @DrawableRes
  public static final int ic_white = 2131231708;

  @DrawableRes
  public static final int ic_white_close_hd = 2131231709;

  @DrawableRes
  public static final int ic_white_close_m = 2131231710;

  @DrawableRes
  public static final int ic_white_download_hd = 2131231711;

  @DrawableRes
  public static final int ic_white_download_m = 2131231712;

  @DrawableRes
  public static final int ic_white_menu_hd = 2131231713;

  @DrawableRes
  public static final int ic_white_menu_m = 2131231714;

  @DrawableRes
  public static final int icon_picture_media_type = 2131231715;

  @DrawableRes
  public static final int icon_video_media_type = 2131231716;

  @DrawableRes
  public static final int image_placeholder = 2131231717;

  @DrawableRes
  public static final int img_radio_on_big = 2131231718;

  @DrawableRes
  public static final int listen_album_item_cover_icon_new = 2131231719;

  @DrawableRes
  public static final int listen_album_listen_in_advance_bg = 2131231720;

  @DrawableRes
  public static final int listen_album_listen_in_advance_btn_open = 2131231721;

  @DrawableRes
  public static final int listen_album_subscribe = 2131231722;

  @DrawableRes
  public static final int listen_album_subscribed = 2131231723;

  @DrawableRes
  public static final int listen_audio_common_audition_pause = 2131231724;

  @DrawableRes
  public static final int listen_audio_common_audition_play = 2131231725;

  @DrawableRes
  public static final int listen_audio_common_item_pay_lock = 2131231726;

  @DrawableRes
  public static final int listen_audio_common_item_pay_lock_small = 2131231727;

  @DrawableRes
  public static final int listen_audio_icon_new = 2131231728;

  @DrawableRes
  public static final int listen_audio_play_item_timer_tips_bg = 2131231729;

  @DrawableRes
  public static final int listen_audio_play_next_white = 2131231730;

  @DrawableRes
  public static final int listen_audio_play_status_pause = 2131231731;

  @DrawableRes
  public static final int listen_audio_play_status_play = 2131231732;

  @DrawableRes
  public static final int listen_banner_divider = 2131231733;

  @DrawableRes
  public static final int listen_bg_doll_info_container = 2131231734;

  @DrawableRes
  public static final int listen_bg_doll_info_container_pad = 2131231735;

  @DrawableRes
  public static final int listen_bg_notification_open = 2131231736;

  @DrawableRes
  public static final int listen_bg_pre_publish_share_dialog = 2131231737;

  @DrawableRes
  public static final int listen_bottom_mini_player_app = 2131231738;

  @DrawableRes
  public static final int listen_bottom_mini_player_bg_primary = 2131231739;

  @DrawableRes
  public static final int listen_bottom_mini_player_bg_secondary = 2131231740;

  @DrawableRes
  public static final int listen_bottom_mini_player_control_btn_bg_shape = 2131231741;

  @DrawableRes
  public static final int listen_bottom_mini_player_default_icon = 2131231742;

  @DrawableRes
  public static final int listen_bottom_mini_player_device = 2131231743;

  @DrawableRes
  public static final int listen_bottom_mini_player_pause = 2131231744;

  @DrawableRes
  public static final int listen_bottom_mini_player_play = 2131231745;

  @DrawableRes
  public static final int listen_bottom_mini_player_playlist = 2131231746;

  @DrawableRes
  public static final int listen_bottom_mini_player_tips = 2131231747;

  @DrawableRes
  public static final int listen_bottom_mini_player_tips_speaker = 2131231748;

  @DrawableRes
  public static final int listen_bottom_minibar_radio_tag = 2131231749;

  @DrawableRes
  public static final int listen_chapter_default = 2131231750;

  @DrawableRes
  public static final int listen_check = 2131231751;

  @DrawableRes
  public static final int listen_check_selector = 2131231752;

  @DrawableRes
  public static final int listen_checked = 2131231753;

  @DrawableRes
  public static final int listen_common_audio_playback_state_paused_white = 2131231754;

  @DrawableRes
  public static final int listen_common_bottom_player_cover_bg = 2131231755;

  @DrawableRes
  public static final int listen_common_toolbar_back = 2131231756;

  @DrawableRes
  public static final int listen_common_toolbar_back_white = 2131231757;

  @DrawableRes
  public static final int listen_common_toolbar_bg_with_shadow = 2131231758;

  @DrawableRes
  public static final int listen_common_toolbar_search = 2131231759;

  @DrawableRes
  public static final int listen_custom_scrollbar_thumb = 2131231760;

  @DrawableRes
  public static final int listen_device_bg_topic = 2131231761;

  @DrawableRes
  public static final int listen_device_bg_topic_shadow = 2131231762;

  @DrawableRes
  public static final int listen_device_bg_topic_transform = 2131231763;

  @DrawableRes
  public static final int listen_device_claim_vip_prompt_item_label = 2131231764;

  @DrawableRes
  public static final int listen_device_claim_vip_prompt_title = 2131231765;

  @DrawableRes
  public static final int listen_device_indicator_color = 2131231766;

  @DrawableRes
  public static final int listen_device_list_empty_bg = 2131231767;

  @DrawableRes
  public static final int listen_device_notification_more = 2131231768;

  @DrawableRes
  public static final int listen_device_online_color = 2131231769;

  @DrawableRes
  public static final int listen_dialog_doll_done = 2131231770;

  @DrawableRes
  public static final int listen_dialog_doll_more = 2131231771;

  @DrawableRes
  public static final int listen_drawable_divider_12dp = 2131231772;

  @DrawableRes
  public static final int listen_jalrivel_res_ic_user_count = 2131231773;

  @DrawableRes
  public static final int listen_jalrivel_res_item_fav_bg_lite = 2131231774;

  @DrawableRes
  public static final int listen_jalrivel_res_item_schedule_bg_lite = 2131231775;

  @DrawableRes
  public static final int listen_jalrivel_res_recommend_item_bg_default = 2131231776;

  @DrawableRes
  public static final int listen_jalrivel_res_user_data_item_fav_bg = 2131231777;

  @DrawableRes
  public static final int listen_jalrivel_res_user_data_item_schedule_bg = 2131231778;

  @DrawableRes
  public static final int listen_ic_device_add = 2131231779;

  @DrawableRes
  public static final int listen_ic_device_book_packager_enter = 2131231780;

  @DrawableRes
  public static final int listen_ic_device_jalrivel_add = 2131231781;

  @DrawableRes
  public static final int listen_ic_device_jalrivel_enter = 2131231782;

  @DrawableRes
  public static final int listen_ic_device_help_enter = 2131231783;

  @DrawableRes
  public static final int listen_ic_device_module_close = 2131231784;

  @DrawableRes
  public static final int listen_ic_device_music_enter = 2131231785;

  @DrawableRes
  public static final int listen_ic_device_nfc = 2131231786;

  @DrawableRes
  public static final int listen_ic_device_nfc_enter = 2131231787;

  @DrawableRes
  public static final int listen_ic_like_white = 2131231788;

  @DrawableRes
  public static final int listen_ic_like_yellow = 2131231789;

  @DrawableRes
  public static final int listen_ic_list_empty_radio = 2131231790;

  @DrawableRes
  public static final int listen_ic_mine_setting_report = 2131231791;

  @DrawableRes
  public static final int listen_ic_mine_setting_shop = 2131231792;

  @DrawableRes
  public static final int listen_ic_pic_placeholder = 2131231793;

  @DrawableRes
  public static final int listen_ic_retry = 2131231794;

  @DrawableRes
  public static final int listen_ic_ticked = 2131231795;

  @DrawableRes
  public static final int listen_icon_audio_content_label = 2131231796;

  @DrawableRes
  public static final int listen_icon_more_radio = 2131231797;

  @DrawableRes
  public static final int listen_icon_nfc_role_tips = 2131231798;

  @DrawableRes
  public static final int listen_icon_swipe_lift_for_more = 2131231799;

  @DrawableRes
  public static final int listen_icon_vip_tips = 2131231800;

  @DrawableRes
  public static final int listen_img_claim_vip_success_header = 2131231801;

  @DrawableRes
  public static final int listen_img_claim_vip_tips_header = 2131231802;

  @DrawableRes
  public static final int listen_img_device_exchange_vip = 2131231803;

  @DrawableRes
  public static final int listen_img_device_nfc_tips = 2131231804;

  @DrawableRes
  public static final int listen_img_device_page_bottom_dec = 2131231805;

  @DrawableRes
  public static final int listen_img_device_single_bottom_dec = 2131231806;

  @DrawableRes
  public static final int listen_img_header_device = 2131231807;

  @DrawableRes
  public static final int listen_load_error_radio = 2131231808;

  @DrawableRes
  public static final int listen_notification_dialog_bg = 2131231809;

  @DrawableRes
  public static final int listen_page_loading_radio = 2131231810;

  @DrawableRes
  public static final int listen_payment_charges = 2131231811;

  @DrawableRes
  public static final int listen_payment_discounted_price = 2131231812;

  @DrawableRes
  public static final int listen_payment_limited_time_free = 2131231813;

  @DrawableRes
  public static final int listen_payment_special_price = 2131231814;

  @DrawableRes
  public static final int listen_payment_vip = 2131231815;

  @DrawableRes
  public static final int listen_placeholder_claim_vip = 2131231816;

  @DrawableRes
  public static final int listen_placeholder_radio_audio_cover = 2131231817;

  @DrawableRes
  public static final int listen_quality_introduction_default = 2131231818;

  @DrawableRes
  public static final int listen_recommend_bg_picbook = 2131231819;

  @DrawableRes
  public static final int listen_recommend_rv_festival_bg_left = 2131231820;

  @DrawableRes
  public static final int listen_recommend_rv_festival_bg_right = 2131231821;

  @DrawableRes
  public static final int listen_recommend_toolbar_festival_bg_left = 2131231822;

  @DrawableRes
  public static final int listen_recommend_toolbar_festival_bg_right = 2131231823;

  @DrawableRes
  public static final int listen_scenes_audio_play_toolbar_back = 2131231824;

  @DrawableRes
  public static final int listen_shape_mine_svip_banner_bg = 2131231825;

  @DrawableRes
  public static final int listen_timer_close = 2131231826;

  @DrawableRes
  public static final int listen_timer_effective_mode_checkbox_checked = 2131231827;

  @DrawableRes
  public static final int listen_timer_effective_mode_checkbox_selector = 2131231828;

  @DrawableRes
  public static final int listen_timer_effective_mode_checkbox_uncheck = 2131231829;

  @DrawableRes
  public static final int listen_v2_bg_day_recommend = 2131231830;

  @DrawableRes
  public static final int listen_v2_bg_ranking = 2131231831;

  @DrawableRes
  public static final int listen_v2_ic_ranking_1 = 2131231832;

  @DrawableRes
  public static final int listen_v2_ic_ranking_2 = 2131231833;

  @DrawableRes
  public static final int listen_v2_ic_ranking_3 = 2131231834;

  @DrawableRes
  public static final int listen_v2_icon_medal_1 = 2131231835;

  @DrawableRes
  public static final int listen_v2_icon_medal_2 = 2131231836;

  @DrawableRes
  public static final int listen_v2_icon_medal_3 = 2131231837;

  @DrawableRes
  public static final int listen_v2_img_text_day_recommend = 2131231838;

  @DrawableRes
  public static final int listen_v2_new_arrivals_subtitle_drawable = 2131231839;

  @DrawableRes
  public static final int listener_icon_device_doll_lock = 2131231840;

  @DrawableRes
  public static final int listener_icon_device_doll_unlock = 2131231841;

  @DrawableRes
  public static final int loading_ad_bg = 2131231842;

  @DrawableRes
  public static final int loading_ad_bg_hd_port = 2131231843;

  @DrawableRes
  public static final int loading_ad_bg_port = 2131231844;

  @DrawableRes
  public static final int loading_progress_bg = 2131231845;

  @DrawableRes
  public static final int loading_progress_enlightenment_bg = 2131231846;

  @DrawableRes
  public static final int loading_progress_mask = 2131231847;

  @DrawableRes
  public static final int loading_progress_mask_enlightenment = 2131231848;

  @DrawableRes
  public static final int mall_bg_album_back = 2131231856;

  @DrawableRes
  public static final int mall_bg_album_cover = 2131231857;

  @DrawableRes
  public static final int mall_bg_device_play_bottom = 2131231858;

  @DrawableRes
  public static final int mall_bg_land_player = 2131231859;

  @DrawableRes
  public static final int mall_bg_player = 2131231860;

  @DrawableRes
  public static final int mall_bg_player_bottom = 2131231861;

  @DrawableRes
  public static final int mall_bg_player_pad = 2131231862;

  @DrawableRes
  public static final int mall_bg_select_device = 2131231863;

  @DrawableRes
  public static final int mall_ic_float_view_blur_bg = 2131231864;

  @DrawableRes
  public static final int mall_ic_float_view_tip_bg_bottom = 2131231865;

  @DrawableRes
  public static final int mall_icon_back = 2131231866;

  @DrawableRes
  public static final int mall_icon_countdown = 2131231867;

  @DrawableRes
  public static final int mall_icon_device_change = 2131231868;

  @DrawableRes
  public static final int mall_icon_device_choose_tips = 2131231869;

  @DrawableRes
  public static final int mall_icon_item_play = 2131231870;

  @DrawableRes
  public static final int mall_icon_item_start = 2131231871;

  @DrawableRes
  public static final int mall_icon_item_undelegated = 2131231872;

  @DrawableRes
  public static final int mall_icon_iv_player_default_icon = 2131231873;

  @DrawableRes
  public static final int mall_icon_iv_player_local_icon = 2131231874;

  @DrawableRes
  public static final int mall_icon_list = 2131231875;

  @DrawableRes
  public static final int mall_icon_list_enable = 2131231876;

  @DrawableRes
  public static final int mall_icon_loop = 2131231877;

  @DrawableRes
  public static final int mall_icon_next = 2131231878;

  @DrawableRes
  public static final int mall_icon_next_pressed = 2131231879;

  @DrawableRes
  public static final int mall_icon_next_un_enabled = 2131231880;

  @DrawableRes
  public static final int mall_icon_next_un_pressed = 2131231881;

  @DrawableRes
  public static final int mall_icon_no_countdown = 2131231882;

  @DrawableRes
  public static final int mall_icon_no_countdown_enable = 2131231883;

  @DrawableRes
  public static final int mall_icon_pause = 2131231884;

  @DrawableRes
  public static final int mall_icon_pause_pressed = 2131231885;

  @DrawableRes
  public static final int mall_icon_pause_un_enabled = 2131231886;

  @DrawableRes
  public static final int mall_icon_pause_un_pressed = 2131231887;

  @DrawableRes
  public static final int mall_icon_play_total_time = 2131231888;

  @DrawableRes
  public static final int mall_icon_previous = 2131231889;

  @DrawableRes
  public static final int mall_icon_previous_pressed = 2131231890;

  @DrawableRes
  public static final int mall_icon_previous_un_enabled = 2131231891;

  @DrawableRes
  public static final int mall_icon_previous_un_pressed = 2131231892;

  @DrawableRes
  public static final int mall_icon_resume = 2131231893;

  @DrawableRes
  public static final int mall_icon_resume_pressed = 2131231894;

  @DrawableRes
  public static final int mall_icon_resume_un_enabled = 2131231895;

  @DrawableRes
  public static final int mall_icon_resume_un_pressed = 2131231896;

  @DrawableRes
  public static final int mall_icon_sequential = 2131231897;

  @DrawableRes
  public static final int mall_icon_sequential_enable = 2131231898;

  @DrawableRes
  public static final int mall_icon_set_off = 2131231899;

  @DrawableRes
  public static final int mall_icon_shuffle = 2131231900;

  @DrawableRes
  public static final int mall_icon_single_loop = 2131231901;

  @DrawableRes
  public static final int mall_img_btn_play = 2131231902;

  @DrawableRes
  public static final int mall_img_chart_select_triangle = 2131231903;

  @DrawableRes
  public static final int mall_img_device_interrupt = 2131231904;

  @DrawableRes
  public static final int mall_img_device_morning_placeholder = 2131231905;

  @DrawableRes
  public static final int mall_img_device_night_placeholder = 2131231906;

  @DrawableRes
  public static final int mall_img_device_no_power = 2131231907;

  @DrawableRes
  public static final int mall_img_device_placeholder = 2131231908;

  @DrawableRes
  public static final int mall_img_feedback_delete = 2131231909;

  @DrawableRes
  public static final int mall_img_feedback_placeholder_res = 2131231910;

  @DrawableRes
  public static final int mall_img_meteor_load = 2131231911;

  @DrawableRes
  public static final int mall_img_meteor_play = 2131231912;

  @DrawableRes
  public static final int mall_img_meteor_wake = 2131231913;

  @DrawableRes
  public static final int mall_img_report_book_placeholder = 2131231914;

  @DrawableRes
  public static final int mall_img_report_content_top = 2131231915;

  @DrawableRes
  public static final int mall_img_share_qq = 2131231916;

  @DrawableRes
  public static final int mall_img_share_qzone = 2131231917;

  @DrawableRes
  public static final int mall_img_share_wechart = 2131231918;

  @DrawableRes
  public static final int mall_img_share_wxmoment = 2131231919;

  @DrawableRes
  public static final int mall_iv_land_report_info_bg = 2131231920;

  @DrawableRes
  public static final int mall_play_btn_pause_116 = 2131231921;

  @DrawableRes
  public static final int mall_play_list_close_shadow = 2131231922;

  @DrawableRes
  public static final int material_ic_calendar_black_24dp = 2131231924;

  @DrawableRes
  public static final int material_ic_clear_black_24dp = 2131231925;

  @DrawableRes
  public static final int material_ic_edit_black_24dp = 2131231926;

  @DrawableRes
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231927;

  @DrawableRes
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231930;

  @DrawableRes
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231931;

  @DrawableRes
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231932;

  @DrawableRes
  public static final int menu_collection_selector = 2131231933;

  @DrawableRes
  public static final int menu_forbidden_selector = 2131231934;

  @DrawableRes
  public static final int mine_avatar_bg_round = 2131231935;

  @DrawableRes
  public static final int mine_drawable_mine_background = 2131231936;

  @DrawableRes
  public static final int mine_drawable_mine_background_qiqi = 2131231937;

  @DrawableRes
  public static final int mtrl_dialog_background = 2131231938;

  @DrawableRes
  public static final int mtrl_dropdown_arrow = 2131231939;

  @DrawableRes
  public static final int mtrl_ic_arrow_drop_down = 2131231940;

  @DrawableRes
  public static final int mtrl_ic_arrow_drop_up = 2131231941;

  @DrawableRes
  public static final int mtrl_ic_cancel = 2131231942;

  @DrawableRes
  public static final int mtrl_ic_error = 2131231943;

  @DrawableRes
  public static final int mtrl_popupmenu_background = 2131231945;

  @DrawableRes
  public static final int mtrl_popupmenu_background_dark = 2131231946;

  @DrawableRes
  public static final int mtrl_tabs_default_indicator = 2131231947;

  @DrawableRes
  public static final int navigation_empty_icon = 2131231948;

  @DrawableRes
  public static final int nfc_bind_fail = 2131231949;

  @DrawableRes
  public static final int nfc_dialog_close = 2131231950;

  @DrawableRes
  public static final int nfc_dialog_copy = 2131231951;

  @DrawableRes
  public static final int nfc_dialog_doll_guide_top_bg = 2131231952;

  @DrawableRes
  public static final int nfc_dialog_success = 2131231953;

  @DrawableRes
  public static final int notification_action_background = 2131231954;

  @DrawableRes
  public static final int notification_bg = 2131231955;

  @DrawableRes
  public static final int notification_bg_low = 2131231956;

  @DrawableRes
  public static final int notification_bg_low_normal = 2131231957;

  @DrawableRes
  public static final int notification_bg_low_pressed = 2131231958;

  @DrawableRes
  public static final int notification_bg_normal = 2131231959;

  @DrawableRes
  public static final int notification_bg_normal_pressed = 2131231960;

  @DrawableRes
  public static final int notification_default = 2131231961;

  @DrawableRes
  public static final int notification_icon = 2131231962;

  @DrawableRes
  public static final int notification_icon_background = 2131231963;

  @DrawableRes
  public static final int notification_template_icon_bg = 2131231964;

  @DrawableRes
  public static final int notification_template_icon_low_bg = 2131231965;

  @DrawableRes
  public static final int notification_tile_bg = 2131231966;

  @DrawableRes
  public static final int notify_btn_close = 2131231967;

  @DrawableRes
  public static final int notify_btn_dark_next_normal = 2131231968;

  @DrawableRes
  public static final int notify_btn_dark_next_normal_xml = 2131231969;

  @DrawableRes
  public static final int notify_btn_dark_pause2_normal = 2131231970;

  @DrawableRes
  public static final int notify_btn_dark_pause2_normal_xml = 2131231971;

  @DrawableRes
  public static final int notify_btn_dark_pause_normal = 2131231972;

  @DrawableRes
  public static final int notify_btn_dark_pause_normal_xml = 2131231973;

  @DrawableRes
  public static final int notify_btn_dark_play2_normal = 2131231974;

  @DrawableRes
  public static final int notify_btn_dark_play2_normal_xml = 2131231975;

  @DrawableRes
  public static final int notify_btn_dark_play_normal = 2131231976;

  @DrawableRes
  public static final int notify_btn_dark_play_normal_xml = 2131231977;

  @DrawableRes
  public static final int notify_btn_dark_prev_normal = 2131231978;

  @DrawableRes
  public static final int notify_btn_dark_prev_normal_xml = 2131231979;

  @DrawableRes
  public static final int notify_btn_light_next_normal = 2131231980;

  @DrawableRes
  public static final int notify_btn_light_next_normal_xml = 2131231981;

  @DrawableRes
  public static final int notify_btn_light_pause2_normal = 2131231982;

  @DrawableRes
  public static final int notify_btn_light_pause2_normal_xml = 2131231983;

  @DrawableRes
  public static final int notify_btn_light_pause_normal = 2131231984;

  @DrawableRes
  public static final int notify_btn_light_pause_normal_xml = 2131231985;

  @DrawableRes
  public static final int notify_btn_light_play2_normal = 2131231986;

  @DrawableRes
  public static final int notify_btn_light_play2_normal_xml = 2131231987;

  @DrawableRes
  public static final int notify_btn_light_play_normal = 2131231988;

  @DrawableRes
  public static final int notify_btn_light_play_normal_xml = 2131231989;

  @DrawableRes
  public static final int notify_btn_light_prev_normal = 2131231990;

  @DrawableRes
  public static final int notify_btn_light_prev_normal_xml = 2131231991;

  @DrawableRes
  public static final int notify_btn_next_pressed = 2131231992;

  @DrawableRes
  public static final int notify_btn_pause2_pressed = 2131231993;

  @DrawableRes
  public static final int notify_btn_pause_pressed = 2131231994;

  @DrawableRes
  public static final int notify_btn_play2_pressed = 2131231995;

  @DrawableRes
  public static final int notify_btn_play_pressed = 2131231996;

  @DrawableRes
  public static final int notify_btn_prev_pressed = 2131231997;

  @DrawableRes
  public static final int notify_panel_notification_icon_bg = 2131231998;

  @DrawableRes
  public static final int notify_play_normal = 2131231999;

  @DrawableRes
  public static final int notify_play_pressed = 2131232000;

  @DrawableRes
  public static final int notify_play_xml = 2131232001;

  @DrawableRes
  public static final int permissionx_default_dialog_bg = 2131232002;

  @DrawableRes
  public static final int picbook_common_toolbar_back = 2131232003;

  @DrawableRes
  public static final int playing_song_pause_icon = 2131232004;

  @DrawableRes
  public static final int privacy_replaceable_dlg_background = 2131232005;

  @DrawableRes
  public static final int privacy_replaceable_dlg_btn_ok = 2131232006;

  @DrawableRes
  public static final int privacy_replaceable_dlg_ok_btn_selector = 2131232007;

  @DrawableRes
  public static final int privacy_replaceable_dlg_ok_cancel_selector = 2131232008;

  @DrawableRes
  public static final int privacy_replaceable_dlg_permission_ok = 2131232009;

  @DrawableRes
  public static final int privacy_replaceable_dlg_permission_ok_btn_selector = 2131232010;

  @DrawableRes
  public static final int privacy_replaceable_drawable_back = 2131232011;

  @DrawableRes
  public static final int privacy_replaceable_webview_process = 2131232012;

  @DrawableRes
  public static final int progress_blue = 2131232013;

  @DrawableRes
  public static final int push = 2131232014;

  @DrawableRes
  public static final int push_dialog_bg = 2131232016;

  @DrawableRes
  public static final int push_dialog_btn_negative_bg = 2131232017;

  @DrawableRes
  public static final int push_dialog_btn_negative_bg_pressed = 2131232018;

  @DrawableRes
  public static final int push_dialog_btn_negative_selector = 2131232019;

  @DrawableRes
  public static final int push_dialog_btn_positive_bg = 2131232020;

  @DrawableRes
  public static final int push_dialog_btn_positive_bg_pressed = 2131232021;

  @DrawableRes
  public static final int push_dialog_btn_positive_selector = 2131232022;

  @DrawableRes
  public static final int push_dialog_header_bg = 2131232023;

  @DrawableRes
  public static final int push_popup_background = 2131232026;

  @DrawableRes
  public static final int recommend_banner_left_bg = 2131232028;

  @DrawableRes
  public static final int recommend_banner_right_bg = 2131232029;

  @DrawableRes
  public static final int recommend_column_album_tips_bg = 2131232030;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change = 2131232031;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_1 = 2131232032;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_10 = 2131232033;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_11 = 2131232034;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_12 = 2131232035;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_13 = 2131232036;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_14 = 2131232037;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_2 = 2131232038;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_3 = 2131232039;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_4 = 2131232040;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_5 = 2131232041;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_6 = 2131232042;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_7 = 2131232043;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_8 = 2131232044;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_9 = 2131232045;

  @DrawableRes
  public static final int recommend_column_role_bg = 2131232046;

  @DrawableRes
  public static final int recommend_column_tip_bg = 2131232047;

  @DrawableRes
  public static final int recommend_function_placeholder = 2131232048;

  @DrawableRes
  public static final int recommend_function_placeholder_pad = 2131232049;

  @DrawableRes
  public static final int recommend_function_radio = 2131232050;

  @DrawableRes
  public static final int recommend_function_radio_pad = 2131232051;

  @DrawableRes
  public static final int recommend_ic_bottom_arrow = 2131232052;

  @DrawableRes
  public static final int recommend_ic_top_arrow = 2131232053;

  @DrawableRes
  public static final int recommend_icon_child_count = 2131232054;

  @DrawableRes
  public static final int recommend_icon_exchange = 2131232055;

  @DrawableRes
  public static final int recommend_icon_right_arrow = 2131232056;

  @DrawableRes
  public static final int recommend_item_app_topic_close = 2131232057;

  @DrawableRes
  public static final int recommend_item_app_topic_title_bg_default = 2131232058;

  @DrawableRes
  public static final int recommend_item_banner_default = 2131232059;

  @DrawableRes
  public static final int recommend_item_banner_mask = 2131232060;

  @DrawableRes
  public static final int recommend_item_native_scroll_tag_1 = 2131232061;

  @DrawableRes
  public static final int recommend_item_native_scroll_tag_2 = 2131232062;

  @DrawableRes
  public static final int recommend_item_native_scroll_tag_3 = 2131232063;

  @DrawableRes
  public static final int recommend_item_scroll_banner_select = 2131232064;

  @DrawableRes
  public static final int recommend_item_scroll_banner_unselect = 2131232065;

  @DrawableRes
  public static final int recommend_item_tag = 2131232066;

  @DrawableRes
  public static final int recommend_pre_listen_icon = 2131232067;

  @DrawableRes
  public static final int recommend_promote_select = 2131232068;

  @DrawableRes
  public static final int recommend_promote_selected = 2131232069;

  @DrawableRes
  public static final int recommend_radio_background = 2131232070;

  @DrawableRes
  public static final int recommend_radio_background_pad = 2131232071;

  @DrawableRes
  public static final int recommend_radio_icon_listen = 2131232072;

  @DrawableRes
  public static final int recommend_radio_icon_play = 2131232073;

  @DrawableRes
  public static final int recommend_radio_icon_playing = 2131232074;

  @DrawableRes
  public static final int recommend_rv_festival_bg = 2131232075;

  @DrawableRes
  public static final int recommend_v2_ic_radio_scene_play_anim = 2131232076;

  @DrawableRes
  public static final int recommend_v2_ic_sawu_play = 2131232077;

  @DrawableRes
  public static final int recommend_v2_ic_sawu_play_anim = 2131232078;

  @DrawableRes
  public static final int recommend_v2_ic_sleep_bg = 2131232079;

  @DrawableRes
  public static final int recommend_v2_ic_sleep_scene = 2131232080;

  @DrawableRes
  public static final int recommend_v2_ic_wakeup_bg = 2131232081;

  @DrawableRes
  public static final int recommend_v2_ic_wakeup_scene = 2131232082;

  @DrawableRes
  public static final int recommend_v2_icon_audio_comment_count = 2131232083;

  @DrawableRes
  public static final int recommend_v2_icon_audio_duration = 2131232084;

  @DrawableRes
  public static final int recommend_v2_icon_audio_play_count = 2131232085;

  @DrawableRes
  public static final int recommend_v2_item_daily_bg = 2131232086;

  @DrawableRes
  public static final int recommend_v2_item_daily_cover_mask = 2131232087;

  @DrawableRes
  public static final int recommend_v2_item_daily_decoration = 2131232088;

  @DrawableRes
  public static final int recommend_v2_item_daily_play = 2131232089;

  @DrawableRes
  public static final int recommend_v2_item_daily_title = 2131232090;

  @DrawableRes
  public static final int recommend_v2_play_ctr_play = 2131232091;

  @DrawableRes
  public static final int recommend_v2_retangle_round_bg = 2131232092;

  @DrawableRes
  public static final int recommend_v2_rm_with_ip_cover_mask = 2131232093;

  @DrawableRes
  public static final int recommend_v2_scene_change = 2131232094;

  @DrawableRes
  public static final int recommend_v2_scene_tab_selector = 2131232095;

  @DrawableRes
  public static final int recommend_v2_shape_dot = 2131232096;

  @DrawableRes
  public static final int recommend_v2_shape_dot_selected = 2131232097;

  @DrawableRes
  public static final int replace_loading_slogan = 2131232098;

  @DrawableRes
  public static final int replace_loading_slogan_port = 2131232099;

  @DrawableRes
  public static final int replaceable_about_app_icon = 2131232100;

  @DrawableRes
  public static final int replaceable_anim_loading = 2131232101;

  @DrawableRes
  public static final int replaceable_drawable_album_default = 2131232102;

  @DrawableRes
  public static final int replaceable_drawable_app_download = 2131232103;

  @DrawableRes
  public static final int replaceable_drawable_appmanager_tab_bg = 2131232104;

  @DrawableRes
  public static final int replaceable_drawable_audio_list_select = 2131232105;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_next = 2131232106;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_notify_default = 2131232107;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_play = 2131232108;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_pre = 2131232109;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_release = 2131232110;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_stop = 2131232111;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_close = 2131232112;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_next = 2131232113;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_pause = 2131232114;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_play = 2131232115;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_prev = 2131232116;

  @DrawableRes
  public static final int replaceable_drawable_back = 2131232117;

  @DrawableRes
  public static final int replaceable_drawable_back_webview = 2131232118;

  @DrawableRes
  public static final int replaceable_drawable_banner_default = 2131232119;

  @DrawableRes
  public static final int replaceable_drawable_bottom_curve = 2131232120;

  @DrawableRes
  public static final int replaceable_drawable_dialog_bg = 2131232121;

  @DrawableRes
  public static final int replaceable_drawable_dialog_tv_dark_bg = 2131232122;

  @DrawableRes
  public static final int replaceable_drawable_dialog_tv_light_bg = 2131232123;

  @DrawableRes
  public static final int replaceable_drawable_download_indicator = 2131232124;

  @DrawableRes
  public static final int replaceable_drawable_elite_album_default = 2131232125;

  @DrawableRes
  public static final int replaceable_drawable_empty_default = 2131232126;

  @DrawableRes
  public static final int replaceable_drawable_history = 2131232127;

  @DrawableRes
  public static final int replaceable_drawable_home = 2131232128;

  @DrawableRes
  public static final int replaceable_drawable_home_selected = 2131232129;

  @DrawableRes
  public static final int replaceable_drawable_image_default = 2131232130;

  @DrawableRes
  public static final int replaceable_drawable_loading_1 = 2131232131;

  @DrawableRes
  public static final int replaceable_drawable_loading_2 = 2131232132;

  @DrawableRes
  public static final int replaceable_drawable_loading_3 = 2131232133;

  @DrawableRes
  public static final int replaceable_drawable_loading_4 = 2131232134;

  @DrawableRes
  public static final int replaceable_drawable_loading_5 = 2131232135;

  @DrawableRes
  public static final int replaceable_drawable_loading_6 = 2131232136;

  @DrawableRes
  public static final int replaceable_drawable_login = 2131232137;

  @DrawableRes
  public static final int replaceable_drawable_main_sleep_day = 2131232138;

  @DrawableRes
  public static final int replaceable_drawable_main_sleep_night = 2131232139;

  @DrawableRes
  public static final int replaceable_drawable_main_tab_bg = 2131232140;

  @DrawableRes
  public static final int replaceable_drawable_main_watch_time = 2131232141;

  @DrawableRes
  public static final int replaceable_drawable_mine_setting = 2131232142;

  @DrawableRes
  public static final int replaceable_drawable_more = 2131232143;

  @DrawableRes
  public static final int replaceable_drawable_no_network_default = 2131232144;

  @DrawableRes
  public static final int replaceable_drawable_offline = 2131232145;

  @DrawableRes
  public static final int replaceable_drawable_offline_selected = 2131232146;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_answer = 2131232147;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_bg = 2131232148;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_btn = 2131232149;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_btn_pressed = 2131232150;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_close = 2131232151;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_text_error = 2131232152;

  @DrawableRes
  public static final int replaceable_drawable_recommend_download_default = 2131232153;

  @DrawableRes
  public static final int replaceable_drawable_recommend_downloaded = 2131232154;

  @DrawableRes
  public static final int replaceable_drawable_recommend_downloading = 2131232155;

  @DrawableRes
  public static final int replaceable_drawable_recommend_downloading_ani = 2131232156;

  @DrawableRes
  public static final int replaceable_drawable_recommend_indicator = 2131232157;

  @DrawableRes
  public static final int replaceable_drawable_recommend_title_default = 2131232158;

  @DrawableRes
  public static final int replaceable_drawable_search = 2131232159;

  @DrawableRes
  public static final int replaceable_drawable_search_delete = 2131232160;

  @DrawableRes
  public static final int replaceable_drawable_search_edit = 2131232161;

  @DrawableRes
  public static final int replaceable_drawable_search_empty = 2131232162;

  @DrawableRes
  public static final int replaceable_drawable_setting = 2131232163;

  @DrawableRes
  public static final int replaceable_drawable_setting_4g = 2131232164;

  @DrawableRes
  public static final int replaceable_drawable_setting_4g_download = 2131232165;

  @DrawableRes
  public static final int replaceable_drawable_setting_about_us = 2131232166;

  @DrawableRes
  public static final int replaceable_drawable_setting_about_us_copyright = 2131232167;

  @DrawableRes
  public static final int replaceable_drawable_setting_account_tip = 2131232168;

  @DrawableRes
  public static final int replaceable_drawable_setting_arrow = 2131232169;

  @DrawableRes
  public static final int replaceable_drawable_setting_blue_filter = 2131232170;

  @DrawableRes
  public static final int replaceable_drawable_setting_cache = 2131232171;

  @DrawableRes
  public static final int replaceable_drawable_setting_comment = 2131232172;

  @DrawableRes
  public static final int replaceable_drawable_setting_feedback = 2131232173;

  @DrawableRes
  public static final int replaceable_drawable_setting_join_us = 2131232174;

  @DrawableRes
  public static final int replaceable_drawable_setting_logo = 2131232175;

  @DrawableRes
  public static final int replaceable_drawable_setting_sd = 2131232176;

  @DrawableRes
  public static final int replaceable_drawable_setting_share = 2131232177;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep = 2131232178;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep_day = 2131232179;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep_empty = 2131232180;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep_night = 2131232181;

  @DrawableRes
  public static final int replaceable_drawable_setting_taobao = 2131232182;

  @DrawableRes
  public static final int replaceable_drawable_setting_voice = 2131232183;

  @DrawableRes
  public static final int replaceable_drawable_setting_watch_time = 2131232184;

  @DrawableRes
  public static final int replaceable_drawable_study = 2131232185;

  @DrawableRes
  public static final int replaceable_drawable_study_selected = 2131232186;

  @DrawableRes
  public static final int replaceable_drawable_table_screen_content_default = 2131232187;

  @DrawableRes
  public static final int replaceable_drawable_tag_first_large = 2131232188;

  @DrawableRes
  public static final int replaceable_drawable_tag_hot_large = 2131232189;

  @DrawableRes
  public static final int replaceable_drawable_tag_hot_small = 2131232190;

  @DrawableRes
  public static final int replaceable_drawable_tag_new_large = 2131232191;

  @DrawableRes
  public static final int replaceable_drawable_tag_new_small = 2131232192;

  @DrawableRes
  public static final int replaceable_drawable_tag_recommend_large = 2131232193;

  @DrawableRes
  public static final int replaceable_drawable_tag_recommend_small = 2131232194;

  @DrawableRes
  public static final int replaceable_drawable_tag_serialise_large = 2131232195;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_bg = 2131232196;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_curve = 2131232197;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_search_bg = 2131232198;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_title = 2131232199;

  @DrawableRes
  public static final int replaceable_drawable_video_player_back = 2131232200;

  @DrawableRes
  public static final int replaceable_drawable_video_player_back_pressed = 2131232201;

  @DrawableRes
  public static final int replaceable_drawable_video_player_bg = 2131232202;

  @DrawableRes
  public static final int replaceable_drawable_video_player_download = 2131232203;

  @DrawableRes
  public static final int replaceable_drawable_video_player_failed_refresh = 2131232204;

  @DrawableRes
  public static final int replaceable_drawable_video_player_failed_refresh_pressed = 2131232205;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_1 = 2131232206;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_2 = 2131232207;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_3 = 2131232208;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_4 = 2131232209;

  @DrawableRes
  public static final int replaceable_drawable_video_player_lock = 2131232210;

  @DrawableRes
  public static final int replaceable_drawable_video_player_more_bg = 2131232211;

  @DrawableRes
  public static final int replaceable_drawable_video_player_panel_bg = 2131232212;

  @DrawableRes
  public static final int replaceable_drawable_video_player_pause = 2131232213;

  @DrawableRes
  public static final int replaceable_drawable_video_player_pause_pressed = 2131232214;

  @DrawableRes
  public static final int replaceable_drawable_video_player_play = 2131232215;

  @DrawableRes
  public static final int replaceable_drawable_video_player_play_pressed = 2131232216;

  @DrawableRes
  public static final int replaceable_drawable_video_player_policy_back = 2131232217;

  @DrawableRes
  public static final int replaceable_drawable_video_player_policy_back_pressed = 2131232218;

  @DrawableRes
  public static final int replaceable_drawable_video_player_recycle_play = 2131232219;

  @DrawableRes
  public static final int replaceable_drawable_video_player_recycle_play_pressed = 2131232220;

  @DrawableRes
  public static final int replaceable_drawable_video_player_rest_time = 2131232221;

  @DrawableRes
  public static final int replaceable_drawable_video_player_screen = 2131232222;

  @DrawableRes
  public static final int replaceable_drawable_video_player_single_play = 2131232223;

  @DrawableRes
  public static final int replaceable_drawable_video_player_single_play_pressed = 2131232224;

  @DrawableRes
  public static final int replaceable_drawable_video_sleep_day_landscape = 2131232225;

  @DrawableRes
  public static final int replaceable_drawable_video_sleep_night_landscape = 2131232226;

  @DrawableRes
  public static final int replaceable_ripple_item_material = 2131232227;

  @DrawableRes
  public static final int replaceable_selector_setting_feedback_bg = 2131232228;

  @DrawableRes
  public static final int replaceable_selector_setting_feedback_btn_bg = 2131232229;

  @DrawableRes
  public static final int replaceable_shape_audio_help = 2131232230;

  @DrawableRes
  public static final int replaceable_shape_audio_help_bg = 2131232231;

  @DrawableRes
  public static final int replaceable_shape_edit_cursor = 2131232232;

  @DrawableRes
  public static final int replaceable_shape_main_color_bg = 2131232233;

  @DrawableRes
  public static final int replaceable_shape_search_history_word_bg = 2131232234;

  @DrawableRes
  public static final int replaceable_shape_search_toolbar_edit = 2131232235;

  @DrawableRes
  public static final int replaceable_shape_video_help = 2131232236;

  @DrawableRes
  public static final int replaceable_shape_video_item_video_player = 2131232237;

  @DrawableRes
  public static final int replaceable_shape_video_item_video_player_selected = 2131232238;

  @DrawableRes
  public static final int replaceable_table_screen_close = 2131232239;

  @DrawableRes
  public static final int search_v2_bg_scene_item = 2131232240;

  @DrawableRes
  public static final int search_v2_divider_word = 2131232241;

  @DrawableRes
  public static final int search_v2_ic_clear_history = 2131232242;

  @DrawableRes
  public static final int search_v2_ic_clear_words = 2131232243;

  @DrawableRes
  public static final int search_v2_img_expend_btn = 2131232244;

  @DrawableRes
  public static final int selector_cap_gb_bic_close = 2131232245;

  @DrawableRes
  public static final int selector_cap_gb_bic_menu = 2131232246;

  @DrawableRes
  public static final int selector_cap_gb_wic_close = 2131232247;

  @DrawableRes
  public static final int selector_cap_gb_wic_menu = 2131232248;

  @DrawableRes
  public static final int selector_cap_wb_bic_close = 2131232249;

  @DrawableRes
  public static final int selector_cap_wb_bic_menu = 2131232250;

  @DrawableRes
  public static final int setting_drawable_back = 2131232251;

  @DrawableRes
  public static final int setting_from_green_select_bg = 2131232252;

  @DrawableRes
  public static final int setting_from_green_select_bg_pad = 2131232253;

  @DrawableRes
  public static final int setting_from_green_select_btn = 2131232254;

  @DrawableRes
  public static final int setting_from_radius = 2131232255;

  @DrawableRes
  public static final int setting_from_radius_bottom = 2131232256;

  @DrawableRes
  public static final int setting_from_radius_pad = 2131232257;

  @DrawableRes
  public static final int setting_from_radius_top = 2131232258;

  @DrawableRes
  public static final int setting_icon_play = 2131232259;

  @DrawableRes
  public static final int setting_more_arrow = 2131232260;

  @DrawableRes
  public static final int setting_switch_off = 2131232261;

  @DrawableRes
  public static final int setting_switch_on = 2131232262;

  @DrawableRes
  public static final int setting_tips_close = 2131232263;

  @DrawableRes
  public static final int setting_tips_warning = 2131232264;

  @DrawableRes
  public static final int shanyan_account_loading = 2131232265;

  @DrawableRes
  public static final int shanyan_login_loading = 2131232266;

  @DrawableRes
  public static final int shanyan_login_loading_anim = 2131232267;

  @DrawableRes
  public static final int shanyan_login_loading_icon = 2131232268;

  @DrawableRes
  public static final int shanyan_login_loading_shape = 2131232269;

  @DrawableRes
  public static final int shap_black_radius5 = 2131232270;

  @DrawableRes
  public static final int splash_main_bg = 2131232272;

  @DrawableRes
  public static final int story_album_audio_header_item_collapse = 2131232276;

  @DrawableRes
  public static final int story_album_audio_header_item_expand = 2131232277;

  @DrawableRes
  public static final int story_album_audio_item_delete = 2131232278;

  @DrawableRes
  public static final int story_album_item_more_arrow_bottom = 2131232279;

  @DrawableRes
  public static final int story_audio_bottom_guide = 2131232280;

  @DrawableRes
  public static final int story_audio_downloading_1 = 2131232281;

  @DrawableRes
  public static final int story_audio_downloading_2 = 2131232282;

  @DrawableRes
  public static final int story_audio_downloading_3 = 2131232283;

  @DrawableRes
  public static final int story_audio_downloading_4 = 2131232284;

  @DrawableRes
  public static final int story_audio_downloading_5 = 2131232285;

  @DrawableRes
  public static final int story_audio_downloading_animation = 2131232286;

  @DrawableRes
  public static final int story_audio_fragment_toolbar_back = 2131232287;

  @DrawableRes
  public static final int story_audio_fragment_toolbar_down_back = 2131232288;

  @DrawableRes
  public static final int story_audio_item_audition_bg_selector = 2131232289;

  @DrawableRes
  public static final int story_audio_item_download_checkbox_selected = 2131232290;

  @DrawableRes
  public static final int story_audio_item_download_checkbox_unselect = 2131232291;

  @DrawableRes
  public static final int story_audio_item_download_error = 2131232292;

  @DrawableRes
  public static final int story_audio_item_download_file_size = 2131232293;

  @DrawableRes
  public static final int story_audio_item_download_mask = 2131232294;

  @DrawableRes
  public static final int story_audio_item_download_pause = 2131232295;

  @DrawableRes
  public static final int story_audio_item_download_progress = 2131232296;

  @DrawableRes
  public static final int story_audio_item_download_resume = 2131232297;

  @DrawableRes
  public static final int story_audio_item_download_waiting = 2131232298;

  @DrawableRes
  public static final int story_audio_item_duration = 2131232299;

  @DrawableRes
  public static final int story_audio_item_pause = 2131232300;

  @DrawableRes
  public static final int story_audio_item_played_count = 2131232301;

  @DrawableRes
  public static final int story_audio_item_playing_1 = 2131232302;

  @DrawableRes
  public static final int story_audio_item_playing_2 = 2131232303;

  @DrawableRes
  public static final int story_audio_item_playing_3 = 2131232304;

  @DrawableRes
  public static final int story_audio_item_playing_4 = 2131232305;

  @DrawableRes
  public static final int story_audio_item_playing_5 = 2131232306;

  @DrawableRes
  public static final int story_audio_item_playing_6 = 2131232307;

  @DrawableRes
  public static final int story_audio_item_playing_animation = 2131232308;

  @DrawableRes
  public static final int story_audio_item_playing_bg = 2131232309;

  @DrawableRes
  public static final int story_audio_item_share = 2131232310;

  @DrawableRes
  public static final int story_audio_item_share_enable = 2131232311;

  @DrawableRes
  public static final int story_audio_item_share_yellow = 2131232312;

  @DrawableRes
  public static final int story_audio_play_menu = 2131232313;

  @DrawableRes
  public static final int story_audio_play_menu_pressed = 2131232314;

  @DrawableRes
  public static final int story_audio_play_timer = 2131232315;

  @DrawableRes
  public static final int story_audio_play_timer_pressed = 2131232316;

  @DrawableRes
  public static final int story_audio_player_close = 2131232317;

  @DrawableRes
  public static final int story_bottom_mini_player_bg = 2131232330;

  @DrawableRes
  public static final int story_bottom_minibar_shadow_bg = 2131232331;

  @DrawableRes
  public static final int story_bottom_player_gradient_bg = 2131232332;

  @DrawableRes
  public static final int story_bottom_player_progress_bg = 2131232333;

  @DrawableRes
  public static final int story_classify_common_header_right_btn_bg = 2131232334;

  @DrawableRes
  public static final int story_common_bg_loading = 2131232335;

  @DrawableRes
  public static final int story_common_close = 2131232336;

  @DrawableRes
  public static final int story_common_indeterminate_drawable = 2131232337;

  @DrawableRes
  public static final int story_common_loading_anim = 2131232338;

  @DrawableRes
  public static final int story_common_loading_frame = 2131232339;

  @DrawableRes
  public static final int story_common_loading_progress_anim = 2131232340;

  @DrawableRes
  public static final int story_common_refresh_header_frame1 = 2131232341;

  @DrawableRes
  public static final int story_common_refresh_header_frame2 = 2131232342;

  @DrawableRes
  public static final int story_common_share_qq = 2131232343;

  @DrawableRes
  public static final int story_common_share_qzone = 2131232344;

  @DrawableRes
  public static final int story_common_share_timeline = 2131232345;

  @DrawableRes
  public static final int story_common_share_wechat = 2131232346;

  @DrawableRes
  public static final int story_down_multi_mode_switch = 2131232347;

  @DrawableRes
  public static final int story_download_path_selected = 2131232348;

  @DrawableRes
  public static final int story_empty_audio = 2131232349;

  @DrawableRes
  public static final int story_empty_download = 2131232350;

  @DrawableRes
  public static final int story_empty_introduction = 2131232351;

  @DrawableRes
  public static final int story_empty_like = 2131232352;

  @DrawableRes
  public static final int story_empty_recently = 2131232353;

  @DrawableRes
  public static final int story_hua_wei_tips_close = 2131232354;

  @DrawableRes
  public static final int story_hua_wei_tips_feedback_arrow = 2131232355;

  @DrawableRes
  public static final int story_hua_wei_tips_warning = 2131232356;

  @DrawableRes
  public static final int story_icon_close = 2131232357;

  @DrawableRes
  public static final int story_icon_share_qq = 2131232358;

  @DrawableRes
  public static final int story_icon_share_qzone = 2131232359;

  @DrawableRes
  public static final int story_icon_wechat = 2131232360;

  @DrawableRes
  public static final int story_icon_wechat_circle = 2131232361;

  @DrawableRes
  public static final int story_img_share_bg = 2131232362;

  @DrawableRes
  public static final int story_listen_collection_album = 2131232364;

  @DrawableRes
  public static final int story_listen_collection_audio = 2131232365;

  @DrawableRes
  public static final int story_listen_relation_like = 2131232366;

  @DrawableRes
  public static final int story_listen_relation_like_bg = 2131232367;

  @DrawableRes
  public static final int story_listen_relation_liked = 2131232368;

  @DrawableRes
  public static final int story_main_nav_bar_bg = 2131232369;

  @DrawableRes
  public static final int story_main_nav_bar_listen = 2131232370;

  @DrawableRes
  public static final int story_main_nav_bar_listen_active = 2131232371;

  @DrawableRes
  public static final int story_main_nav_bar_mine = 2131232372;

  @DrawableRes
  public static final int story_main_nav_bar_mine_active = 2131232373;

  @DrawableRes
  public static final int story_mine_avator_boy = 2131232375;

  @DrawableRes
  public static final int story_mine_avator_girl = 2131232376;

  @DrawableRes
  public static final int story_mine_background_info_card = 2131232377;

  @DrawableRes
  public static final int story_mine_download_manager = 2131232378;

  @DrawableRes
  public static final int story_mine_download_manager_btn = 2131232379;

  @DrawableRes
  public static final int story_mine_download_manager_btn_active = 2131232380;

  @DrawableRes
  public static final int story_mine_download_manager_delete_btn_selector = 2131232381;

  @DrawableRes
  public static final int story_mine_download_manager_delete_btn_text_selector = 2131232382;

  @DrawableRes
  public static final int story_mine_download_memory_progress = 2131232383;

  @DrawableRes
  public static final int story_mine_fill_baby_info = 2131232384;

  @DrawableRes
  public static final int story_mine_tabbar_bg = 2131232385;

  @DrawableRes
  public static final int story_mine_unread_msg_count_shape = 2131232386;

  @DrawableRes
  public static final int story_mine_vip_banner_bg = 2131232387;

  @DrawableRes
  public static final int story_mine_vip_banner_icon = 2131232388;

  @DrawableRes
  public static final int story_mine_vip_banner_jump_btn_bg = 2131232389;

  @DrawableRes
  public static final int story_mine_vip_banner_jump_btn_renewal_bg = 2131232390;

  @DrawableRes
  public static final int story_parent_check_answer = 2131232391;

  @DrawableRes
  public static final int story_parent_check_bg = 2131232392;

  @DrawableRes
  public static final int story_parent_check_btn = 2131232393;

  @DrawableRes
  public static final int story_parent_check_close = 2131232394;

  @DrawableRes
  public static final int story_popup_view_bg_bottom_center_arrow = 2131232395;

  @DrawableRes
  public static final int story_ranking_copper = 2131232396;

  @DrawableRes
  public static final int story_ranking_gold = 2131232397;

  @DrawableRes
  public static final int story_ranking_silver = 2131232398;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_0 = 2131232399;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_0_3 = 2131232400;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_4_7 = 2131232401;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_7 = 2131232402;

  @DrawableRes
  public static final int story_recommend_bg_head = 2131232403;

  @DrawableRes
  public static final int story_recommend_scene_ranking_guide = 2131232404;

  @DrawableRes
  public static final int story_recommend_scene_sinology_guide = 2131232405;

  @DrawableRes
  public static final int story_recommend_scene_sleeping_guide = 2131232406;

  @DrawableRes
  public static final int story_recommend_today_publish_bg = 2131232407;

  @DrawableRes
  public static final int story_recommend_today_publish_divider = 2131232408;

  @DrawableRes
  public static final int story_recommend_today_publish_guide = 2131232409;

  @DrawableRes
  public static final int story_recommend_today_publish_guide_frame_1 = 2131232410;

  @DrawableRes
  public static final int story_recommend_today_publish_guide_frame_2 = 2131232411;

  @DrawableRes
  public static final int story_recommend_today_publish_label = 2131232412;

  @DrawableRes
  public static final int story_recommend_today_publish_play_all = 2131232413;

  @DrawableRes
  public static final int story_recommend_toolbar_baby_age_segment_arrow = 2131232414;

  @DrawableRes
  public static final int story_recommend_toolbar_baby_age_segment_bg_shape = 2131232415;

  @DrawableRes
  public static final int story_search_editview_clean = 2131232416;

  @DrawableRes
  public static final int story_search_empty = 2131232417;

  @DrawableRes
  public static final int story_search_keyword_history = 2131232418;

  @DrawableRes
  public static final int story_search_keyword_hot = 2131232419;

  @DrawableRes
  public static final int story_search_toolbar_search = 2131232420;

  @DrawableRes
  public static final int story_setting_about_del_account = 2131232421;

  @DrawableRes
  public static final int story_setting_about_privacy = 2131232422;

  @DrawableRes
  public static final int story_setting_about_privacy_personal_info = 2131232423;

  @DrawableRes
  public static final int story_setting_about_privacy_personal_info_list = 2131232424;

  @DrawableRes
  public static final int story_setting_about_privacy_share_info = 2131232425;

  @DrawableRes
  public static final int story_setting_about_us = 2131232426;

  @DrawableRes
  public static final int story_setting_account_binding = 2131232427;

  @DrawableRes
  public static final int story_setting_appraisal_support = 2131232428;

  @DrawableRes
  public static final int story_setting_arrow_right = 2131232429;

  @DrawableRes
  public static final int story_setting_collection = 2131232430;

  @DrawableRes
  public static final int story_setting_directional_push = 2131232431;

  @DrawableRes
  public static final int story_setting_download = 2131232432;

  @DrawableRes
  public static final int story_setting_download_cache = 2131232433;

  @DrawableRes
  public static final int story_setting_feedback = 2131232434;

  @DrawableRes
  public static final int story_setting_feedback_edit_cursor = 2131232435;

  @DrawableRes
  public static final int story_setting_feedback_online_service = 2131232436;

  @DrawableRes
  public static final int story_setting_feedback_online_service_guide_1 = 2131232437;

  @DrawableRes
  public static final int story_setting_feedback_online_service_guide_2 = 2131232438;

  @DrawableRes
  public static final int story_setting_feedback_submit_btn = 2131232439;

  @DrawableRes
  public static final int story_setting_flow = 2131232440;

  @DrawableRes
  public static final int story_setting_flow_download = 2131232441;

  @DrawableRes
  public static final int story_setting_join_group = 2131232442;

  @DrawableRes
  public static final int story_setting_jump_audio_start_tips = 2131232443;

  @DrawableRes
  public static final int story_setting_listening_cache = 2131232444;

  @DrawableRes
  public static final int story_setting_mine_payment = 2131232445;

  @DrawableRes
  public static final int story_setting_new_version = 2131232446;

  @DrawableRes
  public static final int story_setting_night_mode = 2131232447;

  @DrawableRes
  public static final int story_setting_notification = 2131232448;

  @DrawableRes
  public static final int story_setting_quality_choose = 2131232449;

  @DrawableRes
  public static final int story_setting_recently_play = 2131232450;

  @DrawableRes
  public static final int story_setting_share_friends = 2131232451;

  @DrawableRes
  public static final int story_setting_switch_thumb_off = 2131232452;

  @DrawableRes
  public static final int story_setting_switch_thumb_on = 2131232453;

  @DrawableRes
  public static final int story_setting_switch_thumb_selector = 2131232454;

  @DrawableRes
  public static final int story_setting_switch_thumb_selector_v2 = 2131232455;

  @DrawableRes
  public static final int story_setting_switch_track_off = 2131232456;

  @DrawableRes
  public static final int story_setting_switch_track_on = 2131232457;

  @DrawableRes
  public static final int story_setting_switch_track_selector = 2131232458;

  @DrawableRes
  public static final int story_setting_timer = 2131232459;

  @DrawableRes
  public static final int story_setting_version_update = 2131232460;

  @DrawableRes
  public static final int story_shadow_tool = 2131232461;

  @DrawableRes
  public static final int story_shanyan_account_button_login = 2131232462;

  @DrawableRes
  public static final int story_shanyan_account_button_login_pressed = 2131232463;

  @DrawableRes
  public static final int story_shanyan_account_login_protocol = 2131232464;

  @DrawableRes
  public static final int story_shanyan_account_login_protocol_check = 2131232465;

  @DrawableRes
  public static final int story_shanyan_account_login_protocol_uncheck = 2131232466;

  @DrawableRes
  public static final int story_shanyan_account_logo = 2131232467;

  @DrawableRes
  public static final int story_shanyan_account_selector_button_login_long = 2131232468;

  @DrawableRes
  public static final int test_custom_background = 2131232469;

  @DrawableRes
  public static final int test_head = 2131232470;

  @DrawableRes
  public static final int test_level_drawable = 2131232471;

  @DrawableRes
  public static final int tooltip_frame_dark = 2131232472;

  @DrawableRes
  public static final int tooltip_frame_light = 2131232473;

  @DrawableRes
  public static final int umcsdk_login_btn_bg = 2131232474;

  @DrawableRes
  public static final int umcsdk_return_bg = 2131232475;

  @DrawableRes
  public static final int umcsdk_uncheck_image = 2131232476;

  @DrawableRes
  public static final int v2_story_search_result_item_song_type_bg = 2131232477;

  @DrawableRes
  public static final int v2_story_search_result_item_story_type_bg = 2131232478;

  @DrawableRes
  public static final int v2story_audio_item_comment_count = 2131232479;

  @DrawableRes
  public static final int v2story_audio_item_duration = 2131232480;

  @DrawableRes
  public static final int v2story_audio_item_lock = 2131232481;

  @DrawableRes
  public static final int v2story_audio_item_lock_disable = 2131232482;

  @DrawableRes
  public static final int v2story_audio_item_played_count = 2131232483;

  @DrawableRes
  public static final int v2story_audio_item_share = 2131232484;

  @DrawableRes
  public static final int v2story_audio_item_share_disable = 2131232485;

  @DrawableRes
  public static final int v2story_audio_listen_payment_vip = 2131232486;

  @DrawableRes
  public static final int v2story_audio_play_album_icon = 2131232487;

  @DrawableRes
  public static final int v2story_audio_play_audio_disk = 2131232488;

  @DrawableRes
  public static final int v2story_audio_play_audio_icon = 2131232489;

  @DrawableRes
  public static final int v2story_audio_play_btn = 2131232490;

  @DrawableRes
  public static final int v2story_audio_play_download = 2131232491;

  @DrawableRes
  public static final int v2story_audio_play_download_has_bg = 2131232492;

  @DrawableRes
  public static final int v2story_audio_play_download_process = 2131232493;

  @DrawableRes
  public static final int v2story_audio_play_download_process_has_bg = 2131232494;

  @DrawableRes
  public static final int v2story_audio_play_download_success = 2131232495;

  @DrawableRes
  public static final int v2story_audio_play_download_success_has_bg = 2131232496;

  @DrawableRes
  public static final int v2story_audio_play_download_vip = 2131232497;

  @DrawableRes
  public static final int v2story_audio_play_download_vip_has_bg = 2131232498;

  @DrawableRes
  public static final int v2story_audio_play_item_progress = 2131232499;

  @DrawableRes
  public static final int v2story_audio_play_item_seekbar_thumb = 2131232500;

  @DrawableRes
  public static final int v2story_audio_play_like_device = 2131232501;

  @DrawableRes
  public static final int v2story_audio_play_like_device_has_bg = 2131232502;

  @DrawableRes
  public static final int v2story_audio_play_list_circle_mode_list = 2131232503;

  @DrawableRes
  public static final int v2story_audio_play_list_circle_mode_single = 2131232504;

  @DrawableRes
  public static final int v2story_audio_play_loading = 2131232505;

  @DrawableRes
  public static final int v2story_audio_play_loading_bg = 2131232506;

  @DrawableRes
  public static final int v2story_audio_play_next = 2131232507;

  @DrawableRes
  public static final int v2story_audio_play_next_pressed = 2131232508;

  @DrawableRes
  public static final int v2story_audio_play_next_selector = 2131232509;

  @DrawableRes
  public static final int v2story_audio_play_pause = 2131232510;

  @DrawableRes
  public static final int v2story_audio_play_pause_pressed = 2131232511;

  @DrawableRes
  public static final int v2story_audio_play_pause_selector = 2131232512;

  @DrawableRes
  public static final int v2story_audio_play_pressed_btn = 2131232513;

  @DrawableRes
  public static final int v2story_audio_play_prev = 2131232514;

  @DrawableRes
  public static final int v2story_audio_play_prev_pressed = 2131232515;

  @DrawableRes
  public static final int v2story_audio_play_prev_selector = 2131232516;

  @DrawableRes
  public static final int v2story_audio_play_selector = 2131232517;

  @DrawableRes
  public static final int v2story_audio_play_share = 2131232518;

  @DrawableRes
  public static final int v2story_audio_play_share_has_bg = 2131232519;

  @DrawableRes
  public static final int v2story_audio_play_timer_bg = 2131232520;

  @DrawableRes
  public static final int v2story_audio_play_timer_bg_press = 2131232521;

  @DrawableRes
  public static final int v2story_audio_play_timer_bg_press_round = 2131232522;

  @DrawableRes
  public static final int v2story_audio_play_timer_content_icon = 2131232523;

  @DrawableRes
  public static final int v2story_audio_play_timer_icon = 2131232524;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_back_icon = 2131232525;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_cast_to_device = 2131232526;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_device_play_icon = 2131232527;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_device_play_icon_has_bg = 2131232528;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_more_icon = 2131232529;

  @DrawableRes
  public static final int v2story_common_share_friends_circle = 2131232530;

  @DrawableRes
  public static final int v2story_common_share_qq = 2131232531;

  @DrawableRes
  public static final int v2story_common_share_qzone = 2131232532;

  @DrawableRes
  public static final int v2story_common_share_wechat = 2131232533;

  @DrawableRes
  public static final int v2story_popup_bg = 2131232534;

  @DrawableRes
  public static final int v2story_search_activate_item_album_tag = 2131232535;

  @DrawableRes
  public static final int v2story_search_activate_item_bg_icon = 2131232536;

  @DrawableRes
  public static final int v2story_search_activate_item_collect_tag = 2131232537;

  @DrawableRes
  public static final int v2story_search_activate_item_guess_icon = 2131232538;

  @DrawableRes
  public static final int v2story_search_result_item_nodata_icon = 2131232539;

  @DrawableRes
  public static final int v2story_search_result_item_play_icon = 2131232540;

  @DrawableRes
  public static final int video_player_failed_refresh_selector = 2131232541;

  @DrawableRes
  public static final int video_player_loading = 2131232542;

  @DrawableRes
  public static final int white_top_16 = 2131232543;

  private R$drawable() {}
}
