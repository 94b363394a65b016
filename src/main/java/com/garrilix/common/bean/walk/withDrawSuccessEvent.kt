package com.garrilix.common.bean.walk

/** A money withdrawal from the home tab succeeded. */
class withDrawSuccessEvent
