/*
 * Shows a NewHomeSingleTask item as a nested grid of icons. Each holder creates its own adapter
 * and grid RecyclerView once, when the holder is built. Each bind passes the item's list to that
 * adapter and refreshes it. A missing data object or list binds as an empty grid.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.NewHomeSingleTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.adapter.NewHomeImageViewListAdapter;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the home list's row of task icons: a grid of up to four icons a line, each shown and
 * opened by NewHomeImageViewListAdapter.
 */
public class SingleTaskViewBinder extends ItemViewBinder<NewHomeSingleTask, SingleTaskViewBinder.ViewHolder> {
    /**
     * Columns per grid line: with six icons, GridLayoutManager puts 4 on the first line and 2 on
     * the second.
     */
    private static final int SPAN_COUNT = 4;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_single_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewHomeSingleTask item) {
        // A null data object and a null list both fall back to an empty list, so the adapter never
        // gets null and a recycled holder drops the previous item's icons.
        List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> list =
                item.getData() == null || item.getData().getList() == null
                        ? Collections.<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean>emptyList()
                        : item.getData().getList();
        holder.adapter.setData(list);
        // A full refresh, because the whole list is replaced and the adapter is not told which
        // icons changed.
        holder.adapter.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Created with the holder, so recycling reuses this adapter and only its data changes.
         */
        private final NewHomeImageViewListAdapter adapter = new NewHomeImageViewListAdapter();

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), SPAN_COUNT));
            // The inner grid does not take part in nested scrolling with the home list around it.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
    }
}
