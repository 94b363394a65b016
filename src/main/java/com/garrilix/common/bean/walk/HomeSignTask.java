package com.garrilix.common.bean.walk;

/** The sign-in task row of the home list. */
public class HomeSignTask {
}
