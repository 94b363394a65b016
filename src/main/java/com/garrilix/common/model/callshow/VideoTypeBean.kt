package com.garrilix.common.model.callshow

/** The video categories from the server (getVideoTypes). */
class VideoTypeBean {
    class Result(val data: Data = Data()) {
        class Data(val data: Cols = Cols())

        class Cols(val cols: MutableList<Col> = mutableListOf())

        /** A category: its name and the id its videos are asked by (empty: not shown). */
        class Col(val name: String = "", val targetid: String = "")
    }
}
