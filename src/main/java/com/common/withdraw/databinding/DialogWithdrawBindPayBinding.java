/*
 * Holds the views of the bind-pay dialog, each looked up once by id from the layout root, and does
 * no data binding of its own. The mapper builds it from a view that already exists, while inflate
 * creates the view first. Both paths go through the private constructor, which calls setRootTag
 * after the lookups.
 */
package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.mvvm.base.LiveDataBinding;

/** Binding of dialog_withdraw_bind_pay: the pay-type icon, title, description and the two buttons. */
public class DialogWithdrawBindPayBinding extends LiveDataBinding {
    public final ImageView iconIv;
    public final TextView titleTv;
    public final TextView descTv;
    public final TextView confirmTv;
    public final TextView changeTypeTv;

    private DialogWithdrawBindPayBinding(View root) {
        super(root, 0);
        // findViewById returns null when an id is absent from the layout, so a field is null in
        // that case instead of failing here.
        iconIv = root.findViewById(R.id.iconIv);
        titleTv = root.findViewById(R.id.titleTv);
        descTv = root.findViewById(R.id.descTv);
        confirmTv = root.findViewById(R.id.confirmTv);
        changeTypeTv = root.findViewById(R.id.changeTypeTv);
        setRootTag(root);
    }

    /** Used by com.common.withdraw.DataBinderMapperImpl; the layout binds no expressions, so component is unused. */
    public DialogWithdrawBindPayBinding(DataBindingComponent component, View root) {
        this(root);
    }

    public static DialogWithdrawBindPayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogWithdrawBindPayBinding(inflater.inflate(R.layout.dialog_withdraw_bind_pay, parent, attachToParent));
    }

    @Override
    protected void bind() {
    }
}
