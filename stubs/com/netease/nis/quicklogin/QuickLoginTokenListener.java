// Stand-in for the YiDun one-tap login SDK (not served), written for its wrapper YiDunAuthUtil.
package com.netease.nis.quicklogin;

/** The answer of a one-tap check: the phone's token and access code, or why there is none. */
public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String token, String accessCode);

    void onGetTokenError(String token, String msg);
}
