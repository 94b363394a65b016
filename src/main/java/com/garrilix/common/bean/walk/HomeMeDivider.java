package com.garrilix.common.bean.walk;

/** A divider row of the home list. */
public class HomeMeDivider {
}
