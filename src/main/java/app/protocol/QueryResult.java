/*
 * Holds entries, names and a count, with getters only. The fields are public, and nothing here
 * fills them or keeps the count equal to either list.
 */
package app.protocol;

import java.util.List;

public class QueryResult
{
  public List entries;
  public List names;
  public int count;

  public List getEntries()
  {
    return entries;
  }
  public List getNames() {
    return names;
  }
  public int getCount() {
    return count;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
