/*
 * Holds typed references to the six views of the item_nine_lottery_grid layout and builds
 * instances of it. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind
 * overload ends in ViewDataBinding.bind, both with this layout id, using DataBindingUtil's default
 * component when none is given. ItemNineLotteryGridBindingImpl sets the final fields once through
 * the protected constructor. Unlike ItemNineLotteryZfbGridBinding, this type also exposes the root
 * view, as rootLayout.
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

public abstract class ItemNineLotteryGridBinding extends ViewDataBinding {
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
    /**
     * The Impl fills this from bindings slot 0, which holds the layout's root, so it is the same
     * object that getRoot() returns.
     */
    @NonNull
    public final ShapeConstraintLayout rootLayout;
    @NonNull
    public final ImageView topIv;

    /**
     * Parameters follow the alphabetical field order rather than layout order; the Impl passes
     * each one from its bindings slot.
     */
    protected ItemNineLotteryGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView centerIv,
        ShapeConstraintLayout commonLayout, View itemContentBg, TextView numTv, ShapeConstraintLayout rootLayout,
        ImageView topIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerIv = centerIv;
        this.commonLayout = commonLayout;
        this.itemContentBg = itemContentBg;
        this.numTv = numTv;
        this.rootLayout = rootLayout;
        this.topIv = topIv;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing the container with attachToRoot false gives the root the container's layout params
     * and leaves adding the view to the caller.
     */
    @NonNull
    public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNineLotteryGridBinding>inflateInternal(inflater, R.layout.item_nine_lottery_grid, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemNineLotteryGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemNineLotteryGridBinding>inflateInternal(inflater, R.layout.item_nine_lottery_grid, null, false, component);
    }

    /**
     * For a view already inflated from item_nine_lottery_grid; the result is cast to this type.
     */
    public static ItemNineLotteryGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNineLotteryGridBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemNineLotteryGridBinding)bind(component, view, R.layout.item_nine_lottery_grid);
    }
}
