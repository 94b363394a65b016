/*
 * Holds the withdrawal success popup's amount text and its close and confirm views, each looked up
 * by id once at construction.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;

/** Binding of dialog_nine_withdraw_success: the withdrawal amount and the close and confirm buttons. */
public class DialogNineWithdrawSuccessBinding extends LiveDataBinding {
    /**
     * Only the amount is typed TextView, so its text can be set without a cast; the two buttons
     * are plain View.
     */
    public final TextView moneyTv;
    public final View closeIv;
    public final View ensureTv;

    /**
     * A view missing from the layout leaves its field null rather than failing here.
     */
    private DialogNineWithdrawSuccessBinding(View root) {
        super(root, 0);
        moneyTv = root.findViewById(R.id.moneyTv);
        closeIv = root.findViewById(R.id.closeIv);
        ensureTv = root.findViewById(R.id.ensureTv);
        setRootTag(root);
    }

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl; the layout binds no expressions, so component is unused. */
    public DialogNineWithdrawSuccessBinding(DataBindingComponent component, View root) {
        this(root);
    }

    /**
     * Inflates dialog_nine_withdraw_success, then binds it; with attachToParent true the lookups
     * run under the returned parent.
     */
    public static DialogNineWithdrawSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogNineWithdrawSuccessBinding(inflater.inflate(R.layout.dialog_nine_withdraw_success, parent, attachToParent));
    }

    @Override
    protected void bind() {
    }
}
