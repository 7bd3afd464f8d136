/*
 * Click handler for an export-options dialog. The image and pdf views set the output choice in
 * checked[0] and switch which container is selected and which divider shows. Cancel closes the
 * dialog, and save starts the export on a worker thread. The one-element array lets the choice
 * persist across clicks and be seen by anyone holding the same array.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.melvetra.documentcardscanner.R;

import java.util.ArrayList;

import app.binding.ImageQualityBindingBase;

public final class PdfOptionsClickListener implements View.OnClickListener {

	public final boolean[] checked;

	public final ImageQualityBindingBase binding;

	public final Dialog dialog;

	public final Context context;

	public final ArrayList images;

	public final boolean landscape;

	public final String fileName;

	public final boolean grayscale;

	public PdfOptionsClickListener(boolean[] checked, ImageQualityBindingBase binding, Dialog dialog, Context context, ArrayList images, boolean landscape, String fileName, boolean grayscale) {
		this.checked = checked;
		this.binding = binding;
		this.dialog = dialog;
		this.context = context;
		this.images = images;
		this.landscape = landscape;
		this.fileName = fileName;
		this.grayscale = grayscale;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.image:
				checked[0] = false;
				binding.pdfContainer.setSelected(false);
				binding.imageContainer.setSelected(true);
				binding.secondDivider.setVisibility(View.VISIBLE);
				binding.firstDivider.setVisibility(View.GONE);
				return;
			case R.id.imgCancel:
				dialog.dismiss();
				return;
			case R.id.pdf:
				checked[0] = true;
				binding.pdfContainer.setSelected(true);
				binding.imageContainer.setSelected(false);
				binding.firstDivider.setVisibility(View.VISIBLE);
				binding.secondDivider.setVisibility(View.GONE);
				return;
			case R.id.save:
				// Copied into a plain boolean, so the worker gets the choice as it stood at this
				// click.
				boolean pdfSelected = checked[0];
				ProgressDialog progressDialog = ProgressDialog.show(context, "", "Generating PDF...");
				progressDialog.show();
				// Saving runs on a new thread so the UI thread stays free, and the progress dialog
				// is handed to that worker. The options dialog is dismissed right after the thread
				// starts, without waiting for it to finish.
				new Thread(new SaveImagesRunnable(pdfSelected, context, images,
					 landscape, fileName, grayscale,
					 progressDialog)).start();
				dialog.dismiss();
				return;
			default:
		}
	}
}
