package com.garrilix.common.bean.walk

/** A money withdrawal happened, so the home tab reloads its withdraw info. */
class MoneyWithDrawEvent
