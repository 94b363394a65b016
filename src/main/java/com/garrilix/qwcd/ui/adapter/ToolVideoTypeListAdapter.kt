/*
 * Binds each video of a category: the pvurl image into the cover through ImageLoader, nm as the
 * name, and store_num as the favourites count.
 */
package com.garrilix.qwcd.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.qwcd.R
import unnamed.ImageLoader

/** A category's videos: cover, name and favourites each. */
class ToolVideoTypeListAdapter :
    BaseQuickAdapter<VideoTypeListBean.Result.Data.Video, BaseViewHolder>(R.layout.item_video_type) {
    override fun convert(holder: BaseViewHolder, item: VideoTypeListBean.Result.Data.Video) {
        ImageLoader.load(context, item.pvurl, holder.getView<ImageView>(R.id.ivVideoCover))
        holder.setText(R.id.tvVideoName, item.nm)
        // The count is shown as stored, only with a "w" appended, so store_num 12 reads "12w"; no
        // scaling happens here.
        holder.setText(R.id.tvVideoStore, "${item.store_num}w")
    }
}
