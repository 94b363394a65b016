package alipayauth;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for Alipay's account authorisation (not served): a dialog asks for the Alipay account
 * to authorise; a given account yields an auth code for the app's server, cancel yields none.
 */
public final class AlipayAuth {
    private AlipayAuth() {
    }

    public interface Listener {
        void onAuthorized(String authCode);

        void onCancelled();
    }

    public static void authorize(Activity activity, Listener listener) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText account = new EditText(activity);
        account.setTag("alipay_account");
        account.setHint("支付宝账号");
        Button authorize = new Button(activity);
        authorize.setTag("alipay_authorize");
        authorize.setText("授权");
        Button cancel = new Button(activity);
        cancel.setTag("alipay_cancel");
        cancel.setText("取消");
        layout.addView(account);
        layout.addView(authorize);
        layout.addView(cancel);
        authorize.setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            if (!name.isEmpty()) {
                dialog.dismiss();
                // The code is made here from the hash of the trimmed account text, with no call to
                // Alipay, so one account always gives the same code.
                listener.onAuthorized("zfb_" + Integer.toHexString(name.hashCode()));
            }
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancelled();
        });
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();
    }
}
