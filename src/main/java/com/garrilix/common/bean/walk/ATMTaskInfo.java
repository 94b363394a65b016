package com.garrilix.common.bean.walk;

/** The ATM withdraw task row of the home list. */
public class ATMTaskInfo {
}
