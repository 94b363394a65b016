/*
 * Creates bindings for the item_red_task layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind, both with
 * this layout id, using DataBindingUtil's default component when none is supplied. The constructor
 * receives the layout's eight id'd views from ItemRedTaskBindingImpl but assigns none of them to
 * fields, so callers reach them through getRoot() and their ids rather than through this type.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import com.hjq.shape.view.ShapeView;

public abstract class ItemRedTaskBinding extends ViewDataBinding {

    /**
     * Parameter order matches the Impl's arguments, taken from bindings slots 7, 5, 8, 6, 3, 4, 1
     * and 2.
     */
    protected ItemRedTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemActionTv,
        TextView itemContentTv, LottieAnimationView itemGuideAnim, TextView itemProgressTv, ImageView leftIcon,
        View line, ConstraintLayout root, ShapeView shapeBg) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing the container with attachToRoot false gives the root the container's layout params
     * without attaching it.
     */
    @NonNull
    public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRedTaskBinding>inflateInternal(inflater, R.layout.item_red_task, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemRedTaskBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemRedTaskBinding>inflateInternal(inflater, R.layout.item_red_task, null, false, component);
    }

    /**
     * For a view already inflated from item_red_task; the result is cast to this type.
     */
    public static ItemRedTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRedTaskBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ItemRedTaskBinding)bind(component, view, R.layout.item_red_task);
    }
}
