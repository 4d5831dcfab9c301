package sleep;

import app.settings6.IdentifiedItem;

/**
 * Card type of the last night's sleep card on the home screen; the id is fixed for every instance.
 */
public class SleepSummaryViewType extends IdentifiedItem {
    @Override
    public int getId() {
        return 1;
    }
}
