/*
 * Shows a HomeTaskCategoryTitle as one text line. The holder finds the title view once, and each
 * bind sets either the server's title or the fallback string resource.
 */
package com.garrilix.walk.home.view.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the title row above a group of tasks in the home list; a title the server leaves empty
 * shows the default "daily tasks".
 */
public class TaskCategoryViewBinder extends ItemViewBinder<HomeTaskCategoryTitle, TaskCategoryViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_task_category, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTaskCategoryTitle item) {
        // TextUtils.isEmpty is true for both null and "", so either one gets the fallback text.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.titleView.setText(R.string.home_task_category);
        } else {
            holder.titleView.setText(item.getTitle());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is built, so binds don't search the view tree again.
         */
        private final TextView titleView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }
}
