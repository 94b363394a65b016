package com.garrilix.common.bean.walk

/** The user's phone was verified on the SMS page that the given position opened. */
class UserVerityEvent(val position: String?)
