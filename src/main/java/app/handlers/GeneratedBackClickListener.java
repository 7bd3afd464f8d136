/*
 * Click handler that sends a tap to the generated-document screen's back handling, so the view
 * acts like the system back key.
 */
package app.handlers;

import android.view.View;

import com.melvetra.documentscannerpro.views.GeneratedActivity;

public class GeneratedBackClickListener implements View.OnClickListener {

	public final GeneratedActivity activity;

	public GeneratedBackClickListener(GeneratedActivity generatedActivity) {
		this.activity = generatedActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
