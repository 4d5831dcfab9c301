package common;

import android.content.Intent;

/**
 * Intents the service opens on its own.
 */
public class IntentFactory {

    public static class Defaults {

        /**
         * The phone's home screen: after power nap has been switched on the app steps aside.
         */
        public static Intent create() {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}
