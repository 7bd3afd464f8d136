package com.melvetra.documentscannerpro.views;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Pre-draw listener that sizes the sticker view to match the page image once it has been laid out.
 */
public class LayoutSizeListener implements ViewTreeObserver.OnPreDrawListener {

    public final DocumentSignatureActivity.Holder activityRef;

    public LayoutSizeListener(DocumentSignatureActivity.Holder dsa) {
        this.activityRef = dsa;
    }

    @Override
    public boolean onPreDraw() {
        // Runs once: gives the overlay the measured size of the view it covers
        this.activityRef.activity.binding.signatureView.getViewTreeObserver().removeOnPreDrawListener(this);
        Log.i("Tagoooo","Height: " + this.activityRef.activity.binding.signatureView.getMeasuredHeight() + " Width: " + this.activityRef.activity.binding.signatureView.getMeasuredWidth());
        Log.i("Tagoooo","Height: " + this.activityRef.activity.binding.signatureView.getHeight() + " Width: " + this.activityRef.activity.binding.signatureView.getWidth());
        // Matches the sticker view to the image's laid-out width and height, centered in its FrameLayout
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.activityRef.activity.binding.signatureView.getWidth(), this.activityRef.activity.binding.signatureView.getHeight(), Gravity.CENTER);
        this.activityRef.activity.binding.stickerView.setLayoutParams(params);

        // Returning true lets the current frame draw.
        return true;
    }
}
