/*
 * Holds one track's name, audio URL and image URL as Serializable data.
 */
package com.garrilix.qwcd.player.music

import java.io.Serializable

data class MusicData(
    val musicName: String,
    val musicUrl: String,
    val imageUrl: String,
) : Serializable
