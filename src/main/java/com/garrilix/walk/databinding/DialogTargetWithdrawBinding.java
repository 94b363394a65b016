/*
 * Looks up the dialog's money text, withdraw button and close icon by id when constructed. On each
 * bind it wires the two clickable views to the click handler's methods. Setting a handler
 * invalidates the binding so that bind runs again with it.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/** Binding of dialog_target_withdraw: the amount, and the withdraw and close buttons that call clickHandler. */
public class DialogTargetWithdrawBinding extends LiveDataBinding {
    public final TextView tvMoney;
    public final View btnWithdraw;
    public final View ivClose;
    private TargetWithdrawDialog.ClickHandler mClickHandler;

    public DialogTargetWithdrawBinding(DataBindingComponent component, View root) {
        super(root, 0);
        tvMoney = root.findViewById(R.id.tvMoney);
        btnWithdraw = root.findViewById(R.id.btnWithdraw);
        ivClose = root.findViewById(R.id.ivClose);
        setRootTag(root);
    }

    public TargetWithdrawDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    public void setClickHandler(TargetWithdrawDialog.ClickHandler clickHandler) {
        mClickHandler = clickHandler;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Copied into a local so that each lambda keeps the handler present at bind time.
        TargetWithdrawDialog.ClickHandler handler = mClickHandler;
        // A null handler clears both listeners, leaving the buttons inert.
        btnWithdraw.setOnClickListener(handler == null ? null : v -> handler.onWithdrawClick());
        ivClose.setOnClickListener(handler == null ? null : v -> handler.onCloseClick());
    }
}
