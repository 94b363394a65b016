// Stand-in for the NetEase captcha SDK (not served), written from its callers.
package com.netease.nis.captcha;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The captcha: validate() asks the user to type the four digits it shows (MODE_CAPTCHA) and
 * passes when they match, or passes at once (MODE_INTELLIGENT_NO_SENSE). A pass gives the proof
 * "captchaId:digits" for the server to check.
 */
public final class Captcha {
    public enum CloseType {
        USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();
    private final Random random = new Random();
    private CaptchaConfiguration configuration;
    private Dialog dialog;
    private String challenge;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaConfiguration config = configuration;
        // Unlike the SDK, which checks the user with NetEase's service, this mode here passes
        // every call at once with a random hex proof.
        if (config.mode == CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE) {
            config.listener.onReady();
            config.listener.onValidate("true", config.captchaId + ":" + Long.toHexString(random.nextLong()), "");
            config.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
            return;
        }
        // The SDK shows a captcha served by NetEase and hands over a token issued there; this stub
        // builds its own four-digit dialog and proof instead.
        Dialog d = new Dialog(config.context);
        LinearLayout layout = new LinearLayout(config.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView challengeView = new TextView(config.context);
        challengeView.setTag("captcha_challenge");
        EditText input = new EditText(config.context);
        input.setTag("captcha_input");
        Button submit = new Button(config.context);
        submit.setTag("captcha_submit");
        submit.setText("验证");
        Button close = new Button(config.context);
        close.setTag("captcha_close");
        close.setText("关闭");
        layout.addView(challengeView);
        layout.addView(input);
        layout.addView(submit);
        layout.addView(close);
        newChallenge(challengeView);
        submit.setOnClickListener(v -> {
            if (input.getText().toString().equals(challenge)) {
                dismiss();
                config.listener.onValidate("true", config.captchaId + ":" + challenge, "");
                config.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
            } else {
                input.setText("");
                newChallenge(challengeView);
                config.listener.onValidate("false", "", "验证失败");
            }
        });
        close.setOnClickListener(v -> {
            dismiss();
            config.listener.onClose(CloseType.USER_CLOSE);
        });
        d.setCancelable(false);
        d.setContentView(layout);
        dialog = d;
        d.show();
        config.listener.onReady();
    }

    /** Closes the captcha without telling the listener. */
    public void destroy() {
        dismiss();
    }

    private void newChallenge(TextView challengeView) {
        challenge = String.format("%04d", random.nextInt(10000));
        challengeView.setText("请输入 " + challenge);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
