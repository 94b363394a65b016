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
    /** Whether dialogs hide their close button for a few seconds first, and whether the app shows no feed ads. */
    private boolean countdown_enabled;
    private boolean ad_blocked;
    /** The gold that makes one yuan ("0x" for hex). */
    private String withdraw_gold;

    public String getWithdraw_gold() {
        return withdraw_gold;
    }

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

    public boolean isCountdownEnabled() {
        return countdown_enabled;
    }

    public boolean isAdBlocked() {
        return ad_blocked;
    }

    public UserData getUserData() {
        return userData;
    }

    /** The home tab's switches: the nine-grid lottery after an Alipay bind, the charge reward's video (0: claim directly; 1: video for every claim; 2: video for claim-all only), the charge reward's ad, the Alipay RTA offer and whether this user is its target. */
    private boolean zfbcxjdj_switch;
    private int cdjl_video_ad;
    private boolean cd_reward_ad;
    private boolean zfb_rta_switch;
    private boolean is_rta_target;
    /** The new-user chain: 0 skips the doubled red packet; the limited activity's rules page; true while the config is a new user's first. */
    private int nuser_double_red_packet;
    private String ctivity_rules_link;
    private boolean newConfig;
    /** How often each home-tab interstitial shows (see AdCddnList). */
    private AdCddnList ad_cddn_list;

    public boolean isZfbcxjdj_switch() {
        return zfbcxjdj_switch;
    }

    /** The charge reward's video setting (an int, under the name the callers use). */
    public int getCdjl_video_ad() {
        return cdjl_video_ad;
    }

    public boolean isCd_reward_ad() {
        return cd_reward_ad;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public void setIs_rta_target(boolean is_rta_target) {
        this.is_rta_target = is_rta_target;
    }

    public int getNuser_double_red_packet() {
        return nuser_double_red_packet;
    }

    public String getCtivity_rules_link() {
        return ctivity_rules_link;
    }

    public boolean getNewConfig() {
        return newConfig;
    }

    public void setNewConfig(boolean newConfig) {
        this.newConfig = newConfig;
    }

    public AdCddnList getAd_cddn_list() {
        return ad_cddn_list;
    }

    /**
     * Interstitial switches of the home tab, by the server's names: on closing a gold dialog (1:
     * every second close, 2: every close), on entering the home tab (1: once a day, 2: once per
     * visit), on coming back from the red-rain, nine-grid, red-packet-group and video pages (1: once
     * a day, else every return), and after closing the new-user red packet (0: none).
     */
    public static class AdCddnList {
        private int cddn_ad_gbcdymljbtc;
        private int cddn_ad_cdymcqpgg;
        private int cddn_ad_cxshbyymfhsy;
        private int cddn_ad_ccxjdjymfhcdy;
        private int cddn_ad_ctchbqfhcdy;
        private int cddn_ad_cttchbymfhsy;
        private int gbfbhb_cqp_switch = 1;

        public int getCddn_ad_gbcdymljbtc() {
            return cddn_ad_gbcdymljbtc;
        }

        public int getCddn_ad_cdymcqpgg() {
            return cddn_ad_cdymcqpgg;
        }

        public int getCddn_ad_cxshbyymfhsy() {
            return cddn_ad_cxshbyymfhsy;
        }

        public int getCddn_ad_ccxjdjymfhcdy() {
            return cddn_ad_ccxjdjymfhcdy;
        }

        public int getCddn_ad_ctchbqfhcdy() {
            return cddn_ad_ctchbqfhcdy;
        }

        public int getCddn_ad_cttchbymfhsy() {
            return cddn_ad_cttchbymfhsy;
        }

        public int getGbfbhb_cqp_switch() {
            return gbfbhb_cqp_switch;
        }
    }

    /** The user's name and avatar as the server knows them, the accounts bound, and the new-user state (isNew: 1 until the new-user red packet is taken; bmCgStatus: 1 signed up to the limited activity, 2 signed up here; nuser_ad_switch: a reward video before that red packet). */
    public static class UserData {
        private String uname;
        private String pic;

        public String getUname() {
            return uname;
        }

        public String getPic() {
            return pic;
        }

        private boolean bind_wx;
        private boolean bind_ali;
        private int bmCgStatus;
        private Integer isNew;
        private boolean nuser_ad_switch;

        public boolean isBind_wx() {
            return bind_wx;
        }

        public boolean isBind_ali() {
            return bind_ali;
        }

        public int getBmCgStatus() {
            return bmCgStatus;
        }

        public void setBmCgStatus(int bmCgStatus) {
            this.bmCgStatus = bmCgStatus;
        }

        public Integer getIsNew() {
            return isNew;
        }

        public void setIsNew(Integer isNew) {
            this.isNew = isNew;
        }

        public boolean getNuser_ad_switch() {
            return nuser_ad_switch;
        }
    }

    /** The main screen's pages (tabs), by HomeViewPageEvent page id. */
    private List<com.garrilix.common.bean.walk.TabBean> tab_list;

    public List<com.garrilix.common.bean.walk.TabBean> getTab_list() {
        return tab_list;
    }

    /** Seconds before the red rain's money-gap popup goes on by itself. */
    private int auto_jump_time;

    public int getAuto_jump_time() {
        return auto_jump_time;
    }
}
