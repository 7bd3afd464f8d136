/*
 * Scan-completion listener whose callback does nothing; the shared static instance can be passed
 * wherever a completed scan needs no follow-up.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener instance = new MediaScanListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {}
}
