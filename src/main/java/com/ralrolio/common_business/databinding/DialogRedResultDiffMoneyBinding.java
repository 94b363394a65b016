/*
 * Holds the result popup's unit, three amount texts and avatar, each found by snake_case id under
 * the root the mapper passes in.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;

/** Binding of dialog_red_result_diff_money: the three amounts, their unit and the avatar. */
public class DialogRedResultDiffMoneyBinding extends LiveDataBinding {
    public final TextView unitTv;
    public final TextView topMoneyTv;
    public final TextView leftMoneyTv;
    public final TextView diffMoneyTv;
    public final ImageView avatarIv;

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl; the layout binds no expressions. */
    public DialogRedResultDiffMoneyBinding(DataBindingComponent component, View root) {
        // The component is ignored; if an id's view has a different type from its field, the cast
        // on assignment fails and throws.
        super(root, 0);
        unitTv = root.findViewById(R.id.unit_tv);
        topMoneyTv = root.findViewById(R.id.top_money_tv);
        leftMoneyTv = root.findViewById(R.id.left_money_tv);
        diffMoneyTv = root.findViewById(R.id.diff_money_tv);
        avatarIv = root.findViewById(R.id.avatar_iv);
        setRootTag(root);
    }

    /**
     * Empty, so a rebind leaves all five views as they are.
     */
    @Override
    protected void bind() {
    }
}
