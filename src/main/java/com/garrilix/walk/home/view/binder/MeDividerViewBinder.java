/*
 * Supplies divider rows for HomeMeDivider items. Each holder only wraps the inflated
 * item_home_me_divider view, and binding never changes it, so every divider shows the same layout.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a divider row of the home list: a thin gap between groups; it has nothing to bind.
 */
public class MeDividerViewBinder extends ItemViewBinder<HomeMeDivider, MeDividerViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view to its parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_home_me_divider, parent, false));
    }

    /**
     * Left empty because the divider carries no data, so a recycled holder needs no reset.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeDivider item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
