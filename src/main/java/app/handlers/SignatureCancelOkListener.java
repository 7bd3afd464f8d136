/*
 * Handles cancel and ok in a dialog on the signature screen: cancel finishes the screen, ok saves
 * the result. Other views only close the dialog.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

public class SignatureCancelOkListener implements View.OnClickListener {
    public final DocumentSignatureActivity activity;
    public final AlertDialog dialog;

    public SignatureCancelOkListener(DocumentSignatureActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            this.activity.finish();
        } else if (id == R.id.ok) {
            this.activity.saveResult();
        }
        // Runs for every view id, including after finish, so the dialog never stays open.
        dialog.dismiss();
    }
}
