package com.garrilix.common.bean.tx;

/** A WeChat user's profile, as WeChat's user-info address answers it. */
public class WechatBean {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
