/*
 * Collects string resource identifiers as int constants. Because they are static final primitives,
 * they are inlined into the code that reads them, so a changed value needs those callers
 * recompiled.
 */
package resources;

public abstract class StringIds {
    public static final int app_name = 2132017521;
    public static final int error_code = 2132018295;
    public static final int error_code_description = 2132018296;
    public static final int error_message = 2132018299;
    public static final int error_message_description = 2132018300;
    public static final int explanation_for_special_use_action = 2132018310;
    public static final int explanation_for_special_use_condition = 2132018311;
    public static final int running_tasker_plugin = 2132020268;
    public static final int tasker_plugin_service = 2132021203;
    public static final int tasker_plugin_service_description = 2132021204;
}
