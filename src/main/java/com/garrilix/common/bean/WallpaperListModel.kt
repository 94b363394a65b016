package com.garrilix.common.bean

import java.io.Serializable

/** The wallpapers list: the wallpapers and the address of their report page. */
class WallpaperListModel {
    class Result(val report_url: String? = null, val list: List<MyList>? = null) : Serializable {
        /** One wallpaper: its id and image; on the device, whether it was downloaded and is shown full screen. */
        data class MyList(
            val id: String = "",
            val img: String = "",
            var isDownload: Boolean = false,
            var isShowAllScreen: Boolean = false
        ) : Serializable
    }
}
