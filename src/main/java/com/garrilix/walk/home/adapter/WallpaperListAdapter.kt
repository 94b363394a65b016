/*
 * Binds each wallpaper entry into a grid cell through BaseQuickAdapter. ImageLoader loads item.img
 * into ivWallpaper, and nothing else is bound.
 */
package com.garrilix.walk.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WallpaperListModel.Result.MyList
import com.garrilix.walk.R
import unnamed.ImageLoader

/** The wallpapers' grid: one image each. */
class WallpaperListAdapter : BaseQuickAdapter<MyList, BaseViewHolder>(R.layout.item_wallpaper_list) {
    override fun convert(holder: BaseViewHolder, item: MyList) {
        ImageLoader.load(context, item.img, holder.getView<ImageView>(R.id.ivWallpaper))
    }
}
