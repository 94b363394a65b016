package com.garrilix.common.bean.walk;

/** The user's data in the older home list's header, as the server's home page sends it. */
public class HomeMainUserDataBean {
    private String nickname;
    private int gold;
    private int yundong_red_time;
    private String pfhb_icon;
    private boolean baiyuan_is_finish;

    public String getNickname() {
        return nickname;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getYundongRedTime() {
        return yundong_red_time;
    }

    public void setYundongRedTime(int yundongRedTime) {
        this.yundong_red_time = yundongRedTime;
    }

    public String getPfhbIcon() {
        return pfhb_icon;
    }

    public boolean isBaiYuanFinish() {
        return baiyuan_is_finish;
    }
}
