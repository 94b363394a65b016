/*
 * Wraps a verification listener and forwards its fail and success callbacks to it, skipping them
 * when the wrapped listener is null. The constructor builds a report, log and tracking model, each
 * given this proxy. It reads the user id from UserManager once, and logEvent and reportDetail send
 * that id with their calls.
 */
package com.ralrolio.common_business.redenveloprain.auth;

import android.app.Activity;

import unnamed.AuthLogModel;
import unnamed.AuthReportModel;
import unnamed.UserManager;
import unnamed.YiDunVerifyListener;
import unnamed.YiDunVerifyModel;

public class RedEnvelopeRainAuthProxy implements YiDunVerifyListener<Object> {
    /**
     * Fixed at construction, so a user change later does not alter the id sent by logEvent and
     * reportDetail.
     */
    private final String sessionId;
    private final AuthReportModel reporter;
    private YiDunVerifyListener listener;
    private AuthLogModel logger;
    private YiDunVerifyModel tracker;

    public RedEnvelopeRainAuthProxy(Activity activity, YiDunVerifyListener listener) {
        this.listener = listener;

        // Each model receives this proxy, so any callbacks they make arrive at onVerifyFail or
        // onVerifySuccess here.
        reporter = new AuthReportModel(this);
        logger = new AuthLogModel(this);
        tracker = new YiDunVerifyModel(this);

        sessionId = UserManager.getInstance().getUid();
    }

    public void logEvent(String eventId, String param) {
        if (logger != null) {
            logger.log(sessionId, eventId, param);
        }
    }

    public void trackEvent(String eventId, String param) {
        if (tracker != null) {
            tracker.track(eventId, param);
        }
    }

    @Override
    public void onVerifyFail(String message, int type) {
        if (listener != null) {
            listener.onVerifyFail(message, type);
        }
    }

    @Override
    public void onVerifySuccess(Object result, int type) {
        if (listener != null) {
            listener.onVerifySuccess(result, type);
        }
    }

    public void reportDetail(String category, String action, String itemType,
                             String subCategory, String message) {
        if (reporter != null) {
            reporter.report(sessionId, category, action, itemType, subCategory, message);
        }
    }

    /**
     * Only the tracker is released; the reporter and logger are left as they are.
     */
    public void release() {
        if (tracker != null) {
            tracker.release();
        }
    }
}
