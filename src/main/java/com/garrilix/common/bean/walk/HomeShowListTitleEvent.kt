package com.garrilix.common.bean.walk

/** Whether the home task list shows its title (some task still counts down). */
class HomeShowListTitleEvent(val isShow: Boolean)
