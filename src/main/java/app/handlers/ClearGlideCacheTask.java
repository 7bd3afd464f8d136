/*
 * Runnable that empties Glide's disk cache for the given activity's Glide instance. It throws an
 * IllegalArgumentException when run on the main thread, so it must be started on a worker thread.
 */
package app.handlers;

import com.melvetra.documentscannerpro.views.ImageEditActivity;

import com.bumptech.glide.util.Util;

public final class ClearGlideCacheTask implements Runnable {

	public final ImageEditActivity activity;

	public ClearGlideCacheTask(ImageEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(activity);
		// Clearing the disk cache is only allowed off the main thread.
		if (!Util.isOnBackgroundThread()) {
			throw new IllegalArgumentException("You must call this method on a background thread");
		}
		glide.clearDiskCache();
	}
}
