package com.garrilix.common.event

import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** Asks the home tab to show the random-withdraw dialog for the given header task. */
class RandomDialogEvent(val data: MainHeaderTaskBean?)
