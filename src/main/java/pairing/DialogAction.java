/*
 * A NamedValue carrying an action, which the pairing pages run from setValue.
 */
package pairing;

import app.resources.NamedValue;

public abstract class DialogAction extends NamedValue
{
    public DialogAction(String key)
    {
        super(key);
    }

    public abstract void execute();
}
