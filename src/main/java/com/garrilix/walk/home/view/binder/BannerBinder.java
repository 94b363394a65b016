/*
 * Shows a banner row of the Me page by loading the item's image into the row. The root of
 * item_home_me_image must itself be an ImageView, because the bound view is cast to one directly.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** Binds a banner row of the Me page: its picture. */
public class BannerBinder extends ItemViewBinder<HomeBannerInfo, BannerBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_me_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeBannerInfo item) {
        // Loading into the same ImageView cancels any earlier Glide load for it, so a recycled row
        // does not show the previous banner later.
        Glide.with(holder.itemView).load(item.getImage()).into((ImageView) holder.itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
