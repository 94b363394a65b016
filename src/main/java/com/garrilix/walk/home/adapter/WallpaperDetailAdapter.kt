/*
 * Binds each wallpaper entry into a detail page through BaseQuickAdapter, loading its image and
 * labelling whether it is already downloaded.
 */
package com.garrilix.walk.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.WallpaperListModel.Result.MyList
import com.garrilix.walk.R
import unnamed.ImageLoader

/** The wallpaper pager's pages: the image, and unless full screen the download and report buttons. */
class WallpaperDetailAdapter : BaseQuickAdapter<MyList, BaseViewHolder>(R.layout.item_wallpaper_detail) {
    init {
        // Clicks on the download box, the image and the report button are reported through the
        // adapter's child-click listener.
        addChildClickViewIds(R.id.llDownload, R.id.ivWallpaperDetail, R.id.ivReport)
    }

    override fun convert(holder: BaseViewHolder, item: MyList) {
        ImageLoader.load(context, item.img, holder.getView<ImageView>(R.id.ivWallpaperDetail))
        holder.setText(R.id.tvDownload, if (item.isDownload) "已下载" else "下载")
        // In full-screen mode the download and report views are set to gone.
        holder.setGone(R.id.llDownload, item.isShowAllScreen)
        holder.setGone(R.id.ivReport, item.isShowAllScreen)
    }
}
