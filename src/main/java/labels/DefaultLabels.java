/*
 * Gives a fixed default icon order of IDs 11, 18, 6 and 4, whatever preferences are passed in.
 */
package labels;

import com.mc.xiaomi1.model.UserPreferences;

public class DefaultLabels extends BaseLabels {

        @Override
        public int[] getIconOrder(UserPreferences userPreferences) {
            return new int[] {
                    11,
                    18,
                    6,
                    4
            };
        }
}
