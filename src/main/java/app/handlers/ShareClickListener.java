/*
 * Click handler for a share dialog that launches a share chooser when the ok view is tapped. Any
 * click, ok or not, closes the dialog.
 */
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
		if (view.getId() == R.id.ok) {
			// A non-null uri takes priority: it is sent alone with a wildcard MIME type and images
			// is ignored. Read permission is granted so the receiving app can open the content
			// URI.
			if (uri != null) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				// A single file (the PDF) is shared through the chooser.
				context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)));
			} else if (images.size() > 0) {
				// Reached only when uri is null and the list is non-empty. The items go into
				// EXTRA_STREAM as a parcelable list, so they must be Parcelable, such as Uris; an
				// empty list launches nothing.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setType("image/*");
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
				context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)));
			}
		}

		dialog.dismiss();
	}
}
