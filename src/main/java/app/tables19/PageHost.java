/*
 * Declares the callbacks a page host implements, including a confirmation that takes optional
 * positive and negative actions.
 */
package app.tables19;

import androidx.fragment.app.Fragment;

public interface PageHost {
    void showMessage(String message);
    void setHost(Fragment host);
    void hideLoading();
    void confirmAction(boolean hasPositive, Runnable positiveAction, boolean hasNegative, Runnable negativeAction);
    void dismiss2();

    boolean isAttached();

    void onHostReady();
}
