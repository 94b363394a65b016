package com.garrilix.common.bean.walk

/** Asks the main screen to switch to one of its pages (tabs). */
class HomeViewPageEvent(val page: Int) {
    companion object {
        const val HOME_MAIN_PAGE = 1
        const val HOME_CCY_PAGE = 2
        const val HOME_DT_PAGE = 3
        const val HOME_VIDEO_PAGE = 4
        const val HOME_RED = 5
        const val HOME_SPEED_PAGE = 6
        const val HOME_TASK_PAGE = 7
        const val HOME_ME_PAGE = 8
        const val HOME_WALLPAPER_PAGE = 9
        const val HOME_HBQ_PAGE = 21
    }
}
