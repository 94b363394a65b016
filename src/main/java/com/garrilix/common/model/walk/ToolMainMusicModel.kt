package com.garrilix.common.model.walk

/** The sleep-music tracks from the server (mainMusic). */
class ToolMainMusicModel {
    class Result(val ylist: MutableList<Music>? = null) {
        /** A track: its name, audio address and cover address. */
        class Music(val mb3Txt1: String = "", val mb3: String = "", val mb3Img1: String = "")
    }
}
