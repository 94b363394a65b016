/*
 * Holds six views of the continue popup, looked up by snake_case id in a root that is handed in.
 * There is no inflate helper here, so its one constructor is the only way to build it.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;

/** Binding of dialog_red_fall_continue: the gap text, avatar, pay-type images and the two buttons. */
public class DialogRedFallContinueBinding extends LiveDataBinding {
    public final TextView tipsTv;
    public final ImageView resultAvatarIv;
    public final ImageView withdrawTypeIv;
    public final ImageView bottomIv;
    public final ImageView closeBtn;
    public final TextView continueTv;

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl; the layout binds no expressions. */
    public DialogRedFallContinueBinding(DataBindingComponent component, View root) {
        // The component argument is never read; each field is looked up directly under root, and
        // an absent id leaves that field null.
        super(root, 0);
        tipsTv = root.findViewById(R.id.tips_tv);
        resultAvatarIv = root.findViewById(R.id.result_avatar_iv);
        withdrawTypeIv = root.findViewById(R.id.withdraw_type_iv);
        bottomIv = root.findViewById(R.id.bottom_iv);
        closeBtn = root.findViewById(R.id.close_btn);
        continueTv = root.findViewById(R.id.continue_tv);
        setRootTag(root);
    }

    /**
     * Empty, so a rebind touches none of these views.
     */
    @Override
    protected void bind() {
    }
}
