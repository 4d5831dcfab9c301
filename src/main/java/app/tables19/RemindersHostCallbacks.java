/*
 * Lists the operations a hosting activity must provide. The reminders fragment requires its
 * attaching context to implement them and calls showMessage while calendar sync starts.
 */
package app.tables19;

public interface RemindersHostCallbacks {
    void setBusy(boolean busy);

    void showMessage(String message);

    void hideLoading();

    void confirmAction(boolean enabled, Runnable action, boolean alternateEnabled, Runnable alternateAction);

    void showNotice(String message, int duration);

    void refresh();

    void showToast(String message, int duration);
}
