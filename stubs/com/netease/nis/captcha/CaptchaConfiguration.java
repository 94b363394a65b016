// Stand-in for the NetEase captcha SDK (not served), written from its callers.
package com.netease.nis.captcha;

import android.content.Context;

/** One captcha's settings: its id, its mode and its listener, over the activity it shows on. */
public final class CaptchaConfiguration {
    /** MODE_CAPTCHA asks the user a challenge; MODE_INTELLIGENT_NO_SENSE passes without one. */
    public enum ModeType {
        MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE
    }

    final Context context;
    final String captchaId;
    final ModeType mode;
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.mode = builder.mode;
        this.listener = builder.listener;
    }

    public static final class Builder {
        private String captchaId = "";
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        /** How long the SDK waits for its service; the stand-in needs none. */
        public Builder timeout(long millis) {
            return this;
        }

        /** The captcha's display size; the stand-in shows none. */
        public Builder size(String size) {
            return this;
        }

        /** Whether the SDK logs; the stand-in does not. */
        public Builder debug(boolean debug) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
