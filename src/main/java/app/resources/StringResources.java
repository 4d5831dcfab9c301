/*
 * Int constants for string names. ms_back, ms_complete and ms_next are blank finals set by the
 * static initializer, so javac does not copy their values into readers the way it does for the
 * other fields.
 */
package app.resources;

public abstract class StringResources {
	public static final int abc_action_bar_home_description = 2132017156;
	public static final int abc_action_bar_up_description = 2132017157;
	public static final int abc_action_menu_overflow_description = 2132017158;
	public static final int abc_action_mode_done = 2132017159;
	public static final int abc_activity_chooser_view_see_all = 2132017160;
	public static final int abc_activitychooserview_choose_application = 2132017161;
	public static final int abc_capital_off = 2132017162;
	public static final int abc_capital_on = 2132017163;
	public static final int abc_search_hint = 2132017174;
	public static final int abc_searchview_description_clear = 2132017175;
	public static final int abc_searchview_description_query = 2132017176;
	public static final int abc_searchview_description_search = 2132017177;
	public static final int abc_searchview_description_submit = 2132017178;
	public static final int abc_searchview_description_voice = 2132017179;
	public static final int abc_shareactionprovider_share_with = 2132017180;
	public static final int abc_shareactionprovider_share_with_application = 2132017181;
	public static final int abc_toolbar_collapse_description = 2132017182;
	public static final int search_menu_title = 2132020299;
	public static final int status_bar_notification_info_overflow = 2132021016;
	public static final int ms_back;
	public static final int ms_circle_path = 2132019667;
	public static final int ms_complete;
	public static final int ms_next;
	public static final int ms_warning_path = 2132019670;

	static {
        // The five ms_ fields use 2132019666 through 2132019670 once each. These three take
        // 2132019666, 2132019668 and 2132019669, around the two that are given values where they
        // are declared.
        ms_back = 2132019666;
        ms_complete = 2132019668;
        ms_next = 2132019669;
    }
}
