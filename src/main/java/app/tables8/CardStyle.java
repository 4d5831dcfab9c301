/*
 * No-op implementation of HomeCardCallbacks: isAttached always returns true and getActivity2
 * returns null. Every other callback ignores its arguments, so the runnable given to confirmAndRun
 * is never executed.
 */
package app.tables8;

import app.settings6.HomeCardCallbacks;

public class CardStyle implements HomeCardCallbacks {
    @Override
    public boolean isAttached() {
        return true;
    }

    @Override
    public void showNotice(String message, int type) {
    }

    @Override
    public void setTab(int tabIndex) { }

    @Override
    public void setState(int stage) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void showMessage(String e) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onEvent(int action, Object data) {
    }

    @Override
    public androidx.appcompat.app.AppCompatActivity getActivity2() {
        return null;
    }

    @Override
    public void confirmAndRun(boolean title, Runnable action) {
    }
}
