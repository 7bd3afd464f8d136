/*
 * Starts a filter when a strip row is tapped. It looks up the row's filter type, drops the
 * previous step, resets the working bitmap, locks the screen and shows progress. It then runs
 * EnhanceTask on the io scheduler and delivers the result to EnhanceResultCallback on the main
 * thread.
 */
package com.melvetra.documentscannerpro.views;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvetra.documentcardscanner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ItemClickListener implements View.OnClickListener{
        public final FilterAdapter.FilterViewHolder holder;
        public final FilterAdapter adapter;

        public ItemClickListener(FilterAdapter.FilterViewHolder holder, FilterAdapter adapter){
            this.holder = holder;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            int type = adapter.activity.filters.get(holder.getAdapterPosition()).type;
            // remove(Object) drops the first matching entry and does nothing if none is present.
            // The callback re-adds currentStep once the new filter ends.
            adapter.activity.appliedSteps.remove(adapter.activity.currentStep);
            // Restarting from the unfiltered base keeps each pick from stacking on the last one.
            adapter.activity.bitmap = adapter.activity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Disables everything inside rlContainer until EnhanceResultCallback enables it again.
            adapter.activity.setEnabledRecursive((RelativeLayout) adapter.activity.findViewById(R.id.rlContainer), false);
            adapter.activity.progressBar.setVisibility(View.VISIBLE);
            adapter.activity.disposables.add(
                    Observable.fromCallable(new EnhanceTask(this, type))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EnhanceResultCallback(this)));
        }
}
