/*
 * Handles the three buttons of the draw-signature dialog. Cancel closes the dialog, clear wipes
 * the drawing, and ok saves the drawing as a PNG file and adds it as a movable sticker on the
 * signature screen.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;

import app.common.SignatureListener;
import app.ui.SignatureView;

import com.melvetra.documentcardscanner.R;
import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.xiaopo.flying.sticker.BitmapSticker;

public class SignatureActionListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SignatureView signatureView;
    public final Context context;
    public final SignatureListener activityHolder;

    public SignatureActionListener(AlertDialog dialog, SignatureView signatureView, Context context,
                                   SignatureListener activityHolder) {
        this.dialog = dialog;
        this.signatureView = signatureView;
        this.context = context;
        this.activityHolder = activityHolder;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dialog.dismiss();
            return;
        }
        if (id == R.id.clear) {
            SignatureView target = this.signatureView;
            // Drawing a color with CLEAR mode sets every pixel to transparent, which erases all
            // strokes.
            target.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // The view must be redrawn, or the old strokes stay on screen.
            target.invalidate();
        } else if (id == R.id.ok) {
            // The dialog is dismissed first, and the bitmap is read from the view afterwards.
            this.dialog.dismiss();
            Bitmap bmp = this.signatureView.getBitmap();
            File file = DocumentSignatureActivity.getSignatureFile(this.context);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // PNG is lossless and keeps transparency, so the quality value 100 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The holder must be a SignatureCallback; its activity field gives the screen that
            // receives the sticker.
            DocumentSignatureActivity activity = ((DocumentSignatureActivity.SignatureCallback) this.activityHolder).activity;

            // Place the drawn signature on the document as a sticker
            BitmapSticker sticker = new BitmapSticker(bmp);
            // Marked selectable so that the user can pick the sticker and move it.
            sticker.selectable = true;
            activity.binding.stickerView.addSticker(sticker);
        }
    }
}
