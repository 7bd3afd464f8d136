/*
 * Adds one of three preset drawables, picked by the tapped option, as a sticker on the signature
 * screen, then closes the option dialog.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

public class SignatureOptionClickListener implements View.OnClickListener {
    public final DocumentSignatureActivity activity;
    public final AlertDialog dialog;

    public SignatureOptionClickListener(DocumentSignatureActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancelOption) {
            DocumentSignatureActivity.addDrawableSticker(this.activity, this.activity.getResources().getDrawable(R.drawable.cancel_option));
        } else if (id == R.id.doneOption) {
            DocumentSignatureActivity.addDrawableSticker(this.activity, this.activity.getResources().getDrawable(R.drawable.done_option));
        } else if (id == R.id.radioButton) {
            DocumentSignatureActivity.addDrawableSticker(this.activity, this.activity.getResources().getDrawable(R.drawable.radio_option));
        }
        // The dialog closes after any click, even one whose id matches none of the three options.
        this.dialog.dismiss();
    }
}
