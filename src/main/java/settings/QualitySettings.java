package settings;

import android.content.Context;

/**
 * The stored image quality of the save dialog, in percent: 50 low, 70 medium, 85 regular,
 * 100 maximum. It lives in the app's DOCSCANN preferences.
 */
public final class QualitySettings {
    private static final String KEY_IMAGE_QUALITY = "imageQuality";
    private static final int DEFAULT_QUALITY = 100;

    private QualitySettings() {
    }

    public static void applyQuality(Context context, int quality) {
        context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE).edit()
                .putInt(KEY_IMAGE_QUALITY, quality).commit();
    }

    public static int getImageQuality(Context context) {
        return context.getApplicationContext().getSharedPreferences("DOCSCANN", Context.MODE_PRIVATE)
                .getInt(KEY_IMAGE_QUALITY, DEFAULT_QUALITY);
    }
}
