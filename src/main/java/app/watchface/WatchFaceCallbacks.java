/*
 * Declares five no-argument hooks: confirm, cancel, remove, select and dismiss.
 */
package app.watchface;

public interface WatchFaceCallbacks {
    void onConfirm();

    void onCancel();

    void onRemove();

    void onSelect();

    void onDismiss();
}
