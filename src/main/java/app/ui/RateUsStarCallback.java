/*
 * Rating-dialog listener that records, for any star value, that the user acted on the rate prompt.
 * It writes the flag to DOCSCANN, and showRatingDialog registers it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class RateUsStarCallback implements com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogListener {
    public final Context context;

    public RateUsStarCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onRatingSelected(float f, boolean z) {
        // The rating and the boolean are ignored. isNeverShowRatting is left untouched, so the
        // prompt can still appear later.
        Context context = this.context;
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).edit();
        edit.putBoolean("IS_RATEUS_ACTION", true);
        edit.commit();
    }
}
