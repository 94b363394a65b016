package com.garrilix.common.model.callshow

/** One page of a category's videos (getVideoTypeList); retcode "2000" means no more. */
class VideoTypeListBean {
    class Result(val data: Data = Data()) {
        class Data(val retcode: String = "", val data: MutableList<Video>? = null) {
            /** A video: its address, cover, name and favourites count. */
            class Video(val url: String = "", val pvurl: String = "", val nm: String = "", val store_num: String = "")
        }
    }
}
