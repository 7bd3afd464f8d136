/*
 * Click handler that opens a system picker for any image type and then closes the chooser dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.melvetra.documentscannerpro.views.ImagePdfActivity;

public final class PickImageClickListener implements View.OnClickListener {

	public final ImagePdfActivity activity;

	public final Dialog dialog;

	public PickImageClickListener(ImagePdfActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// The activity's onActivityResult receives request code 1001 back, which tells it this
		// launch is the one that returned.
		activity.startActivityForResult(intent, 1001);
		dialog.dismiss();
	}
}
