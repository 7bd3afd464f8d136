/*
 * Star-selection listener whose body matches RateUsStarCallback: any rating sets IS_RATEUS_ACTION
 * to true in the DOCSCANN preferences.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class RateUsStarListener implements com.codemybrainsout.ratingdialog.RatingDialog.Builder.RatingDialogListener {
    public final Context context;

    public RateUsStarListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onRatingSelected(float f, boolean z) {
        // Both arguments are ignored. commit writes synchronously on the calling thread, and
        // isNeverShowRatting keeps its current value.
        Context context = this.context;
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).edit();
        edit.putBoolean("IS_RATEUS_ACTION", true);
        edit.commit();
    }
}
