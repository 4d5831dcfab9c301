/*
 * No-op implementation of HomeFragment.HomeCallbacks: isAttached always returns true and every
 * other callback ignores its arguments. Runnables passed to confirmAction are never executed, and
 * notices, messages, toasts, busy states and dispatched actions have no effect.
 */
package app.tables8;

import app.settings6.HomeFragment;

public class CardColors implements HomeFragment.HomeCallbacks {
    @Override
    public boolean isAttached() {
        return true;
    }

    @Override
    public void showNotice(String message, int type) {
    }

    @Override
    public void confirmAction(boolean title, Runnable action, boolean onOptionalPremium, Runnable fallbackAction) {
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showMessage(String restoredSuccessMsg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String licenseExpiredMsg, int code) {
    }

    @Override
    public void setBusy(boolean isNumeric) {
    }

    @Override
    public void dispatchAction(int action) {
    }

    @Override
    public void dispatchCommand(int action, Object data) {
    }
}
