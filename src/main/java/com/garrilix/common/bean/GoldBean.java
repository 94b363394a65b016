/*
 * Plain holder of one grant. It has getters for every field, but setters only for gold, type,
 * reward, is_reward_all and can_reward_gold, so only these can change after the object is built.
 */
package com.garrilix.common.bean;

/** Gold that an ad or task brought the user, with the flags that pick the dialog that shows it. */
public class GoldBean {
    private int gold;
    private int user_gold;
    /**
     * The balance is a double here, while money below is kept as text, so callers parse money
     * themselves.
     */
    private double user_money;
    private String money;
    private String did;
    private String qpgg;
    private int type;
    /**
     * reward is a boolean, but is_reward_all is an int, so callers compare it with a number.
     */
    private boolean reward;
    private int is_reward_all;
    /**
     * Defaults to 0 when not set.
     */
    private int can_reward_gold;
    /**
     * These four flags have getters only, so they keep the values the object was built with.
     */
    private boolean lmkHongBao;
    private boolean homeStep;
    private boolean randomGold;
    private boolean shouQi;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public double getUser_money() {
        return user_money;
    }

    public String getMoney() {
        return money;
    }

    public String getDid() {
        return did;
    }

    public String getQpgg() {
        return qpgg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public int getIs_reward_all() {
        return is_reward_all;
    }

    public void setIs_reward_all(int is_reward_all) {
        this.is_reward_all = is_reward_all;
    }

    public int getCan_reward_gold() {
        return can_reward_gold;
    }

    public void setCan_reward_gold(int can_reward_gold) {
        this.can_reward_gold = can_reward_gold;
    }

    public boolean isLmkHongBao() {
        return lmkHongBao;
    }

    public boolean isHomeStep() {
        return homeStep;
    }

    public boolean isRandomGold() {
        return randomGold;
    }

    public boolean isShouQi() {
        return shouQi;
    }
}
