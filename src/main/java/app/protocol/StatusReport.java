/*
 * Holds a status code and a list of items through plain accessors; items stays null until setItems
 * is called.
 */
package app.protocol;

import java.util.List;

public class StatusReport
{
  public int status;
  public List items;

  public int getStatus()
  {
    return status;
  }

  public void setItems(List items) {
    this.items = items;
  }

  public List getItems() {
    return items;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
