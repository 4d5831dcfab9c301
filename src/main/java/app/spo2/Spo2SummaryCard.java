/*
 * Identified card item whose getId always returns the fixed value 39.
 */
package app.spo2;

import app.settings6.IdentifiedItem;

public class Spo2SummaryCard extends IdentifiedItem {
    @Override
    public int getId() {
        return 39;
    }
}
