/*
 * Pairs a count with a list of items; the count is set separately and is not kept equal to the
 * list size.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class CountedItems
{
  public int count;
  public List items = new ArrayList(0);

  public void setItems(List items)
  {
    this.items = items;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
