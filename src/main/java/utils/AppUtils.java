package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.IdGenerator;

/**
 * The home screen's helpers. Roots, folder names and links are IdGenerator's; this class adds the
 * store rating.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The documents root, filesDir/MyFiles. */
    public static String getExternalRootPath(Context context) {
        return IdGenerator.getMyFilesPath(context);
    }

    /** The cards root, filesDir/CardFiles. */
    public static String getInternalRootPath(Context context) {
        return IdGenerator.getCardFilesPath(context);
    }

    /** The name of a new document folder. */
    public static String getFolderName() {
        return IdGenerator.createDocName();
    }

    public static void openUrl(Context context, String url) {
        IdGenerator.openUrl(context, url);
    }

    /** Opens the app's page in the store app, or in the browser when no store app is there. */
    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
