package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;

/** Binding of dialog_red_withdraw: the pay type's line and the two buttons. */
public class DialogRedWithdrawBinding extends LiveDataBinding {
    public final TextView typeText;
    public final TextView cancelButton;
    public final TextView ensureTv;

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl; the layout binds no expressions. */
    public DialogRedWithdrawBinding(DataBindingComponent component, View root) {
        super(root, 0);
        typeText = root.findViewById(R.id.type_text);
        cancelButton = root.findViewById(R.id.cancel_button);
        ensureTv = root.findViewById(R.id.ensure_tv);
        setRootTag(root);
    }

    @Override
    protected void bind() {
    }
}
