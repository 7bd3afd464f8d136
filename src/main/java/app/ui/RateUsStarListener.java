package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class RateUsStarListener implements b3.d_2.a_2.b_2 {
    public final Context context;

    public RateUsStarListener(Context context) {
        this.context = context;
    }

    /**
     * Records the rate-us action only; isNeverShowRatting stays unset, so the dialog may still be
     * shown later.
     */
    @Override
    public final void a(float f, boolean z) {
        Context context = this.context;
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("DOCSCANN", 0).edit();
        edit.putBoolean("IS_RATEUS_ACTION", true);
        edit.commit();
    }
}
