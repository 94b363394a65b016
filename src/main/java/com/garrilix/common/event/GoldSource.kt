package com.garrilix.common.event

/** Where the gold of a gold animation came from. */
enum class GoldSource {
    HOME_ALL, NEWER_RED, NEWER_DOUBLE_RED
}
