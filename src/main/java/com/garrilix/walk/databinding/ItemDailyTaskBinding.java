/*
 * Declares the typed views of the item_daily_task layout (an icon, title, content text, action
 * button, finish-progress text and bar, and a ConstraintLayout Group) together with a
 * DailyTaskBean.ItemBean item variable that a subclass binds to those views. The static bind and
 * inflate overloads without a component pass DataBindingUtil's default one on to the deprecated
 * overloads, which give the layout id to ViewDataBinding. setItem is abstract, so storing the item
 * and scheduling a rebind are left to the concrete class.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.bean.cddn.DailyTaskBean;
import com.garrilix.walk.R;

public abstract class ItemDailyTaskBinding extends ViewDataBinding {
    @NonNull
    public final ShapeTextView btnAction;
    @NonNull
    public final Group group;
    @NonNull
    public final ShapeableImageView ivIcon;
    @NonNull
    public final ProgressBar pbFinishProgress;
    @NonNull
    public final AppCompatTextView tvContent;
    @NonNull
    public final AppCompatTextView tvFinishProgress;
    @NonNull
    public final AppCompatTextView tvTitle;
    @Bindable
    protected DailyTaskBean.ItemBean mItem;

    /**
     * The parameter order differs from the field order, so callers must match this signature
     * position by position.
     */
    protected ItemDailyTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clBtnProgress, Group group, ShapeableImageView ivIcon,
            ProgressBar pbFinishProgress, ShapeTextView btnAction, AppCompatTextView tvContent,
            AppCompatTextView tvFinishProgress, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.ivIcon = ivIcon;
        this.pbFinishProgress = pbFinishProgress;
        this.btnAction = btnAction;
        this.tvContent = tvContent;
        this.tvFinishProgress = tvFinishProgress;
        this.tvTitle = tvTitle;
    }

    public abstract void setItem(@Nullable DailyTaskBean.ItemBean item);

    /**
     * Wraps an existing item_daily_task view with the default component.
     */
    public static ItemDailyTaskBinding bind(@NonNull View view) {
        return ItemDailyTaskBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDailyTaskBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The library resolves the binding class from the layout id, so the cast holds for views
        // inflated from item_daily_task.
        return (ItemDailyTaskBinding) ViewDataBinding.bind(component, view, R.layout.item_daily_task);
    }

    @NonNull
    public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemDailyTaskBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached and without a parent, so layout_ attributes on the root are not
        // applied against a container.
        return (ItemDailyTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_task,
                null, false, component);
    }

    @NonNull
    public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return ItemDailyTaskBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A row inside a list is usually inflated with its parent passed as root and attachToRoot
        // false, so it gets layout params without being added.
        return (ItemDailyTaskBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_task,
                root, attachToRoot, component);
    }
}
