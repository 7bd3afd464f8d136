/*
 * Callable that rebuilds the activity's file list from one directory's entries and always returns
 * Boolean.FALSE.
 */
package app.handlers;

import com.melvetra.documentscannerpro.views.ImagePdfActivity;

import model.ScannedFile;

import java.io.File;
import java.util.concurrent.Callable;

public final class LoadFilesTask implements Callable {

	public final ImagePdfActivity activity;

	public final String path;

	public LoadFilesTask(ImagePdfActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final Object call() {
		File file = new File(path);
		// A missing path leaves the current list as it was. An existing path clears the list
		// first, and if listFiles returns null (not a directory or not readable), the list stays
		// empty.
		if (file.exists()) {
			activity.fileModels.clear();
			File[] listFiles = file.listFiles();
			if (listFiles != null && listFiles.length > 0) {
				for (File it : listFiles) {
					activity.fileModels.add(new ScannedFile(it.getAbsolutePath(), it.getName(),
						it.isDirectory(), it.lastModified()));
				}
			}
		}
		return Boolean.FALSE;
	}
}
