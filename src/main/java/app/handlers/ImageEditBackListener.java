/*
 * Click handler that makes a view on the image-edit screen act like the back key by calling the
 * activity's onBackPressed.
 */
package app.handlers;

import android.view.View;

import com.melvetra.documentscannerpro.views.ImageEditActivity;

public final class ImageEditBackListener implements View.OnClickListener {

	public final ImageEditActivity activity;

	public ImageEditBackListener(ImageEditActivity imageEditActivity) {
		activity = imageEditActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
