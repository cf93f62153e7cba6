/*
 * Maps drawable names to fixed int resource ids, for use where Android APIs take a drawable id,
 * which the @DrawableRes annotation on each field marks. Every member is a public static final int
 * initialised with a literal, so each is a compile-time constant that javac copies into any class
 * reading it. A class compiled against an older copy keeps the old number until it is rebuilt.
 * Nothing is shared or mutable and call order never matters, because the class holds only
 * constants and cannot be instantiated.
 */
package com.ralbetec.jalnoren.story.listen;

import androidx.annotation.DrawableRes;

/**
 * Final with a private constructor, so it has no instances or subclasses and is reached only
 * through its static fields. All values share the high 16 bits 0x7f08 and run from 0x7f08004c to
 * 0x7f08071c. They grow down the listing but skip numbers at several points, so one field's id
 * cannot be derived by adding an offset to another's.
 */
public final class R$drawable {
  @DrawableRes
  public static final int _xpopup_round3_bg = 0x7f08004c;

  /**
   * In decimal the value just above, 0x7f08004c, is 2131230796: 0x7f080000 is 2130706432, plus
   * 0x4c, which is 76. The largest value here, 0x7f08071c, is still below 0x80000000, so every id
   * in this class is a positive int and sorts the same whether compared as hex or as signed
   * decimal.
   */
  @DrawableRes
  public static final int _xpopup_round3_dark_bg = 0x7f08004d;

  @DrawableRes
  public static final int _xpopup_round3_top_bg = 0x7f08004e;

  @DrawableRes
  public static final int _xpopup_round3_top_dark_bg = 0x7f08004f;

  @DrawableRes
  public static final int _xpopup_shadow = 0x7f080050;

  @DrawableRes
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080051;

  @DrawableRes
  public static final int abc_action_bar_item_background_material = 0x7f080052;

  @DrawableRes
  public static final int abc_btn_borderless_material = 0x7f080053;

  @DrawableRes
  public static final int abc_btn_check_material = 0x7f080054;

  @DrawableRes
  public static final int abc_btn_check_material_anim = 0x7f080055;

  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080056;

  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080057;

  @DrawableRes
  public static final int abc_btn_colored_material = 0x7f080058;

  @DrawableRes
  public static final int abc_btn_default_mtrl_shape = 0x7f080059;

  @DrawableRes
  public static final int abc_btn_radio_material = 0x7f08005a;

  @DrawableRes
  public static final int abc_btn_radio_material_anim = 0x7f08005b;

  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08005c;

  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08005d;

  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08005e;

  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08005f;

  @DrawableRes
  public static final int abc_cab_background_internal_bg = 0x7f080060;

  @DrawableRes
  public static final int abc_cab_background_top_material = 0x7f080061;

  @DrawableRes
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080062;

  @DrawableRes
  public static final int abc_control_background_material = 0x7f080063;

  @DrawableRes
  public static final int abc_dialog_material_background = 0x7f080064;

  @DrawableRes
  public static final int abc_edit_text_material = 0x7f080065;

  @DrawableRes
  public static final int abc_ic_ab_back_material = 0x7f080066;

  @DrawableRes
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080067;

  @DrawableRes
  public static final int abc_ic_clear_material = 0x7f080068;

  @DrawableRes
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080069;

  @DrawableRes
  public static final int abc_ic_go_search_api_material = 0x7f08006a;

  @DrawableRes
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08006b;

  @DrawableRes
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08006c;

  @DrawableRes
  public static final int abc_ic_menu_overflow_material = 0x7f08006d;

  @DrawableRes
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08006e;

  @DrawableRes
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08006f;

  @DrawableRes
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080070;

  @DrawableRes
  public static final int abc_ic_search_api_material = 0x7f080071;

  @DrawableRes
  public static final int abc_ic_voice_search_api_material = 0x7f080072;

  @DrawableRes
  public static final int abc_item_background_holo_dark = 0x7f080073;

  @DrawableRes
  public static final int abc_item_background_holo_light = 0x7f080074;

  @DrawableRes
  public static final int abc_list_divider_material = 0x7f080075;

  @DrawableRes
  public static final int abc_list_divider_mtrl_alpha = 0x7f080076;

  @DrawableRes
  public static final int abc_list_focused_holo = 0x7f080077;

  @DrawableRes
  public static final int abc_list_longpressed_holo = 0x7f080078;

  @DrawableRes
  public static final int abc_list_pressed_holo_dark = 0x7f080079;

  @DrawableRes
  public static final int abc_list_pressed_holo_light = 0x7f08007a;

  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08007b;

  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08007c;

  @DrawableRes
  public static final int abc_list_selector_disabled_holo_dark = 0x7f08007d;

  @DrawableRes
  public static final int abc_list_selector_disabled_holo_light = 0x7f08007e;

  @DrawableRes
  public static final int abc_list_selector_holo_dark = 0x7f08007f;

  @DrawableRes
  public static final int abc_list_selector_holo_light = 0x7f080080;

  @DrawableRes
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080081;

  @DrawableRes
  public static final int abc_popup_background_mtrl_mult = 0x7f080082;

  @DrawableRes
  public static final int abc_ratingbar_indicator_material = 0x7f080083;

  @DrawableRes
  public static final int abc_ratingbar_material = 0x7f080084;

  @DrawableRes
  public static final int abc_ratingbar_small_material = 0x7f080085;

  @DrawableRes
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080086;

  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080087;

  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080088;

  @DrawableRes
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080089;

  @DrawableRes
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08008a;

  @DrawableRes
  public static final int abc_seekbar_thumb_material = 0x7f08008b;

  @DrawableRes
  public static final int abc_seekbar_tick_mark_material = 0x7f08008c;

  @DrawableRes
  public static final int abc_seekbar_track_material = 0x7f08008d;

  @DrawableRes
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08008e;

  @DrawableRes
  public static final int abc_spinner_textfield_background_material = 0x7f08008f;

  @DrawableRes
  public static final int abc_star_black_48dp = 0x7f080090;

  @DrawableRes
  public static final int abc_star_half_black_48dp = 0x7f080091;

  @DrawableRes
  public static final int abc_switch_thumb_material = 0x7f080092;

  @DrawableRes
  public static final int abc_switch_track_mtrl_alpha = 0x7f080093;

  @DrawableRes
  public static final int abc_tab_indicator_material = 0x7f080094;

  @DrawableRes
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080095;

  @DrawableRes
  public static final int abc_text_cursor_material = 0x7f080096;

  @DrawableRes
  public static final int abc_text_select_handle_left_mtrl = 0x7f080097;

  @DrawableRes
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080098;

  @DrawableRes
  public static final int abc_text_select_handle_right_mtrl = 0x7f080099;

  @DrawableRes
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08009a;

  @DrawableRes
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08009b;

  @DrawableRes
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08009c;

  @DrawableRes
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08009d;

  @DrawableRes
  public static final int abc_textfield_search_material = 0x7f08009e;

  @DrawableRes
  public static final int abc_vector_test = 0x7f08009f;

  @DrawableRes
  public static final int account_app_login_icon = 0x7f0800a0;

  @DrawableRes
  public static final int account_arrow_age = 0x7f0800a1;

  @DrawableRes
  public static final int account_arrow_right = 0x7f0800a2;

  @DrawableRes
  public static final int account_avatar_boy_default = 0x7f0800a3;

  @DrawableRes
  public static final int account_avatar_default = 0x7f0800a4;

  @DrawableRes
  public static final int account_avatar_girl_default = 0x7f0800a5;

  @DrawableRes
  public static final int account_baby_info_tips = 0x7f0800a6;

  @DrawableRes
  public static final int account_baby_with_no_avatar = 0x7f0800a7;

  @DrawableRes
  public static final int account_babyinfo_boy_icon = 0x7f0800a8;

  @DrawableRes
  public static final int account_babyinfo_girl_icon = 0x7f0800a9;

  @DrawableRes
  public static final int account_babyinfo_sex_select_bg = 0x7f0800aa;

  @DrawableRes
  public static final int account_babyinfo_sex_select_btn = 0x7f0800ab;

  @DrawableRes
  public static final int account_bg_baby_age_switch = 0x7f0800ac;

  @DrawableRes
  public static final int account_bg_head = 0x7f0800ad;

  @DrawableRes
  public static final int account_bg_mine_head_left = 0x7f0800ae;

  @DrawableRes
  public static final int account_bg_mine_head_right = 0x7f0800af;

  @DrawableRes
  public static final int account_bg_mine_vip_banner_btn = 0x7f0800b0;

  @DrawableRes
  public static final int account_bg_recent_play_empty = 0x7f0800b1;

  @DrawableRes
  public static final int account_bg_user_icon = 0x7f0800b2;

  @DrawableRes
  public static final int account_bg_verify_behind = 0x7f0800b3;

  @DrawableRes
  public static final int account_bg_vip_common_paid = 0x7f0800b4;

  @DrawableRes
  public static final int account_bg_vip_common_paid_selected = 0x7f0800b5;

  @DrawableRes
  public static final int account_bg_vip_common_paid_un_selected = 0x7f0800b6;

  @DrawableRes
  public static final int account_bg_vip_consumable_paid = 0x7f0800b7;

  @DrawableRes
  public static final int account_bg_vip_consumable_paid_selected = 0x7f0800b8;

  @DrawableRes
  public static final int account_bg_vip_popup_gradient = 0x7f0800b9;

  @DrawableRes
  public static final int account_bind_account = 0x7f0800ba;

  @DrawableRes
  public static final int account_bind_btn_bind_selector = 0x7f0800bb;

  @DrawableRes
  public static final int account_bind_btn_binded_bg = 0x7f0800bc;

  @DrawableRes
  public static final int account_bind_btn_txt_selector = 0x7f0800bd;

  @DrawableRes
  public static final int account_bind_btn_unbind_bg = 0x7f0800be;

  @DrawableRes
  public static final int account_bind_joint_mi = 0x7f0800bf;

  @DrawableRes
  public static final int account_bind_phone = 0x7f0800c0;

  @DrawableRes
  public static final int account_bind_plus = 0x7f0800c1;

  @DrawableRes
  public static final int account_bind_plus_gray = 0x7f0800c2;

  @DrawableRes
  public static final int account_bind_qq = 0x7f0800c3;

  @DrawableRes
  public static final int account_bind_wechat = 0x7f0800c4;

  @DrawableRes
  public static final int account_btn_login = 0x7f0800c5;

  @DrawableRes
  public static final int account_btn_register = 0x7f0800c6;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_bg = 0x7f0800c7;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_btn = 0x7f0800c8;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_btn_pressed = 0x7f0800c9;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_btn_selector = 0x7f0800ca;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_receive_success = 0x7f0800cb;

  @DrawableRes
  public static final int account_campaign_welfare_dlg_success_bg = 0x7f0800cc;

  @DrawableRes
  public static final int account_change_nickname_bg = 0x7f0800cd;

  @DrawableRes
  public static final int account_common_arrow_right = 0x7f0800ce;

  @DrawableRes
  public static final int account_common_btn_active_bg = 0x7f0800cf;

  @DrawableRes
  public static final int account_common_btn_default_bg = 0x7f0800d0;

  @DrawableRes
  public static final int account_common_btn_selector = 0x7f0800d1;

  @DrawableRes
  public static final int account_common_popup_view_bg = 0x7f0800d2;

  @DrawableRes
  public static final int account_guide_to_buy_vip_dlg_bg = 0x7f0800d3;

  @DrawableRes
  public static final int account_head_foreground_left = 0x7f0800d4;

  @DrawableRes
  public static final int account_head_foreground_right = 0x7f0800d5;

  @DrawableRes
  public static final int account_ic_age_switch_02 = 0x7f0800d6;

  @DrawableRes
  public static final int account_ic_age_switch_24 = 0x7f0800d7;

  @DrawableRes
  public static final int account_ic_age_switch_4more = 0x7f0800d8;

  @DrawableRes
  public static final int account_ic_checked = 0x7f0800d9;

  @DrawableRes
  public static final int account_ic_phone_login = 0x7f0800da;

  @DrawableRes
  public static final int account_ic_purchasing_notice_high_light = 0x7f0800db;

  @DrawableRes
  public static final int account_ic_scan_guide = 0x7f0800dc;

  @DrawableRes
  public static final int account_ic_un_checked = 0x7f0800dd;

  @DrawableRes
  public static final int account_ic_vip_paid_tag_app = 0x7f0800de;

  @DrawableRes
  public static final int account_ic_vip_paid_tag_super = 0x7f0800df;

  @DrawableRes
  public static final int account_icon_vip_poupup_super_vip = 0x7f0800e0;

  @DrawableRes
  public static final int account_icon_vip_poupup_vip = 0x7f0800e1;

  @DrawableRes
  public static final int account_img_baby_age_switch_popup_header = 0x7f0800e2;

  @DrawableRes
  public static final int account_img_baby_age_switch_popup_title = 0x7f0800e3;

  @DrawableRes
  public static final int account_img_round_arrow = 0x7f0800e4;

  @DrawableRes
  public static final int account_img_vip_recommend_popup_close = 0x7f0800e5;

  @DrawableRes
  public static final int account_img_vip_recommend_popup_header = 0x7f0800e6;

  @DrawableRes
  public static final int account_iv_vip_paid_cover_placeholder = 0x7f0800e7;

  @DrawableRes
  public static final int account_login_arrow_right = 0x7f0800e8;

  @DrawableRes
  public static final int account_login_close = 0x7f0800e9;

  @DrawableRes
  public static final int account_login_common_btn_active_bg = 0x7f0800ea;

  @DrawableRes
  public static final int account_login_last_tip = 0x7f0800eb;

  @DrawableRes
  public static final int account_login_logo = 0x7f0800ec;

  @DrawableRes
  public static final int account_login_phone_short = 0x7f0800ed;

  @DrawableRes
  public static final int account_login_user_protocol_checkbox_selector = 0x7f0800ee;

  @DrawableRes
  public static final int account_login_user_protocol_checked = 0x7f0800ef;

  @DrawableRes
  public static final int account_login_user_protocol_uncheck = 0x7f0800f0;

  @DrawableRes
  public static final int account_login_wechat = 0x7f0800f1;

  @DrawableRes
  public static final int account_login_wechat_short = 0x7f0800f2;

  @DrawableRes
  public static final int account_manage_baby_info_change_sex_icon = 0x7f0800f3;

  @DrawableRes
  public static final int account_manage_baby_info_sex_boy = 0x7f0800f4;

  @DrawableRes
  public static final int account_manage_baby_info_sex_girl = 0x7f0800f5;

  @DrawableRes
  public static final int account_mine_banner_vip = 0x7f0800f6;

  @DrawableRes
  public static final int account_mine_banner_vip_text = 0x7f0800f7;

  @DrawableRes
  public static final int account_mine_icon_feedback = 0x7f0800f8;

  @DrawableRes
  public static final int account_mine_icon_save_eyes = 0x7f0800f9;

  @DrawableRes
  public static final int account_mine_icon_share = 0x7f0800fa;

  @DrawableRes
  public static final int account_mine_icon_song_quality = 0x7f0800fb;

  @DrawableRes
  public static final int account_mine_icon_welcome = 0x7f0800fc;

  @DrawableRes
  public static final int account_mine_quick_enter_book = 0x7f0800fd;

  @DrawableRes
  public static final int account_mine_quick_enter_customer = 0x7f0800fe;

  @DrawableRes
  public static final int account_mine_quick_enter_download = 0x7f0800ff;

  @DrawableRes
  public static final int account_mine_quick_enter_has_buy = 0x7f080100;

  @DrawableRes
  public static final int account_mine_quick_enter_like = 0x7f080101;

  @DrawableRes
  public static final int account_mine_quick_enter_recent_play = 0x7f080102;

  @DrawableRes
  public static final int account_mine_quick_enter_store = 0x7f080103;

  @DrawableRes
  public static final int account_mine_setting_enter_icon = 0x7f080104;

  @DrawableRes
  public static final int account_mine_setting_enter_icon_dark = 0x7f080105;

  @DrawableRes
  public static final int account_mine_vip_banner_icon = 0x7f080106;

  @DrawableRes
  public static final int account_mine_vip_banner_no_overdue = 0x7f080107;

  @DrawableRes
  public static final int account_mine_vip_banner_open_vip = 0x7f080108;

  @DrawableRes
  public static final int account_mine_vip_banner_overdue = 0x7f080109;

  @DrawableRes
  public static final int account_payment_audition_pause = 0x7f08010a;

  @DrawableRes
  public static final int account_payment_audition_play = 0x7f08010b;

  @DrawableRes
  public static final int account_payment_channel_alipay = 0x7f08010c;

  @DrawableRes
  public static final int account_payment_channel_close = 0x7f08010d;

  @DrawableRes
  public static final int account_payment_channel_qrcode = 0x7f08010e;

  @DrawableRes
  public static final int account_payment_channel_wechat = 0x7f08010f;

  @DrawableRes
  public static final int account_payment_option_dialog_bg = 0x7f080110;

  @DrawableRes
  public static final int account_payment_option_dialog_close = 0x7f080111;

  @DrawableRes
  public static final int account_payment_option_dialog_wxpay_btn_bg = 0x7f080112;

  @DrawableRes
  public static final int account_payment_option_dialog_wxpay_selector = 0x7f080113;

  @DrawableRes
  public static final int account_phone_login_container_shape_bg = 0x7f080114;

  @DrawableRes
  public static final int account_phone_login_get_smscode_active_bg = 0x7f080115;

  @DrawableRes
  public static final int account_phone_login_get_smscode_btn_bg_selector = 0x7f080116;

  @DrawableRes
  public static final int account_phone_login_get_smscode_btn_txt_selector = 0x7f080117;

  @DrawableRes
  public static final int account_phone_login_get_smscode_default_bg = 0x7f080118;

  @DrawableRes
  public static final int account_phone_login_help = 0x7f080119;

  @DrawableRes
  public static final int account_phone_login_phone = 0x7f08011a;

  @DrawableRes
  public static final int account_phone_login_smd_code = 0x7f08011b;

  @DrawableRes
  public static final int account_qrcode_channel_default = 0x7f08011c;

  @DrawableRes
  public static final int account_qrcode_payment_dialog_close = 0x7f08011d;

  @DrawableRes
  public static final int account_rad_neg_btn_selector = 0x7f08011e;

  @DrawableRes
  public static final int account_rad_pos_btn_selector = 0x7f08011f;

  @DrawableRes
  public static final int account_release_account_dialog_bg = 0x7f080120;

  @DrawableRes
  public static final int account_release_account_failed = 0x7f080121;

  @DrawableRes
  public static final int account_release_account_get_code_btn_selector = 0x7f080122;

  @DrawableRes
  public static final int account_release_account_success = 0x7f080123;

  @DrawableRes
  public static final int account_remain_dialog_item_default = 0x7f080124;

  @DrawableRes
  public static final int account_select_vip_protocol_checked = 0x7f080125;

  @DrawableRes
  public static final int account_selector_subscription_btn_bg = 0x7f080126;

  @DrawableRes
  public static final int account_setting_age_item_selector = 0x7f080127;

  @DrawableRes
  public static final int account_setting_baby_age_close = 0x7f080128;

  @DrawableRes
  public static final int account_setting_baby_age_gray_btn_bg = 0x7f080129;

  @DrawableRes
  public static final int account_setting_baby_age_guide = 0x7f08012a;

  @DrawableRes
  public static final int account_setting_baby_age_guide_frame = 0x7f08012b;

  @DrawableRes
  public static final int account_setting_baby_age_guide_frame_1 = 0x7f08012c;

  @DrawableRes
  public static final int account_setting_baby_age_guide_frame_2 = 0x7f08012d;

  @DrawableRes
  public static final int account_setting_baby_age_item_bg = 0x7f08012e;

  @DrawableRes
  public static final int account_setting_baby_age_item_bg_checked = 0x7f08012f;

  @DrawableRes
  public static final int account_setting_baby_btn_commit = 0x7f080130;

  @DrawableRes
  public static final int account_setting_tag_checking = 0x7f080131;

  @DrawableRes
  public static final int account_shanyan_protocol_checkbox_selector = 0x7f080132;

  @DrawableRes
  public static final int account_story_vip_header_card_bg = 0x7f080133;

  @DrawableRes
  public static final int account_story_vip_icon_dark = 0x7f080134;

  @DrawableRes
  public static final int account_story_vip_icon_light = 0x7f080135;

  @DrawableRes
  public static final int account_subs_tab_selected_bg = 0x7f080136;

  @DrawableRes
  public static final int account_subscription_cancel_dlg_bg = 0x7f080137;

  @DrawableRes
  public static final int account_subscription_rights_1 = 0x7f080138;

  @DrawableRes
  public static final int account_subscription_rights_2 = 0x7f080139;

  @DrawableRes
  public static final int account_subscription_rights_3 = 0x7f08013a;

  @DrawableRes
  public static final int account_super_vip_icon_no_overdue = 0x7f08013b;

  @DrawableRes
  public static final int account_super_vip_icon_overdue = 0x7f08013c;

  @DrawableRes
  public static final int account_super_vip_icon_selector = 0x7f08013d;

  @DrawableRes
  public static final int account_tag_checking_bottom = 0x7f08013e;

  @DrawableRes
  public static final int account_tag_checking_right = 0x7f08013f;

  @DrawableRes
  public static final int account_under_review_bg = 0x7f080140;

  @DrawableRes
  public static final int account_user_avatar_bg = 0x7f080141;

  @DrawableRes
  public static final int account_user_default_avatar = 0x7f080142;

  @DrawableRes
  public static final int account_user_info_title_edit_icon = 0x7f080143;

  @DrawableRes
  public static final int account_user_login_with_no_avatar = 0x7f080144;

  @DrawableRes
  public static final int account_vip_icon = 0x7f080145;

  @DrawableRes
  public static final int account_vip_subscription_cancel_dlg_btn_bg_cancel = 0x7f080146;

  @DrawableRes
  public static final int account_vip_subscription_cancel_dlg_btn_bg_commit = 0x7f080147;

  @DrawableRes
  public static final int account_vip_super_icon = 0x7f080148;

  /**
   * The value jumps from 0x7f080148 on the field above to 0x7f08014b here, skipping two numbers.
   * Code that steps through ids by adding 1 would land on values that no field in this class
   * names.
   */
  @DrawableRes
  public static final int avd_hide_password = 0x7f08014b;

  @DrawableRes
  public static final int avd_show_password = 0x7f08014c;

  @DrawableRes
  public static final int base_ad_close = 0x7f08014d;

  @DrawableRes
  public static final int base_ad_small_image_shape = 0x7f08014e;

  @DrawableRes
  public static final int base_arrow_left_gray = 0x7f08014f;

  @DrawableRes
  public static final int base_ui_ic_placeholder_circle = 0x7f080150;

  /**
   * Listing order follows the numeric values, not the names. The selsaria_ fields sit between
   * base_ui_ic_placeholder_circle (0x7f080150) and browser_change_fontsize_bg (0x7f080256), so
   * sorting these fields by name would not give their value order.
   */
  @DrawableRes
  public static final int selsaria_bg_add_dev = 0x7f080151;

  @DrawableRes
  public static final int selsaria_bg_add_left = 0x7f080152;

  @DrawableRes
  public static final int selsaria_bg_add_right = 0x7f080153;

  @DrawableRes
  public static final int selsaria_bg_cd_help = 0x7f080154;

  @DrawableRes
  public static final int selsaria_bg_cd_report = 0x7f080155;

  @DrawableRes
  public static final int selsaria_bg_connect_point = 0x7f080156;

  @DrawableRes
  public static final int selsaria_bg_control_activated = 0x7f080157;

  @DrawableRes
  public static final int selsaria_bg_control_not_activated = 0x7f080158;

  @DrawableRes
  public static final int selsaria_bg_device_detail_head = 0x7f080159;

  @DrawableRes
  public static final int selsaria_bg_device_memory = 0x7f08015a;

  @DrawableRes
  public static final int selsaria_bg_device_power_low_tips = 0x7f08015b;

  @DrawableRes
  public static final int selsaria_bg_land = 0x7f08015c;

  @DrawableRes
  public static final int selsaria_bg_power = 0x7f08015d;

  @DrawableRes
  public static final int selsaria_bg_progress_blue_indeterminate = 0x7f08015e;

  @DrawableRes
  public static final int selsaria_bg_progress_indeterminate = 0x7f08015f;

  @DrawableRes
  public static final int selsaria_bg_progress_state_tip = 0x7f080160;

  @DrawableRes
  public static final int selsaria_bg_rt_center = 0x7f080161;

  @DrawableRes
  public static final int selsaria_bg_rt_left = 0x7f080162;

  @DrawableRes
  public static final int selsaria_bg_rt_right = 0x7f080163;

  @DrawableRes
  public static final int selsaria_bg_tab_indicator = 0x7f080164;

  @DrawableRes
  public static final int selsaria_bg_tab_indicator_pad = 0x7f080165;

  @DrawableRes
  public static final int selsaria_bg_top_memory = 0x7f080166;

  @DrawableRes
  public static final int selsaria_bg_wifi_item = 0x7f080167;

  @DrawableRes
  public static final int selsaria_btn_3c_cancel = 0x7f080168;

  @DrawableRes
  public static final int selsaria_btn_3c_cancel_pressed = 0x7f080169;

  @DrawableRes
  public static final int selsaria_btn_3c_cancel_selector = 0x7f08016a;

  @DrawableRes
  public static final int selsaria_btn_3c_submit = 0x7f08016b;

  @DrawableRes
  public static final int selsaria_btn_3c_submit_disable = 0x7f08016c;

  @DrawableRes
  public static final int selsaria_btn_3c_submit_pressed = 0x7f08016d;

  @DrawableRes
  public static final int selsaria_btn_3c_submit_selector = 0x7f08016e;

  @DrawableRes
  public static final int selsaria_btn_alert_cancel = 0x7f08016f;

  @DrawableRes
  public static final int selsaria_btn_alert_cancel_pressed = 0x7f080170;

  @DrawableRes
  public static final int selsaria_btn_alert_cancel_selector = 0x7f080171;

  @DrawableRes
  public static final int selsaria_btn_alert_submit = 0x7f080172;

  @DrawableRes
  public static final int selsaria_btn_alert_submit_pressed = 0x7f080173;

  @DrawableRes
  public static final int selsaria_btn_alert_submit_selector = 0x7f080174;

  @DrawableRes
  public static final int selsaria_btn_story_cancel = 0x7f080175;

  @DrawableRes
  public static final int selsaria_btn_story_cancel_pressed = 0x7f080176;

  @DrawableRes
  public static final int selsaria_btn_story_cancel_selector = 0x7f080177;

  @DrawableRes
  public static final int selsaria_btn_story_submit = 0x7f080178;

  @DrawableRes
  public static final int selsaria_btn_story_submit_disable = 0x7f080179;

  @DrawableRes
  public static final int selsaria_btn_story_submit_pressed = 0x7f08017a;

  @DrawableRes
  public static final int selsaria_btn_story_submit_selector = 0x7f08017b;

  @DrawableRes
  public static final int selsaria_content_shadow = 0x7f08017c;

  @DrawableRes
  public static final int selsaria_device_recommend_placeholder = 0x7f08017d;

  @DrawableRes
  public static final int selsaria_downloading_pb_anim = 0x7f08017e;

  /**
   * Inside the selsaria_ run, the selsaria_jalrivel_ entries (0x7f08017f to 0x7f080195) come
   * before selsaria_frame_wifi (0x7f080196), even though jalrivel sorts after frame by name. This
   * is another place where value order and name order differ.
   */
  @DrawableRes
  public static final int selsaria_jalrivel_add_arrow = 0x7f08017f;

  @DrawableRes
  public static final int selsaria_jalrivel_add_icon = 0x7f080180;

  @DrawableRes
  public static final int selsaria_jalrivel_audition_icon = 0x7f080181;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_loading_icon = 0x7f080182;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_loading_indeterminate = 0x7f080183;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_pause_icon = 0x7f080184;

  @DrawableRes
  public static final int selsaria_jalrivel_detail_audition_play_icon = 0x7f080185;

  @DrawableRes
  public static final int selsaria_jalrivel_details_fragment_shadow = 0x7f080186;

  @DrawableRes
  public static final int selsaria_jalrivel_device_text_pressed = 0x7f080187;

  @DrawableRes
  public static final int selsaria_jalrivel_icon_arrow = 0x7f080188;

  @DrawableRes
  public static final int selsaria_jalrivel_icon_placeholder = 0x7f080189;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_dayoff_icon = 0x7f08018a;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_nodate_icon = 0x7f08018b;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_records_icon = 0x7f08018c;

  @DrawableRes
  public static final int selsaria_jalrivel_mine_records_icon_red_points = 0x7f08018d;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_audio_type_bg = 0x7f08018e;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_bg = 0x7f08018f;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_bottom_white_bg = 0x7f080190;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_top_bg = 0x7f080191;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_top_gray_bg = 0x7f080192;

  @DrawableRes
  public static final int selsaria_jalrivel_radius_top_white_bg = 0x7f080193;

  @DrawableRes
  public static final int selsaria_jalrivel_records_finish_icon = 0x7f080194;

  @DrawableRes
  public static final int selsaria_jalrivel_undisturbing_tips_icon = 0x7f080195;

  @DrawableRes
  public static final int selsaria_frame_wifi = 0x7f080196;

  @DrawableRes
  public static final int selsaria_ic_bb_default = 0x7f080197;

  @DrawableRes
  public static final int selsaria_ic_book_file = 0x7f080198;

  @DrawableRes
  public static final int selsaria_ic_buy_arrow_right = 0x7f080199;

  @DrawableRes
  public static final int selsaria_ic_config_failed = 0x7f08019a;

  @DrawableRes
  public static final int selsaria_ic_copy = 0x7f08019b;

  @DrawableRes
  public static final int selsaria_ic_default_cover = 0x7f08019c;

  @DrawableRes
  public static final int selsaria_ic_device_detail_header_more = 0x7f08019d;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_config_network = 0x7f08019e;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_download = 0x7f08019f;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_firmware_update = 0x7f0801a0;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_firmware_update_with_red_point = 0x7f0801a1;

  @DrawableRes
  public static final int selsaria_ic_device_detail_info_name_edit = 0x7f0801a2;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_book = 0x7f0801a3;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_jalrivel = 0x7f0801a4;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_music = 0x7f0801a5;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_folder_rec = 0x7f0801a6;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_speaker_folder_fav = 0x7f0801a7;

  @DrawableRes
  public static final int selsaria_ic_device_detail_mine_speaker_folder_gogo = 0x7f0801a8;

  @DrawableRes
  public static final int selsaria_ic_dialog_input_clear = 0x7f0801a9;

  @DrawableRes
  public static final int selsaria_ic_dialog_update = 0x7f0801aa;

  @DrawableRes
  public static final int selsaria_ic_home_up = 0x7f0801ab;

  @DrawableRes
  public static final int selsaria_ic_home_up_white = 0x7f0801ac;

  @DrawableRes
  public static final int selsaria_ic_light_full = 0x7f0801ad;

  @DrawableRes
  public static final int selsaria_ic_light_full_click = 0x7f0801ae;

  @DrawableRes
  public static final int selsaria_ic_light_full_disable = 0x7f0801af;

  @DrawableRes
  public static final int selsaria_ic_light_full_normal = 0x7f0801b0;

  @DrawableRes
  public static final int selsaria_ic_light_low = 0x7f0801b1;

  @DrawableRes
  public static final int selsaria_ic_light_low_click = 0x7f0801b2;

  @DrawableRes
  public static final int selsaria_ic_light_low_disable = 0x7f0801b3;

  @DrawableRes
  public static final int selsaria_ic_light_low_normal = 0x7f0801b4;

  @DrawableRes
  public static final int selsaria_ic_light_off = 0x7f0801b5;

  @DrawableRes
  public static final int selsaria_ic_light_off_click = 0x7f0801b6;

  @DrawableRes
  public static final int selsaria_ic_light_off_disable = 0x7f0801b7;

  @DrawableRes
  public static final int selsaria_ic_light_off_normal = 0x7f0801b8;

  @DrawableRes
  public static final int selsaria_ic_memory_folder_mask = 0x7f0801b9;

  @DrawableRes
  public static final int selsaria_ic_music_file = 0x7f0801ba;

  @DrawableRes
  public static final int selsaria_ic_power_off_disable = 0x7f0801bb;

  @DrawableRes
  public static final int selsaria_ic_power_off_pressed = 0x7f0801bc;

  @DrawableRes
  public static final int selsaria_ic_power_off_unpressed = 0x7f0801bd;

  @DrawableRes
  public static final int selsaria_ic_rec_file = 0x7f0801be;

  @DrawableRes
  public static final int selsaria_ic_rec_sticker_more = 0x7f0801bf;

  @DrawableRes
  public static final int selsaria_ic_resource_has_download = 0x7f0801c0;

  @DrawableRes
  public static final int selsaria_ic_sticker_content_pic_default = 0x7f0801c1;

  @DrawableRes
  public static final int selsaria_ic_sticker_item_bg_pad_selected = 0x7f0801c2;

  @DrawableRes
  public static final int selsaria_ic_sticker_item_bg_selected = 0x7f0801c3;

  @DrawableRes
  public static final int selsaria_ic_sticker_item_default = 0x7f0801c4;

  @DrawableRes
  public static final int selsaria_ic_vol_add_disable = 0x7f0801c5;

  @DrawableRes
  public static final int selsaria_ic_vol_add_normal = 0x7f0801c6;

  @DrawableRes
  public static final int selsaria_ic_vol_add_press = 0x7f0801c7;

  @DrawableRes
  public static final int selsaria_ic_vol_sub_disable = 0x7f0801c8;

  @DrawableRes
  public static final int selsaria_ic_vol_sub_normal = 0x7f0801c9;

  @DrawableRes
  public static final int selsaria_ic_vol_sub_press = 0x7f0801ca;

  @DrawableRes
  public static final int selsaria_icon_about = 0x7f0801cb;

  @DrawableRes
  public static final int selsaria_icon_add_audio_guide = 0x7f0801cc;

  @DrawableRes
  public static final int selsaria_icon_add_to_device = 0x7f0801cd;

  @DrawableRes
  public static final int selsaria_icon_album_background = 0x7f0801ce;

  @DrawableRes
  public static final int selsaria_icon_arrow = 0x7f0801cf;

  @DrawableRes
  public static final int selsaria_icon_arrow_center = 0x7f0801d0;

  @DrawableRes
  public static final int selsaria_icon_bind_gogo_card = 0x7f0801d1;

  @DrawableRes
  public static final int selsaria_icon_btn_radio_off = 0x7f0801d2;

  @DrawableRes
  public static final int selsaria_icon_btn_radio_on = 0x7f0801d3;

  @DrawableRes
  public static final int selsaria_icon_cast_to_device = 0x7f0801d4;

  @DrawableRes
  public static final int selsaria_icon_close = 0x7f0801d5;

  @DrawableRes
  public static final int selsaria_icon_config_wifi = 0x7f0801d6;

  @DrawableRes
  public static final int selsaria_icon_control_add = 0x7f0801d7;

  @DrawableRes
  public static final int selsaria_icon_control_light_daily = 0x7f0801d8;

  @DrawableRes
  public static final int selsaria_icon_control_light_night = 0x7f0801d9;

  @DrawableRes
  public static final int selsaria_icon_control_light_off = 0x7f0801da;

  @DrawableRes
  public static final int selsaria_icon_control_loading = 0x7f0801db;

  @DrawableRes
  public static final int selsaria_icon_control_normal = 0x7f0801dc;

  @DrawableRes
  public static final int selsaria_icon_control_sub = 0x7f0801dd;

  @DrawableRes
  public static final int selsaria_icon_control_switch_close = 0x7f0801de;

  @DrawableRes
  public static final int selsaria_icon_control_switch_forbidden = 0x7f0801df;

  @DrawableRes
  public static final int selsaria_icon_control_switch_open = 0x7f0801e0;

  @DrawableRes
  public static final int selsaria_icon_delete = 0x7f0801e1;

  @DrawableRes
  public static final int selsaria_icon_dir_music = 0x7f0801e2;

  @DrawableRes
  public static final int selsaria_icon_download_begin = 0x7f0801e3;

  @DrawableRes
  public static final int selsaria_icon_download_complete = 0x7f0801e4;

  @DrawableRes
  public static final int selsaria_icon_download_pause = 0x7f0801e5;

  @DrawableRes
  public static final int selsaria_icon_download_recourse = 0x7f0801e6;

  @DrawableRes
  public static final int selsaria_icon_download_reload = 0x7f0801e7;

  @DrawableRes
  public static final int selsaria_icon_drag = 0x7f0801e8;

  @DrawableRes
  public static final int selsaria_icon_jalrivel_recourse = 0x7f0801e9;

  @DrawableRes
  public static final int selsaria_icon_jalrivel_schedule = 0x7f0801ea;

  @DrawableRes
  public static final int selsaria_icon_feedback_submit = 0x7f0801eb;

  @DrawableRes
  public static final int selsaria_icon_guide_tail = 0x7f0801ec;

  @DrawableRes
  public static final int selsaria_icon_header_loading = 0x7f0801ed;

  @DrawableRes
  public static final int selsaria_icon_help = 0x7f0801ee;

  @DrawableRes
  public static final int selsaria_icon_help_audio_list = 0x7f0801ef;

  @DrawableRes
  public static final int selsaria_icon_help_big = 0x7f0801f0;

  @DrawableRes
  public static final int selsaria_icon_like_device = 0x7f0801f1;

  @DrawableRes
  public static final int selsaria_icon_manage_audio = 0x7f0801f2;

  @DrawableRes
  public static final int selsaria_icon_no_net_err = 0x7f0801f3;

  @DrawableRes
  public static final int selsaria_icon_pause = 0x7f0801f4;

  @DrawableRes
  public static final int selsaria_icon_playlist_default_dec = 0x7f0801f5;

  @DrawableRes
  public static final int selsaria_icon_playlist_favorites_dec = 0x7f0801f6;

  @DrawableRes
  public static final int selsaria_icon_problem = 0x7f0801f7;

  @DrawableRes
  public static final int selsaria_icon_read_pkg_help = 0x7f0801f8;

  @DrawableRes
  public static final int selsaria_icon_resume = 0x7f0801f9;

  @DrawableRes
  public static final int selsaria_icon_retry = 0x7f0801fa;

  @DrawableRes
  public static final int selsaria_icon_save_audio = 0x7f0801fb;

  @DrawableRes
  public static final int selsaria_icon_switch_close = 0x7f0801fc;

  @DrawableRes
  public static final int selsaria_icon_switch_open = 0x7f0801fd;

  @DrawableRes
  public static final int selsaria_icon_tag_local = 0x7f0801fe;

  @DrawableRes
  public static final int selsaria_icon_tag_online = 0x7f0801ff;

  @DrawableRes
  public static final int selsaria_icon_time = 0x7f080200;

  @DrawableRes
  public static final int selsaria_icon_update = 0x7f080201;

  @DrawableRes
  public static final int selsaria_id_device_info_cover_bg = 0x7f080202;

  @DrawableRes
  public static final int selsaria_img_close_drawable = 0x7f080203;

  @DrawableRes
  public static final int selsaria_img_dev_add = 0x7f080204;

  @DrawableRes
  public static final int selsaria_img_dev_add_label = 0x7f080205;

  @DrawableRes
  public static final int selsaria_img_dev_info = 0x7f080206;

  @DrawableRes
  public static final int selsaria_img_dev_info_connect = 0x7f080207;

  @DrawableRes
  public static final int selsaria_img_dev_info_disconnect = 0x7f080208;

  @DrawableRes
  public static final int selsaria_img_dev_memory = 0x7f080209;

  @DrawableRes
  public static final int selsaria_img_dev_memory_connect = 0x7f08020a;

  @DrawableRes
  public static final int selsaria_img_dev_memory_disconnect = 0x7f08020b;

  @DrawableRes
  public static final int selsaria_img_dev_offline = 0x7f08020c;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_0_1 = 0x7f08020d;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_1 = 0x7f08020e;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_2 = 0x7f08020f;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_info_3 = 0x7f080210;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_setting = 0x7f080211;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_setting_connect = 0x7f080212;

  @DrawableRes
  public static final int selsaria_img_dev_wifi_setting_disconnect = 0x7f080213;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_container = 0x7f080214;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_popup = 0x7f080215;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_popup_header = 0x7f080216;

  @DrawableRes
  public static final int selsaria_img_jalrivel_finish_popup_text = 0x7f080217;

  @DrawableRes
  public static final int selsaria_img_jalrivel_popup_ornament = 0x7f080218;

  @DrawableRes
  public static final int selsaria_img_gogo_card_bind_guide = 0x7f080219;

  @DrawableRes
  public static final int selsaria_img_header_get_device_info_error = 0x7f08021a;

  @DrawableRes
  public static final int selsaria_img_item_go = 0x7f08021b;

  @DrawableRes
  public static final int selsaria_img_mine_favorites = 0x7f08021c;

  @DrawableRes
  public static final int selsaria_img_reload = 0x7f08021d;

  @DrawableRes
  public static final int selsaria_img_show_more = 0x7f08021e;

  @DrawableRes
  public static final int selsaria_img_state_tips_loading = 0x7f08021f;

  @DrawableRes
  public static final int selsaria_img_step_1 = 0x7f080220;

  @DrawableRes
  public static final int selsaria_img_step_2 = 0x7f080221;

  @DrawableRes
  public static final int selsaria_img_step_3 = 0x7f080222;

  @DrawableRes
  public static final int selsaria_img_step_4 = 0x7f080223;

  @DrawableRes
  public static final int selsaria_img_step_5 = 0x7f080224;

  @DrawableRes
  public static final int selsaria_img_wifi_good = 0x7f080225;

  @DrawableRes
  public static final int selsaria_img_wifi_low = 0x7f080226;

  @DrawableRes
  public static final int selsaria_img_wifi_none = 0x7f080227;

  @DrawableRes
  public static final int selsaria_img_wifi_normal = 0x7f080228;

  @DrawableRes
  public static final int selsaria_item_device_info_addvip_bg = 0x7f080229;

  @DrawableRes
  public static final int selsaria_item_device_info_vip_arraw = 0x7f08022a;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_audio_loading_icon = 0x7f08022b;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_audio_pause_icon = 0x7f08022c;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_audio_play_icon = 0x7f08022d;

  @DrawableRes
  public static final int selsaria_item_jalrivel_calendar_title_more_btn = 0x7f08022e;

  @DrawableRes
  public static final int selsaria_item_jalrivel_manager_delete_icon = 0x7f08022f;

  @DrawableRes
  public static final int selsaria_light_full_selector = 0x7f080230;

  @DrawableRes
  public static final int selsaria_light_low_selector = 0x7f080231;

  @DrawableRes
  public static final int selsaria_light_off_selector = 0x7f080232;

  @DrawableRes
  public static final int selsaria_mem_music_ch_enlight_folder = 0x7f080233;

  @DrawableRes
  public static final int selsaria_mem_music_classic_folder = 0x7f080234;

  @DrawableRes
  public static final int selsaria_mem_music_cn_chants_folder = 0x7f080235;

  @DrawableRes
  public static final int selsaria_mem_music_default_folder = 0x7f080236;

  @DrawableRes
  public static final int selsaria_mem_music_en_chants_folder = 0x7f080237;

  @DrawableRes
  public static final int selsaria_mem_music_myfav_folder = 0x7f080238;

  @DrawableRes
  public static final int selsaria_mem_music_poiet_folder = 0x7f080239;

  @DrawableRes
  public static final int selsaria_model_list_buy_guide_bg = 0x7f08023a;

  @DrawableRes
  public static final int selsaria_page_loading = 0x7f08023b;

  @DrawableRes
  public static final int selsaria_placeholder_area_banner = 0x7f08023c;

  @DrawableRes
  public static final int selsaria_placeholder_book_package = 0x7f08023d;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_bg = 0x7f08023e;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_close_icon = 0x7f08023f;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_comma = 0x7f080240;

  @DrawableRes
  public static final int selsaria_popview_jalrivel_finished_schedule_title = 0x7f080241;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_bg = 0x7f080242;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_clean_btn = 0x7f080243;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_success_bg = 0x7f080244;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_success_top_bg = 0x7f080245;

  @DrawableRes
  public static final int selsaria_popview_receive_vip_top_bg = 0x7f080246;

  @DrawableRes
  public static final int selsaria_power_off_ic_selector = 0x7f080247;

  @DrawableRes
  public static final int selsaria_power_off_selector = 0x7f080248;

  @DrawableRes
  public static final int selsaria_progress_drawable_white = 0x7f080249;

  @DrawableRes
  public static final int selsaria_select_shadow = 0x7f08024a;

  @DrawableRes
  public static final int selsaria_setting_switch_off = 0x7f08024b;

  @DrawableRes
  public static final int selsaria_setting_switch_on = 0x7f08024c;

  @DrawableRes
  public static final int selsaria_setting_switch_thumb_selector = 0x7f08024d;

  @DrawableRes
  public static final int selsaria_shape_scan_btn_bg = 0x7f08024e;

  @DrawableRes
  public static final int selsaria_shape_scan_btn_dark_bg = 0x7f08024f;

  @DrawableRes
  public static final int selsaria_shape_text_item_bg = 0x7f080250;

  @DrawableRes
  public static final int selsaria_svg_jalrivel_activated_points = 0x7f080251;

  @DrawableRes
  public static final int selsaria_svg_jalrivel_un_activated_points = 0x7f080252;

  @DrawableRes
  public static final int selsaria_svg_rest_days = 0x7f080253;

  @DrawableRes
  public static final int selsaria_vol_add_selector = 0x7f080254;

  @DrawableRes
  public static final int selsaria_vol_sub_selector = 0x7f080255;

  @DrawableRes
  public static final int browser_change_fontsize_bg = 0x7f080256;

  @DrawableRes
  public static final int browser_loading_anim = 0x7f080257;

  @DrawableRes
  public static final int browser_loading_error_btn_bg = 0x7f080258;

  @DrawableRes
  public static final int browser_more_menu_bg = 0x7f080259;

  @DrawableRes
  public static final int browser_seekbar_bg = 0x7f08025a;

  @DrawableRes
  public static final int browser_webview_progress = 0x7f08025b;

  @DrawableRes
  public static final int brvah_sample_footer_loading = 0x7f08025c;

  @DrawableRes
  public static final int brvah_sample_footer_loading_progress = 0x7f08025d;

  @DrawableRes
  public static final int btn_checkbox_checked_mtrl = 0x7f08025e;

  @DrawableRes
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08025f;

  @DrawableRes
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080260;

  @DrawableRes
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080261;

  @DrawableRes
  public static final int btn_radio_off_mtrl = 0x7f080262;

  @DrawableRes
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080263;

  @DrawableRes
  public static final int btn_radio_on_mtrl = 0x7f080264;

  @DrawableRes
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080265;

  /**
   * The value jumps from 0x7f080265 on btn_radio_on_to_off_mtrl_animation to 0x7f080277 here.
   * Since 0x277 minus 0x265 minus 1 is 0x11, seventeen numbers between the two are named by no
   * field in this class.
   */
  @DrawableRes
  public static final int ccc_ic_bg = 0x7f080277;

  @DrawableRes
  public static final int ccc_ui_base_dialog_download_header = 0x7f080278;

  @DrawableRes
  public static final int ccc_ui_base_ic_common_load_error = 0x7f080279;

  @DrawableRes
  public static final int ccc_ui_base_ic_list_empty = 0x7f08027a;

  @DrawableRes
  public static final int ccc_ui_dialog_big_pic_close = 0x7f08027b;

  @DrawableRes
  public static final int ccc_ui_ic_placeholder = 0x7f08027c;

  @DrawableRes
  public static final int comment_common_item_comment_to = 0x7f08027d;

  @DrawableRes
  public static final int common_anim_header = 0x7f08027e;

  @DrawableRes
  public static final int common_anim_header_bus = 0x7f08027f;

  @DrawableRes
  public static final int common_app_ic_download_white = 0x7f080280;

  @DrawableRes
  public static final int common_app_iv_bt_black = 0x7f080281;

  @DrawableRes
  public static final int common_app_iv_bt_blue = 0x7f080282;

  @DrawableRes
  public static final int common_app_iv_bt_green = 0x7f080283;

  @DrawableRes
  public static final int common_app_iv_bt_red = 0x7f080284;

  @DrawableRes
  public static final int common_app_iv_bt_white = 0x7f080285;

  @DrawableRes
  public static final int common_app_iv_bt_yellow = 0x7f080286;

  @DrawableRes
  public static final int common_app_iv_check_cover = 0x7f080287;

  @DrawableRes
  public static final int common_app_logo_default = 0x7f080288;

  @DrawableRes
  public static final int common_app_progress_bg = 0x7f080289;

  @DrawableRes
  public static final int common_app_score_guide_gray_btn_shape = 0x7f08028a;

  @DrawableRes
  public static final int common_app_score_guide_icon = 0x7f08028b;

  @DrawableRes
  public static final int common_app_score_guide_positive_btn_shape = 0x7f08028c;

  @DrawableRes
  public static final int common_appdetail_detail_download_blue = 0x7f08028d;

  @DrawableRes
  public static final int common_appdetail_detail_download_gray = 0x7f08028e;

  @DrawableRes
  public static final int common_appdetail_detail_download_green = 0x7f08028f;

  @DrawableRes
  public static final int common_appdetail_detail_download_progress = 0x7f080290;

  @DrawableRes
  public static final int common_appdetail_detail_download_red = 0x7f080291;

  @DrawableRes
  public static final int common_arrow = 0x7f080292;

  @DrawableRes
  public static final int common_arrow_dark = 0x7f080293;

  @DrawableRes
  public static final int common_arrow_white = 0x7f080294;

  @DrawableRes
  public static final int common_audio_album_default = 0x7f080295;

  @DrawableRes
  public static final int common_audio_default = 0x7f080296;

  @DrawableRes
  public static final int common_audio_ic_white_next = 0x7f080297;

  @DrawableRes
  public static final int common_audio_ic_white_pause = 0x7f080298;

  @DrawableRes
  public static final int common_audio_ic_white_play = 0x7f080299;

  @DrawableRes
  public static final int common_audio_ic_white_prev = 0x7f08029a;

  @DrawableRes
  public static final int common_audio_image_mask_shape = 0x7f08029b;

  @DrawableRes
  public static final int common_audio_playing_white_1 = 0x7f08029c;

  @DrawableRes
  public static final int common_audio_playing_white_2 = 0x7f08029d;

  @DrawableRes
  public static final int common_audio_playing_white_3 = 0x7f08029e;

  @DrawableRes
  public static final int common_audio_playing_white_4 = 0x7f08029f;

  @DrawableRes
  public static final int common_audio_playing_white_5 = 0x7f0802a0;

  @DrawableRes
  public static final int common_audio_playing_white_animation = 0x7f0802a1;

  @DrawableRes
  public static final int common_audio_progress_controller_bg = 0x7f0802a2;

  @DrawableRes
  public static final int common_back = 0x7f0802a3;

  @DrawableRes
  public static final int common_batch_edit_check_selector = 0x7f0802a4;

  @DrawableRes
  public static final int common_batch_edit_checked = 0x7f0802a5;

  @DrawableRes
  public static final int common_batch_edit_unchecked = 0x7f0802a6;

  @DrawableRes
  public static final int common_btn_active_bg = 0x7f0802a7;

  @DrawableRes
  public static final int common_btn_cancel_selector = 0x7f0802a8;

  @DrawableRes
  public static final int common_btn_clean = 0x7f0802a9;

  @DrawableRes
  public static final int common_btn_clean_pressed = 0x7f0802aa;

  @DrawableRes
  public static final int common_btn_default_bg = 0x7f0802ab;

  @DrawableRes
  public static final int common_btn_default_choose_bg = 0x7f0802ac;

  @DrawableRes
  public static final int common_btn_selector = 0x7f0802ad;

  @DrawableRes
  public static final int common_btn_submit = 0x7f0802ae;

  @DrawableRes
  public static final int common_btn_submit_disable = 0x7f0802af;

  @DrawableRes
  public static final int common_btn_submit_pressed = 0x7f0802b0;

  @DrawableRes
  public static final int common_btn_success_selector = 0x7f0802b1;

  @DrawableRes
  public static final int common_buffering = 0x7f0802b2;

  /**
   * The eight numbered entries from here down run consecutively, 0x7f0802b3 to 0x7f0802ba, so
   * their ids rise with the suffix. Java does not enforce that pattern, so code should reference
   * each field by name rather than compute an id from common_buffering_1 plus an offset.
   */
  @DrawableRes
  public static final int common_buffering_1 = 0x7f0802b3;

  @DrawableRes
  public static final int common_buffering_2 = 0x7f0802b4;

  @DrawableRes
  public static final int common_buffering_3 = 0x7f0802b5;

  @DrawableRes
  public static final int common_buffering_4 = 0x7f0802b6;

  @DrawableRes
  public static final int common_buffering_5 = 0x7f0802b7;

  @DrawableRes
  public static final int common_buffering_6 = 0x7f0802b8;

  @DrawableRes
  public static final int common_buffering_7 = 0x7f0802b9;

  @DrawableRes
  public static final int common_buffering_8 = 0x7f0802ba;

  @DrawableRes
  public static final int common_cache_empty = 0x7f0802bb;

  @DrawableRes
  public static final int common_cast_screen_upnp_device_logo = 0x7f0802bc;

  @DrawableRes
  public static final int common_cpb_background = 0x7f0802bd;

  @DrawableRes
  public static final int common_cpb_complete_state_selector = 0x7f0802be;

  @DrawableRes
  public static final int common_cpb_download_button_blue = 0x7f0802bf;

  @DrawableRes
  public static final int common_cpb_error_state_selector = 0x7f0802c0;

  @DrawableRes
  public static final int common_cpb_idle_state_selector = 0x7f0802c1;

  @DrawableRes
  public static final int common_cpb_iv_bt_black = 0x7f0802c2;

  @DrawableRes
  public static final int common_cpb_iv_bt_blue = 0x7f0802c3;

  @DrawableRes
  public static final int common_cpb_iv_bt_green = 0x7f0802c4;

  @DrawableRes
  public static final int common_cpb_iv_bt_red = 0x7f0802c5;

  @DrawableRes
  public static final int common_cpb_iv_bt_white = 0x7f0802c6;

  @DrawableRes
  public static final int common_cpb_iv_bt_yellow = 0x7f0802c7;

  @DrawableRes
  public static final int common_cpb_iv_check_cover = 0x7f0802c8;

  @DrawableRes
  public static final int common_cpb_progress_bg = 0x7f0802c9;

  @DrawableRes
  public static final int common_cpb_progress_selector = 0x7f0802ca;

  @DrawableRes
  public static final int common_default_net_error = 0x7f0802cb;

  @DrawableRes
  public static final int common_dialog_cancel_selector = 0x7f0802cc;

  @DrawableRes
  public static final int common_dialog_confirm_selector = 0x7f0802cd;

  @DrawableRes
  public static final int common_dialog_new_cancel_selector = 0x7f0802ce;

  @DrawableRes
  public static final int common_dialog_new_confirm_selector = 0x7f0802cf;

  @DrawableRes
  public static final int common_dialog_selector = 0x7f0802d0;

  @DrawableRes
  public static final int common_distance_dialog_bg = 0x7f0802d1;

  @DrawableRes
  public static final int common_distance_dialog_close = 0x7f0802d2;

  @DrawableRes
  public static final int common_distance_dialog_no_remind_select = 0x7f0802d3;

  @DrawableRes
  public static final int common_distance_dialog_no_remind_selector = 0x7f0802d4;

  @DrawableRes
  public static final int common_distance_dialog_no_remind_unselect = 0x7f0802d5;

  @DrawableRes
  public static final int common_distance_red_tip = 0x7f0802d6;

  @DrawableRes
  public static final int common_download_button_blue = 0x7f0802d7;

  @DrawableRes
  public static final int common_download_empty = 0x7f0802d8;

  @DrawableRes
  public static final int common_draw_color_white = 0x7f0802d9;

  @DrawableRes
  public static final int common_edit_cursor = 0x7f0802da;

  @DrawableRes
  public static final int common_forbidden_corner = 0x7f0802db;

  @DrawableRes
  public static final int common_forbidden_icon = 0x7f0802dc;

  /**
   * The value jumps from 0x7f0802dc on common_forbidden_icon to 0x7f0802f0 here. Since 0x2f0 minus
   * 0x2dc minus 1 is 0x13, nineteen numbers are skipped.
   */
  @DrawableRes
  public static final int common_header_bus1 = 0x7f0802f0;

  @DrawableRes
  public static final int common_header_bus2 = 0x7f0802f1;

  @DrawableRes
  public static final int common_header_bus3 = 0x7f0802f2;

  @DrawableRes
  public static final int common_header_bus4 = 0x7f0802f3;

  @DrawableRes
  public static final int common_header_bus5 = 0x7f0802f4;

  @DrawableRes
  public static final int common_hint_dialog_bg = 0x7f0802f5;

  @DrawableRes
  public static final int common_hint_dialog_bg_trans = 0x7f0802f6;

  @DrawableRes
  public static final int common_hint_dialog_btn_bg = 0x7f0802f7;

  @DrawableRes
  public static final int common_ic_menu_search = 0x7f0802f8;

  @DrawableRes
  public static final int common_ic_more_arrow = 0x7f0802f9;

  @DrawableRes
  public static final int common_ic_retry = 0x7f0802fa;

  @DrawableRes
  public static final int common_ic_time = 0x7f0802fb;

  @DrawableRes
  public static final int common_icon_tag_audition = 0x7f0802fc;

  @DrawableRes
  public static final int common_icon_tag_continue = 0x7f0802fd;

  @DrawableRes
  public static final int common_icon_tag_exclusive = 0x7f0802fe;

  @DrawableRes
  public static final int common_icon_tag_free = 0x7f0802ff;

  @DrawableRes
  public static final int common_icon_tag_hot = 0x7f080300;

  @DrawableRes
  public static final int common_icon_tag_listen_before = 0x7f080301;

  @DrawableRes
  public static final int common_icon_tag_new = 0x7f080302;

  @DrawableRes
  public static final int common_icon_tag_recommend = 0x7f080303;

  @DrawableRes
  public static final int common_icon_tag_vip = 0x7f080304;

  @DrawableRes
  public static final int common_icon_tag_vip_pure = 0x7f080305;

  @DrawableRes
  public static final int common_image_default = 0x7f080306;

  @DrawableRes
  public static final int common_item_selector = 0x7f080307;

  @DrawableRes
  public static final int common_iv_residue_memory_insufficient = 0x7f080308;

  @DrawableRes
  public static final int common_iv_small_download_background = 0x7f080309;

  @DrawableRes
  public static final int common_iv_small_download_progress = 0x7f08030a;

  @DrawableRes
  public static final int common_iv_state_download = 0x7f08030b;

  @DrawableRes
  public static final int common_iv_state_download_err = 0x7f08030c;

  @DrawableRes
  public static final int common_iv_state_download_ing = 0x7f08030d;

  @DrawableRes
  public static final int common_iv_state_download_open = 0x7f08030e;

  @DrawableRes
  public static final int common_iv_state_download_wait = 0x7f08030f;

  @DrawableRes
  public static final int common_main_toolbar_tl_line = 0x7f080310;

  @DrawableRes
  public static final int common_main_toolbar_tl_line_orange = 0x7f080311;

  @DrawableRes
  public static final int common_main_toolbar_tl_line_transparent = 0x7f080312;

  @DrawableRes
  public static final int common_no_data_footer = 0x7f080313;

  @DrawableRes
  public static final int common_novideo = 0x7f080314;

  @DrawableRes
  public static final int common_parent_check_btn = 0x7f080315;

  @DrawableRes
  public static final int common_parent_check_btn_selector = 0x7f080316;

  @DrawableRes
  public static final int common_parent_check_close = 0x7f080317;

  @DrawableRes
  public static final int common_parent_check_head = 0x7f080318;

  @DrawableRes
  public static final int common_parent_check_pressed_btn = 0x7f080319;

  @DrawableRes
  public static final int common_permission_dialog_bg = 0x7f08031a;

  /**
   * This name differs from common_permission_dialog_bg on the field above only by a trailing
   * underscore, and the values differ (0x7f08031b here, 0x7f08031a there). The compiler accepts
   * either name, so a slip in typing one picks the other drawable with no error.
   */
  @DrawableRes
  public static final int common_permission_dialog_bg_ = 0x7f08031b;

  @DrawableRes
  public static final int common_permission_dialog_icon_camera = 0x7f08031c;

  @DrawableRes
  public static final int common_permission_dialog_icon_file = 0x7f08031d;

  @DrawableRes
  public static final int common_permission_dialog_icon_location = 0x7f08031e;

  @DrawableRes
  public static final int common_permission_dialog_icon_microphone = 0x7f08031f;

  @DrawableRes
  public static final int common_permission_dialog_icon_phone = 0x7f080320;

  @DrawableRes
  public static final int common_permission_dialog_scrollbar_thumb_icon = 0x7f080321;

  @DrawableRes
  public static final int common_permission_dialog_scrollbar_track = 0x7f080322;

  @DrawableRes
  public static final int common_permission_dialog_title_bg = 0x7f080323;

  @DrawableRes
  public static final int common_popup_view_bg = 0x7f080324;

  @DrawableRes
  public static final int common_popup_view_close = 0x7f080325;

  /**
   * The value jumps from 0x7f080325 on common_popup_view_close to 0x7f080327, skipping one number.
   */
  @DrawableRes
  public static final int common_privace_dialog_button = 0x7f080327;

  @DrawableRes
  public static final int common_privacy_dialog_button_for_hicar = 0x7f080328;

  @DrawableRes
  public static final int common_privacy_dialog_for_hicar_btn_selector = 0x7f080329;

  @DrawableRes
  public static final int common_privacy_dialog_for_hicar_cancel_selector = 0x7f08032a;

  @DrawableRes
  public static final int common_progress_selector = 0x7f08032b;

  @DrawableRes
  public static final int common_refresh_header_frame_1 = 0x7f08032c;

  @DrawableRes
  public static final int common_refresh_header_frame_2 = 0x7f08032d;

  @DrawableRes
  public static final int common_ripple_bg = 0x7f08032e;

  @DrawableRes
  public static final int common_rv_divider = 0x7f08032f;

  @DrawableRes
  public static final int common_score_guide_dialog_bg = 0x7f080330;

  @DrawableRes
  public static final int common_secondary_tab_item_bg_selector = 0x7f080331;

  @DrawableRes
  public static final int common_setting = 0x7f080332;

  @DrawableRes
  public static final int common_setting_webview_progress = 0x7f080333;

  @DrawableRes
  public static final int common_shadow_bg = 0x7f080334;

  @DrawableRes
  public static final int common_shape_corner = 0x7f080335;

  @DrawableRes
  public static final int common_shape_corner_large = 0x7f080336;

  @DrawableRes
  public static final int common_shape_residue_memory_insufficient = 0x7f080337;

  @DrawableRes
  public static final int common_share_dlg_close = 0x7f080338;

  @DrawableRes
  public static final int common_share_dlg_header_bg = 0x7f080339;

  @DrawableRes
  public static final int common_sleep_btn = 0x7f08033a;

  @DrawableRes
  public static final int common_sleep_btn_pressed = 0x7f08033b;

  @DrawableRes
  public static final int common_sleep_btn_selector = 0x7f08033c;

  @DrawableRes
  public static final int common_sleep_unlock = 0x7f08033d;

  @DrawableRes
  public static final int common_small_download_progress = 0x7f08033e;

  @DrawableRes
  public static final int common_table_screen_background = 0x7f08033f;

  @DrawableRes
  public static final int common_table_screen_bg = 0x7f080340;

  @DrawableRes
  public static final int common_table_screen_btn_cacel = 0x7f080341;

  @DrawableRes
  public static final int common_table_screen_btn_enter = 0x7f080342;

  @DrawableRes
  public static final int common_table_screen_close = 0x7f080343;

  @DrawableRes
  public static final int common_table_screen_close_ab = 0x7f080344;

  @DrawableRes
  public static final int common_tag_bg = 0x7f080345;

  @DrawableRes
  public static final int common_toast = 0x7f080346;

  @DrawableRes
  public static final int common_toolbar_shadow_bg = 0x7f080347;

  @DrawableRes
  public static final int common_topbar_home = 0x7f080348;

  @DrawableRes
  public static final int common_unbind_dialog_head = 0x7f080349;

  @DrawableRes
  public static final int common_video_download_failed = 0x7f08034a;

  @DrawableRes
  public static final int common_video_download_on = 0x7f08034b;

  @DrawableRes
  public static final int common_video_download_pause = 0x7f08034c;

  @DrawableRes
  public static final int common_video_download_success = 0x7f08034d;

  @DrawableRes
  public static final int common_video_download_waiting = 0x7f08034e;

  @DrawableRes
  public static final int common_view_dialog_background = 0x7f08034f;

  @DrawableRes
  public static final int common_view_dialog_header_bg = 0x7f080350;

  @DrawableRes
  public static final int common_view_parent_content_bg = 0x7f080351;

  @DrawableRes
  public static final int common_webview_progress = 0x7f080352;

  @DrawableRes
  public static final int config_replaceable_drawable_dialog_bg = 0x7f080353;

  @DrawableRes
  public static final int config_replaceable_drawable_dialog_tv_dark_bg = 0x7f080354;

  @DrawableRes
  public static final int config_replaceable_drawable_dialog_tv_light_bg = 0x7f080355;

  /**
   * The double underscore after crop is part of the identifier, as in crop__ic_cancel and
   * crop__tile below. References must spell it exactly, or compilation fails with an unknown
   * symbol.
   */
  @DrawableRes
  public static final int crop__divider = 0x7f080356;

  @DrawableRes
  public static final int crop__ic_cancel = 0x7f080357;

  @DrawableRes
  public static final int crop__ic_done = 0x7f080358;

  @DrawableRes
  public static final int crop__selectable_background = 0x7f080359;

  @DrawableRes
  public static final int crop__texture = 0x7f08035a;

  @DrawableRes
  public static final int crop__tile = 0x7f08035b;

  @DrawableRes
  public static final int cus_ic_feedback_close = 0x7f08035c;

  @DrawableRes
  public static final int cus_ic_feedback_down = 0x7f08035d;

  @DrawableRes
  public static final int cus_ic_feedback_wechat = 0x7f08035e;

  @DrawableRes
  public static final int cus_img_default_popup = 0x7f08035f;

  @DrawableRes
  public static final int default_drawable_indicator = 0x7f080360;

  @DrawableRes
  public static final int design_fab_background = 0x7f080361;

  @DrawableRes
  public static final int design_ic_visibility = 0x7f080362;

  @DrawableRes
  public static final int design_ic_visibility_off = 0x7f080363;

  @DrawableRes
  public static final int design_password_eye = 0x7f080364;

  @DrawableRes
  public static final int design_snackbar_background = 0x7f080365;

  @DrawableRes
  public static final int developer_arrow_right_white_24px = 0x7f080366;

  /**
   * The value jumps from 0x7f080366 on the field above to 0x7f080368, skipping one number.
   */
  @DrawableRes
  public static final int dialog_media_type_choose_bg = 0x7f080368;

  @DrawableRes
  public static final int dialog_media_type_choose_land_cancel_bg = 0x7f080369;

  @DrawableRes
  public static final int exo_controls_fastforward = 0x7f08036a;

  @DrawableRes
  public static final int exo_controls_fullscreen_enter = 0x7f08036b;

  @DrawableRes
  public static final int exo_controls_fullscreen_exit = 0x7f08036c;

  @DrawableRes
  public static final int exo_controls_next = 0x7f08036d;

  @DrawableRes
  public static final int exo_controls_pause = 0x7f08036e;

  @DrawableRes
  public static final int exo_controls_play = 0x7f08036f;

  @DrawableRes
  public static final int exo_controls_previous = 0x7f080370;

  @DrawableRes
  public static final int exo_controls_repeat_all = 0x7f080371;

  @DrawableRes
  public static final int exo_controls_repeat_off = 0x7f080372;

  @DrawableRes
  public static final int exo_controls_repeat_one = 0x7f080373;

  @DrawableRes
  public static final int exo_controls_rewind = 0x7f080374;

  @DrawableRes
  public static final int exo_controls_shuffle_off = 0x7f080375;

  @DrawableRes
  public static final int exo_controls_shuffle_on = 0x7f080376;

  @DrawableRes
  public static final int exo_controls_vr = 0x7f080377;

  @DrawableRes
  public static final int exo_edit_mode_logo = 0x7f080378;

  @DrawableRes
  public static final int exo_ic_audiotrack = 0x7f080379;

  @DrawableRes
  public static final int exo_ic_check = 0x7f08037a;

  @DrawableRes
  public static final int exo_ic_chevron_left = 0x7f08037b;

  @DrawableRes
  public static final int exo_ic_chevron_right = 0x7f08037c;

  @DrawableRes
  public static final int exo_ic_default_album_image = 0x7f08037d;

  @DrawableRes
  public static final int exo_ic_forward = 0x7f08037e;

  @DrawableRes
  public static final int exo_ic_fullscreen_enter = 0x7f08037f;

  @DrawableRes
  public static final int exo_ic_fullscreen_exit = 0x7f080380;

  @DrawableRes
  public static final int exo_ic_pause_circle_filled = 0x7f080381;

  @DrawableRes
  public static final int exo_ic_play_circle_filled = 0x7f080382;

  @DrawableRes
  public static final int exo_ic_rewind = 0x7f080383;

  @DrawableRes
  public static final int exo_ic_settings = 0x7f080384;

  @DrawableRes
  public static final int exo_ic_skip_next = 0x7f080385;

  @DrawableRes
  public static final int exo_ic_skip_previous = 0x7f080386;

  @DrawableRes
  public static final int exo_ic_speed = 0x7f080387;

  @DrawableRes
  public static final int exo_ic_subtitle_off = 0x7f080388;

  @DrawableRes
  public static final int exo_ic_subtitle_on = 0x7f080389;

  @DrawableRes
  public static final int exo_icon_circular_play = 0x7f08038a;

  @DrawableRes
  public static final int exo_icon_fastforward = 0x7f08038b;

  @DrawableRes
  public static final int exo_icon_fullscreen_enter = 0x7f08038c;

  @DrawableRes
  public static final int exo_icon_fullscreen_exit = 0x7f08038d;

  @DrawableRes
  public static final int exo_icon_next = 0x7f08038e;

  @DrawableRes
  public static final int exo_icon_pause = 0x7f08038f;

  @DrawableRes
  public static final int exo_icon_play = 0x7f080390;

  @DrawableRes
  public static final int exo_icon_previous = 0x7f080391;

  @DrawableRes
  public static final int exo_icon_repeat_all = 0x7f080392;

  @DrawableRes
  public static final int exo_icon_repeat_off = 0x7f080393;

  @DrawableRes
  public static final int exo_icon_repeat_one = 0x7f080394;

  @DrawableRes
  public static final int exo_icon_rewind = 0x7f080395;

  @DrawableRes
  public static final int exo_icon_shuffle_off = 0x7f080396;

  @DrawableRes
  public static final int exo_icon_shuffle_on = 0x7f080397;

  @DrawableRes
  public static final int exo_icon_stop = 0x7f080398;

  @DrawableRes
  public static final int exo_icon_vr = 0x7f080399;

  @DrawableRes
  public static final int exo_notification_fastforward = 0x7f08039a;

  @DrawableRes
  public static final int exo_notification_next = 0x7f08039b;

  @DrawableRes
  public static final int exo_notification_pause = 0x7f08039c;

  @DrawableRes
  public static final int exo_notification_play = 0x7f08039d;

  @DrawableRes
  public static final int exo_notification_previous = 0x7f08039e;

  @DrawableRes
  public static final int exo_notification_rewind = 0x7f08039f;

  @DrawableRes
  public static final int exo_notification_small_icon = 0x7f0803a0;

  @DrawableRes
  public static final int exo_notification_stop = 0x7f0803a1;

  @DrawableRes
  public static final int exo_rounded_rectangle = 0x7f0803a2;

  @DrawableRes
  public static final int exo_styled_controls_audiotrack = 0x7f0803a3;

  @DrawableRes
  public static final int exo_styled_controls_check = 0x7f0803a4;

  @DrawableRes
  public static final int exo_styled_controls_fastforward = 0x7f0803a5;

  @DrawableRes
  public static final int exo_styled_controls_fullscreen_enter = 0x7f0803a6;

  @DrawableRes
  public static final int exo_styled_controls_fullscreen_exit = 0x7f0803a7;

  @DrawableRes
  public static final int exo_styled_controls_next = 0x7f0803a8;

  @DrawableRes
  public static final int exo_styled_controls_overflow_hide = 0x7f0803a9;

  @DrawableRes
  public static final int exo_styled_controls_overflow_show = 0x7f0803aa;

  @DrawableRes
  public static final int exo_styled_controls_pause = 0x7f0803ab;

  @DrawableRes
  public static final int exo_styled_controls_play = 0x7f0803ac;

  @DrawableRes
  public static final int exo_styled_controls_previous = 0x7f0803ad;

  @DrawableRes
  public static final int exo_styled_controls_repeat_all = 0x7f0803ae;

  @DrawableRes
  public static final int exo_styled_controls_repeat_off = 0x7f0803af;

  @DrawableRes
  public static final int exo_styled_controls_repeat_one = 0x7f0803b0;

  @DrawableRes
  public static final int exo_styled_controls_rewind = 0x7f0803b1;

  @DrawableRes
  public static final int exo_styled_controls_settings = 0x7f0803b2;

  @DrawableRes
  public static final int exo_styled_controls_shuffle_off = 0x7f0803b3;

  @DrawableRes
  public static final int exo_styled_controls_shuffle_on = 0x7f0803b4;

  @DrawableRes
  public static final int exo_styled_controls_speed = 0x7f0803b5;

  @DrawableRes
  public static final int exo_styled_controls_subtitle_off = 0x7f0803b6;

  @DrawableRes
  public static final int exo_styled_controls_subtitle_on = 0x7f0803b7;

  @DrawableRes
  public static final int exo_styled_controls_vr = 0x7f0803b8;

  @DrawableRes
  public static final int feedback_scorllbar = 0x7f0803b9;

  @DrawableRes
  public static final int gogo_card_placholder = 0x7f0803ba;

  /**
   * The value jumps from 0x7f0803ba on gogo_card_placholder to 0x7f0803bf here, skipping four
   * numbers. The next fields skip more: twelve numbers before 0x7f0803cc, and nine before
   * 0x7f0803d6.
   */
  @DrawableRes
  public static final int ic_arrow_back = 0x7f0803bf;

  @DrawableRes
  public static final int ic_done_white = 0x7f0803cc;

  @DrawableRes
  public static final int ic_mtrl_checked_circle = 0x7f0803d6;

  @DrawableRes
  public static final int ic_mtrl_chip_checked_black = 0x7f0803d7;

  @DrawableRes
  public static final int ic_mtrl_chip_checked_circle = 0x7f0803d8;

  @DrawableRes
  public static final int ic_mtrl_chip_close_circle = 0x7f0803d9;

  @DrawableRes
  public static final int ic_outline_info_24 = 0x7f0803da;

  /**
   * The value jumps from 0x7f0803da on ic_outline_info_24 to 0x7f0803e3 here, skipping eight
   * numbers.
   */
  @DrawableRes
  public static final int icon_picture_media_type = 0x7f0803e3;

  @DrawableRes
  public static final int icon_video_media_type = 0x7f0803e4;

  @DrawableRes
  public static final int image_placeholder = 0x7f0803e5;

  @DrawableRes
  public static final int img_radio_on_big = 0x7f0803e6;

  @DrawableRes
  public static final int listen_album_item_cover_icon_new = 0x7f0803e7;

  @DrawableRes
  public static final int listen_album_listen_in_advance_bg = 0x7f0803e8;

  @DrawableRes
  public static final int listen_album_listen_in_advance_btn_open = 0x7f0803e9;

  @DrawableRes
  public static final int listen_album_subscribe = 0x7f0803ea;

  @DrawableRes
  public static final int listen_album_subscribed = 0x7f0803eb;

  @DrawableRes
  public static final int listen_audio_common_audition_pause = 0x7f0803ec;

  @DrawableRes
  public static final int listen_audio_common_audition_play = 0x7f0803ed;

  @DrawableRes
  public static final int listen_audio_common_item_pay_lock = 0x7f0803ee;

  @DrawableRes
  public static final int listen_audio_common_item_pay_lock_small = 0x7f0803ef;

  @DrawableRes
  public static final int listen_audio_icon_new = 0x7f0803f0;

  @DrawableRes
  public static final int listen_audio_play_item_timer_tips_bg = 0x7f0803f1;

  @DrawableRes
  public static final int listen_audio_play_next_white = 0x7f0803f2;

  @DrawableRes
  public static final int listen_audio_play_status_pause = 0x7f0803f3;

  @DrawableRes
  public static final int listen_audio_play_status_play = 0x7f0803f4;

  @DrawableRes
  public static final int listen_banner_divider = 0x7f0803f5;

  @DrawableRes
  public static final int listen_bg_doll_info_container = 0x7f0803f6;

  @DrawableRes
  public static final int listen_bg_doll_info_container_pad = 0x7f0803f7;

  @DrawableRes
  public static final int listen_bg_notification_open = 0x7f0803f8;

  @DrawableRes
  public static final int listen_bg_pre_publish_share_dialog = 0x7f0803f9;

  @DrawableRes
  public static final int listen_bottom_mini_player_app = 0x7f0803fa;

  @DrawableRes
  public static final int listen_bottom_mini_player_bg_primary = 0x7f0803fb;

  @DrawableRes
  public static final int listen_bottom_mini_player_bg_secondary = 0x7f0803fc;

  @DrawableRes
  public static final int listen_bottom_mini_player_control_btn_bg_shape = 0x7f0803fd;

  @DrawableRes
  public static final int listen_bottom_mini_player_default_icon = 0x7f0803fe;

  @DrawableRes
  public static final int listen_bottom_mini_player_device = 0x7f0803ff;

  @DrawableRes
  public static final int listen_bottom_mini_player_pause = 0x7f080400;

  @DrawableRes
  public static final int listen_bottom_mini_player_play = 0x7f080401;

  @DrawableRes
  public static final int listen_bottom_mini_player_playlist = 0x7f080402;

  @DrawableRes
  public static final int listen_bottom_mini_player_tips = 0x7f080403;

  @DrawableRes
  public static final int listen_bottom_mini_player_tips_speaker = 0x7f080404;

  @DrawableRes
  public static final int listen_bottom_minibar_radio_tag = 0x7f080405;

  @DrawableRes
  public static final int listen_chapter_default = 0x7f080406;

  @DrawableRes
  public static final int listen_check = 0x7f080407;

  @DrawableRes
  public static final int listen_check_selector = 0x7f080408;

  @DrawableRes
  public static final int listen_checked = 0x7f080409;

  @DrawableRes
  public static final int listen_common_audio_playback_state_paused_white = 0x7f08040a;

  @DrawableRes
  public static final int listen_common_bottom_player_cover_bg = 0x7f08040b;

  @DrawableRes
  public static final int listen_common_toolbar_back = 0x7f08040c;

  @DrawableRes
  public static final int listen_common_toolbar_back_white = 0x7f08040d;

  @DrawableRes
  public static final int listen_common_toolbar_bg_with_shadow = 0x7f08040e;

  @DrawableRes
  public static final int listen_common_toolbar_search = 0x7f08040f;

  @DrawableRes
  public static final int listen_custom_scrollbar_thumb = 0x7f080410;

  @DrawableRes
  public static final int listen_device_bg_topic = 0x7f080411;

  @DrawableRes
  public static final int listen_device_bg_topic_shadow = 0x7f080412;

  @DrawableRes
  public static final int listen_device_bg_topic_transform = 0x7f080413;

  @DrawableRes
  public static final int listen_device_claim_vip_prompt_item_label = 0x7f080414;

  @DrawableRes
  public static final int listen_device_claim_vip_prompt_title = 0x7f080415;

  @DrawableRes
  public static final int listen_device_indicator_color = 0x7f080416;

  @DrawableRes
  public static final int listen_device_list_empty_bg = 0x7f080417;

  @DrawableRes
  public static final int listen_device_notification_more = 0x7f080418;

  @DrawableRes
  public static final int listen_device_online_color = 0x7f080419;

  @DrawableRes
  public static final int listen_dialog_doll_done = 0x7f08041a;

  @DrawableRes
  public static final int listen_dialog_doll_more = 0x7f08041b;

  @DrawableRes
  public static final int listen_drawable_divider_12dp = 0x7f08041c;

  /**
   * The listen_jalrivel_res_ fields (0x7f08041d to 0x7f080422) come before listen_ic_device_add
   * (0x7f080423). By name, jalrivel sorts after ic, so here too the listing follows the values
   * rather than the names.
   */
  @DrawableRes
  public static final int listen_jalrivel_res_ic_user_count = 0x7f08041d;

  @DrawableRes
  public static final int listen_jalrivel_res_item_fav_bg_lite = 0x7f08041e;

  @DrawableRes
  public static final int listen_jalrivel_res_item_schedule_bg_lite = 0x7f08041f;

  @DrawableRes
  public static final int listen_jalrivel_res_recommend_item_bg_default = 0x7f080420;

  @DrawableRes
  public static final int listen_jalrivel_res_user_data_item_fav_bg = 0x7f080421;

  @DrawableRes
  public static final int listen_jalrivel_res_user_data_item_schedule_bg = 0x7f080422;

  @DrawableRes
  public static final int listen_ic_device_add = 0x7f080423;

  @DrawableRes
  public static final int listen_ic_device_book_packager_enter = 0x7f080424;

  @DrawableRes
  public static final int listen_ic_device_jalrivel_add = 0x7f080425;

  @DrawableRes
  public static final int listen_ic_device_jalrivel_enter = 0x7f080426;

  @DrawableRes
  public static final int listen_ic_device_help_enter = 0x7f080427;

  @DrawableRes
  public static final int listen_ic_device_module_close = 0x7f080428;

  @DrawableRes
  public static final int listen_ic_device_music_enter = 0x7f080429;

  @DrawableRes
  public static final int listen_ic_device_nfc = 0x7f08042a;

  @DrawableRes
  public static final int listen_ic_device_nfc_enter = 0x7f08042b;

  @DrawableRes
  public static final int listen_ic_like_white = 0x7f08042c;

  @DrawableRes
  public static final int listen_ic_like_yellow = 0x7f08042d;

  @DrawableRes
  public static final int listen_ic_list_empty_radio = 0x7f08042e;

  @DrawableRes
  public static final int listen_ic_mine_setting_report = 0x7f08042f;

  @DrawableRes
  public static final int listen_ic_mine_setting_shop = 0x7f080430;

  @DrawableRes
  public static final int listen_ic_pic_placeholder = 0x7f080431;

  @DrawableRes
  public static final int listen_ic_retry = 0x7f080432;

  @DrawableRes
  public static final int listen_ic_ticked = 0x7f080433;

  @DrawableRes
  public static final int listen_icon_audio_content_label = 0x7f080434;

  @DrawableRes
  public static final int listen_icon_more_radio = 0x7f080435;

  @DrawableRes
  public static final int listen_icon_nfc_role_tips = 0x7f080436;

  @DrawableRes
  public static final int listen_icon_swipe_lift_for_more = 0x7f080437;

  @DrawableRes
  public static final int listen_icon_vip_tips = 0x7f080438;

  @DrawableRes
  public static final int listen_img_claim_vip_success_header = 0x7f080439;

  @DrawableRes
  public static final int listen_img_claim_vip_tips_header = 0x7f08043a;

  @DrawableRes
  public static final int listen_img_device_exchange_vip = 0x7f08043b;

  @DrawableRes
  public static final int listen_img_device_nfc_tips = 0x7f08043c;

  @DrawableRes
  public static final int listen_img_device_page_bottom_dec = 0x7f08043d;

  @DrawableRes
  public static final int listen_img_device_single_bottom_dec = 0x7f08043e;

  @DrawableRes
  public static final int listen_img_header_device = 0x7f08043f;

  @DrawableRes
  public static final int listen_load_error_radio = 0x7f080440;

  @DrawableRes
  public static final int listen_notification_dialog_bg = 0x7f080441;

  @DrawableRes
  public static final int listen_page_loading_radio = 0x7f080442;

  @DrawableRes
  public static final int listen_payment_charges = 0x7f080443;

  @DrawableRes
  public static final int listen_payment_discounted_price = 0x7f080444;

  @DrawableRes
  public static final int listen_payment_limited_time_free = 0x7f080445;

  @DrawableRes
  public static final int listen_payment_special_price = 0x7f080446;

  @DrawableRes
  public static final int listen_payment_vip = 0x7f080447;

  @DrawableRes
  public static final int listen_placeholder_claim_vip = 0x7f080448;

  @DrawableRes
  public static final int listen_placeholder_radio_audio_cover = 0x7f080449;

  @DrawableRes
  public static final int listen_quality_introduction_default = 0x7f08044a;

  @DrawableRes
  public static final int listen_recommend_bg_picbook = 0x7f08044b;

  @DrawableRes
  public static final int listen_recommend_rv_festival_bg_left = 0x7f08044c;

  @DrawableRes
  public static final int listen_recommend_rv_festival_bg_right = 0x7f08044d;

  @DrawableRes
  public static final int listen_recommend_toolbar_festival_bg_left = 0x7f08044e;

  @DrawableRes
  public static final int listen_recommend_toolbar_festival_bg_right = 0x7f08044f;

  @DrawableRes
  public static final int listen_scenes_audio_play_toolbar_back = 0x7f080450;

  @DrawableRes
  public static final int listen_shape_mine_svip_banner_bg = 0x7f080451;

  @DrawableRes
  public static final int listen_timer_close = 0x7f080452;

  @DrawableRes
  public static final int listen_timer_effective_mode_checkbox_checked = 0x7f080453;

  @DrawableRes
  public static final int listen_timer_effective_mode_checkbox_selector = 0x7f080454;

  @DrawableRes
  public static final int listen_timer_effective_mode_checkbox_uncheck = 0x7f080455;

  @DrawableRes
  public static final int listen_v2_bg_day_recommend = 0x7f080456;

  @DrawableRes
  public static final int listen_v2_bg_ranking = 0x7f080457;

  @DrawableRes
  public static final int listen_v2_ic_ranking_1 = 0x7f080458;

  @DrawableRes
  public static final int listen_v2_ic_ranking_2 = 0x7f080459;

  @DrawableRes
  public static final int listen_v2_ic_ranking_3 = 0x7f08045a;

  @DrawableRes
  public static final int listen_v2_icon_medal_1 = 0x7f08045b;

  @DrawableRes
  public static final int listen_v2_icon_medal_2 = 0x7f08045c;

  @DrawableRes
  public static final int listen_v2_icon_medal_3 = 0x7f08045d;

  @DrawableRes
  public static final int listen_v2_img_text_day_recommend = 0x7f08045e;

  @DrawableRes
  public static final int listen_v2_new_arrivals_subtitle_drawable = 0x7f08045f;

  @DrawableRes
  public static final int listener_icon_device_doll_lock = 0x7f080460;

  @DrawableRes
  public static final int listener_icon_device_doll_unlock = 0x7f080461;

  /**
   * The value jumps from 0x7f080461 on listener_icon_device_doll_unlock to 0x7f080470 here. Since
   * 0x470 minus 0x461 minus 1 is 0xe, fourteen numbers are skipped.
   */
  @DrawableRes
  public static final int mall_bg_album_back = 0x7f080470;

  @DrawableRes
  public static final int mall_bg_album_cover = 0x7f080471;

  @DrawableRes
  public static final int mall_bg_device_play_bottom = 0x7f080472;

  @DrawableRes
  public static final int mall_bg_land_player = 0x7f080473;

  @DrawableRes
  public static final int mall_bg_player = 0x7f080474;

  @DrawableRes
  public static final int mall_bg_player_bottom = 0x7f080475;

  @DrawableRes
  public static final int mall_bg_player_pad = 0x7f080476;

  @DrawableRes
  public static final int mall_bg_select_device = 0x7f080477;

  @DrawableRes
  public static final int mall_ic_float_view_blur_bg = 0x7f080478;

  @DrawableRes
  public static final int mall_ic_float_view_tip_bg_bottom = 0x7f080479;

  @DrawableRes
  public static final int mall_icon_back = 0x7f08047a;

  @DrawableRes
  public static final int mall_icon_countdown = 0x7f08047b;

  @DrawableRes
  public static final int mall_icon_device_change = 0x7f08047c;

  @DrawableRes
  public static final int mall_icon_device_choose_tips = 0x7f08047d;

  @DrawableRes
  public static final int mall_icon_item_play = 0x7f08047e;

  @DrawableRes
  public static final int mall_icon_item_start = 0x7f08047f;

  @DrawableRes
  public static final int mall_icon_item_undelegated = 0x7f080480;

  @DrawableRes
  public static final int mall_icon_iv_player_default_icon = 0x7f080481;

  @DrawableRes
  public static final int mall_icon_iv_player_local_icon = 0x7f080482;

  @DrawableRes
  public static final int mall_icon_list = 0x7f080483;

  @DrawableRes
  public static final int mall_icon_list_enable = 0x7f080484;

  @DrawableRes
  public static final int mall_icon_loop = 0x7f080485;

  @DrawableRes
  public static final int mall_icon_next = 0x7f080486;

  @DrawableRes
  public static final int mall_icon_next_pressed = 0x7f080487;

  @DrawableRes
  public static final int mall_icon_next_un_enabled = 0x7f080488;

  @DrawableRes
  public static final int mall_icon_next_un_pressed = 0x7f080489;

  @DrawableRes
  public static final int mall_icon_no_countdown = 0x7f08048a;

  @DrawableRes
  public static final int mall_icon_no_countdown_enable = 0x7f08048b;

  @DrawableRes
  public static final int mall_icon_pause = 0x7f08048c;

  @DrawableRes
  public static final int mall_icon_pause_pressed = 0x7f08048d;

  @DrawableRes
  public static final int mall_icon_pause_un_enabled = 0x7f08048e;

  @DrawableRes
  public static final int mall_icon_pause_un_pressed = 0x7f08048f;

  @DrawableRes
  public static final int mall_icon_play_total_time = 0x7f080490;

  @DrawableRes
  public static final int mall_icon_previous = 0x7f080491;

  @DrawableRes
  public static final int mall_icon_previous_pressed = 0x7f080492;

  @DrawableRes
  public static final int mall_icon_previous_un_enabled = 0x7f080493;

  @DrawableRes
  public static final int mall_icon_previous_un_pressed = 0x7f080494;

  @DrawableRes
  public static final int mall_icon_resume = 0x7f080495;

  @DrawableRes
  public static final int mall_icon_resume_pressed = 0x7f080496;

  @DrawableRes
  public static final int mall_icon_resume_un_enabled = 0x7f080497;

  @DrawableRes
  public static final int mall_icon_resume_un_pressed = 0x7f080498;

  @DrawableRes
  public static final int mall_icon_sequential = 0x7f080499;

  @DrawableRes
  public static final int mall_icon_sequential_enable = 0x7f08049a;

  @DrawableRes
  public static final int mall_icon_set_off = 0x7f08049b;

  @DrawableRes
  public static final int mall_icon_shuffle = 0x7f08049c;

  @DrawableRes
  public static final int mall_icon_single_loop = 0x7f08049d;

  @DrawableRes
  public static final int mall_img_btn_play = 0x7f08049e;

  @DrawableRes
  public static final int mall_img_chart_select_triangle = 0x7f08049f;

  @DrawableRes
  public static final int mall_img_device_interrupt = 0x7f0804a0;

  @DrawableRes
  public static final int mall_img_device_morning_placeholder = 0x7f0804a1;

  @DrawableRes
  public static final int mall_img_device_night_placeholder = 0x7f0804a2;

  @DrawableRes
  public static final int mall_img_device_no_power = 0x7f0804a3;

  @DrawableRes
  public static final int mall_img_device_placeholder = 0x7f0804a4;

  @DrawableRes
  public static final int mall_img_feedback_delete = 0x7f0804a5;

  @DrawableRes
  public static final int mall_img_feedback_placeholder_res = 0x7f0804a6;

  @DrawableRes
  public static final int mall_img_meteor_load = 0x7f0804a7;

  @DrawableRes
  public static final int mall_img_meteor_play = 0x7f0804a8;

  @DrawableRes
  public static final int mall_img_meteor_wake = 0x7f0804a9;

  @DrawableRes
  public static final int mall_img_report_book_placeholder = 0x7f0804aa;

  @DrawableRes
  public static final int mall_img_report_content_top = 0x7f0804ab;

  @DrawableRes
  public static final int mall_img_share_qq = 0x7f0804ac;

  @DrawableRes
  public static final int mall_img_share_qzone = 0x7f0804ad;

  @DrawableRes
  public static final int mall_img_share_wechart = 0x7f0804ae;

  @DrawableRes
  public static final int mall_img_share_wxmoment = 0x7f0804af;

  @DrawableRes
  public static final int mall_iv_land_report_info_bg = 0x7f0804b0;

  @DrawableRes
  public static final int mall_play_btn_pause_116 = 0x7f0804b1;

  @DrawableRes
  public static final int mall_play_list_close_shadow = 0x7f0804b2;

  /**
   * Several small skips follow in this stretch: one number before 0x7f0804b4 here, two before
   * 0x7f0804ba, two before 0x7f0804bf, and one before 0x7f0804c9. Adjacent fields therefore do not
   * always differ by exactly 1.
   */
  @DrawableRes
  public static final int material_ic_calendar_black_24dp = 0x7f0804b4;

  @DrawableRes
  public static final int material_ic_clear_black_24dp = 0x7f0804b5;

  @DrawableRes
  public static final int material_ic_edit_black_24dp = 0x7f0804b6;

  @DrawableRes
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0804b7;

  @DrawableRes
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0804ba;

  @DrawableRes
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0804bb;

  @DrawableRes
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0804bc;

  @DrawableRes
  public static final int mine_avatar_bg_round = 0x7f0804bf;

  @DrawableRes
  public static final int mine_drawable_mine_background = 0x7f0804c0;

  @DrawableRes
  public static final int mine_drawable_mine_background_qiqi = 0x7f0804c1;

  @DrawableRes
  public static final int mtrl_dialog_background = 0x7f0804c2;

  @DrawableRes
  public static final int mtrl_dropdown_arrow = 0x7f0804c3;

  @DrawableRes
  public static final int mtrl_ic_arrow_drop_down = 0x7f0804c4;

  @DrawableRes
  public static final int mtrl_ic_arrow_drop_up = 0x7f0804c5;

  @DrawableRes
  public static final int mtrl_ic_cancel = 0x7f0804c6;

  @DrawableRes
  public static final int mtrl_ic_error = 0x7f0804c7;

  @DrawableRes
  public static final int mtrl_popupmenu_background = 0x7f0804c9;

  @DrawableRes
  public static final int mtrl_popupmenu_background_dark = 0x7f0804ca;

  @DrawableRes
  public static final int mtrl_tabs_default_indicator = 0x7f0804cb;

  @DrawableRes
  public static final int navigation_empty_icon = 0x7f0804cc;

  @DrawableRes
  public static final int nfc_bind_fail = 0x7f0804cd;

  @DrawableRes
  public static final int nfc_dialog_close = 0x7f0804ce;

  @DrawableRes
  public static final int nfc_dialog_copy = 0x7f0804cf;

  @DrawableRes
  public static final int nfc_dialog_doll_guide_top_bg = 0x7f0804d0;

  @DrawableRes
  public static final int nfc_dialog_success = 0x7f0804d1;

  @DrawableRes
  public static final int notification_action_background = 0x7f0804d2;

  @DrawableRes
  public static final int notification_bg = 0x7f0804d3;

  @DrawableRes
  public static final int notification_bg_low = 0x7f0804d4;

  @DrawableRes
  public static final int notification_bg_low_normal = 0x7f0804d5;

  @DrawableRes
  public static final int notification_bg_low_pressed = 0x7f0804d6;

  @DrawableRes
  public static final int notification_bg_normal = 0x7f0804d7;

  @DrawableRes
  public static final int notification_bg_normal_pressed = 0x7f0804d8;

  @DrawableRes
  public static final int notification_default = 0x7f0804d9;

  @DrawableRes
  public static final int notification_icon = 0x7f0804da;

  @DrawableRes
  public static final int notification_icon_background = 0x7f0804db;

  @DrawableRes
  public static final int notification_template_icon_bg = 0x7f0804dc;

  @DrawableRes
  public static final int notification_template_icon_low_bg = 0x7f0804dd;

  @DrawableRes
  public static final int notification_tile_bg = 0x7f0804de;

  @DrawableRes
  public static final int notify_btn_close = 0x7f0804df;

  @DrawableRes
  public static final int notify_btn_dark_next_normal = 0x7f0804e0;

  /**
   * Each name ending in _xml is a separate field from the same name without the suffix, with the
   * next id. For example, notify_btn_dark_next_normal is 0x7f0804e0 and
   * notify_btn_dark_next_normal_xml is 0x7f0804e1, so the two are never interchangeable.
   */
  @DrawableRes
  public static final int notify_btn_dark_next_normal_xml = 0x7f0804e1;

  @DrawableRes
  public static final int notify_btn_dark_pause2_normal = 0x7f0804e2;

  @DrawableRes
  public static final int notify_btn_dark_pause2_normal_xml = 0x7f0804e3;

  @DrawableRes
  public static final int notify_btn_dark_pause_normal = 0x7f0804e4;

  @DrawableRes
  public static final int notify_btn_dark_pause_normal_xml = 0x7f0804e5;

  @DrawableRes
  public static final int notify_btn_dark_play2_normal = 0x7f0804e6;

  @DrawableRes
  public static final int notify_btn_dark_play2_normal_xml = 0x7f0804e7;

  @DrawableRes
  public static final int notify_btn_dark_play_normal = 0x7f0804e8;

  @DrawableRes
  public static final int notify_btn_dark_play_normal_xml = 0x7f0804e9;

  @DrawableRes
  public static final int notify_btn_dark_prev_normal = 0x7f0804ea;

  @DrawableRes
  public static final int notify_btn_dark_prev_normal_xml = 0x7f0804eb;

  @DrawableRes
  public static final int notify_btn_light_next_normal = 0x7f0804ec;

  @DrawableRes
  public static final int notify_btn_light_next_normal_xml = 0x7f0804ed;

  @DrawableRes
  public static final int notify_btn_light_pause2_normal = 0x7f0804ee;

  @DrawableRes
  public static final int notify_btn_light_pause2_normal_xml = 0x7f0804ef;

  @DrawableRes
  public static final int notify_btn_light_pause_normal = 0x7f0804f0;

  @DrawableRes
  public static final int notify_btn_light_pause_normal_xml = 0x7f0804f1;

  @DrawableRes
  public static final int notify_btn_light_play2_normal = 0x7f0804f2;

  @DrawableRes
  public static final int notify_btn_light_play2_normal_xml = 0x7f0804f3;

  @DrawableRes
  public static final int notify_btn_light_play_normal = 0x7f0804f4;

  @DrawableRes
  public static final int notify_btn_light_play_normal_xml = 0x7f0804f5;

  @DrawableRes
  public static final int notify_btn_light_prev_normal = 0x7f0804f6;

  @DrawableRes
  public static final int notify_btn_light_prev_normal_xml = 0x7f0804f7;

  @DrawableRes
  public static final int notify_btn_next_pressed = 0x7f0804f8;

  @DrawableRes
  public static final int notify_btn_pause2_pressed = 0x7f0804f9;

  @DrawableRes
  public static final int notify_btn_pause_pressed = 0x7f0804fa;

  @DrawableRes
  public static final int notify_btn_play2_pressed = 0x7f0804fb;

  @DrawableRes
  public static final int notify_btn_play_pressed = 0x7f0804fc;

  @DrawableRes
  public static final int notify_btn_prev_pressed = 0x7f0804fd;

  @DrawableRes
  public static final int notify_panel_notification_icon_bg = 0x7f0804fe;

  @DrawableRes
  public static final int notify_play_normal = 0x7f0804ff;

  @DrawableRes
  public static final int notify_play_pressed = 0x7f080500;

  @DrawableRes
  public static final int notify_play_xml = 0x7f080501;

  @DrawableRes
  public static final int permissionx_default_dialog_bg = 0x7f080502;

  @DrawableRes
  public static final int picbook_common_toolbar_back = 0x7f080503;

  @DrawableRes
  public static final int playing_song_pause_icon = 0x7f080504;

  @DrawableRes
  public static final int privacy_replaceable_dlg_background = 0x7f080505;

  @DrawableRes
  public static final int privacy_replaceable_dlg_btn_ok = 0x7f080506;

  @DrawableRes
  public static final int privacy_replaceable_dlg_ok_btn_selector = 0x7f080507;

  @DrawableRes
  public static final int privacy_replaceable_dlg_ok_cancel_selector = 0x7f080508;

  @DrawableRes
  public static final int privacy_replaceable_dlg_permission_ok = 0x7f080509;

  @DrawableRes
  public static final int privacy_replaceable_dlg_permission_ok_btn_selector = 0x7f08050a;

  @DrawableRes
  public static final int privacy_replaceable_drawable_back = 0x7f08050b;

  @DrawableRes
  public static final int privacy_replaceable_webview_process = 0x7f08050c;

  /**
   * The value jumps from 0x7f08050c on privacy_replaceable_webview_process to 0x7f08050e here,
   * skipping one. The fields below skip again: one number before 0x7f080510, two before
   * 0x7f08051a, and one before 0x7f08051c.
   */
  @DrawableRes
  public static final int push = 0x7f08050e;

  @DrawableRes
  public static final int push_dialog_bg = 0x7f080510;

  @DrawableRes
  public static final int push_dialog_btn_negative_bg = 0x7f080511;

  @DrawableRes
  public static final int push_dialog_btn_negative_bg_pressed = 0x7f080512;

  @DrawableRes
  public static final int push_dialog_btn_negative_selector = 0x7f080513;

  @DrawableRes
  public static final int push_dialog_btn_positive_bg = 0x7f080514;

  @DrawableRes
  public static final int push_dialog_btn_positive_bg_pressed = 0x7f080515;

  @DrawableRes
  public static final int push_dialog_btn_positive_selector = 0x7f080516;

  @DrawableRes
  public static final int push_dialog_header_bg = 0x7f080517;

  @DrawableRes
  public static final int push_popup_background = 0x7f08051a;

  @DrawableRes
  public static final int recommend_banner_left_bg = 0x7f08051c;

  @DrawableRes
  public static final int recommend_banner_right_bg = 0x7f08051d;

  @DrawableRes
  public static final int recommend_column_album_tips_bg = 0x7f08051e;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change = 0x7f08051f;

  /**
   * The numbered suffixes are listed in string order, not numeric order, and the values follow
   * that listing. As a result _10 (0x7f080521) comes right after _1 (0x7f080520), and _2
   * (0x7f080526) comes after _14 (0x7f080525). Mapping a frame number i to an id by arithmetic on
   * the suffix would give the wrong drawable, so each frame must be picked by its field name.
   */
  @DrawableRes
  public static final int recommend_column_iv_change_a_change_1 = 0x7f080520;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_10 = 0x7f080521;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_11 = 0x7f080522;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_12 = 0x7f080523;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_13 = 0x7f080524;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_14 = 0x7f080525;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_2 = 0x7f080526;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_3 = 0x7f080527;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_4 = 0x7f080528;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_5 = 0x7f080529;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_6 = 0x7f08052a;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_7 = 0x7f08052b;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_8 = 0x7f08052c;

  @DrawableRes
  public static final int recommend_column_iv_change_a_change_9 = 0x7f08052d;

  @DrawableRes
  public static final int recommend_column_role_bg = 0x7f08052e;

  @DrawableRes
  public static final int recommend_column_tip_bg = 0x7f08052f;

  @DrawableRes
  public static final int recommend_function_placeholder = 0x7f080530;

  @DrawableRes
  public static final int recommend_function_placeholder_pad = 0x7f080531;

  @DrawableRes
  public static final int recommend_function_radio = 0x7f080532;

  @DrawableRes
  public static final int recommend_function_radio_pad = 0x7f080533;

  @DrawableRes
  public static final int recommend_ic_bottom_arrow = 0x7f080534;

  @DrawableRes
  public static final int recommend_ic_top_arrow = 0x7f080535;

  @DrawableRes
  public static final int recommend_icon_child_count = 0x7f080536;

  @DrawableRes
  public static final int recommend_icon_exchange = 0x7f080537;

  @DrawableRes
  public static final int recommend_icon_right_arrow = 0x7f080538;

  @DrawableRes
  public static final int recommend_item_app_topic_close = 0x7f080539;

  @DrawableRes
  public static final int recommend_item_app_topic_title_bg_default = 0x7f08053a;

  @DrawableRes
  public static final int recommend_item_banner_default = 0x7f08053b;

  @DrawableRes
  public static final int recommend_item_banner_mask = 0x7f08053c;

  @DrawableRes
  public static final int recommend_item_native_scroll_tag_1 = 0x7f08053d;

  @DrawableRes
  public static final int recommend_item_native_scroll_tag_2 = 0x7f08053e;

  @DrawableRes
  public static final int recommend_item_native_scroll_tag_3 = 0x7f08053f;

  @DrawableRes
  public static final int recommend_item_scroll_banner_select = 0x7f080540;

  @DrawableRes
  public static final int recommend_item_scroll_banner_unselect = 0x7f080541;

  @DrawableRes
  public static final int recommend_item_tag = 0x7f080542;

  @DrawableRes
  public static final int recommend_pre_listen_icon = 0x7f080543;

  @DrawableRes
  public static final int recommend_promote_select = 0x7f080544;

  @DrawableRes
  public static final int recommend_promote_selected = 0x7f080545;

  @DrawableRes
  public static final int recommend_radio_background = 0x7f080546;

  @DrawableRes
  public static final int recommend_radio_background_pad = 0x7f080547;

  @DrawableRes
  public static final int recommend_radio_icon_listen = 0x7f080548;

  @DrawableRes
  public static final int recommend_radio_icon_play = 0x7f080549;

  @DrawableRes
  public static final int recommend_radio_icon_playing = 0x7f08054a;

  @DrawableRes
  public static final int recommend_rv_festival_bg = 0x7f08054b;

  @DrawableRes
  public static final int recommend_v2_ic_radio_scene_play_anim = 0x7f08054c;

  @DrawableRes
  public static final int recommend_v2_ic_sawu_play = 0x7f08054d;

  @DrawableRes
  public static final int recommend_v2_ic_sawu_play_anim = 0x7f08054e;

  @DrawableRes
  public static final int recommend_v2_ic_sleep_bg = 0x7f08054f;

  @DrawableRes
  public static final int recommend_v2_ic_sleep_scene = 0x7f080550;

  @DrawableRes
  public static final int recommend_v2_ic_wakeup_bg = 0x7f080551;

  @DrawableRes
  public static final int recommend_v2_ic_wakeup_scene = 0x7f080552;

  @DrawableRes
  public static final int recommend_v2_icon_audio_comment_count = 0x7f080553;

  @DrawableRes
  public static final int recommend_v2_icon_audio_duration = 0x7f080554;

  @DrawableRes
  public static final int recommend_v2_icon_audio_play_count = 0x7f080555;

  @DrawableRes
  public static final int recommend_v2_item_daily_bg = 0x7f080556;

  @DrawableRes
  public static final int recommend_v2_item_daily_cover_mask = 0x7f080557;

  @DrawableRes
  public static final int recommend_v2_item_daily_decoration = 0x7f080558;

  @DrawableRes
  public static final int recommend_v2_item_daily_play = 0x7f080559;

  @DrawableRes
  public static final int recommend_v2_item_daily_title = 0x7f08055a;

  @DrawableRes
  public static final int recommend_v2_play_ctr_play = 0x7f08055b;

  @DrawableRes
  public static final int recommend_v2_retangle_round_bg = 0x7f08055c;

  @DrawableRes
  public static final int recommend_v2_rm_with_ip_cover_mask = 0x7f08055d;

  @DrawableRes
  public static final int recommend_v2_scene_change = 0x7f08055e;

  @DrawableRes
  public static final int recommend_v2_scene_tab_selector = 0x7f08055f;

  @DrawableRes
  public static final int recommend_v2_shape_dot = 0x7f080560;

  @DrawableRes
  public static final int recommend_v2_shape_dot_selected = 0x7f080561;

  /**
   * The value jumps from 0x7f080561 on recommend_v2_shape_dot_selected to 0x7f080564 here,
   * skipping two numbers.
   */
  @DrawableRes
  public static final int replaceable_about_app_icon = 0x7f080564;

  @DrawableRes
  public static final int replaceable_anim_loading = 0x7f080565;

  @DrawableRes
  public static final int replaceable_drawable_album_default = 0x7f080566;

  @DrawableRes
  public static final int replaceable_drawable_app_download = 0x7f080567;

  @DrawableRes
  public static final int replaceable_drawable_appmanager_tab_bg = 0x7f080568;

  @DrawableRes
  public static final int replaceable_drawable_audio_list_select = 0x7f080569;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_next = 0x7f08056a;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_notify_default = 0x7f08056b;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_play = 0x7f08056c;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_pre = 0x7f08056d;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_release = 0x7f08056e;

  @DrawableRes
  public static final int replaceable_drawable_audio_lock_stop = 0x7f08056f;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_close = 0x7f080570;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_next = 0x7f080571;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_pause = 0x7f080572;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_play = 0x7f080573;

  @DrawableRes
  public static final int replaceable_drawable_audio_notify_prev = 0x7f080574;

  @DrawableRes
  public static final int replaceable_drawable_back = 0x7f080575;

  @DrawableRes
  public static final int replaceable_drawable_back_webview = 0x7f080576;

  @DrawableRes
  public static final int replaceable_drawable_banner_default = 0x7f080577;

  @DrawableRes
  public static final int replaceable_drawable_bottom_curve = 0x7f080578;

  @DrawableRes
  public static final int replaceable_drawable_dialog_bg = 0x7f080579;

  @DrawableRes
  public static final int replaceable_drawable_dialog_tv_dark_bg = 0x7f08057a;

  @DrawableRes
  public static final int replaceable_drawable_dialog_tv_light_bg = 0x7f08057b;

  @DrawableRes
  public static final int replaceable_drawable_download_indicator = 0x7f08057c;

  @DrawableRes
  public static final int replaceable_drawable_elite_album_default = 0x7f08057d;

  @DrawableRes
  public static final int replaceable_drawable_empty_default = 0x7f08057e;

  @DrawableRes
  public static final int replaceable_drawable_history = 0x7f08057f;

  @DrawableRes
  public static final int replaceable_drawable_home = 0x7f080580;

  @DrawableRes
  public static final int replaceable_drawable_home_selected = 0x7f080581;

  @DrawableRes
  public static final int replaceable_drawable_image_default = 0x7f080582;

  @DrawableRes
  public static final int replaceable_drawable_loading_1 = 0x7f080583;

  @DrawableRes
  public static final int replaceable_drawable_loading_2 = 0x7f080584;

  @DrawableRes
  public static final int replaceable_drawable_loading_3 = 0x7f080585;

  @DrawableRes
  public static final int replaceable_drawable_loading_4 = 0x7f080586;

  @DrawableRes
  public static final int replaceable_drawable_loading_5 = 0x7f080587;

  @DrawableRes
  public static final int replaceable_drawable_loading_6 = 0x7f080588;

  @DrawableRes
  public static final int replaceable_drawable_login = 0x7f080589;

  @DrawableRes
  public static final int replaceable_drawable_main_sleep_day = 0x7f08058a;

  @DrawableRes
  public static final int replaceable_drawable_main_sleep_night = 0x7f08058b;

  @DrawableRes
  public static final int replaceable_drawable_main_tab_bg = 0x7f08058c;

  @DrawableRes
  public static final int replaceable_drawable_main_watch_time = 0x7f08058d;

  @DrawableRes
  public static final int replaceable_drawable_mine_setting = 0x7f08058e;

  @DrawableRes
  public static final int replaceable_drawable_more = 0x7f08058f;

  @DrawableRes
  public static final int replaceable_drawable_no_network_default = 0x7f080590;

  @DrawableRes
  public static final int replaceable_drawable_offline = 0x7f080591;

  @DrawableRes
  public static final int replaceable_drawable_offline_selected = 0x7f080592;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_answer = 0x7f080593;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_bg = 0x7f080594;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_btn = 0x7f080595;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_btn_pressed = 0x7f080596;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_close = 0x7f080597;

  @DrawableRes
  public static final int replaceable_drawable_parent_check_text_error = 0x7f080598;

  @DrawableRes
  public static final int replaceable_drawable_recommend_download_default = 0x7f080599;

  @DrawableRes
  public static final int replaceable_drawable_recommend_downloaded = 0x7f08059a;

  @DrawableRes
  public static final int replaceable_drawable_recommend_downloading = 0x7f08059b;

  @DrawableRes
  public static final int replaceable_drawable_recommend_downloading_ani = 0x7f08059c;

  @DrawableRes
  public static final int replaceable_drawable_recommend_indicator = 0x7f08059d;

  @DrawableRes
  public static final int replaceable_drawable_recommend_title_default = 0x7f08059e;

  @DrawableRes
  public static final int replaceable_drawable_search = 0x7f08059f;

  @DrawableRes
  public static final int replaceable_drawable_search_delete = 0x7f0805a0;

  @DrawableRes
  public static final int replaceable_drawable_search_edit = 0x7f0805a1;

  @DrawableRes
  public static final int replaceable_drawable_search_empty = 0x7f0805a2;

  @DrawableRes
  public static final int replaceable_drawable_setting = 0x7f0805a3;

  @DrawableRes
  public static final int replaceable_drawable_setting_4g = 0x7f0805a4;

  @DrawableRes
  public static final int replaceable_drawable_setting_4g_download = 0x7f0805a5;

  @DrawableRes
  public static final int replaceable_drawable_setting_about_us = 0x7f0805a6;

  @DrawableRes
  public static final int replaceable_drawable_setting_about_us_copyright = 0x7f0805a7;

  @DrawableRes
  public static final int replaceable_drawable_setting_account_tip = 0x7f0805a8;

  @DrawableRes
  public static final int replaceable_drawable_setting_arrow = 0x7f0805a9;

  @DrawableRes
  public static final int replaceable_drawable_setting_blue_filter = 0x7f0805aa;

  @DrawableRes
  public static final int replaceable_drawable_setting_cache = 0x7f0805ab;

  @DrawableRes
  public static final int replaceable_drawable_setting_comment = 0x7f0805ac;

  @DrawableRes
  public static final int replaceable_drawable_setting_feedback = 0x7f0805ad;

  @DrawableRes
  public static final int replaceable_drawable_setting_join_us = 0x7f0805ae;

  @DrawableRes
  public static final int replaceable_drawable_setting_logo = 0x7f0805af;

  @DrawableRes
  public static final int replaceable_drawable_setting_sd = 0x7f0805b0;

  @DrawableRes
  public static final int replaceable_drawable_setting_share = 0x7f0805b1;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep = 0x7f0805b2;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep_day = 0x7f0805b3;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep_empty = 0x7f0805b4;

  @DrawableRes
  public static final int replaceable_drawable_setting_sleep_night = 0x7f0805b5;

  @DrawableRes
  public static final int replaceable_drawable_setting_taobao = 0x7f0805b6;

  @DrawableRes
  public static final int replaceable_drawable_setting_voice = 0x7f0805b7;

  @DrawableRes
  public static final int replaceable_drawable_setting_watch_time = 0x7f0805b8;

  @DrawableRes
  public static final int replaceable_drawable_study = 0x7f0805b9;

  @DrawableRes
  public static final int replaceable_drawable_study_selected = 0x7f0805ba;

  @DrawableRes
  public static final int replaceable_drawable_table_screen_content_default = 0x7f0805bb;

  @DrawableRes
  public static final int replaceable_drawable_tag_first_large = 0x7f0805bc;

  @DrawableRes
  public static final int replaceable_drawable_tag_hot_large = 0x7f0805bd;

  @DrawableRes
  public static final int replaceable_drawable_tag_hot_small = 0x7f0805be;

  @DrawableRes
  public static final int replaceable_drawable_tag_new_large = 0x7f0805bf;

  @DrawableRes
  public static final int replaceable_drawable_tag_new_small = 0x7f0805c0;

  @DrawableRes
  public static final int replaceable_drawable_tag_recommend_large = 0x7f0805c1;

  @DrawableRes
  public static final int replaceable_drawable_tag_recommend_small = 0x7f0805c2;

  @DrawableRes
  public static final int replaceable_drawable_tag_serialise_large = 0x7f0805c3;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_bg = 0x7f0805c4;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_curve = 0x7f0805c5;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_search_bg = 0x7f0805c6;

  @DrawableRes
  public static final int replaceable_drawable_toolbar_title = 0x7f0805c7;

  @DrawableRes
  public static final int replaceable_drawable_video_player_back = 0x7f0805c8;

  @DrawableRes
  public static final int replaceable_drawable_video_player_back_pressed = 0x7f0805c9;

  @DrawableRes
  public static final int replaceable_drawable_video_player_bg = 0x7f0805ca;

  @DrawableRes
  public static final int replaceable_drawable_video_player_download = 0x7f0805cb;

  @DrawableRes
  public static final int replaceable_drawable_video_player_failed_refresh = 0x7f0805cc;

  @DrawableRes
  public static final int replaceable_drawable_video_player_failed_refresh_pressed = 0x7f0805cd;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_1 = 0x7f0805ce;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_2 = 0x7f0805cf;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_3 = 0x7f0805d0;

  @DrawableRes
  public static final int replaceable_drawable_video_player_loading_4 = 0x7f0805d1;

  @DrawableRes
  public static final int replaceable_drawable_video_player_lock = 0x7f0805d2;

  @DrawableRes
  public static final int replaceable_drawable_video_player_more_bg = 0x7f0805d3;

  @DrawableRes
  public static final int replaceable_drawable_video_player_panel_bg = 0x7f0805d4;

  @DrawableRes
  public static final int replaceable_drawable_video_player_pause = 0x7f0805d5;

  @DrawableRes
  public static final int replaceable_drawable_video_player_pause_pressed = 0x7f0805d6;

  @DrawableRes
  public static final int replaceable_drawable_video_player_play = 0x7f0805d7;

  @DrawableRes
  public static final int replaceable_drawable_video_player_play_pressed = 0x7f0805d8;

  @DrawableRes
  public static final int replaceable_drawable_video_player_policy_back = 0x7f0805d9;

  @DrawableRes
  public static final int replaceable_drawable_video_player_policy_back_pressed = 0x7f0805da;

  @DrawableRes
  public static final int replaceable_drawable_video_player_recycle_play = 0x7f0805db;

  @DrawableRes
  public static final int replaceable_drawable_video_player_recycle_play_pressed = 0x7f0805dc;

  @DrawableRes
  public static final int replaceable_drawable_video_player_rest_time = 0x7f0805dd;

  @DrawableRes
  public static final int replaceable_drawable_video_player_screen = 0x7f0805de;

  @DrawableRes
  public static final int replaceable_drawable_video_player_single_play = 0x7f0805df;

  @DrawableRes
  public static final int replaceable_drawable_video_player_single_play_pressed = 0x7f0805e0;

  @DrawableRes
  public static final int replaceable_drawable_video_sleep_day_landscape = 0x7f0805e1;

  @DrawableRes
  public static final int replaceable_drawable_video_sleep_night_landscape = 0x7f0805e2;

  @DrawableRes
  public static final int replaceable_ripple_item_material = 0x7f0805e3;

  @DrawableRes
  public static final int replaceable_selector_setting_feedback_bg = 0x7f0805e4;

  @DrawableRes
  public static final int replaceable_selector_setting_feedback_btn_bg = 0x7f0805e5;

  @DrawableRes
  public static final int replaceable_shape_audio_help = 0x7f0805e6;

  @DrawableRes
  public static final int replaceable_shape_audio_help_bg = 0x7f0805e7;

  @DrawableRes
  public static final int replaceable_shape_edit_cursor = 0x7f0805e8;

  @DrawableRes
  public static final int replaceable_shape_main_color_bg = 0x7f0805e9;

  @DrawableRes
  public static final int replaceable_shape_search_history_word_bg = 0x7f0805ea;

  @DrawableRes
  public static final int replaceable_shape_search_toolbar_edit = 0x7f0805eb;

  @DrawableRes
  public static final int replaceable_shape_video_help = 0x7f0805ec;

  @DrawableRes
  public static final int replaceable_shape_video_item_video_player = 0x7f0805ed;

  @DrawableRes
  public static final int replaceable_shape_video_item_video_player_selected = 0x7f0805ee;

  @DrawableRes
  public static final int replaceable_table_screen_close = 0x7f0805ef;

  @DrawableRes
  public static final int search_v2_bg_scene_item = 0x7f0805f0;

  @DrawableRes
  public static final int search_v2_divider_word = 0x7f0805f1;

  @DrawableRes
  public static final int search_v2_ic_clear_history = 0x7f0805f2;

  @DrawableRes
  public static final int search_v2_ic_clear_words = 0x7f0805f3;

  @DrawableRes
  public static final int search_v2_img_expend_btn = 0x7f0805f4;

  /**
   * The value jumps from 0x7f0805f4 on search_v2_img_expend_btn to 0x7f0805fb here, skipping six
   * numbers.
   */
  @DrawableRes
  public static final int setting_drawable_back = 0x7f0805fb;

  @DrawableRes
  public static final int setting_from_green_select_bg = 0x7f0805fc;

  @DrawableRes
  public static final int setting_from_green_select_bg_pad = 0x7f0805fd;

  @DrawableRes
  public static final int setting_from_green_select_btn = 0x7f0805fe;

  @DrawableRes
  public static final int setting_from_radius = 0x7f0805ff;

  @DrawableRes
  public static final int setting_from_radius_bottom = 0x7f080600;

  @DrawableRes
  public static final int setting_from_radius_pad = 0x7f080601;

  @DrawableRes
  public static final int setting_from_radius_top = 0x7f080602;

  @DrawableRes
  public static final int setting_icon_play = 0x7f080603;

  @DrawableRes
  public static final int setting_more_arrow = 0x7f080604;

  @DrawableRes
  public static final int setting_switch_off = 0x7f080605;

  @DrawableRes
  public static final int setting_switch_on = 0x7f080606;

  @DrawableRes
  public static final int setting_tips_close = 0x7f080607;

  @DrawableRes
  public static final int setting_tips_warning = 0x7f080608;

  @DrawableRes
  public static final int shanyan_account_loading = 0x7f080609;

  @DrawableRes
  public static final int shanyan_login_loading = 0x7f08060a;

  @DrawableRes
  public static final int shanyan_login_loading_anim = 0x7f08060b;

  @DrawableRes
  public static final int shanyan_login_loading_icon = 0x7f08060c;

  @DrawableRes
  public static final int shanyan_login_loading_shape = 0x7f08060d;

  @DrawableRes
  public static final int shap_black_radius5 = 0x7f08060e;

  /**
   * The value jumps from 0x7f08060e on shap_black_radius5 to 0x7f080610 here, skipping one number.
   * The next field jumps again, skipping three numbers before 0x7f080614.
   */
  @DrawableRes
  public static final int splash_main_bg = 0x7f080610;

  @DrawableRes
  public static final int story_album_audio_header_item_collapse = 0x7f080614;

  @DrawableRes
  public static final int story_album_audio_header_item_expand = 0x7f080615;

  @DrawableRes
  public static final int story_album_audio_item_delete = 0x7f080616;

  @DrawableRes
  public static final int story_album_item_more_arrow_bottom = 0x7f080617;

  @DrawableRes
  public static final int story_audio_bottom_guide = 0x7f080618;

  @DrawableRes
  public static final int story_audio_downloading_1 = 0x7f080619;

  @DrawableRes
  public static final int story_audio_downloading_2 = 0x7f08061a;

  @DrawableRes
  public static final int story_audio_downloading_3 = 0x7f08061b;

  @DrawableRes
  public static final int story_audio_downloading_4 = 0x7f08061c;

  @DrawableRes
  public static final int story_audio_downloading_5 = 0x7f08061d;

  @DrawableRes
  public static final int story_audio_downloading_animation = 0x7f08061e;

  @DrawableRes
  public static final int story_audio_fragment_toolbar_back = 0x7f08061f;

  @DrawableRes
  public static final int story_audio_fragment_toolbar_down_back = 0x7f080620;

  @DrawableRes
  public static final int story_audio_item_audition_bg_selector = 0x7f080621;

  @DrawableRes
  public static final int story_audio_item_download_checkbox_selected = 0x7f080622;

  @DrawableRes
  public static final int story_audio_item_download_checkbox_unselect = 0x7f080623;

  @DrawableRes
  public static final int story_audio_item_download_error = 0x7f080624;

  @DrawableRes
  public static final int story_audio_item_download_file_size = 0x7f080625;

  @DrawableRes
  public static final int story_audio_item_download_mask = 0x7f080626;

  @DrawableRes
  public static final int story_audio_item_download_pause = 0x7f080627;

  @DrawableRes
  public static final int story_audio_item_download_progress = 0x7f080628;

  @DrawableRes
  public static final int story_audio_item_download_resume = 0x7f080629;

  @DrawableRes
  public static final int story_audio_item_download_waiting = 0x7f08062a;

  @DrawableRes
  public static final int story_audio_item_duration = 0x7f08062b;

  @DrawableRes
  public static final int story_audio_item_pause = 0x7f08062c;

  @DrawableRes
  public static final int story_audio_item_played_count = 0x7f08062d;

  /**
   * The six playing frames run consecutively, from 0x7f08062e to 0x7f080633, followed by
   * story_audio_item_playing_animation at 0x7f080634. The contiguity holds only for the values
   * written here and is not guaranteed by Java, so reference the frames by name.
   */
  @DrawableRes
  public static final int story_audio_item_playing_1 = 0x7f08062e;

  @DrawableRes
  public static final int story_audio_item_playing_2 = 0x7f08062f;

  @DrawableRes
  public static final int story_audio_item_playing_3 = 0x7f080630;

  @DrawableRes
  public static final int story_audio_item_playing_4 = 0x7f080631;

  @DrawableRes
  public static final int story_audio_item_playing_5 = 0x7f080632;

  @DrawableRes
  public static final int story_audio_item_playing_6 = 0x7f080633;

  @DrawableRes
  public static final int story_audio_item_playing_animation = 0x7f080634;

  @DrawableRes
  public static final int story_audio_item_playing_bg = 0x7f080635;

  @DrawableRes
  public static final int story_audio_item_share = 0x7f080636;

  @DrawableRes
  public static final int story_audio_item_share_enable = 0x7f080637;

  @DrawableRes
  public static final int story_audio_item_share_yellow = 0x7f080638;

  @DrawableRes
  public static final int story_audio_play_menu = 0x7f080639;

  @DrawableRes
  public static final int story_audio_play_menu_pressed = 0x7f08063a;

  @DrawableRes
  public static final int story_audio_play_timer = 0x7f08063b;

  @DrawableRes
  public static final int story_audio_play_timer_pressed = 0x7f08063c;

  @DrawableRes
  public static final int story_audio_player_close = 0x7f08063d;

  /**
   * The value jumps from 0x7f08063d on story_audio_player_close to 0x7f08064a here. Since 0x64a
   * minus 0x63d minus 1 is 0xc, twelve numbers are skipped.
   */
  @DrawableRes
  public static final int story_bottom_mini_player_bg = 0x7f08064a;

  @DrawableRes
  public static final int story_bottom_minibar_shadow_bg = 0x7f08064b;

  @DrawableRes
  public static final int story_bottom_player_gradient_bg = 0x7f08064c;

  @DrawableRes
  public static final int story_bottom_player_progress_bg = 0x7f08064d;

  @DrawableRes
  public static final int story_classify_common_header_right_btn_bg = 0x7f08064e;

  @DrawableRes
  public static final int story_common_bg_loading = 0x7f08064f;

  @DrawableRes
  public static final int story_common_close = 0x7f080650;

  @DrawableRes
  public static final int story_common_indeterminate_drawable = 0x7f080651;

  @DrawableRes
  public static final int story_common_loading_anim = 0x7f080652;

  @DrawableRes
  public static final int story_common_loading_frame = 0x7f080653;

  @DrawableRes
  public static final int story_common_loading_progress_anim = 0x7f080654;

  @DrawableRes
  public static final int story_common_refresh_header_frame1 = 0x7f080655;

  @DrawableRes
  public static final int story_common_refresh_header_frame2 = 0x7f080656;

  @DrawableRes
  public static final int story_common_share_qq = 0x7f080657;

  @DrawableRes
  public static final int story_common_share_qzone = 0x7f080658;

  @DrawableRes
  public static final int story_common_share_timeline = 0x7f080659;

  @DrawableRes
  public static final int story_common_share_wechat = 0x7f08065a;

  @DrawableRes
  public static final int story_down_multi_mode_switch = 0x7f08065b;

  @DrawableRes
  public static final int story_download_path_selected = 0x7f08065c;

  @DrawableRes
  public static final int story_empty_audio = 0x7f08065d;

  @DrawableRes
  public static final int story_empty_download = 0x7f08065e;

  @DrawableRes
  public static final int story_empty_introduction = 0x7f08065f;

  @DrawableRes
  public static final int story_empty_like = 0x7f080660;

  @DrawableRes
  public static final int story_empty_recently = 0x7f080661;

  @DrawableRes
  public static final int story_hua_wei_tips_close = 0x7f080662;

  @DrawableRes
  public static final int story_hua_wei_tips_feedback_arrow = 0x7f080663;

  @DrawableRes
  public static final int story_hua_wei_tips_warning = 0x7f080664;

  @DrawableRes
  public static final int story_icon_close = 0x7f080665;

  @DrawableRes
  public static final int story_icon_share_qq = 0x7f080666;

  @DrawableRes
  public static final int story_icon_share_qzone = 0x7f080667;

  @DrawableRes
  public static final int story_icon_wechat = 0x7f080668;

  @DrawableRes
  public static final int story_icon_wechat_circle = 0x7f080669;

  @DrawableRes
  public static final int story_img_share_bg = 0x7f08066a;

  /**
   * The value jumps from 0x7f08066a on story_img_share_bg to 0x7f08066c here, skipping one. A
   * similar one-number skip comes before story_mine_avator_boy at 0x7f080677.
   */
  @DrawableRes
  public static final int story_listen_collection_album = 0x7f08066c;

  @DrawableRes
  public static final int story_listen_collection_audio = 0x7f08066d;

  @DrawableRes
  public static final int story_listen_relation_like = 0x7f08066e;

  @DrawableRes
  public static final int story_listen_relation_like_bg = 0x7f08066f;

  @DrawableRes
  public static final int story_listen_relation_liked = 0x7f080670;

  @DrawableRes
  public static final int story_main_nav_bar_bg = 0x7f080671;

  @DrawableRes
  public static final int story_main_nav_bar_listen = 0x7f080672;

  @DrawableRes
  public static final int story_main_nav_bar_listen_active = 0x7f080673;

  @DrawableRes
  public static final int story_main_nav_bar_mine = 0x7f080674;

  @DrawableRes
  public static final int story_main_nav_bar_mine_active = 0x7f080675;

  @DrawableRes
  public static final int story_mine_avator_boy = 0x7f080677;

  @DrawableRes
  public static final int story_mine_avator_girl = 0x7f080678;

  @DrawableRes
  public static final int story_mine_background_info_card = 0x7f080679;

  @DrawableRes
  public static final int story_mine_download_manager = 0x7f08067a;

  @DrawableRes
  public static final int story_mine_download_manager_btn = 0x7f08067b;

  @DrawableRes
  public static final int story_mine_download_manager_btn_active = 0x7f08067c;

  @DrawableRes
  public static final int story_mine_download_manager_delete_btn_selector = 0x7f08067d;

  @DrawableRes
  public static final int story_mine_download_manager_delete_btn_text_selector = 0x7f08067e;

  @DrawableRes
  public static final int story_mine_download_memory_progress = 0x7f08067f;

  @DrawableRes
  public static final int story_mine_fill_baby_info = 0x7f080680;

  @DrawableRes
  public static final int story_mine_tabbar_bg = 0x7f080681;

  @DrawableRes
  public static final int story_mine_unread_msg_count_shape = 0x7f080682;

  @DrawableRes
  public static final int story_mine_vip_banner_bg = 0x7f080683;

  @DrawableRes
  public static final int story_mine_vip_banner_icon = 0x7f080684;

  @DrawableRes
  public static final int story_mine_vip_banner_jump_btn_bg = 0x7f080685;

  @DrawableRes
  public static final int story_mine_vip_banner_jump_btn_renewal_bg = 0x7f080686;

  @DrawableRes
  public static final int story_parent_check_answer = 0x7f080687;

  @DrawableRes
  public static final int story_parent_check_bg = 0x7f080688;

  @DrawableRes
  public static final int story_parent_check_btn = 0x7f080689;

  @DrawableRes
  public static final int story_parent_check_close = 0x7f08068a;

  @DrawableRes
  public static final int story_popup_view_bg_bottom_center_arrow = 0x7f08068b;

  @DrawableRes
  public static final int story_ranking_copper = 0x7f08068c;

  @DrawableRes
  public static final int story_ranking_gold = 0x7f08068d;

  @DrawableRes
  public static final int story_ranking_silver = 0x7f08068e;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_0 = 0x7f08068f;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_0_3 = 0x7f080690;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_4_7 = 0x7f080691;

  @DrawableRes
  public static final int story_recommend_baby_age_segment_icon_7 = 0x7f080692;

  @DrawableRes
  public static final int story_recommend_bg_head = 0x7f080693;

  @DrawableRes
  public static final int story_recommend_scene_ranking_guide = 0x7f080694;

  @DrawableRes
  public static final int story_recommend_scene_sinology_guide = 0x7f080695;

  @DrawableRes
  public static final int story_recommend_scene_sleeping_guide = 0x7f080696;

  @DrawableRes
  public static final int story_recommend_today_publish_bg = 0x7f080697;

  @DrawableRes
  public static final int story_recommend_today_publish_divider = 0x7f080698;

  @DrawableRes
  public static final int story_recommend_today_publish_guide = 0x7f080699;

  @DrawableRes
  public static final int story_recommend_today_publish_guide_frame_1 = 0x7f08069a;

  @DrawableRes
  public static final int story_recommend_today_publish_guide_frame_2 = 0x7f08069b;

  @DrawableRes
  public static final int story_recommend_today_publish_label = 0x7f08069c;

  @DrawableRes
  public static final int story_recommend_today_publish_play_all = 0x7f08069d;

  @DrawableRes
  public static final int story_recommend_toolbar_baby_age_segment_arrow = 0x7f08069e;

  @DrawableRes
  public static final int story_recommend_toolbar_baby_age_segment_bg_shape = 0x7f08069f;

  @DrawableRes
  public static final int story_search_editview_clean = 0x7f0806a0;

  @DrawableRes
  public static final int story_search_empty = 0x7f0806a1;

  @DrawableRes
  public static final int story_search_keyword_history = 0x7f0806a2;

  @DrawableRes
  public static final int story_search_keyword_hot = 0x7f0806a3;

  @DrawableRes
  public static final int story_search_toolbar_search = 0x7f0806a4;

  @DrawableRes
  public static final int story_setting_about_del_account = 0x7f0806a5;

  @DrawableRes
  public static final int story_setting_about_privacy = 0x7f0806a6;

  @DrawableRes
  public static final int story_setting_about_privacy_personal_info = 0x7f0806a7;

  @DrawableRes
  public static final int story_setting_about_privacy_personal_info_list = 0x7f0806a8;

  @DrawableRes
  public static final int story_setting_about_privacy_share_info = 0x7f0806a9;

  @DrawableRes
  public static final int story_setting_about_us = 0x7f0806aa;

  @DrawableRes
  public static final int story_setting_account_binding = 0x7f0806ab;

  @DrawableRes
  public static final int story_setting_appraisal_support = 0x7f0806ac;

  @DrawableRes
  public static final int story_setting_arrow_right = 0x7f0806ad;

  @DrawableRes
  public static final int story_setting_collection = 0x7f0806ae;

  @DrawableRes
  public static final int story_setting_directional_push = 0x7f0806af;

  @DrawableRes
  public static final int story_setting_download = 0x7f0806b0;

  @DrawableRes
  public static final int story_setting_download_cache = 0x7f0806b1;

  @DrawableRes
  public static final int story_setting_feedback = 0x7f0806b2;

  @DrawableRes
  public static final int story_setting_feedback_edit_cursor = 0x7f0806b3;

  @DrawableRes
  public static final int story_setting_feedback_online_service = 0x7f0806b4;

  @DrawableRes
  public static final int story_setting_feedback_online_service_guide_1 = 0x7f0806b5;

  @DrawableRes
  public static final int story_setting_feedback_online_service_guide_2 = 0x7f0806b6;

  @DrawableRes
  public static final int story_setting_feedback_submit_btn = 0x7f0806b7;

  @DrawableRes
  public static final int story_setting_flow = 0x7f0806b8;

  @DrawableRes
  public static final int story_setting_flow_download = 0x7f0806b9;

  @DrawableRes
  public static final int story_setting_join_group = 0x7f0806ba;

  @DrawableRes
  public static final int story_setting_jump_audio_start_tips = 0x7f0806bb;

  @DrawableRes
  public static final int story_setting_listening_cache = 0x7f0806bc;

  @DrawableRes
  public static final int story_setting_mine_payment = 0x7f0806bd;

  @DrawableRes
  public static final int story_setting_new_version = 0x7f0806be;

  @DrawableRes
  public static final int story_setting_night_mode = 0x7f0806bf;

  @DrawableRes
  public static final int story_setting_notification = 0x7f0806c0;

  @DrawableRes
  public static final int story_setting_quality_choose = 0x7f0806c1;

  @DrawableRes
  public static final int story_setting_recently_play = 0x7f0806c2;

  @DrawableRes
  public static final int story_setting_share_friends = 0x7f0806c3;

  @DrawableRes
  public static final int story_setting_switch_thumb_off = 0x7f0806c4;

  @DrawableRes
  public static final int story_setting_switch_thumb_on = 0x7f0806c5;

  @DrawableRes
  public static final int story_setting_switch_thumb_selector = 0x7f0806c6;

  @DrawableRes
  public static final int story_setting_switch_thumb_selector_v2 = 0x7f0806c7;

  @DrawableRes
  public static final int story_setting_switch_track_off = 0x7f0806c8;

  @DrawableRes
  public static final int story_setting_switch_track_on = 0x7f0806c9;

  @DrawableRes
  public static final int story_setting_switch_track_selector = 0x7f0806ca;

  @DrawableRes
  public static final int story_setting_timer = 0x7f0806cb;

  @DrawableRes
  public static final int story_setting_version_update = 0x7f0806cc;

  @DrawableRes
  public static final int story_shadow_tool = 0x7f0806cd;

  @DrawableRes
  public static final int story_shanyan_account_button_login = 0x7f0806ce;

  @DrawableRes
  public static final int story_shanyan_account_button_login_pressed = 0x7f0806cf;

  @DrawableRes
  public static final int story_shanyan_account_login_protocol = 0x7f0806d0;

  @DrawableRes
  public static final int story_shanyan_account_login_protocol_check = 0x7f0806d1;

  @DrawableRes
  public static final int story_shanyan_account_login_protocol_uncheck = 0x7f0806d2;

  @DrawableRes
  public static final int story_shanyan_account_logo = 0x7f0806d3;

  @DrawableRes
  public static final int story_shanyan_account_selector_button_login_long = 0x7f0806d4;

  @DrawableRes
  public static final int test_custom_background = 0x7f0806d5;

  @DrawableRes
  public static final int test_head = 0x7f0806d6;

  @DrawableRes
  public static final int test_level_drawable = 0x7f0806d7;

  @DrawableRes
  public static final int tooltip_frame_dark = 0x7f0806d8;

  @DrawableRes
  public static final int tooltip_frame_light = 0x7f0806d9;

  @DrawableRes
  public static final int umcsdk_login_btn_bg = 0x7f0806da;

  @DrawableRes
  public static final int umcsdk_return_bg = 0x7f0806db;

  @DrawableRes
  public static final int umcsdk_uncheck_image = 0x7f0806dc;

  @DrawableRes
  public static final int v2_story_search_result_item_song_type_bg = 0x7f0806dd;

  @DrawableRes
  public static final int v2_story_search_result_item_story_type_bg = 0x7f0806de;

  @DrawableRes
  public static final int v2story_audio_item_comment_count = 0x7f0806df;

  @DrawableRes
  public static final int v2story_audio_item_duration = 0x7f0806e0;

  @DrawableRes
  public static final int v2story_audio_item_lock = 0x7f0806e1;

  @DrawableRes
  public static final int v2story_audio_item_lock_disable = 0x7f0806e2;

  @DrawableRes
  public static final int v2story_audio_item_played_count = 0x7f0806e3;

  @DrawableRes
  public static final int v2story_audio_item_share = 0x7f0806e4;

  @DrawableRes
  public static final int v2story_audio_item_share_disable = 0x7f0806e5;

  @DrawableRes
  public static final int v2story_audio_listen_payment_vip = 0x7f0806e6;

  @DrawableRes
  public static final int v2story_audio_play_album_icon = 0x7f0806e7;

  @DrawableRes
  public static final int v2story_audio_play_audio_disk = 0x7f0806e8;

  @DrawableRes
  public static final int v2story_audio_play_audio_icon = 0x7f0806e9;

  @DrawableRes
  public static final int v2story_audio_play_btn = 0x7f0806ea;

  @DrawableRes
  public static final int v2story_audio_play_download = 0x7f0806eb;

  @DrawableRes
  public static final int v2story_audio_play_download_has_bg = 0x7f0806ec;

  @DrawableRes
  public static final int v2story_audio_play_download_process = 0x7f0806ed;

  @DrawableRes
  public static final int v2story_audio_play_download_process_has_bg = 0x7f0806ee;

  @DrawableRes
  public static final int v2story_audio_play_download_success = 0x7f0806ef;

  @DrawableRes
  public static final int v2story_audio_play_download_success_has_bg = 0x7f0806f0;

  @DrawableRes
  public static final int v2story_audio_play_download_vip = 0x7f0806f1;

  @DrawableRes
  public static final int v2story_audio_play_download_vip_has_bg = 0x7f0806f2;

  @DrawableRes
  public static final int v2story_audio_play_item_progress = 0x7f0806f3;

  @DrawableRes
  public static final int v2story_audio_play_item_seekbar_thumb = 0x7f0806f4;

  @DrawableRes
  public static final int v2story_audio_play_like_device = 0x7f0806f5;

  @DrawableRes
  public static final int v2story_audio_play_like_device_has_bg = 0x7f0806f6;

  @DrawableRes
  public static final int v2story_audio_play_list_circle_mode_list = 0x7f0806f7;

  @DrawableRes
  public static final int v2story_audio_play_list_circle_mode_single = 0x7f0806f8;

  @DrawableRes
  public static final int v2story_audio_play_loading = 0x7f0806f9;

  @DrawableRes
  public static final int v2story_audio_play_loading_bg = 0x7f0806fa;

  @DrawableRes
  public static final int v2story_audio_play_next = 0x7f0806fb;

  @DrawableRes
  public static final int v2story_audio_play_next_pressed = 0x7f0806fc;

  @DrawableRes
  public static final int v2story_audio_play_next_selector = 0x7f0806fd;

  @DrawableRes
  public static final int v2story_audio_play_pause = 0x7f0806fe;

  @DrawableRes
  public static final int v2story_audio_play_pause_pressed = 0x7f0806ff;

  @DrawableRes
  public static final int v2story_audio_play_pause_selector = 0x7f080700;

  @DrawableRes
  public static final int v2story_audio_play_pressed_btn = 0x7f080701;

  @DrawableRes
  public static final int v2story_audio_play_prev = 0x7f080702;

  @DrawableRes
  public static final int v2story_audio_play_prev_pressed = 0x7f080703;

  @DrawableRes
  public static final int v2story_audio_play_prev_selector = 0x7f080704;

  @DrawableRes
  public static final int v2story_audio_play_selector = 0x7f080705;

  @DrawableRes
  public static final int v2story_audio_play_share = 0x7f080706;

  @DrawableRes
  public static final int v2story_audio_play_share_has_bg = 0x7f080707;

  @DrawableRes
  public static final int v2story_audio_play_timer_bg = 0x7f080708;

  @DrawableRes
  public static final int v2story_audio_play_timer_bg_press = 0x7f080709;

  @DrawableRes
  public static final int v2story_audio_play_timer_bg_press_round = 0x7f08070a;

  @DrawableRes
  public static final int v2story_audio_play_timer_content_icon = 0x7f08070b;

  @DrawableRes
  public static final int v2story_audio_play_timer_icon = 0x7f08070c;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_back_icon = 0x7f08070d;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_cast_to_device = 0x7f08070e;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_device_play_icon = 0x7f08070f;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_device_play_icon_has_bg = 0x7f080710;

  @DrawableRes
  public static final int v2story_audio_play_toolbar_more_icon = 0x7f080711;

  @DrawableRes
  public static final int v2story_common_share_friends_circle = 0x7f080712;

  @DrawableRes
  public static final int v2story_common_share_qq = 0x7f080713;

  @DrawableRes
  public static final int v2story_common_share_qzone = 0x7f080714;

  @DrawableRes
  public static final int v2story_common_share_wechat = 0x7f080715;

  @DrawableRes
  public static final int v2story_popup_bg = 0x7f080716;

  @DrawableRes
  public static final int v2story_search_activate_item_album_tag = 0x7f080717;

  @DrawableRes
  public static final int v2story_search_activate_item_bg_icon = 0x7f080718;

  @DrawableRes
  public static final int v2story_search_activate_item_collect_tag = 0x7f080719;

  @DrawableRes
  public static final int v2story_search_activate_item_guess_icon = 0x7f08071a;

  @DrawableRes
  public static final int v2story_search_result_item_nodata_icon = 0x7f08071b;

  @DrawableRes
  public static final int v2story_search_result_item_play_icon = 0x7f08071c;

  /**
   * Private and empty, so no code outside this class can create an instance. Together with the
   * final modifier, the static constants above are the class's entire usable surface.
   */
  private R$drawable() {}
}
