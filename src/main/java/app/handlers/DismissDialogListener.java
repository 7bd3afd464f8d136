/*
 * Dismisses the dialog it was built with when the clicked view is tapped; the activity argument is
 * accepted but not kept.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener(DocumentSignatureActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
