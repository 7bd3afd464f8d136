/*
 * Main-thread follow-up to EnhanceTask, subscribed by ItemClickListener. It unlocks the container,
 * hides the progress bar, records the step in appliedSteps, re-renders through applyEnhancements
 * and moves the highlight to the clicked row.
 */
package com.melvetra.documentscannerpro.views;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvetra.documentcardscanner.R;

import io.reactivex.functions.Consumer;

public class EnhanceResultCallback implements Consumer<Object> {
    private final ItemClickListener listener;

    public EnhanceResultCallback(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        listener.adapter.activity.setEnabledRecursive((RelativeLayout) listener.adapter.activity.findViewById(R.id.rlContainer), true);
        listener.adapter.activity.progressBar.setVisibility(View.GONE);
        listener.adapter.activity.appliedSteps.add(listener.adapter.activity.currentStep);
        listener.adapter.activity.applyEnhancements();
        // The highlight moves only after the filter finishes; notifyDataSetChanged rebinds every
        // row, so the old indicator hides.
        listener.adapter.activity.selectedPosition = listener.holder.getAdapterPosition();
        listener.adapter.notifyDataSetChanged();
    }
}
