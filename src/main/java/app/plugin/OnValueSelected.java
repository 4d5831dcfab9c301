/*
 * Callback that receives one selected integer value.
 */
package app.plugin;

public interface OnValueSelected {
    void onSelected(int value);
}
