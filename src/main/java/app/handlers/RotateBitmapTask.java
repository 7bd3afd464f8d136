/*
 * Callable that turns the crop screen's cropped bitmap by a quarter turn and stores the result
 * back in the same field. It always returns Boolean.FALSE.
 */
package app.handlers;

import android.graphics.Bitmap;

import com.melvetra.documentscannerpro.views.ImageCropActivity;

import java.util.concurrent.Callable;

public class RotateBitmapTask implements Callable {

	public final ImageCropActivity activity;

	public final boolean counterClockwise;

	public RotateBitmapTask(ImageCropActivity activity, boolean counterClockwise) {
		this.activity = activity;
		this.counterClockwise = counterClockwise;
	}

	@Override
	public final Object call() {
		// The angle is -90 degrees when counterClockwise is true and +90 otherwise.
		Bitmap bitmap = counterClockwise?
			activity.rotateBitmap(activity.croppedBitmap, -90.0f):
			activity.rotateBitmap(activity.croppedBitmap, 90.0f);
		activity.croppedBitmap = bitmap;
		return Boolean.FALSE;
	}
}
