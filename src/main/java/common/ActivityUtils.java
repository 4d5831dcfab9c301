package common;

import app.plugin.AppUtils;

/**
 * The same utility class as AppUtils under the name these callers use: every static member is
 * AppUtils' own.
 */
public class ActivityUtils extends AppUtils {
}
