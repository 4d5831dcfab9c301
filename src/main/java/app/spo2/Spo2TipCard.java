/*
 * Identified card item whose getId always returns the fixed value 20.
 */
package app.spo2;

import app.settings6.IdentifiedItem;

public class Spo2TipCard extends IdentifiedItem {
    @Override
    public int getId() {
        return 20;
    }
}
