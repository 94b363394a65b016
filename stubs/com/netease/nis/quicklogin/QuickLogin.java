// Stand-in for the YiDun one-tap login SDK (not served), written for its wrapper YiDunAuthUtil.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The one-tap phone check: the carrier vouches for the phone number of the SIM. Here the token is
 * the SIM's number (as the phone reports it) with a fresh access code; with no number there is
 * no token.
 */
public final class QuickLogin {
    private final Context context;

    private QuickLogin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static QuickLogin getInstance(Context context, String businessId) {
        return new QuickLogin(context);
    }

    public void getToken(QuickLoginTokenListener listener) {
        String number = null;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException noPermission) {
            // Without READ_PHONE_STATE the number cannot be read.
        }
        if (number == null || number.isEmpty()) {
            listener.onGetTokenError("", "无法获取本机号码");
        } else {
            listener.onGetTokenSuccess(number.replaceAll("^\\+86", ""), UUID.randomUUID().toString());
        }
    }
}
