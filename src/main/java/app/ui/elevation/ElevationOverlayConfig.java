package app.ui.elevation;

import android.content.Context;

import b.e_2;

import com.melvetra.documentcardscanner.R;

import z5.b_2;

/**
 * Snapshot of theme values taken once from the given context. Later theme or configuration changes
 * are not reflected here.
 */
public class ElevationOverlayConfig {
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayConfig(Context context) {
        elevationOverlayEnabled = b_2.b(
                context, R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor =
                e_2.c(context, R.attr.elevationOverlayColor, 0);
        surfaceColor = e_2.c(context, R.attr.colorSurface, 0);
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
