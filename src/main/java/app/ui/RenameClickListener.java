/*
 * OK-button handler for the dialog built by showRenameDialog. It reads the typed name and rejects
 * empty text with a toast, leaving the dialog open for another try. Otherwise it hands the text to
 * the NameSubmitListener and then dismisses the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.binding.DnsNameDialogBindingBase;

public final class RenameClickListener implements View.OnClickListener {
    public final DnsNameDialogBindingBase binding;
    public final AlertDialog dialog;
    public final IdGenerator.NameSubmitListener onRename;
    public final Context context;

    public RenameClickListener(DnsNameDialogBindingBase dnsNameDialogBindingBase, Context context, IdGenerator.NameSubmitListener onSubmitListener, AlertDialog alertDialog) {
        this.binding = dnsNameDialogBindingBase;
        this.context = context;
        this.onRename = onSubmitListener;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DnsNameDialogBindingBase dnsNameDialogBindingBase = this.binding;
        Context context = this.context;
        IdGenerator.NameSubmitListener onSubmitListener = this.onRename;
        AlertDialog dialog = this.dialog;
        String value = dnsNameDialogBindingBase.dnsNameField.getText().toString();
        // Only zero-length text is rejected. A name of only spaces, such as "  ", is accepted and
        // passed on untrimmed.
        boolean isEmpty  = value.length() == 0;
        if (isEmpty) {
            Toast.makeText(context, "Name can't be empty!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener runs before dismiss, so if onSubmit throws, the dialog stays on screen.
        onSubmitListener.onSubmit(value);
        dialog.dismiss();
    }
}
