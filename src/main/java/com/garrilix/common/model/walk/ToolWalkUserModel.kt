package com.garrilix.common.model.walk

/** The Me page's settings from the server (toolSetting). */
class ToolWalkUserModel {
    class Result(
        val list: MutableList<MyList> = mutableListOf(),
        val isVivo: Boolean = false,
        val userInfo: UserInfo = UserInfo()
    ) {
        /** A settings entry: its title and the page it opens. */
        class MyList(val title: String = "", val url: String = "")

        class UserInfo(val pic: String? = null)
    }
}
