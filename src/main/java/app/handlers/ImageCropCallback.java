package app.handlers;

import com.melvetra.documentscannerpro.views.ImageCropActivity;

public class ImageCropCallback implements l7.b_2 {

	public final ImageCropActivity activity;

	public ImageCropCallback(ImageCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Object o) {
		// The result is ignored; progress is hidden before the image is refreshed.
		activity.hideProgress();
		activity.refreshImage();
	}
}
