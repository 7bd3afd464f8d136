/*
 * Reads the elevation-overlay settings from the context's theme once, at construction, and keeps
 * them in final fields. It stores whether the overlay is enabled (false if unset), the overlay and
 * surface colours (0 if unset), and the display density.
 */
package app.ui.elevation;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.melvetra.documentcardscanner.R;

public class ElevationOverlayConfig {
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayConfig(Context context) {
        elevationOverlayEnabled = MaterialAttributes.resolveBoolean(
                context, R.attr.elevationOverlayEnabled, false);
        elevationOverlayColor =
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
