package sleep;

import app.settings6.IdentifiedItem;

/**
 * Card type of the weekly sleep chart on the home screen; the id is fixed for every instance.
 */
public class SleepChartViewType extends IdentifiedItem {
    @Override
    public int getId() {
        return 33;
    }
}
