/*
 * Abstract type that adds nothing to BaseCallsFragment; subclasses inherit it unchanged.
 */
package app.lookup9;

import app.tables19.BaseCallsFragment;

public abstract class BaseLoader extends BaseCallsFragment {
}
