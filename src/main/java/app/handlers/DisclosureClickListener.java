/*
 * Dialog button handler for the disclosure screen that does nothing when clicked; its activity
 * argument is ignored.
 */
package app.handlers;

import android.content.DialogInterface;

import com.melvetra.documentscannerpro.views.DisclosureActivity;

public class DisclosureClickListener implements DialogInterface.OnClickListener {
	
	public DisclosureClickListener(DisclosureActivity activity) {
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do on click
	}
}
