/*
 * Declares the typed holder for the tool_fragment_decide layout, exposing its web view and
 * progress bar as final fields. Its static factories either inflate the layout or bind an existing
 * view. Every overload ends in inflateInternal or ViewDataBinding.bind with
 * R.layout.tool_fragment_decide, filling in DataBindingUtil's default component when none is
 * passed. The class declares no bindable variables or setters.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.webview.JLWebView;
import com.garrilix.qwcd.R;

public abstract class ToolFragmentDecideBinding extends ViewDataBinding {

    protected ToolFragmentDecideBinding(Object bindingComponent, View root, int localFieldCount

            , JLWebView jlWebView, ProgressBar pbLoad

    ) {
        // localFieldCount comes from the subclass and sets how many observable fields the base
        // class tracks.
        super(bindingComponent, root, localFieldCount);
        this.jlWebView = jlWebView;
        this.pbLoad = pbLoad;
    }
    @NonNull
    public final JLWebView jlWebView;
    @NonNull
    public final ProgressBar pbLoad;

    @NonNull
    public static ToolFragmentDecideBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component; the deprecated
        // overloads are the ones that take a component directly.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolFragmentDecideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolFragmentDecideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the inflated view detached, for the caller
        // to add.
        return ViewDataBinding.<ToolFragmentDecideBinding>inflateInternal(inflater, R.layout.tool_fragment_decide, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ToolFragmentDecideBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolFragmentDecideBinding>inflateInternal(inflater, R.layout.tool_fragment_decide, root, attachToRoot, component);
    }

    public static ToolFragmentDecideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolFragmentDecideBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from tool_fragment_decide for this bind to map its views.
        return ViewDataBinding.<ToolFragmentDecideBinding>bind(component, view, R.layout.tool_fragment_decide);
    }
}
