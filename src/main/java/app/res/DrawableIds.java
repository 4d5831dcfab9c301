package app.res;

/**
 * Integer resource IDs for drawables, held as constants in an abstract holder so code can name
 * images without an instance. Each value is a compile-time constant, so Java inlines it into every
 * class that reads it. A changed value only takes effect in callers that are recompiled against
 * it.
 */
public abstract class DrawableIds {

    /**
     * IDs use Android's packed 0xPPTTEEEE layout. For example, 2131230765 is 0x7F08002D, which
     * gives package 0x7F, type 0x08 and entry 0x2D. Every value here lies between 0x7F080000 and
     * 0x7F08FFFF, so all of them share one package and one type.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230765;

    public static final int abc_action_bar_item_background_material = 2131230766;

    public static final int abc_btn_borderless_material = 2131230767;

    public static final int abc_btn_check_material = 2131230768;

    /**
     * Values rise with the names in alphabetical order but skip numbers; here 2131230768 jumps to
     * 2131230770. Code must therefore never derive one ID from another by adding an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230770;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230771;

    public static final int abc_btn_colored_material = 2131230772;

    public static final int abc_btn_default_mtrl_shape = 2131230773;

    public static final int abc_btn_radio_material = 2131230774;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230776;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230777;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230778;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230779;

    public static final int abc_cab_background_internal_bg = 2131230780;

    public static final int abc_cab_background_top_material = 2131230781;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230782;

    public static final int abc_control_background_material = 2131230783;

    public static final int abc_dialog_material_background = 2131230784;

    public static final int abc_edit_text_material = 2131230785;

    public static final int abc_ic_ab_back_material = 2131230786;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230787;

    public static final int abc_ic_clear_material = 2131230788;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230789;

    public static final int abc_ic_go_search_api_material = 2131230790;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230791;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230792;

    public static final int abc_ic_menu_overflow_material = 2131230793;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230794;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230795;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230796;

    public static final int abc_ic_search_api_material = 2131230797;

    public static final int abc_ic_voice_search_api_material = 2131230798;

    public static final int abc_item_background_holo_dark = 2131230799;

    public static final int abc_item_background_holo_light = 2131230800;

    public static final int abc_list_divider_mtrl_alpha = 2131230802;

    public static final int abc_list_focused_holo = 2131230803;

    public static final int abc_list_longpressed_holo = 2131230804;

    public static final int abc_list_pressed_holo_dark = 2131230805;

    public static final int abc_list_pressed_holo_light = 2131230806;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230807;

    public static final int abc_list_selector_background_transition_holo_light = 2131230808;

    public static final int abc_list_selector_disabled_holo_dark = 2131230809;

    public static final int abc_list_selector_disabled_holo_light = 2131230810;

    public static final int abc_list_selector_holo_dark = 2131230811;

    public static final int abc_list_selector_holo_light = 2131230812;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230813;

    public static final int abc_popup_background_mtrl_mult = 2131230814;

    public static final int abc_ratingbar_indicator_material = 2131230815;

    public static final int abc_ratingbar_material = 2131230816;

    public static final int abc_ratingbar_small_material = 2131230817;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230818;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230819;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230820;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230821;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230822;

    public static final int abc_seekbar_thumb_material = 2131230823;

    public static final int abc_seekbar_tick_mark_material = 2131230824;

    public static final int abc_seekbar_track_material = 2131230825;

    public static final int abc_spinner_mtrl_am_alpha = 2131230826;

    public static final int abc_spinner_textfield_background_material = 2131230827;

    /**
     * Another jump, from 2131230827 to 2131230830, shows again that neighbouring constants need
     * not differ by one.
     */
    public static final int abc_switch_thumb_material = 2131230830;

    public static final int abc_switch_track_mtrl_alpha = 2131230831;

    public static final int abc_tab_indicator_material = 2131230832;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230833;

    public static final int abc_text_cursor_material = 2131230834;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230838;

    public static final int abc_textfield_default_mtrl_alpha = 2131230839;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230840;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230841;

    public static final int abc_textfield_search_material = 2131230842;

    public static final int abc_vector_test = 2131230843;

    /**
     * Names without the abc_ prefix follow the same ordering rule. 2131231008 minus the base
     * 2131230720 is 288, which is entry 0x120, well past the last abc_ entry at 0x7B.
     */
    public static final int cell_line_divider = 2131231008;

    /**
     * The notification_ group starts at entry 1064, which is 0x428. Because IDs come from the
     * build's resource table, an ID stored outside the app, for example in saved preferences, can
     * point at a different drawable after the resources change.
     */
    public static final int notification_action_background = 2131231784;

    public static final int notification_bg = 2131231785;

    public static final int notification_bg_low = 2131231786;

    public static final int notification_bg_low_normal = 2131231787;

    public static final int notification_bg_low_pressed = 2131231788;

    public static final int notification_bg_normal = 2131231789;

    public static final int notification_bg_normal_pressed = 2131231790;

    /**
     * notification_icon_background comes after 2131231790 as 2131231792, again skipping one value.
     */
    public static final int notification_icon_background = 2131231792;

    public static final int notification_template_icon_bg = 2131231794;

    public static final int notification_template_icon_low_bg = 2131231795;

    public static final int notification_tile_bg = 2131231796;

    public static final int notify_panel_notification_icon_bg = 2131231798;

    /**
     * tooltip_frame_dark is entry 1244 (0x4DC), and tooltip_frame_light follows at 1245, the
     * largest value in this class.
     */
    public static final int tooltip_frame_dark = 2131231964;

    public static final int tooltip_frame_light = 2131231965;
}
