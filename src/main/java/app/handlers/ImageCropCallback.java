/*
 * RxJava consumer for a crop-screen job that ignores the emitted value, hides the progress
 * indicator, and then shows the result image.
 */
package app.handlers;

import com.melvetra.documentscannerpro.views.ImageCropActivity;

import io.reactivex.functions.Consumer;

public class ImageCropCallback implements Consumer {

	public final ImageCropActivity activity;

	public ImageCropCallback(ImageCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object o) {
		activity.hideProgress();
		activity.displayResultImage();
	}
}
