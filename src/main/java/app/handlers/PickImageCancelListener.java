package app.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler whose only action is dismissing the dialog it was given.
 */
public final class PickImageCancelListener implements View.OnClickListener {

	public final Dialog dialog;

	public PickImageCancelListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
