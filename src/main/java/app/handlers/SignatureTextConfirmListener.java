/*
 * Confirms the text typed in the dialog: it adds the text as a sticker on the signature screen and
 * closes the dialog, or warns when the field is empty.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.binding.ColorPickerDialogBindingBase;

import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

public class SignatureTextConfirmListener implements View.OnClickListener {
    public final DocumentSignatureActivity activity;
    public final ColorPickerDialogBindingBase binding;
    public final AlertDialog dialog;

    public SignatureTextConfirmListener(DocumentSignatureActivity activity,
                                        ColorPickerDialogBindingBase binding,
                                        AlertDialog dialog) {
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String text = binding.dnsNameField.getText().toString();
        // Only an empty string is refused; text of just spaces counts as content and is added.
        if (text.isEmpty()) {
            Toast.makeText(activity, "Text empty!!", Toast.LENGTH_SHORT).show();
        } else {
            DocumentSignatureActivity.addTextSticker(activity, text);
            // Dismissed only on success, so after an empty-text warning the dialog stays open for
            // another try.
            dialog.dismiss();
        }
    }
}
