package com.garrilix.qwcd.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilix.qwcd.R;

/** The views of an included component_bar_view: a title and a back arrow. */
public class ComponentBarViewBinding {
    public final TextView tvTitle;
    public final ImageView ivBack;

    private ComponentBarViewBinding(View root) {
        tvTitle = root.findViewById(R.id.tvTitle);
        ivBack = root.findViewById(R.id.ivBack);
    }

    public static ComponentBarViewBinding bind(View root) {
        return new ComponentBarViewBinding(root);
    }
}
