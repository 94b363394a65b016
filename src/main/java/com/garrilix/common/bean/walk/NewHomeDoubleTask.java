package com.garrilix.common.bean.walk;

/** The two-task row of the new home list. */
public class NewHomeDoubleTask {
}
