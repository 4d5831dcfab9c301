/*
 * Holds a count and a list of items, with the list pre-sized for 16 entries. setItems replaces the
 * list reference, and the count is never derived from the list.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class ItemBatch
{
  public int count;
  public List items = new ArrayList(16);

  public int getCount()
  {
    return count;
  }

  public List getItems() {
    return items;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setItems(List items) {
    this.items = items;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
