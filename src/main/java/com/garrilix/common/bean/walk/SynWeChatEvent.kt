package com.garrilix.common.bean.walk

/** The WeChat account was synced to the user (isSynWeChat), so the Me page reloads when it next pauses. */
class SynWeChatEvent(val isSynWeChat: Boolean)
