/*
 * Holds a built AlertDialog under an empty key and shows it when execute runs.
 */
package pairing;

import androidx.appcompat.app.AlertDialog;

public class ShowDialogAction extends DialogAction
{
    public final AlertDialog dialog;

    public ShowDialogAction(AlertDialog dialog)
    {
        super("");
        this.dialog = dialog;
    }

    @Override
    public void execute()
    {
        dialog.show();
    }
}
