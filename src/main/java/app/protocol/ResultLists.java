/*
 * Holds two lists of string-keyed maps, items and extras, both starting empty. The getters return
 * the live lists, so callers' changes show here.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultLists {
  public List<HashMap<String, Object>> items = new ArrayList<>(10);

  public List<HashMap<String, Object>> extras = new ArrayList<>(10);

  public ResultLists() {
  }

  public List<HashMap<String, Object>> getItems() {
    return items;
  }

  public List<HashMap<String, Object>> getExtras() {
    return extras;
  }
}
