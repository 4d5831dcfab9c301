/*
 * Lets a caller ask a statistics fragment to rebuild its chart and info views.
 */
package app.codec;

public interface StressHost {

    void refresh();

}
