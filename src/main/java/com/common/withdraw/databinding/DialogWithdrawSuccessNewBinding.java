/*
 * Holds the views of the withdraw success dialog: the amount, a pay-type label, the title and
 * description texts, and the close and detail buttons. Whether built by the mapper or by inflate,
 * it finds each view once by id and then calls setRootTag. bind does nothing, so callers fill the
 * texts through these fields.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.mvvm.base.LiveDataBinding;

/** Binding of dialog_withdraw_success_new: amount, pay-type label, texts and the close/detail buttons. */
public class DialogWithdrawSuccessNewBinding extends LiveDataBinding {
    public final TextView moneyTv;
    /**
     * iconTv is a TextView, so the pay type shows here as text rather than as an image.
     */
    public final TextView iconTv;
    public final TextView descTv;
    public final TextView titleTv;
    public final TextView closeTv;
    public final TextView detailTv;

    private DialogWithdrawSuccessNewBinding(View root) {
        super(root, 0);
        moneyTv = root.findViewById(R.id.moneyTv);
        iconTv = root.findViewById(R.id.iconTv);
        descTv = root.findViewById(R.id.descTv);
        titleTv = root.findViewById(R.id.titleTv);
        closeTv = root.findViewById(R.id.closeTv);
        detailTv = root.findViewById(R.id.detailTv);
        setRootTag(root);
    }

    /** Used by com.common.withdraw.DataBinderMapperImpl; the layout binds no expressions, so component is unused. */
    public DialogWithdrawSuccessNewBinding(DataBindingComponent component, View root) {
        this(root);
    }

    public static DialogWithdrawSuccessNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogWithdrawSuccessNewBinding(inflater.inflate(R.layout.dialog_withdraw_success_new, parent, attachToParent));
    }

    @Override
    protected void bind() {
    }
}
