/*
 * Sends a click on its view to the enhance screen's back handling, as if the system back button
 * had been pressed.
 */
package app.handlers;

import android.view.View;

import com.melvetra.documentscannerpro.views.DocumentEnhanceActivity;

public class EnhanceBackListener implements View.OnClickListener {
    public final DocumentEnhanceActivity activity;

    public EnhanceBackListener(DocumentEnhanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
