/*
 * Holds a flat table of named int constants with no methods, no instance state and nothing that
 * changes at run time. Every value given here starts with 0x7f0a, and the values rise strictly
 * from the first initialized field to the last, so no two of them collide. Each initialized field
 * is a compile-time constant, so javac copies its number into any class that reads it, and a
 * caller compiled against an older value keeps that number until it is rebuilt as well. On
 * Android, ints like these are what methods such as View.findViewById accept.
 */
package com.ralbetec.jalnoren.story.listen;

/**
 * The class is final, so it cannot be subclassed. With no constructor declared, Java supplies the
 * implicit public no-argument one. Since every member is static, an instance would carry nothing,
 * and callers read the values through the class name.
 */
public final class R$id {
    /**
     * 0x7f0a06da is 2131363546 in decimal: 0x7f0a0000 is 2131361792 and 0x06da adds 1754. A top
     * byte of 0x7f leaves the sign bit clear, so this value and every other initialized value here
     * is a positive int. Ordering comparisons between two of these ids therefore give the same
     * result whether read as signed or unsigned.
     */
    public static final int loading_view = 0x7f0a06da;
    /**
     * The login group runs from 0x7f0a06db to 0x7f0a06e4, ten names one apart. That spacing is
     * only how this listing happens to fall. An id worked out as login_iv_logo + 1 matches
     * login_iv_phone_login today but would drift as soon as the numbering changes, so name each
     * constant directly.
     */
    public static final int login_cb_protocol_check = 0x7f0a06db;
    public static final int login_iv_logo = 0x7f0a06dc;
    public static final int login_iv_phone_login = 0x7f0a06dd;
    public static final int login_iv_qrcode_login = 0x7f0a06de;
    public static final int login_iv_wechat_login = 0x7f0a06df;
    public static final int login_ll_protocol = 0x7f0a06e0;
    public static final int login_root_container = 0x7f0a06e1;
    public static final int login_toolbar = 0x7f0a06e2;
    public static final int login_tv_privacy = 0x7f0a06e3;
    public static final int login_tv_protocol = 0x7f0a06e4;
    public static final int long_screenshot_imgview = 0x7f0a06e5;
    public static final int lottie_layer_name = 0x7f0a06e6;
    public static final int lrc_view = 0x7f0a06e7;
    public static final int main = 0x7f0a06e8;
    public static final int main_app_score_guide_tv_hearten = 0x7f0a06e9;
    public static final int main_app_score_guide_tv_tips = 0x7f0a06ea;
    public static final int main_app_score_guide_tv_vomitSlot = 0x7f0a06eb;
    public static final int main_app_score_guide_v_divider = 0x7f0a06ec;
    /**
     * The value jumps from 0x7f0a06ec on the line above to 0x7f0a06fe here, a step of 0x12. The 17
     * numbers in between belong to no field in this table, so a loop over a numeric range of ids
     * would meet values that no name here resolves to.
     */
    public static final int main_wrapper = 0x7f0a06fe;
    public static final int mall_good_list = 0x7f0a06ff;
    public static final int mall_ic_capture_err = 0x7f0a0700;
    public static final int mall_song_list = 0x7f0a0701;
    /**
     * manage_baby_info takes twelve consecutive values, 0x7f0a0702 through 0x7f0a070d, which is 11
     * steps from first to last.
     */
    public static final int manage_baby_info_boy_icon = 0x7f0a0702;
    public static final int manage_baby_info_boy_layout = 0x7f0a0703;
    public static final int manage_baby_info_boy_title = 0x7f0a0704;
    public static final int manage_baby_info_cl_avatar_layout = 0x7f0a0705;
    public static final int manage_baby_info_cl_avatar_tips = 0x7f0a0706;
    public static final int manage_baby_info_cl_birthday = 0x7f0a0707;
    public static final int manage_baby_info_cl_nickName = 0x7f0a0708;
    public static final int manage_baby_info_cl_sex = 0x7f0a0709;
    public static final int manage_baby_info_et_nickName = 0x7f0a070a;
    public static final int manage_baby_info_girl_icon = 0x7f0a070b;
    public static final int manage_baby_info_girl_layout = 0x7f0a070c;
    public static final int manage_baby_info_girl_title = 0x7f0a070d;
    public static final int masked = 0x7f0a070e;
    public static final int match_constraint = 0x7f0a070f;
    /**
     * This match_parent is the positive int 0x7f0a0710 and has no link to
     * ViewGroup.LayoutParams.MATCH_PARENT, which is -1. Passed as a width or height, it would be
     * read as an enormous pixel size rather than as fill-the-parent.
     */
    public static final int match_parent = 0x7f0a0710;
    /**
     * From match_parent at 0x7f0a0710 to matrix at 0x7f0a0724 is a step of 0x14, so the 19 numbers
     * between them carry no name in this table.
     */
    public static final int matrix = 0x7f0a0724;
    public static final int media_actions = 0x7f0a0725;
    public static final int media_controller_compat_view_tag = 0x7f0a0726;
    public static final int medium = 0x7f0a0727;
    public static final int medium_er = 0x7f0a0728;
    public static final int memory_bg_r_t_center = 0x7f0a0729;
    public static final int memory_bg_r_t_left = 0x7f0a072a;
    public static final int memory_bg_r_t_right = 0x7f0a072b;
    public static final int menu_item_add_image = 0x7f0a072c;
    /**
     * message and messageText differ only by a suffix, and both are valid ints of the same type.
     * The compiler therefore cannot catch one being used where the other was meant; the wrong view
     * id simply goes through.
     */
    public static final int message = 0x7f0a072d;
    public static final int messageText = 0x7f0a072e;
    public static final int middle = 0x7f0a072f;
    public static final int mine_item_info_tv_bot = 0x7f0a0730;
    public static final int mine_item_info_tv_top = 0x7f0a0731;
    public static final int mini = 0x7f0a0732;
    public static final int mirror = 0x7f0a0733;
    public static final int model_list_fragment = 0x7f0a0734;
    public static final int modify_iv_logo = 0x7f0a0735;
    public static final int month_grid = 0x7f0a0736;
    public static final int month_navigation_bar = 0x7f0a0737;
    public static final int month_navigation_fragment_toggle = 0x7f0a0738;
    public static final int month_navigation_next = 0x7f0a0739;
    public static final int month_navigation_previous = 0x7f0a073a;
    public static final int month_title = 0x7f0a073b;
    public static final int month_wheelview = 0x7f0a073c;
    /**
     * The more group covers nineteen values, 0x7f0a073d through 0x7f0a074f, an 0x12 spread from
     * first to last.
     */
    public static final int more_btn_layout = 0x7f0a073d;
    public static final int more_close = 0x7f0a073e;
    public static final int more_device = 0x7f0a073f;
    public static final int more_device_btn = 0x7f0a0740;
    public static final int more_device_icon = 0x7f0a0741;
    public static final int more_download = 0x7f0a0742;
    public static final int more_download_icon = 0x7f0a0743;
    public static final int more_download_icon_process = 0x7f0a0744;
    public static final int more_download_layout = 0x7f0a0745;
    public static final int more_like_device = 0x7f0a0746;
    public static final int more_like_device_icon = 0x7f0a0747;
    public static final int more_like_device_layout = 0x7f0a0748;
    public static final int more_menu_operate_recyclerview = 0x7f0a0749;
    public static final int more_menu_share_recyclerview = 0x7f0a074a;
    public static final int more_menu_title = 0x7f0a074b;
    public static final int more_popup_title = 0x7f0a074c;
    public static final int more_share = 0x7f0a074d;
    public static final int more_share_icon = 0x7f0a074e;
    public static final int more_share_layout = 0x7f0a074f;
    public static final int motion_base = 0x7f0a0750;
    /**
     * motion_base sits at 0x7f0a0750 and this field at 0x7f0a0752, so 0x7f0a0751 is unnamed here.
     * The mtrl group that follows is contiguous, covering 21 names from 0x7f0a0752 to 0x7f0a0766.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a0752;
    public static final int mtrl_calendar_days_of_week = 0x7f0a0753;
    public static final int mtrl_calendar_frame = 0x7f0a0754;
    public static final int mtrl_calendar_main_pane = 0x7f0a0755;
    public static final int mtrl_calendar_months = 0x7f0a0756;
    public static final int mtrl_calendar_selection_frame = 0x7f0a0757;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a0758;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0759;
    public static final int mtrl_card_checked_layer_id = 0x7f0a075a;
    public static final int mtrl_child_content_container = 0x7f0a075b;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a075c;
    public static final int mtrl_motion_snapshot_view = 0x7f0a075d;
    public static final int mtrl_picker_fullscreen = 0x7f0a075e;
    public static final int mtrl_picker_header = 0x7f0a075f;
    public static final int mtrl_picker_header_selection_text = 0x7f0a0760;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a0761;
    public static final int mtrl_picker_header_toggle = 0x7f0a0762;
    public static final int mtrl_picker_text_input_date = 0x7f0a0763;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a0764;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a0765;
    public static final int mtrl_picker_title_text = 0x7f0a0766;
    /**
     * multiply at 0x7f0a0768 follows mtrl_picker_title_text at 0x7f0a0766, leaving 0x7f0a0767
     * without a name in this table.
     */
    public static final int multiply = 0x7f0a0768;
    public static final int nav_container = 0x7f0a0769;
    /**
     * From nav_container at 0x7f0a0769 to here at 0x7f0a076e is a step of five, with four numbers
     * in between.
     */
    public static final int navigation_header_container = 0x7f0a076e;
    public static final int negativeBtn = 0x7f0a076f;
    public static final int negativeLayout = 0x7f0a0770;
    public static final int nested_scrollable_host = 0x7f0a0771;
    public static final int never = 0x7f0a0772;
    public static final int neverCompleteToEnd = 0x7f0a0773;
    public static final int neverCompleteToStart = 0x7f0a0774;
    public static final int new_arrivals_child = 0x7f0a0775;
    public static final int new_arrivals_rv = 0x7f0a0776;
    /**
     * The nfc group runs contiguously over 28 names, 0x7f0a0777 to 0x7f0a0792. Being compile-time
     * constants, these fields are legal as case labels in a switch over a view id, so a click
     * handler can write case R$id.nfc_copy_tv without any runtime lookup.
     */
    public static final int nfc_card_id_tv = 0x7f0a0777;
    public static final int nfc_commontextview = 0x7f0a0778;
    public static final int nfc_copy_tv = 0x7f0a0779;
    public static final int nfc_dialog_bind_cl_content = 0x7f0a077a;
    public static final int nfc_dialog_bind_container = 0x7f0a077b;
    public static final int nfc_dialog_bind_doll_cs_bottom = 0x7f0a077c;
    public static final int nfc_dialog_bind_doll_cs_end = 0x7f0a077d;
    public static final int nfc_dialog_bind_doll_cs_start = 0x7f0a077e;
    public static final int nfc_dialog_bind_doll_cs_top = 0x7f0a077f;
    public static final int nfc_dialog_bind_doll_iv_bottom_fix = 0x7f0a0780;
    public static final int nfc_dialog_bind_doll_pag_anim = 0x7f0a0781;
    public static final int nfc_dialog_bind_doll_tv_anim_desc = 0x7f0a0782;
    public static final int nfc_dialog_bind_doll_tv_cancel = 0x7f0a0783;
    public static final int nfc_dialog_bind_doll_tv_load_state = 0x7f0a0784;
    public static final int nfc_dialog_bind_doll_tv_step_desc = 0x7f0a0785;
    public static final int nfc_dialog_bind_doll_tv_step_name = 0x7f0a0786;
    public static final int nfc_dialog_bind_tv_tips = 0x7f0a0787;
    public static final int nfc_dialog_doll_guide_cs_end = 0x7f0a0788;
    public static final int nfc_dialog_doll_guide_cs_start = 0x7f0a0789;
    public static final int nfc_dialog_gogo_card_uid = 0x7f0a078a;
    public static final int nfc_diy_tv = 0x7f0a078b;
    public static final int nfc_gogo_card_background = 0x7f0a078c;
    public static final int nfc_gogo_card_close_iv = 0x7f0a078d;
    public static final int nfc_gogo_card_container = 0x7f0a078e;
    public static final int nfc_gogo_card_cs_bottom = 0x7f0a078f;
    public static final int nfc_gogo_card_cs_top = 0x7f0a0790;
    public static final int nfc_gogo_card_iv = 0x7f0a0791;
    public static final int nfc_scan = 0x7f0a0792;
    public static final int night_tips_btn = 0x7f0a0793;
    /**
     * night_tips_btn is 0x7f0a0793 and noState is 0x7f0a0795, so 0x7f0a0794 has no name here.
     * noState comes before node_container because the uppercase S (0x53) has a lower character
     * code than the lowercase d (0x64), so it sorts earlier and takes the lower value.
     */
    public static final int noState = 0x7f0a0795;
    public static final int node_container = 0x7f0a0796;
    public static final int node_name_view = 0x7f0a0797;
    public static final int none = 0x7f0a0798;
    public static final int normai_item = 0x7f0a0799;
    public static final int normal = 0x7f0a079a;
    public static final int normal_day = 0x7f0a079b;
    public static final int normal_day_item = 0x7f0a079c;
    public static final int north = 0x7f0a079d;
    public static final int notification_background = 0x7f0a079e;
    public static final int notification_main_column = 0x7f0a079f;
    public static final int notification_main_column_container = 0x7f0a07a0;
    public static final int nowrap = 0x7f0a07a1;
    public static final int number = 0x7f0a07a2;
    public static final int off = 0x7f0a07a3;
    public static final int ok_button = 0x7f0a07a4;
    public static final int on = 0x7f0a07a5;
    /**
     * onAttachStateChangeListener and onDateChanged read like callback names but are plain int
     * fields. Nothing here holds a listener or runs any code when they are read.
     */
    public static final int onAttachStateChangeListener = 0x7f0a07a6;
    public static final int onDateChanged = 0x7f0a07a7;
    /**
     * one is 0x7f0a07a9 while onDateChanged is 0x7f0a07a7, so the value 0x7f0a07a8 is skipped.
     */
    public static final int one = 0x7f0a07a9;
    public static final int option_customer = 0x7f0a07aa;
    public static final int option_feedback = 0x7f0a07ab;
    public static final int option_open_welcome = 0x7f0a07ac;
    public static final int option_play_and_download = 0x7f0a07ad;
    public static final int option_report = 0x7f0a07ae;
    public static final int option_save_eyes = 0x7f0a07af;
    public static final int option_share = 0x7f0a07b0;
    /**
     * The order_history group fills thirteen consecutive values, 0x7f0a07b1 through 0x7f0a07bd.
     */
    public static final int order_history_cv_album = 0x7f0a07b1;
    public static final int order_history_iv_album = 0x7f0a07b2;
    public static final int order_history_iv_title = 0x7f0a07b3;
    public static final int order_history_tv_album_des = 0x7f0a07b4;
    public static final int order_history_tv_album_name = 0x7f0a07b5;
    public static final int order_history_tv_order_number = 0x7f0a07b6;
    public static final int order_history_tv_order_number_title = 0x7f0a07b7;
    public static final int order_history_tv_order_time = 0x7f0a07b8;
    public static final int order_history_tv_order_time_title = 0x7f0a07b9;
    public static final int order_history_tv_price = 0x7f0a07ba;
    public static final int order_history_tv_price_title = 0x7f0a07bb;
    public static final int order_history_tv_title = 0x7f0a07bc;
    public static final int order_history_view = 0x7f0a07bd;
    public static final int other_setting_bottom = 0x7f0a07be;
    public static final int other_setting_bottom_sp = 0x7f0a07bf;
    public static final int other_setting_container = 0x7f0a07c0;
    public static final int out_layout = 0x7f0a07c1;
    public static final int out_timer_popup = 0x7f0a07c2;
    public static final int outline = 0x7f0a07c3;
    public static final int outside_container = 0x7f0a07c4;
    /**
     * overlay_fl_container at 0x7f0a07c6 follows outside_container at 0x7f0a07c4, so one number
     * between them is unnamed.
     */
    public static final int overlay_fl_container = 0x7f0a07c6;
    public static final int overshoot = 0x7f0a07c7;
    /**
     * pace_btn1 through pace_btn3 are consecutive, 0x7f0a07c8 to 0x7f0a07ca. Subtracting pace_btn1
     * from a clicked id would give 0, 1 or 2, but only while the three stay adjacent. Mapping each
     * id through explicit cases keeps working after any renumbering.
     */
    public static final int pace_btn1 = 0x7f0a07c8;
    public static final int pace_btn2 = 0x7f0a07c9;
    public static final int pace_btn3 = 0x7f0a07ca;
    public static final int pace_btn_layout = 0x7f0a07cb;
    public static final int pace_popup_title = 0x7f0a07cc;
    public static final int pace_popup_title_bottom = 0x7f0a07cd;
    public static final int pace_popup_title_top = 0x7f0a07ce;
    public static final int packed = 0x7f0a07cf;
    public static final int pag_bird_guide = 0x7f0a07d0;
    public static final int pag_finger_guide = 0x7f0a07d1;
    public static final int page_album_list = 0x7f0a07d2;
    public static final int page_placeholder = 0x7f0a07d3;
    public static final int page_refresh_layout = 0x7f0a07d4;
    public static final int page_title = 0x7f0a07d5;
    public static final int pager = 0x7f0a07d6;
    public static final int parallax = 0x7f0a07d7;
    /**
     * parent, parentPanel, parentRelative and parent_matrix rise in that order because uppercase P
     * (0x50) and R (0x52) sort before the underscore (0x5F) by character code.
     */
    public static final int parent = 0x7f0a07d8;
    public static final int parentPanel = 0x7f0a07d9;
    public static final int parentRelative = 0x7f0a07da;
    public static final int parent_matrix = 0x7f0a07db;
    public static final int parting_line = 0x7f0a07dc;
    public static final int password_toggle = 0x7f0a07dd;
    public static final int path = 0x7f0a07de;
    public static final int pathRelative = 0x7f0a07df;
    /**
     * The pb group holds nine consecutive values, 0x7f0a07e0 through 0x7f0a07e8. percent then
     * starts at 0x7f0a07ea, skipping 0x7f0a07e9.
     */
    public static final int pb_all_loading = 0x7f0a07e0;
    public static final int pb_audition_loading = 0x7f0a07e1;
    public static final int pb_connect_point_connecting = 0x7f0a07e2;
    public static final int pb_load_audio_content = 0x7f0a07e3;
    public static final int pb_load_lrc = 0x7f0a07e4;
    public static final int pb_loading = 0x7f0a07e5;
    public static final int pb_progress = 0x7f0a07e6;
    public static final int pb_request = 0x7f0a07e7;
    public static final int pb_send_loading = 0x7f0a07e8;
    public static final int percent = 0x7f0a07ea;
    public static final int permissionIcon = 0x7f0a07eb;
    public static final int permissionText = 0x7f0a07ec;
    public static final int permissionsLayout = 0x7f0a07ed;
    public static final int phone_btn_loginSubmit = 0x7f0a07ee;
    public static final int phone_login_code_row = 0x7f0a07ef;
    public static final int phone_login_editview_container = 0x7f0a07f0;
    public static final int phone_login_et_code_icon = 0x7f0a07f1;
    public static final int phone_login_et_phone_icon = 0x7f0a07f2;
    public static final int phone_login_line = 0x7f0a07f3;
    public static final int phone_login_phone_row = 0x7f0a07f4;
    public static final int phone_login_toolbar = 0x7f0a07f5;
    public static final int photoViewContainer = 0x7f0a07f6;
    public static final int pin = 0x7f0a07f7;
    public static final int placeholderView = 0x7f0a07f8;
    public static final int placeholder_cover_list = 0x7f0a07f9;
    public static final int placeholder_more = 0x7f0a07fa;
    public static final int placeholder_pager = 0x7f0a07fb;
    public static final int play_album_layout = 0x7f0a07fc;
    public static final int play_album_list_btn = 0x7f0a07fd;
    public static final int play_audio_end_time = 0x7f0a07fe;
    public static final int play_audio_icon = 0x7f0a07ff;
    public static final int play_audio_start_time = 0x7f0a0800;
    public static final int play_back_btn = 0x7f0a0801;
    public static final int play_blur_bg = 0x7f0a0802;
    public static final int play_btn = 0x7f0a0803;
    public static final int play_comment_cs_bottom = 0x7f0a0804;
    public static final int play_comment_layout = 0x7f0a0805;
    public static final int play_device_btn = 0x7f0a0806;
    /**
     * play_jalrivel_add_arrow at 0x7f0a0807 sits before play_header_view at 0x7f0a0808, although j
     * sorts after h. The listing follows value order, so finding a name by its alphabetical
     * position is not reliable.
     */
    public static final int play_jalrivel_add_arrow = 0x7f0a0807;
    public static final int play_header_view = 0x7f0a0808;
    public static final int play_icon;
    public static final int play_icon_content_layout;
    public static final int play_icon_layout;
    public static final int play_icon_space = 0x7f0a080c;
    public static final int play_list_close;
    public static final int play_list_count;
    public static final int play_list_count_title = 0x7f0a080f;
    public static final int play_list_fragment;
    public static final int play_list_mode;
    public static final int play_list_mode_icon;
    public static final int play_list_rv;
    public static final int play_loading_btn;
    public static final int play_loading_icon = 0x7f0a0815;
    public static final int play_more_btn;
    public static final int play_next_btn;
    public static final int play_prev_btn;
    public static final int play_progressbar;
    public static final int play_progressbar_layout = 0x7f0a081a;
    public static final int play_song_album_collect_btn;
    public static final int play_song_album_collect_btn_bg;
    public static final int play_song_album_collect_space = 0x7f0a081d;
    public static final int play_song_album_layout;
    public static final int play_song_album_title;
    public static final int play_song_collect_btn;
    public static final int play_song_info_layout = 0x7f0a0821;
    public static final int play_song_label = 0x7f0a0822;
    public static final int play_song_title;
    public static final int play_song_title_layout = 0x7f0a0824;
    /**
     * play_time, play_time_content and play_time_layout run consecutively from 0x7f0a0825 to
     * 0x7f0a0827.
     */
    public static final int play_time = 0x7f0a0825;
    public static final int play_time_content = 0x7f0a0826;
    public static final int play_time_layout = 0x7f0a0827;
    public static final int play_timer_content;
    public static final int play_timer_content_icon;
    public static final int play_timer_icon;
    public static final int play_toolbar = 0x7f0a082b;
    public static final int play_value;
    public static final int playall_btn;
    public static final int playall_icon = 0x7f0a082e;
    public static final int playall_title = 0x7f0a082f;
    public static final int player_container = 0x7f0a0830;
    public static final int poetry_content;
    /**
     * The popview group spans six consecutive values, 0x7f0a0833 to 0x7f0a0838, from cancel
     * through wheelview.
     */
    public static final int popup_content_wrapper = 0x7f0a0832;
    public static final int popview_cancel = 0x7f0a0833;
    public static final int popview_ok = 0x7f0a0834;
    public static final int popview_tips = 0x7f0a0835;
    public static final int popview_title = 0x7f0a0836;
    public static final int popview_title_layout = 0x7f0a0837;
    public static final int popview_wheelview = 0x7f0a0838;
    /**
     * position is only an id constant worth 2131363897, that is 0x7f0a0000 plus 0x0839 (2105). If
     * it were passed by mistake where an adapter index is expected, the number would exceed any
     * list the app could hold.
     */
    public static final int position = 0x7f0a0839;
    /**
     * positiveBtn and positiveLayout mirror negativeBtn and negativeLayout, but 0x7f0a083a minus
     * 0x7f0a076f is 203. Because the pairs have no fixed offset between them, code that switches
     * between them must name both constants.
     */
    public static final int positiveBtn = 0x7f0a083a;
    public static final int positiveLayout = 0x7f0a083b;
    public static final int postLayout = 0x7f0a083c;
    public static final int pressed = 0x7f0a083d;
    /**
     * privacy_dlg covers nine consecutive values, 0x7f0a083e to 0x7f0a0846.
     */
    public static final int privacy_dlg_ll_container = 0x7f0a083e;
    public static final int privacy_dlg_ll_protocol = 0x7f0a083f;
    public static final int privacy_dlg_pb_progress = 0x7f0a0840;
    public static final int privacy_dlg_rl_root = 0x7f0a0841;
    public static final int privacy_dlg_tv_cancel = 0x7f0a0842;
    public static final int privacy_dlg_tv_ok = 0x7f0a0843;
    public static final int privacy_dlg_tv_protocol = 0x7f0a0844;
    public static final int privacy_dlg_tv_title = 0x7f0a0845;
    public static final int privacy_dlg_webview = 0x7f0a0846;
    public static final int privacy_html_fragments = 0x7f0a0847;
    public static final int prl_page = 0x7f0a0848;
    public static final int progress_bar = 0x7f0a0849;
    public static final int progress_bar_album_select = 0x7f0a084a;
    public static final int progress_bar_image_select = 0x7f0a084b;
    public static final int progress_circular = 0x7f0a084c;
    public static final int progress_horizontal = 0x7f0a084d;
    public static final int progressbar = 0x7f0a084e;
    public static final int push_popup_action = 0x7f0a084f;
    public static final int push_popup_action_division = 0x7f0a0850;
    public static final int push_popup_bottom_action = 0x7f0a0851;
    public static final int push_popup_cancel = 0x7f0a0852;
    public static final int push_popup_content = 0x7f0a0853;
    public static final int push_popup_description = 0x7f0a0854;
    /**
     * push_popup_description is 0x7f0a0854 and push_popup_root is 0x7f0a0856, so 0x7f0a0855 has no
     * name in this table.
     */
    public static final int push_popup_root = 0x7f0a0856;
    public static final int push_popup_title = 0x7f0a0857;
    public static final int qa_tv_content = 0x7f0a0858;
    public static final int qrcode_login = 0x7f0a0859;
    public static final int quickly_enter_container = 0x7f0a085a;
    public static final int radio = 0x7f0a085b;
    public static final int radio_audio_cover_wrapper;
    /**
     * The digits inside these three names play no part in their values, which are simply
     * 0x7f0a085d, 0x7f0a085e and 0x7f0a085f.
     */
    public static final int radio_btn_age_0_2 = 0x7f0a085d;
    public static final int radio_btn_age_2_4 = 0x7f0a085e;
    public static final int radio_btn_age_4_more = 0x7f0a085f;
    public static final int radio_load_sir_container;
    public static final int radio_play_state;
    public static final int radio_tab_select_bg;
    /**
     * The rb group takes four adjacent values, 0x7f0a0864 through 0x7f0a0867.
     */
    public static final int rb_all = 0x7f0a0864;
    public static final int rb_bussiness_err = 0x7f0a0865;
    public static final int rb_exception = 0x7f0a0866;
    public static final int rb_http_err = 0x7f0a0867;
    /**
     * The receive group spans twelve consecutive values, 0x7f0a0868 through 0x7f0a0873.
     */
    public static final int receive_btn = 0x7f0a0868;
    public static final int receive_success_btn = 0x7f0a0869;
    public static final int receive_success_time_text = 0x7f0a086a;
    public static final int receive_vip_content = 0x7f0a086b;
    public static final int receive_vip_content1 = 0x7f0a086c;
    public static final int receive_vip_content1_layout = 0x7f0a086d;
    public static final int receive_vip_content2 = 0x7f0a086e;
    public static final int receive_vip_content2_layout = 0x7f0a086f;
    public static final int receive_vip_phone_number = 0x7f0a0870;
    public static final int receive_vip_phone_tips = 0x7f0a0871;
    public static final int receive_vip_success_title = 0x7f0a0872;
    public static final int receive_vip_title = 0x7f0a0873;
    public static final int recommend_banner_view_pager = 0x7f0a0874;
    public static final int recommend_banner_view_pager_icon = 0x7f0a0875;
    public static final int recommend_banner_view_pager_img = 0x7f0a0876;
    public static final int recommend_banner_view_pager_rl = 0x7f0a0877;
    public static final int recommend_chapter_iv_arrow;
    public static final int recommend_chapter_iv_bg;
    public static final int recommend_chapter_tv_name = 0x7f0a087a;
    public static final int recommend_chapter_tv_sum;
    /**
     * recommend_column fills seventeen values, 0x7f0a087c to 0x7f0a088c. recommend_common_column
     * and its header entry follow directly with ten more, ending at 0x7f0a0896.
     */
    public static final int recommend_column_cl_layout = 0x7f0a087c;
    public static final int recommend_column_cv_img = 0x7f0a087d;
    public static final int recommend_column_flow_layout = 0x7f0a087e;
    public static final int recommend_column_gl_album = 0x7f0a087f;
    public static final int recommend_column_gl_role = 0x7f0a0880;
    public static final int recommend_column_iv = 0x7f0a0881;
    public static final int recommend_column_iv_change_a_change = 0x7f0a0882;
    public static final int recommend_column_iv_cover_icon = 0x7f0a0883;
    public static final int recommend_column_iv_pay_icon = 0x7f0a0884;
    public static final int recommend_column_nested_rv_horizontal = 0x7f0a0885;
    public static final int recommend_column_nested_rv_vertical = 0x7f0a0886;
    public static final int recommend_column_rl_header = 0x7f0a0887;
    public static final int recommend_column_role_cl_layout = 0x7f0a0888;
    public static final int recommend_column_space = 0x7f0a0889;
    public static final int recommend_column_tv_subtitle = 0x7f0a088a;
    public static final int recommend_column_tv_tips = 0x7f0a088b;
    public static final int recommend_column_tv_title = 0x7f0a088c;
    public static final int recommend_common_column_cl_more = 0x7f0a088d;
    public static final int recommend_common_column_cl_summary = 0x7f0a088e;
    public static final int recommend_common_column_iv = 0x7f0a088f;
    public static final int recommend_common_column_iv_more = 0x7f0a0890;
    public static final int recommend_common_column_tv_message = 0x7f0a0891;
    public static final int recommend_common_column_tv_more = 0x7f0a0892;
    public static final int recommend_common_column_tv_subtitle = 0x7f0a0893;
    public static final int recommend_common_column_tv_summary = 0x7f0a0894;
    public static final int recommend_common_column_tv_title = 0x7f0a0895;
    public static final int recommend_common_header_tv_exchange = 0x7f0a0896;
    public static final int recommend_function_background;
    public static final int recommend_function_cl_root;
    public static final int recommend_function_container;
    public static final int recommend_function_gl_bottom = 0x7f0a089a;
    public static final int recommend_function_gl_left = 0x7f0a089b;
    public static final int recommend_function_icon;
    public static final int recommend_function_icon_container = 0x7f0a089d;
    public static final int recommend_function_roll_title;
    public static final int recommend_function_text;
    public static final int recommend_function_vp;
    /**
     * The grid items are 0x7f0a08a1 to 0x7f0a08a4, so grid_item_2 minus grid_item_0 is 2 for now.
     * To pick a cell by index, keep the four constants in an array such as {grid_item_0,
     * grid_item_1, grid_item_2, grid_item_3} and index into it, so the mapping does not depend on
     * how the numbers are spaced.
     */
    public static final int recommend_item_column_grid_item_0 = 0x7f0a08a1;
    public static final int recommend_item_column_grid_item_1 = 0x7f0a08a2;
    public static final int recommend_item_column_grid_item_2 = 0x7f0a08a3;
    public static final int recommend_item_column_grid_item_3 = 0x7f0a08a4;
    /**
     * The role items take five values, 0x7f0a08a5 through 0x7f0a08a9, one more slot than the grid
     * items. role_item_4 holds the largest value in this table.
     */
    public static final int recommend_item_column_role_item_0 = 0x7f0a08a5;
    public static final int recommend_item_column_role_item_1 = 0x7f0a08a6;
    public static final int recommend_item_column_role_item_2 = 0x7f0a08a7;
    public static final int recommend_item_column_role_item_3 = 0x7f0a08a8;
    public static final int recommend_item_column_role_item_4 = 0x7f0a08a9;
    public static final int recommend_item_fucntion_nest_rv;
}
