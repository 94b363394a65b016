package com.garrilix.common.bean.walk;

/** The server's answer to a reward video task's reward request. */
public class RewardVideoBean {
}
