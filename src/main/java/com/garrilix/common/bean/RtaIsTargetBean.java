package com.garrilix.common.bean;

/** The server's answer to the RTA check of the user (its arrival alone restarts the home countdown). */
public class RtaIsTargetBean {
}
