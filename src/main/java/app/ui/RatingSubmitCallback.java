/*
 * Feedback-form listener that sets IS_RATEUS_ACTION and isNeverShowRatting in DOCSCANN when the
 * form is submitted. Once the second flag is true, showRatingDialog shows an "Already Submitted"
 * toast instead of the dialog.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class RatingSubmitCallback implements com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogFormListener {
    public final Context context;

    public RatingSubmitCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onFormSubmitted(String str) {
        // The feedback text is not stored. The two flags go through separate editors and commits,
        // each written synchronously before the next starts.
        Context context = this.context;
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).edit();
        edit.putBoolean("IS_RATEUS_ACTION", true);
        edit.commit();
        SharedPreferences.Editor edit2 = context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).edit();
        edit2.putBoolean("isNeverShowRatting", true);
        edit2.commit();
    }
}
