package com.garrilix.common.bean.walk;

/** The server's answer to the hundred-yuan red packet request, shown in its dialog. */
public class BaiYuanListBean {
    /** Gold this opening gave (0 once the day's openings are used up or the packet is complete). */
    private long gold;
    /** The amount the packet completes at, and the amount collected so far, in yuan ("100.00"). */
    private String target_money;
    private String current_money;
    /** Openings left today. */
    private int left_times;
    /** Whether the collected amount has reached target_money. */
    private boolean is_finish;

    public long getGold() {
        return gold;
    }

    public String getTarget_money() {
        return target_money;
    }

    public String getCurrent_money() {
        return current_money;
    }

    public int getLeft_times() {
        return left_times;
    }

    public boolean isIs_finish() {
        return is_finish;
    }
}
