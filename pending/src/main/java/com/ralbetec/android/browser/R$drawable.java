/*
 * Defines named int constants, one per drawable name, in a holder class that cannot be
 * instantiated or subclassed. The class has no methods, no state that changes and no order of
 * calls to keep; loading it only makes the constants available. The fields are listed in character
 * order of their names, and their values rise strictly in that same order. As a result no two
 * fields share a value, and the listing order and the numeric order agree.
 */
package com.ralbetec.android.browser;

/**
 * Being final, the class cannot be extended, so any other name for these values must be added as a
 * field here rather than in a subclass.
 */
public final class R$drawable
{

   /**
    * The private, empty constructor blocks instances; every member is static, so an object of this
    * class would hold nothing.
    */
   private R$drawable()
    {
    }

    /**
     * Each field is a static final int set to a constant, so the Java compiler copies its value
     * into every class that reads it. A value changed here reaches other classes only after they
     * are recompiled, and a reader compiled earlier keeps the old number. From here on, every
     * value is larger than the one above it; a new name has to keep both the character order and
     * the rising order of values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230801;
    public static final int abc_action_bar_item_background_material = 2131230802;
    public static final int abc_btn_borderless_material = 2131230803;
    public static final int abc_btn_check_material = 2131230804;
    public static final int abc_btn_check_material_anim = 2131230805;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230806;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230807;
    public static final int abc_btn_colored_material = 2131230808;
    public static final int abc_btn_default_mtrl_shape = 2131230809;
    public static final int abc_btn_radio_material = 2131230810;
    public static final int abc_btn_radio_material_anim = 2131230811;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230812;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230813;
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
     * The values are not contiguous: abc_spinner_textfield_background_material above is
     * 2131230863, and this one is 2131230866, so two values between them belong to no field. Code
     * must not find one drawable by adding an offset to another's value.
     */
    public static final int abc_switch_thumb_material = 2131230866;
    public static final int abc_switch_track_mtrl_alpha = 2131230867;
    public static final int abc_tab_indicator_material = 2131230868;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230869;
    public static final int abc_text_cursor_material = 2131230870;
    /**
     * The gap here is larger: abc_text_cursor_material is 2131230870 and this field is 2131230874,
     * leaving three values with no field. Arithmetic on these numbers would land on values that no
     * name here holds.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230874;
    public static final int abc_textfield_default_mtrl_alpha = 2131230875;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230876;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230877;
    public static final int abc_textfield_search_material = 2131230878;
    public static final int abc_vector_test = 2131230879;
    /**
     * The value jumps from 2131230879 for abc_vector_test to 2131231051 here, a difference of 172.
     * The two avd_ fields that follow are consecutive, 2131231051 and 2131231052, so consecutive
     * values occur only within some runs of names.
     */
    public static final int avd_hide_password = 2131231051;
    public static final int avd_show_password = 2131231052;
    /**
     * The browser_ fields form one unbroken run from 2131231318 to 2131231323, six values for six
     * names. After it, btn_checkbox_checked_mtrl begins at 2131231326, so 2131231324 and
     * 2131231325 are not used here.
     */
    public static final int browser_change_fontsize_bg = 2131231318;
    public static final int browser_loading_anim = 2131231319;
    public static final int browser_loading_error_btn_bg = 2131231320;
    public static final int browser_more_menu_bg = 2131231321;
    public static final int browser_seekbar_bg = 2131231322;
    public static final int browser_webview_progress = 2131231323;
    public static final int btn_checkbox_checked_mtrl = 2131231326;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231327;
    public static final int btn_checkbox_unchecked_mtrl = 2131231328;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231329;
    public static final int btn_radio_off_mtrl = 2131231330;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231331;
    public static final int btn_radio_on_mtrl = 2131231332;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231333;
    /**
     * From here on, the runs are short and the gaps between them wide: common_image_default is
     * 2131231494 and common_toast is 2131231558, 64 values apart.
     */
    public static final int common_image_default = 2131231494;
    public static final int common_toast = 2131231558;
    public static final int default_drawable_indicator = 2131231584;
    public static final int design_fab_background = 2131231585;
    public static final int design_ic_visibility = 2131231586;
    public static final int design_ic_visibility_off = 2131231587;
    public static final int design_password_eye = 2131231588;
    public static final int design_snackbar_background = 2131231589;
    public static final int dialog_media_type_choose_bg = 2131231592;
    public static final int dialog_media_type_choose_land_cancel_bg = 2131231593;
    /**
     * The four ic_mtrl_ fields run from 2131231702 to 2131231705 without a break, and
     * icon_picture_media_type then resumes at 2131231715.
     */
    public static final int ic_mtrl_checked_circle = 2131231702;
    public static final int ic_mtrl_chip_checked_black = 2131231703;
    public static final int ic_mtrl_chip_checked_circle = 2131231704;
    public static final int ic_mtrl_chip_close_circle = 2131231705;
    public static final int icon_picture_media_type = 2131231715;
    public static final int icon_video_media_type = 2131231716;
    public static final int material_ic_calendar_black_24dp = 2131231924;
    public static final int material_ic_clear_black_24dp = 2131231925;
    public static final int material_ic_edit_black_24dp = 2131231926;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231927;
    /**
     * The run breaks inside the material_ic_ names: the left arrow is 2131231927 and this right
     * arrow is 2131231930. The name order still holds, because left sorts before right and menu
     * after both.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231930;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231931;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231932;
    public static final int mtrl_dialog_background = 2131231938;
    public static final int mtrl_dropdown_arrow = 2131231939;
    public static final int mtrl_ic_arrow_drop_down = 2131231940;
    public static final int mtrl_ic_arrow_drop_up = 2131231941;
    public static final int mtrl_ic_cancel = 2131231942;
    public static final int mtrl_ic_error = 2131231943;
    public static final int mtrl_popupmenu_background = 2131231945;
    public static final int mtrl_popupmenu_background_dark = 2131231946;
    public static final int mtrl_tabs_default_indicator = 2131231947;
    public static final int navigation_empty_icon = 2131231948;
    /**
     * The notification_ names keep character order even where one name is a prefix of the next:
     * notification_bg sorts before notification_bg_low, which sorts before
     * notification_bg_low_normal. Their values rise with them, from 2131231955 to 2131231960
     * without a break.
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
     * The largest gap in the class is here: notify_panel_notification_icon_bg is 2131231998 and
     * this field is 2131232469, 471 apart. After it, the two tooltip_frame_ fields are 2131232472
     * and 2131232473.
     */
    public static final int test_custom_background = 2131232469;
    public static final int tooltip_frame_dark = 2131232472;
    /**
     * This is the largest value in the class, so a name that sorts after tooltip_frame_light must
     * get a value above 2131232473 to keep both orders in step.
     */
    public static final int tooltip_frame_light = 2131232473;
}
