package records;

import java.io.Serializable;

/**
 * A record kept by its index in UserPreferences' tmMap. The map only stores the records; nothing
 * reads a member of them.
 */
public class IndexedRecord implements Serializable {
}
