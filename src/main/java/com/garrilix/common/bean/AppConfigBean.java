package com.garrilix.common.bean;

import java.util.List;

/** The app config that the server sends (Gson target). */
public class AppConfigBean {
    /** Seconds between two interstitials; 0 turns them off. */
    private int app_cp_cd_time;
    private int videoTextTipsSwitch;
    private String is_guide;
    /** Names of the features that are on (FeatureSwitch). */
    private List<String> feature_switches;
    /** Opens the tool side (ToolMainActivity) instead of the earning home. */
    private boolean tool_mode;
    private UserData userData;
    /** Share (percent) of interstitials served by the SSP, and whether the SSP serves them at all. */
    private int ssp_cp_rate;
    private boolean ssp_cp_switch;
    /** The smallest withdrawal to WeChat, in yuan. */
    private String wx_smallest_money = "";
    /** The 1-yuan popup's amount, whether the user has taken it, and whether Alipay must authorise first (no account bound). */
    private String rta_money;
    private boolean rta_is_tx;
    private boolean is_show_zfb_sign_in;

    public int getApp_cp_cd_time() {
        return app_cp_cd_time;
    }

    public int getVideoTextTipsSwitch() {
        return videoTextTipsSwitch;
    }

    public String getIs_guide() {
        return is_guide;
    }

    public List<String> getFeature_switches() {
        return feature_switches;
    }

    public boolean isTool_mode() {
        return tool_mode;
    }

    public int getSsp_cp_rate() {
        return ssp_cp_rate;
    }

    public boolean isSsp_cp_switch() {
        return ssp_cp_switch;
    }

    public String getWx_smallest_money() {
        return wx_smallest_money;
    }

    public String getRta_money() {
        return rta_money;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public UserData getUserData() {
        return userData;
    }

    /** The user's name and avatar as the server knows them. */
    public static class UserData {
        private String uname;
        private String pic;

        public String getUname() {
            return uname;
        }

        public String getPic() {
            return pic;
        }
    }
}
