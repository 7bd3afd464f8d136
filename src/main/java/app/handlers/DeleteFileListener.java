/*
 * Deletes the file and, on success, returns RESULT_OK with IS_DELETE and the activity's file model
 * before finishing the edit screen. On failure it shows a toast and the screen stays open.
 */
package app.handlers;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melvetra.documentscannerpro.views.ImageEditActivity;

import java.io.File;

public final class DeleteFileListener implements DialogInterface.OnClickListener {

	public final File file;

	public final ImageEditActivity activity;

	public DeleteFileListener(File file, ImageEditActivity imageEditActivity) {
		this.file = file;
		activity = imageEditActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// The dialog closes before the delete is tried, so it is gone in both outcomes, including
		// the toast case.
		dialogInterface.dismiss();
		if (file.delete()) {
			Intent intent = activity.getIntent();
			intent.putExtra("IS_DELETE", true);
			intent.putExtra("FILE_MODEL", activity.fileModel);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "Failed to delete!!", Toast.LENGTH_SHORT).show();
		}
	}
}
