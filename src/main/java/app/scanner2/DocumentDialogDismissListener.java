/*
 * Dismisses the dialog passed to its constructor whenever the view it is registered on is clicked.
 */
package app.scanner2;

import android.app.Dialog;
import android.view.View;

public class DocumentDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DocumentDialogDismissListener(DocumentScannerFragment fragment, Dialog dialog2) {
        this.dialog = dialog2;
    }
}
