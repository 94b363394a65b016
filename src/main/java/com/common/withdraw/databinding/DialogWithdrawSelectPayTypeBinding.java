/*
 * Holds the views of the pay-type selection dialog: the minimum-amount text, the close icon, two
 * option rows with their check marks, and the submit button. The mapper passes in a root that is
 * already inflated, and inflate builds one. Both paths reach the private constructor, which finds
 * each view by id and then calls setRootTag. bind is empty, so the code that uses these fields
 * sets the checked state itself.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.mvvm.base.LiveDataBinding;

/** Binding of dialog_withdraw_select_pay_type: the WeChat and Alipay rows with their check marks, close and submit. */
public class DialogWithdrawSelectPayTypeBinding extends LiveDataBinding {
    public final TextView minMoneyTv;
    public final ImageView closeIv;
    public final LinearLayout wxItem;
    public final LinearLayout zfbItem;
    public final ImageView wxCheckIv;
    public final ImageView zfbCheckIv;
    public final TextView submitTv;

    private DialogWithdrawSelectPayTypeBinding(View root) {
        super(root, 0);
        minMoneyTv = root.findViewById(R.id.minMoneyTv);
        closeIv = root.findViewById(R.id.closeIv);
        wxItem = root.findViewById(R.id.wxItem);
        zfbItem = root.findViewById(R.id.zfbItem);
        wxCheckIv = root.findViewById(R.id.wxCheckIv);
        zfbCheckIv = root.findViewById(R.id.zfbCheckIv);
        submitTv = root.findViewById(R.id.submitTv);
        setRootTag(root);
    }

    /** Used by com.common.withdraw.DataBinderMapperImpl; the layout binds no expressions, so component is unused. */
    public DialogWithdrawSelectPayTypeBinding(DataBindingComponent component, View root) {
        this(root);
    }

    public static DialogWithdrawSelectPayTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to the inflater; when it is true, LayoutInflater.inflate
        // returns parent, so the binding's root is parent itself.
        return new DialogWithdrawSelectPayTypeBinding(inflater.inflate(R.layout.dialog_withdraw_select_pay_type, parent, attachToParent));
    }

    @Override
    protected void bind() {
    }
}
