/*
 * Holds typed references to five views of the item_nine_lottery_zfb_grid layout and builds
 * instances of it. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind
 * overload ends in ViewDataBinding.bind, both with this layout id, using DataBindingUtil's default
 * component when none is given. ItemNineLotteryZfbGridBindingImpl sets the final fields once
 * through the protected constructor. The root view is not a field here, so callers reach it
 * through getRoot().
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public abstract class ItemNineLotteryZfbGridBinding extends ViewDataBinding {
    @NonNull
    public final ImageView centerIv;
    @NonNull
    public final ShapeConstraintLayout commonLayout;
    /**
     * Typed only as View, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final View itemContentBg;
    @NonNull
    public final TextView numTv;
    @NonNull
    public final ImageView topIv;

    /**
     * The Impl passes these from bindings slots 1, 3, 2, 5 and 4 in that order, so renaming or
     * reordering parameters here must be matched there.
     */
    protected ItemNineLotteryZfbGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView centerIv, ShapeConstraintLayout commonLayout, View itemContentBg, TextView numTv, ImageView topIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerIv = centerIv;
        this.commonLayout = commonLayout;
        this.itemContentBg = itemContentBg;
        this.numTv = numTv;
        this.topIv = topIv;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing the container with attachToRoot false gives the root the container's layout params
     * without attaching it.
     */
    @NonNull
    public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNineLotteryZfbGridBinding>inflateInternal(inflater, R.layout.item_nine_lottery_zfb_grid, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemNineLotteryZfbGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemNineLotteryZfbGridBinding>inflateInternal(inflater, R.layout.item_nine_lottery_zfb_grid, null, false, component);
    }

    /**
     * For a view already inflated from item_nine_lottery_zfb_grid; the result is cast to this
     * type.
     */
    public static ItemNineLotteryZfbGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNineLotteryZfbGridBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemNineLotteryZfbGridBinding)bind(component, view, R.layout.item_nine_lottery_zfb_grid);
    }
}
