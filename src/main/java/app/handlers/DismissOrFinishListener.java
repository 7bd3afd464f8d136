/*
 * One click handler that serves two jobs, picked by the mode given at construction: it dismisses a
 * dialog or finishes the crop screen.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.labters.documentscanner.ImageCropActivity;

public final class DismissOrFinishListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    // mode 0 dismisses a dialog, any other mode finishes the crop screen
    public DismissOrFinishListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // In mode 0 the target must be a Dialog, or this cast throws ClassCastException.
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
            }
            default: {
                // For every non-zero mode the target must be an ImageCropActivity, or the cast
                // throws.
                Activity activity = (ImageCropActivity) this.target;
                activity.finish();
                return;
            }
        }
    }
}
