/*
 * Declares the typed view fields of the item_app_flow layout (a logo image, a MarqueeTextView
 * description and a download label under a ConstraintLayout root) and the static entry points that
 * produce a binding for it. Each overload without a component argument supplies DataBindingUtil's
 * default component and forwards to the deprecated overload that takes one. Those overloads hand
 * the layout id to ViewDataBinding, either to wrap an existing view or to inflate a new one. The
 * constructor only stores the views it is given.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.MarqueeTextView;
import com.garrilix.walk.R;

public abstract class ItemAppFlowBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivLogo;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MarqueeTextView tvAppDescription;
    @NonNull
    public final AppCompatTextView tvDownload;

    /**
     * Each view is assigned once into a final field; _localFieldCount goes straight to the base
     * class.
     */
    protected ItemAppFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, AppCompatImageView ivLogo, MarqueeTextView tvAppDescription,
            AppCompatTextView tvDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivLogo = ivLogo;
        this.tvAppDescription = tvAppDescription;
        this.tvDownload = tvDownload;
    }

    /**
     * Wraps an already inflated view instead of inflating a new one.
     */
    public static ItemAppFlowBinding bind(@NonNull View view) {
        return ItemAppFlowBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAppFlowBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The library looks up the binding registered for item_app_flow, so the cast to this type
        // holds for views inflated from that layout.
        return (ItemAppFlowBinding) ViewDataBinding.bind(component, view, R.layout.item_app_flow);
    }

    @NonNull
    public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemAppFlowBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and no attaching, the root's layout_ attributes are not resolved
        // against any container; use the overload with root to get them applied.
        return (ItemAppFlowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_app_flow,
                null, false, component);
    }

    @NonNull
    public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return ItemAppFlowBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies the
        // layout params.
        return (ItemAppFlowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_app_flow,
                root, attachToRoot, component);
    }
}
