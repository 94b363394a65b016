package com.garrilix.common.bean.walk;

/** The video-gold bubble's state from the server: the gold of its reward (or the gold just paid), the red packet amount, the videos needed per round and whether today's rounds are done. */
public class DpRewardData {
    private String gold;
    private String red_amount;
    private int red_need_news_num;
    private boolean finish;
    private long user_gold;

    public String getGold() {
        return gold;
    }

    public String getRedAmount() {
        return red_amount;
    }

    public int getRedNeedNewsNum() {
        return red_need_news_num;
    }

    public boolean isFinish() {
        return finish;
    }

    public long getUserGold() {
        return user_gold;
    }
}
