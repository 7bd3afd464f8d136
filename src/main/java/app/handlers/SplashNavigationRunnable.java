/*
 * Leaves the splash screen for the main screen if the terms were accepted earlier, or for the
 * disclosure screen if not. Then it releases the ad helper.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;

import com.melvetra.documentscannerpro.views.DisclosureActivity;
import com.melvetra.documentscannerpro.views.MainActivity;
import com.melvetra.documentscannerpro.views.SplashActivity;

import ads.AdManager;

public final class SplashNavigationRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Resets the shared static flag before navigation.
            SplashActivity.rateDialogShown = false;
            Context context = activity.context;
            // Show the disclosure screen until the terms have been accepted
            activity.startActivity(context.getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).getBoolean("isTermsAccept", false)
                    ? new Intent(activity.context, MainActivity.class) : new Intent(activity, DisclosureActivity.class));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so the ad helper is released even when navigation throws.
        AdManager adManager = activity.adHelper;
        adManager.release();
    }
}
