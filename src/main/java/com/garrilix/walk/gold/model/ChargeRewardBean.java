package com.garrilix.walk.gold.model;

/** The server's answer to a charge status or charge reward request on the home tab. */
public class ChargeRewardBean {
    private int action_type;
    private int reward_gold;
    private int remain_reward_gold;
    private int is_reward_all;
    private int can_reward_gold;

    public int getAction_type() {
        return action_type;
    }

    public int getReward_gold() {
        return reward_gold;
    }

    public int getRemain_reward_gold() {
        return remain_reward_gold;
    }

    public int is_reward_all() {
        return is_reward_all;
    }

    public int getCan_reward_gold() {
        return can_reward_gold;
    }
}
