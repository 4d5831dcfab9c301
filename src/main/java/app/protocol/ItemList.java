/*
 * Command carrying a list of items, which starts empty with room for five. setItems replaces the
 * list reference.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class ItemList extends Command
{
  public List items = new ArrayList(5);

  public List getItems()
  {
    return items;
  }

  public void setItems(List items) {
    this.items = items;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
