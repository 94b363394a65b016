/*
 * Shows a row of two task cards. Each holder owns one NewHomeImageViewListAdapter on a nested
 * two-column grid. Each bind passes that adapter at most the item's first two tasks and then
 * redraws it. The activity given to the binder is the grid's context for every holder.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.NewHomeDoubleTask;
import com.garrilix.common.bean.walk.NewHomeSingleTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.adapter.NewHomeImageViewListAdapter;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the home list's two-task row: two task cards side by side in the host activity, each
 * shown and opened as a task icon by NewHomeImageViewListAdapter.
 */
public class DoubleTaskViewBinder extends ItemViewBinder<NewHomeDoubleTask, DoubleTaskViewBinder.ViewHolder> {
    private final FragmentActivity activity;

    public DoubleTaskViewBinder(FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The activity goes on to the holder to build the grid's layout manager.
        return new ViewHolder(inflater.inflate(R.layout.item_home_double_task, parent, false), activity);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewHomeDoubleTask item) {
        // A null list becomes an empty one, so the grid shows no cards instead of failing.
        List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> list = item.getList() == null
                ? Collections.<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean>emptyList()
                : item.getList();
        // Only the first two are shown.
        holder.adapter.setData(list.size() > 2 ? list.subList(0, 2) : list);
        // A full redraw after every setData, because a recycled holder may still show another
        // item's tasks.
        holder.adapter.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One adapter per holder, kept across rebinds.
         */
        private final NewHomeImageViewListAdapter adapter = new NewHomeImageViewListAdapter();

        ViewHolder(@NonNull View itemView, FragmentActivity activity) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
            // Two spans match the at most two cards passed in, so the row is always a single grid
            // line; three tasks still show only the first two.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            // The inner grid does not scroll on its own, leaving the scrolling to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
    }
}
