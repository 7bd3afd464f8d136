package com.melvetra.documentscannerpro.views;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Pre-draw listener that sizes cancelIcon to match dnsNameField once it has been laid out.
 */
public class LayoutSizeListener implements ViewTreeObserver.OnPreDrawListener {

    public final DocumentSignatureActivity.Holder activityRef;

    public LayoutSizeListener(DocumentSignatureActivity.Holder dsa) {
        this.activityRef = dsa;
    }

    @Override
    public boolean onPreDraw() {
        // Runs once: gives the overlay the measured size of the view it covers
        this.activityRef.activity.binding.dnsNameField.getViewTreeObserver().removeOnPreDrawListener(this);
        Log.i("Tagoooo","Height: " + this.activityRef.activity.binding.dnsNameField.getMeasuredHeight() + " Width: " + this.activityRef.activity.binding.dnsNameField.getMeasuredWidth());
        Log.i("Tagoooo","Height: " + this.activityRef.activity.binding.dnsNameField.getHeight() + " Width: " + this.activityRef.activity.binding.dnsNameField.getWidth());
        // Matches cancelIcon to the field's laid-out width and height, centered in its FrameLayout
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.activityRef.activity.binding.dnsNameField.getWidth(), this.activityRef.activity.binding.dnsNameField.getHeight(), Gravity.CENTER);
        this.activityRef.activity.binding.cancelIcon.setLayoutParams(params);

        // Returning true lets the current frame draw.
        return true;
    }
}
