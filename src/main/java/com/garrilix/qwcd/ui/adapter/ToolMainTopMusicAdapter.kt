/*
 * Binds each sleep-music row: the track's mb3Txt1 goes into the name text, and its mb3Img1 is
 * handed to ImageLoader for the cover view.
 */
package com.garrilix.qwcd.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.walk.ToolMainMusicModel
import com.garrilix.qwcd.R
import unnamed.ImageLoader

/** The sleep-music tracks: cover and name each. */
class ToolMainTopMusicAdapter : BaseQuickAdapter<ToolMainMusicModel.Result.Music, BaseViewHolder>(R.layout.item_top_music) {
    override fun convert(holder: BaseViewHolder, item: ToolMainMusicModel.Result.Music) {
        holder.setText(R.id.tvMusicName, item.mb3Txt1)
        // The cover is requested on every bind, so a recycled row is given the new track's image
        // source.
        ImageLoader.load(context, item.mb3Img1, holder.getView<ImageView>(R.id.ivMusicCover))
    }
}
