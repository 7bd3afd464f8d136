/*
 * Fills the horizontal filter strip from the activity's filters list. Each row binds one
 * FilterItem and shows its indicator view only when its position equals activity.selectedPosition.
 * Each row also gets an ItemClickListener that starts that filter.
 */
package com.melvetra.documentscannerpro.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextItemBinding;

import com.melvetra.documentcardscanner.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    final DocumentEnhanceActivity activity;
    public FilterAdapter(DocumentEnhanceActivity activity) {
        this.activity = activity;
    }


    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            // Both branches set visibility because holders are recycled; a row that was once
            // selected would otherwise keep its indicator.
            if(activity.selectedPosition==position) {
                holder.binding.view.setVisibility(View.VISIBLE);
            }else{
                holder.binding.view.setVisibility(View.GONE);
            }
            holder.binding.setItem(activity.filters.get(position));
            // Applies the binding now rather than on the next frame, so a recycled row doesn't
            // briefly show its previous item.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return activity.filters.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public final TextItemBinding binding;

        public FilterViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // One listener per holder. It finds the row through getAdapterPosition at click time,
            // so it stays correct after the holder is rebound.
            view.setOnClickListener(new ItemClickListener(this,FilterAdapter.this));
        }
    }
}
