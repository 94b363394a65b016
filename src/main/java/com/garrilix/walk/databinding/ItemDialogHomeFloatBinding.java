/*
 * Declares the typed views of the item_dialog_home_float layout (a cover image, top, description
 * and action texts, a progress bar and a StrokeTextView progress label) and the static entry
 * points that produce a binding for it. Each overload without a component argument uses
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one.
 * Those overloads give the layout id to ViewDataBinding to wrap an existing view or inflate a new
 * one. There are no bindable variables; callers set the views directly.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.StrokeTextView;
import com.garrilix.walk.R;

public abstract class ItemDialogHomeFloatBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemActionTv;
    @NonNull
    public final ImageView itemCoverIv;
    @NonNull
    public final TextView itemDescTv;
    @NonNull
    public final ProgressBar itemProgressBar;
    @NonNull
    public final StrokeTextView itemProgressTv;
    @NonNull
    public final TextView itemTopTv;

    /**
     * Each view is stored once in a final field; the parameter order must match the subclass's
     * call.
     */
    protected ItemDialogHomeFloatBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView itemActionTv, ImageView itemCoverIv,
            TextView itemDescTv, ProgressBar itemProgressBar, StrokeTextView itemProgressTv,
            TextView itemTopTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemActionTv = itemActionTv;
        this.itemCoverIv = itemCoverIv;
        this.itemDescTv = itemDescTv;
        this.itemProgressBar = itemProgressBar;
        this.itemProgressTv = itemProgressTv;
        this.itemTopTv = itemTopTv;
    }

    /**
     * Wraps an already inflated view with the default component.
     */
    public static ItemDialogHomeFloatBinding bind(@NonNull View view) {
        return ItemDialogHomeFloatBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDialogHomeFloatBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The library resolves the binding class from the layout id, so the cast holds for views
        // inflated from item_dialog_home_float.
        return (ItemDialogHomeFloatBinding) ViewDataBinding.bind(component, view, R.layout.item_dialog_home_float);
    }

    @NonNull
    public static ItemDialogHomeFloatBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemDialogHomeFloatBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDialogHomeFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached with no parent, so layout_ attributes on the root are not applied
        // against a container.
        return (ItemDialogHomeFloatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_home_float,
                null, false, component);
    }

    @NonNull
    public static ItemDialogHomeFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return ItemDialogHomeFloatBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDialogHomeFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root only supplies the
        // layout params.
        return (ItemDialogHomeFloatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_home_float,
                root, attachToRoot, component);
    }
}
