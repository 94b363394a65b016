/*
 * Holds the leave popup's cancel and confirm views, found by id once when the binding is built,
 * either from an inflated root or through the module's mapper.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;

/** Binding of dialog_nine_lottery_close: the leave-lottery popup's two buttons. */
public class DialogNineLotteryCloseBinding extends LiveDataBinding {
    public final View cancelBtn;
    public final View confirmBtn;

    private DialogNineLotteryCloseBinding(View root) {
        super(root, 0);
        cancelBtn = root.findViewById(R.id.cancelBtn);
        confirmBtn = root.findViewById(R.id.confirmBtn);
        setRootTag(root);
    }

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl; the layout binds no expressions, so component is unused. */
    public DialogNineLotteryCloseBinding(DataBindingComponent component, View root) {
        this(root);
    }

    /**
     * With attachToParent true and a parent given, LayoutInflater returns the parent rather than
     * the layout's root, so the id lookups then search the whole parent.
     */
    public static DialogNineLotteryCloseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogNineLotteryCloseBinding(inflater.inflate(R.layout.dialog_nine_lottery_close, parent, attachToParent));
    }

    /**
     * Left empty, so a rebind changes no view.
     */
    @Override
    protected void bind() {
    }
}
