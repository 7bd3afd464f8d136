package app.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvetra.documentcardscanner.R;

import java.util.ArrayList;

public final class ShareClickListener implements View.OnClickListener {

	public final ArrayList images;

	public final Context context;

	public final Uri uri;

	public final AlertDialog dialog;

	public ShareClickListener(Uri uri, ArrayList images, Context context, AlertDialog dialog) {
		this.uri = uri;
		this.images = images;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Only the ok button shares; any other click just dismisses the dialog.
		if (view.getId() == R.id.ok) {
			if (uri != null) {
				Intent inten = new Intent();
				inten.setAction(Intent.ACTION_SEND);
				inten.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				inten.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				inten.setType("*/*");
				inten.putExtra(Intent.EXTRA_STREAM, uri);
				// A single file (the PDF) is shared through the chooser.
				context.startActivity(Intent.createChooser(inten, context.getString(R.string.share_image)));
			} else if (images.size() > 0) {
				Intent inten2 = new Intent();
				inten2.setAction(Intent.ACTION_SEND_MULTIPLE);
				inten2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				inten2.setType("image/*");
				// Elements must be Parcelable for this extra to be written.
				inten2.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
				context.startActivity(Intent.createChooser(inten2, context.getString(R.string.share_image)));
			}
		}

		dialog.dismiss();
	}
}
