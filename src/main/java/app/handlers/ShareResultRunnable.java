/*
 * Runs on the UI thread after an export finishes: it removes the progress dialog, then either asks
 * whether to share the files or reports that they were saved. The confirm dialog's two buttons
 * share one ShareClickListener, which receives the PDF URI, the image URIs and the dialog.
 */
package app.handlers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import app.binding.MessageDialogBindingBase;

import com.melvetra.documentcardscanner.R;

import java.util.ArrayList;

public final class ShareResultRunnable implements Runnable {
    public final ProgressDialog progressDialog;
    public final boolean saveToDownloads;
    public final Context context;
    public final Uri pdfUri;
    public final ArrayList imageUris;

    public ShareResultRunnable(ProgressDialog progressDialog, boolean saveToDownloads, Context context, Uri pdfUri,
                               ArrayList imageUris) {
        this.progressDialog = progressDialog;
        this.saveToDownloads = saveToDownloads;
        this.context = context;
        this.pdfUri = pdfUri;
        this.imageUris = imageUris;
    }

    @Override
    public final void run() {
        // Dismissed first, so the progress dialog disappears whatever follows.
        progressDialog.dismiss();
        if (!saveToDownloads) {
            // Files were written for sharing: ask before opening the share sheet
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            MessageDialogBindingBase binding = (MessageDialogBindingBase) ViewDataBinding.inflateInternal(inflater,
                    R.layout.confirmation_dialog, null, false, null);
            builder.setView(binding.getRoot());
            binding.messageView.setText("Do you want to share?");
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            // A transparent window background lets only the layout's own drawing show around its
            // content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Both buttons get the same listener, which also gets the dialog so it can close it.
            ShareClickListener listener = new ShareClickListener(pdfUri, imageUris, context, dialog);
            binding.cancelButton.setOnClickListener(listener);
            binding.okButton.setOnClickListener(listener);
            dialog.show();
        } else {
            // Shown when saving to Downloads, where no share prompt is offered.
            Toast.makeText(context, "Saved into Download/DocumentScanner Directory!", Toast.LENGTH_SHORT).show();
        }
    }
}
