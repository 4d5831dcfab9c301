/*
 * Contract a home card uses to reach its host: state and tab changes, messages, notices,
 * confirmation prompts, events and the hosting activity.
 */
package app.settings6;

import androidx.appcompat.app.AppCompatActivity;

public interface HomeCardCallbacks {
    void setState(int state);
    void setTab(int id);
    void showMessage(String message);
    void refresh();

    void hideLoading();

    void showNotice(String notice, int type);

    void confirmAndRun(boolean hide, Runnable action);

    boolean isAttached();

    void onEvent(int type, Object state);

    AppCompatActivity getActivity2();
}
