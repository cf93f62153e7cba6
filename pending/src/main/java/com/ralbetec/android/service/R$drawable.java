/*
 * Holds int identifiers for drawable resources, one public static final constant per name, which
 * other code passes wherever a drawable id is expected. The class has no behaviour and no mutable
 * state: every field is a compile-time constant, and the private constructor stops instantiation.
 * Because these are constant variables, javac copies their values into callers at compile time, so
 * editing a number here changes only code recompiled against it. Values rise strictly from top to
 * bottom as the names go alphabetically, but with gaps, so an id can never be computed from its
 * neighbour by an offset.
 */
package com.ralbetec.android.service;

/**
 * Declared final with only static members, so it serves purely as a namespace; callers reach each
 * id as R$drawable.name, and no subclass can extend the set.
 */
public final class R$drawable {
    /**
     * First and smallest value here, 2131230801; each following constant is larger, so the ids in
     * this class span 2131230801 to 2131232543 without being contiguous.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230801;
    public static final int abc_action_bar_item_background_material = 2131230802;
    public static final int abc_btn_borderless_material = 2131230803;
    public static final int abc_btn_check_material = 2131230804;
    public static final int abc_btn_check_material_anim = 2131230805;
    /**
     * The _000 and _015 frames of the check button are adjacent ids, 2131230806 and 2131230807;
     * the radio entries below repeat the same pairing at 2131230812 and 2131230813.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230806;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230807;
    public static final int abc_btn_colored_material = 2131230808;
    public static final int abc_btn_default_mtrl_shape = 2131230809;
    public static final int abc_btn_radio_material = 2131230810;
    public static final int abc_btn_radio_material_anim = 2131230811;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230812;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230813;
    /**
     * The two switch frames are also adjacent, 2131230814 and 2131230815, even though their name
     * suffixes 00001 and 00012 are eleven apart, so the suffix number has no arithmetic link to
     * the id.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230814;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230815;
    public static final int abc_cab_background_internal_bg = 2131230816;
    public static final int abc_cab_background_top_material = 2131230817;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230818;
    public static final int abc_control_background_material = 2131230819;
    public static final int abc_dialog_material_background = 2131230820;
    public static final int abc_edit_text_material = 2131230821;
    public static final int abc_ic_ab_back_material = 2131230822;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230823;
    public static final int abc_ic_clear_material = 2131230824;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230825;
    public static final int abc_ic_go_search_api_material = 2131230826;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230827;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230828;
    public static final int abc_ic_menu_overflow_material = 2131230829;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230830;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230831;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230832;
    public static final int abc_ic_search_api_material = 2131230833;
    public static final int abc_ic_voice_search_api_material = 2131230834;
    public static final int abc_item_background_holo_dark = 2131230835;
    public static final int abc_item_background_holo_light = 2131230836;
    public static final int abc_list_divider_material = 2131230837;
    public static final int abc_list_divider_mtrl_alpha = 2131230838;
    public static final int abc_list_focused_holo = 2131230839;
    public static final int abc_list_longpressed_holo = 2131230840;
    public static final int abc_list_pressed_holo_dark = 2131230841;
    public static final int abc_list_pressed_holo_light = 2131230842;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230843;
    public static final int abc_list_selector_background_transition_holo_light = 2131230844;
    public static final int abc_list_selector_disabled_holo_dark = 2131230845;
    public static final int abc_list_selector_disabled_holo_light = 2131230846;
    public static final int abc_list_selector_holo_dark = 2131230847;
    public static final int abc_list_selector_holo_light = 2131230848;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230849;
    public static final int abc_popup_background_mtrl_mult = 2131230850;
    public static final int abc_ratingbar_indicator_material = 2131230851;
    public static final int abc_ratingbar_material = 2131230852;
    public static final int abc_ratingbar_small_material = 2131230853;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230854;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230855;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230856;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230857;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230858;
    public static final int abc_seekbar_thumb_material = 2131230859;
    public static final int abc_seekbar_tick_mark_material = 2131230860;
    public static final int abc_seekbar_track_material = 2131230861;
    public static final int abc_spinner_mtrl_am_alpha = 2131230862;
    public static final int abc_spinner_textfield_background_material = 2131230863;
    /**
     * The value jumps from 2131230863 on the line above to 2131230866 here, skipping two numbers,
     * so ids from this class must be read by name rather than stepped through.
     */
    public static final int abc_switch_thumb_material = 2131230866;
    public static final int abc_switch_track_mtrl_alpha = 2131230867;
    public static final int abc_tab_indicator_material = 2131230868;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230869;
    public static final int abc_text_cursor_material = 2131230870;
    /**
     * Another jump, from 2131230870 to 2131230874, skipping three numbers; the textfield entries
     * that follow are then consecutive up to 2131230878.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230874;
    public static final int abc_textfield_default_mtrl_alpha = 2131230875;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230876;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230877;
    public static final int abc_textfield_search_material = 2131230878;
    /**
     * Last abc_ entry at 2131230879; the next id, 2131231049, is 170 higher, the widest jump in
     * this part of the class.
     */
    public static final int abc_vector_test = 2131230879;
    /**
     * Sits one number below a skipped value: ani_progress is 2131231049 and avd_hide_password is
     * 2131231051.
     */
    public static final int ani_progress = 2131231049;
    public static final int avd_hide_password = 2131231051;
    public static final int avd_show_password = 2131231052;
    /**
     * The btn_ entries take ten consecutive ids, 2131231326 through 2131231335, and the cap_
     * entries continue without a break from 2131231336, so the run is unbroken up to 2131231350.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231326;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231327;
    public static final int btn_checkbox_unchecked_mtrl = 2131231328;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231329;
    public static final int btn_radio_off_mtrl = 2131231330;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231331;
    public static final int btn_radio_on_mtrl = 2131231332;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231333;
    /**
     * The _hd and _m variants are separate ids, 2131231334 and 2131231335; nothing in this class
     * links one variant to the other, so code choosing between them must name each constant
     * itself. The same holds for the cap_, ic_, game_fail and loading pairs further down.
     */
    public static final int btn_reload_hd = 2131231334;
    public static final int btn_reload_m = 2131231335;
    /**
     * Fifteen cap_ ids in a row, 2131231336 through 2131231350, each exactly one above the line
     * before.
     */
    public static final int cap_close_gb_bic_normal = 2131231336;
    public static final int cap_close_gb_wic_normal = 2131231337;
    public static final int cap_close_pressed = 2131231338;
    public static final int cap_close_wb_bic_normal = 2131231339;
    public static final int cap_gb_bic_border = 2131231340;
    public static final int cap_gb_wic_border = 2131231341;
    public static final int cap_menu_bg_hd = 2131231342;
    public static final int cap_menu_bg_hd_round = 2131231343;
    public static final int cap_menu_bg_m = 2131231344;
    public static final int cap_menu_bg_m_round = 2131231345;
    public static final int cap_menu_gb_bic_normal = 2131231346;
    public static final int cap_menu_gb_wic_normal = 2131231347;
    public static final int cap_menu_pressed = 2131231348;
    public static final int cap_menu_wb_bic_normal = 2131231349;
    public static final int cap_wb_bic_border = 2131231350;
    /**
     * The common_ entries are spaced irregularly (2131231435, 2131231494, 2131231496, 2131231542,
     * 2131231543, 2131231558), so no two of them should be assumed adjacent except the pair of
     * shapes.
     */
    public static final int common_default_net_error = 2131231435;
    public static final int common_image_default = 2131231494;
    public static final int common_iv_residue_memory_insufficient = 2131231496;
    public static final int common_shape_corner_large = 2131231542;
    public static final int common_shape_residue_memory_insufficient = 2131231543;
    public static final int common_toast = 2131231558;
    /**
     * Five design_ ids run unbroken from 2131231585 to 2131231589; dialog_hd_bg then skips one
     * number to 2131231591.
     */
    public static final int design_fab_background = 2131231585;
    public static final int design_ic_visibility = 2131231586;
    public static final int design_ic_visibility_off = 2131231587;
    public static final int design_password_eye = 2131231588;
    public static final int design_snackbar_background = 2131231589;
    public static final int dialog_hd_bg = 2131231591;
    /**
     * Start of the longest unbroken run in the class: 79 exo_ names, 2131231594 through
     * 2131231672, each one above the previous.
     */
    public static final int exo_controls_fastforward = 2131231594;
    public static final int exo_controls_fullscreen_enter = 2131231595;
    public static final int exo_controls_fullscreen_exit = 2131231596;
    public static final int exo_controls_next = 2131231597;
    public static final int exo_controls_pause = 2131231598;
    public static final int exo_controls_play = 2131231599;
    public static final int exo_controls_previous = 2131231600;
    public static final int exo_controls_repeat_all = 2131231601;
    public static final int exo_controls_repeat_off = 2131231602;
    public static final int exo_controls_repeat_one = 2131231603;
    public static final int exo_controls_rewind = 2131231604;
    public static final int exo_controls_shuffle_off = 2131231605;
    public static final int exo_controls_shuffle_on = 2131231606;
    public static final int exo_controls_vr = 2131231607;
    public static final int exo_edit_mode_logo = 2131231608;
    public static final int exo_ic_audiotrack = 2131231609;
    public static final int exo_ic_check = 2131231610;
    public static final int exo_ic_chevron_left = 2131231611;
    public static final int exo_ic_chevron_right = 2131231612;
    public static final int exo_ic_default_album_image = 2131231613;
    public static final int exo_ic_forward = 2131231614;
    public static final int exo_ic_fullscreen_enter = 2131231615;
    public static final int exo_ic_fullscreen_exit = 2131231616;
    public static final int exo_ic_pause_circle_filled = 2131231617;
    public static final int exo_ic_play_circle_filled = 2131231618;
    public static final int exo_ic_rewind = 2131231619;
    public static final int exo_ic_settings = 2131231620;
    public static final int exo_ic_skip_next = 2131231621;
    public static final int exo_ic_skip_previous = 2131231622;
    public static final int exo_ic_speed = 2131231623;
    public static final int exo_ic_subtitle_off = 2131231624;
    public static final int exo_ic_subtitle_on = 2131231625;
    /**
     * The exo_controls_, exo_icon_ and exo_styled_controls_ groups repeat the same actions under
     * different ids; play, for example, is 2131231599, 2131231632 and 2131231660. Swapping one
     * prefix for another in a caller therefore selects a different drawable.
     */
    public static final int exo_icon_circular_play = 2131231626;
    public static final int exo_icon_fastforward = 2131231627;
    public static final int exo_icon_fullscreen_enter = 2131231628;
    public static final int exo_icon_fullscreen_exit = 2131231629;
    public static final int exo_icon_next = 2131231630;
    public static final int exo_icon_pause = 2131231631;
    public static final int exo_icon_play = 2131231632;
    public static final int exo_icon_previous = 2131231633;
    public static final int exo_icon_repeat_all = 2131231634;
    public static final int exo_icon_repeat_off = 2131231635;
    public static final int exo_icon_repeat_one = 2131231636;
    public static final int exo_icon_rewind = 2131231637;
    public static final int exo_icon_shuffle_off = 2131231638;
    public static final int exo_icon_shuffle_on = 2131231639;
    public static final int exo_icon_stop = 2131231640;
    public static final int exo_icon_vr = 2131231641;
    public static final int exo_notification_fastforward = 2131231642;
    public static final int exo_notification_next = 2131231643;
    public static final int exo_notification_pause = 2131231644;
    public static final int exo_notification_play = 2131231645;
    public static final int exo_notification_previous = 2131231646;
    public static final int exo_notification_rewind = 2131231647;
    public static final int exo_notification_small_icon = 2131231648;
    public static final int exo_notification_stop = 2131231649;
    public static final int exo_rounded_rectangle = 2131231650;
    /**
     * The styled group adds names with no counterpart in the other two groups, such as
     * overflow_hide, overflow_show, settings and speed, so only some names map across the three
     * groups.
     */
    public static final int exo_styled_controls_audiotrack = 2131231651;
    public static final int exo_styled_controls_check = 2131231652;
    public static final int exo_styled_controls_fastforward = 2131231653;
    public static final int exo_styled_controls_fullscreen_enter = 2131231654;
    public static final int exo_styled_controls_fullscreen_exit = 2131231655;
    public static final int exo_styled_controls_next = 2131231656;
    public static final int exo_styled_controls_overflow_hide = 2131231657;
    public static final int exo_styled_controls_overflow_show = 2131231658;
    public static final int exo_styled_controls_pause = 2131231659;
    public static final int exo_styled_controls_play = 2131231660;
    public static final int exo_styled_controls_previous = 2131231661;
    public static final int exo_styled_controls_repeat_all = 2131231662;
    public static final int exo_styled_controls_repeat_off = 2131231663;
    public static final int exo_styled_controls_repeat_one = 2131231664;
    public static final int exo_styled_controls_rewind = 2131231665;
    public static final int exo_styled_controls_settings = 2131231666;
    public static final int exo_styled_controls_shuffle_off = 2131231667;
    public static final int exo_styled_controls_shuffle_on = 2131231668;
    public static final int exo_styled_controls_speed = 2131231669;
    public static final int exo_styled_controls_subtitle_off = 2131231670;
    public static final int exo_styled_controls_subtitle_on = 2131231671;
    public static final int exo_styled_controls_vr = 2131231672;
    /**
     * Follows a gap of four after the exo_ run, 2131231672 to 2131231677.
     */
    public static final int green_5 = 2131231677;
    /**
     * The ic_ entries from 2131231678 to 2131231714 skip single numbers at 2131231679, 2131231688,
     * 2131231692, 2131231698, 2131231702 and 2131231706, so even this block is not contiguous.
     */
    public static final int ic_anti_addiction = 2131231678;
    public static final int ic_back_enlightenment_hd = 2131231680;
    public static final int ic_back_hd = 2131231681;
    public static final int ic_back_m = 2131231682;
    public static final int ic_black_close_hd = 2131231683;
    public static final int ic_black_close_m = 2131231684;
    public static final int ic_black_menu_hd = 2131231685;
    public static final int ic_black_menu_m = 2131231686;
    public static final int ic_clear_data = 2131231687;
    public static final int ic_collected = 2131231689;
    public static final int ic_collection = 2131231690;
    public static final int ic_default_logo = 2131231691;
    public static final int ic_download = 2131231693;
    public static final int ic_feedback = 2131231694;
    public static final int ic_forbidden = 2131231695;
    public static final int ic_game_fail_hd = 2131231696;
    public static final int ic_game_fail_m = 2131231697;
    /**
     * The three loading frames take consecutive ids 2131231699, 2131231700 and 2131231701 in the
     * same order as the digits in their names.
     */
    public static final int ic_loading1_m = 2131231699;
    public static final int ic_loading2_m = 2131231700;
    public static final int ic_loading3_m = 2131231701;
    public static final int ic_mtrl_chip_checked_black = 2131231703;
    public static final int ic_mtrl_chip_checked_circle = 2131231704;
    public static final int ic_mtrl_chip_close_circle = 2131231705;
    public static final int ic_restart = 2131231707;
    public static final int ic_white = 2131231708;
    public static final int ic_white_close_hd = 2131231709;
    public static final int ic_white_close_m = 2131231710;
    public static final int ic_white_download_hd = 2131231711;
    public static final int ic_white_download_m = 2131231712;
    public static final int ic_white_menu_hd = 2131231713;
    public static final int ic_white_menu_m = 2131231714;
    /**
     * Seven loading_ ids run unbroken from 2131231842 to 2131231848, with each enlightenment
     * variant placed right after its base name by alphabetical order.
     */
    public static final int loading_ad_bg = 2131231842;
    public static final int loading_ad_bg_hd_port = 2131231843;
    public static final int loading_ad_bg_port = 2131231844;
    public static final int loading_progress_bg = 2131231845;
    public static final int loading_progress_enlightenment_bg = 2131231846;
    public static final int loading_progress_mask = 2131231847;
    public static final int loading_progress_mask_enlightenment = 2131231848;
    public static final int menu_collection_selector = 2131231933;
    public static final int menu_forbidden_selector = 2131231934;
    public static final int mtrl_tabs_default_indicator = 2131231947;
    public static final int navigation_empty_icon = 2131231948;
    /**
     * The notification_ ids form two runs, 2131231954 to 2131231960 and 2131231963 to 2131231966,
     * with two numbers skipped between them.
     */
    public static final int notification_action_background = 2131231954;
    public static final int notification_bg = 2131231955;
    public static final int notification_bg_low = 2131231956;
    public static final int notification_bg_low_normal = 2131231957;
    public static final int notification_bg_low_pressed = 2131231958;
    public static final int notification_bg_normal = 2131231959;
    public static final int notification_bg_normal_pressed = 2131231960;
    public static final int notification_icon_background = 2131231963;
    public static final int notification_template_icon_bg = 2131231964;
    public static final int notification_template_icon_low_bg = 2131231965;
    public static final int notification_tile_bg = 2131231966;
    public static final int notify_panel_notification_icon_bg = 2131231998;
    /**
     * Stands alone between two large jumps, from 2131231998 below it and up to 2131232098 after
     * it.
     */
    public static final int progress_blue = 2131232013;
    public static final int replace_loading_slogan = 2131232098;
    public static final int replace_loading_slogan_port = 2131232099;
    /**
     * Six replaceable_ ids run from 2131232204 to 2131232209; the four player loading frames among
     * them, 2131232206 to 2131232209, follow the order of their trailing digits.
     */
    public static final int replaceable_drawable_video_player_failed_refresh = 2131232204;
    public static final int replaceable_drawable_video_player_failed_refresh_pressed = 2131232205;
    public static final int replaceable_drawable_video_player_loading_1 = 2131232206;
    public static final int replaceable_drawable_video_player_loading_2 = 2131232207;
    public static final int replaceable_drawable_video_player_loading_3 = 2131232208;
    public static final int replaceable_drawable_video_player_loading_4 = 2131232209;
    /**
     * Six selector_ ids run from 2131232245 to 2131232250, pairing a close and a menu entry for
     * each of the three name variants.
     */
    public static final int selector_cap_gb_bic_close = 2131232245;
    public static final int selector_cap_gb_bic_menu = 2131232246;
    public static final int selector_cap_gb_wic_close = 2131232247;
    public static final int selector_cap_gb_wic_menu = 2131232248;
    public static final int selector_cap_wb_bic_close = 2131232249;
    public static final int selector_cap_wb_bic_menu = 2131232250;
    /**
     * The dark and light tooltip frames are adjacent, 2131232472 and 2131232473.
     */
    public static final int tooltip_frame_dark = 2131232472;
    public static final int tooltip_frame_light = 2131232473;
    public static final int video_player_failed_refresh_selector = 2131232541;
    public static final int video_player_loading = 2131232542;
    /**
     * Largest value in the class, 2131232543, one above video_player_loading at 2131232542.
     */
    public static final int white_top_16 = 2131232543;

    /**
     * Private and empty, so no instance can be created from outside the class; every use goes
     * through the static fields.
     */
    private R$drawable() {
    }
}
