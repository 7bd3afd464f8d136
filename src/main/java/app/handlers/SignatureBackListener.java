/*
 * Sends a click on its view to the signature screen's back handling, as if the system back button
 * had been pressed.
 */
package app.handlers;

import android.view.View;

import com.melvetra.documentscannerpro.views.DocumentSignatureActivity;

public class SignatureBackListener implements View.OnClickListener {
    public final DocumentSignatureActivity activity;

    public SignatureBackListener(DocumentSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
