/*
 * Dialog button handler that deletes the given file. If the delete succeeds, it finishes the edit
 * screen with RESULT_OK, IS_DELETE and the activity's file model, so the caller learns which file
 * went away. If it fails, it shows a toast and the screen stays open.
 */
package app.handlers;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melvetra.documentscannerpro.views.ImageEditActivity;

import java.io.File;

public final class DeleteFileConfirmListener implements DialogInterface.OnClickListener {

	public final ImageEditActivity activity;

	public final File file;

	public DeleteFileConfirmListener(ImageEditActivity imageEditActivity, File file) {
		this.activity = imageEditActivity;
		this.file = file;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (file.delete()) {
			Intent intent = activity.getIntent();
			intent.putExtra("IS_DELETE", true);
			intent.putExtra("FILE_MODEL", activity.fileModel);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "Failed to delete!!", Toast.LENGTH_SHORT).show();
		}
		// Reached in both outcomes, so the dialog closes whether or not the delete worked.
		dialogInterface.dismiss();
	}
}
