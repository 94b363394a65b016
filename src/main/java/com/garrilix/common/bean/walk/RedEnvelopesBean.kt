package com.garrilix.common.bean.walk

/** The red-packet group's day: its video red packets, each with its gold and whether the user has taken it. */
class RedEnvelopesBean(val list: List<Item>? = null) {
    class Item(val id: String = "", val gold: Int = 0, var taken: Boolean = false)
}
