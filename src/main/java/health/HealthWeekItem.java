/*
 * Identified item whose id is always the fixed value 31.
 */
package health;

import app.settings6.IdentifiedItem;

public class HealthWeekItem extends IdentifiedItem {
	
	@Override
	public int getId() {
		return 31;
	}
}
