/*
 * Click handler that dismisses the dialog given to its constructor, whatever view was clicked.
 */
package app.scanner2;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public DialogDismissListener(CardScannerFragment fragment,Dialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
