/*
 * Robolectric tests that start the app from its launcher intent and follow the first-run path and
 * the returning-user path, then check the disclosure screen's links and agreement dialog.
 * launchSplash measures the splash's delay on the main looper's clock, and next() reads which
 * activity another one started. In the first test, both launches share the DOCSCANN preferences,
 * so the acceptance that the disclosure stores changes where the second splash goes.
 */
package com.melvetra.documentscannerpro.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.melvetra.documentcardscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Jobs 1 and 2: the splash, the first-run disclosure screen and the returning user's start. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Application context; preferences read through it come from the same process-wide store the
     * activities use.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    private SharedPreferences prefs() {
        return context.getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE);
    }

    /**
     * Robolectric removes the intent it returns from the started-activity queue, so each call sees
     * only later starts, and null means nothing was started since the last read.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Launches the app as Android would; the splash must show its layout and open nothing before 8 s. */
    private SplashActivity launchSplash() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Taken before setup so the 7.9 s wait counts from launch: if setup moved the clock 30 ms,
        // the looper idles 7870 ms more.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.progress));
        // Setting up draws frames, which moves the clock a little.
        ShadowLooper.idleMainLooper(start + 7900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(next(splash));
        // The last 100 ms reaches 8 s, so the splash must act after 7.9 s and no later than 8 s.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstRunGoesThroughDisclosureThenReturningUserStartsAtHome() {
        // Preset to true so the check after launch proves the splash clears it.
        SplashActivity.rateDialogShown = true;
        SplashActivity splash = launchSplash();
        assertFalse(SplashActivity.rateDialogShown);
        // Read directly because the intent itself is needed to build the disclosure screen; the
        // earlier next(splash) returned null, so nothing was consumed.
        Intent toDisclosure = shadowOf(splash).getNextStartedActivity();
        assertEquals(DisclosureActivity.class.getName(), toDisclosure.getComponent().getClassName());

        DisclosureActivity disclosure = Robolectric.buildActivity(DisclosureActivity.class, toDisclosure).setup().get();
        assertFalse(prefs().getBoolean("isTermsAccept", false));
        disclosure.findViewById(R.id.agreeAndContinue).performClick();
        assertTrue(prefs().getBoolean("isTermsAccept", false));
        // One click both stores the flag and opens the main screen while finishing the disclosure.
        assertEquals(MainActivity.class.getName(), next(disclosure));
        assertTrue(disclosure.isFinishing());

        // The next start of the app skips the disclosure.
        assertEquals(MainActivity.class.getName(), next(launchSplash()));
    }

    @Test
    public void disclosureLinksAndUserAgreement() {
        DisclosureActivity disclosure = Robolectric.buildActivity(DisclosureActivity.class).setup().get();
        Uri policy = Uri.parse(disclosure.getString(R.string.policy_url));
        // Both links must open the same policy address with ACTION_VIEW.
        for (int link : new int[] {R.id.privacyPolicy, R.id.termsOfService}) {
            disclosure.findViewById(link).performClick();
            Intent view = shadowOf(disclosure).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(policy, view.getData());
        }

        disclosure.findViewById(R.id.userAgreement).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("We store your data on your device only"));
        // Idling the looper lets the dismissal from the positive button take effect before the
        // check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // None of these accepts the terms or leaves the screen.
        assertFalse(prefs().getBoolean("isTermsAccept", false));
        assertFalse(disclosure.isFinishing());
        // Each link's intent was already consumed in the loop, so any start found here would come
        // from the agreement dialog.
        assertNull(shadowOf(disclosure).getNextStartedActivity());
    }
}
