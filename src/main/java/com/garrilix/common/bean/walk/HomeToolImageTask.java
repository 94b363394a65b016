package com.garrilix.common.bean.walk;

/** The tool image row of the home list. */
public class HomeToolImageTask {
}
