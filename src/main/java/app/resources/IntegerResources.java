/*
 * Three int constants; ms_rtlEnabled is a blank final assigned in the static initializer.
 */
package app.resources;

public abstract class IntegerResources {
	public static final int ms_rtlEnabled;
	public static final int abc_action_bar_embed_tabs = 2131034112;
	public static final int abc_config_actionMenuItemAllCaps = 2131034113;

	static {
        ms_rtlEnabled = 2131034119;
    }
}
