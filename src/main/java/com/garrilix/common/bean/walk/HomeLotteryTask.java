package com.garrilix.common.bean.walk;

/** The lottery task row of the home list. */
public class HomeLotteryTask {
}
