/*
 * Declares the typed holder for tool_fragment_music_list. It exposes the container frame, the
 * included bar's own binding and the music list, plus a bindable fragment variable of type
 * ToolMusicListFragment.ProxyClick with a getter. The constructor also receives the search icon
 * and title, but keeps neither. Static inflate and bind overloads all reach inflateInternal or
 * ViewDataBinding.bind for R.layout.tool_fragment_music_list, using DataBindingUtil's default
 * component when none is passed.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolMusicListFragment;
import com.garrilix.qwcd.viewmodel.ToolMainMusicViewModel;

public abstract class ToolFragmentMusicListBinding extends ViewDataBinding {

    protected ToolFragmentMusicListBinding(Object bindingComponent, View root, int localFieldCount

            , FrameLayout flContainer, ImageView ivSearch, ComponentBarViewBinding componentBar, RecyclerView rvMusicList, TextView tvTitle

    ) {
        // localFieldCount comes from the subclass and sets how many observable fields the base
        // class tracks.
        super(bindingComponent, root, localFieldCount);
        this.flContainer = flContainer;
        // componentBar is a ComponentBarViewBinding, so the bar's own views are reached through it
        // rather than as fields here.
        this.componentBar = componentBar;
        this.rvMusicList = rvMusicList;
    }

    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ComponentBarViewBinding componentBar;
    @NonNull
    public final RecyclerView rvMusicList;

    /**
     * Unlike the fragment, the view model has no field or getter in this class; storing it is left
     * to the subclass.
     */
    public abstract void setViewModel(@Nullable ToolMainMusicViewModel viewModel);

    @Bindable
    protected ToolMusicListFragment.ProxyClick mFragment;

    @Nullable
    public ToolMusicListFragment.ProxyClick getFragment() {
        return mFragment;
    }

    public abstract void setFragment(@Nullable ToolMusicListFragment.ProxyClick fragment);

    @NonNull
    public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component; the deprecated
        // overloads take a component directly.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root view comes back detached.
        return ViewDataBinding.<ToolFragmentMusicListBinding>inflateInternal(inflater, R.layout.tool_fragment_music_list, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ToolFragmentMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root,
                                                       boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolFragmentMusicListBinding>inflateInternal(inflater, R.layout.tool_fragment_music_list, root, attachToRoot, component);
    }

    public static ToolFragmentMusicListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolFragmentMusicListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from tool_fragment_music_list for this bind to map its views.
        return ViewDataBinding.<ToolFragmentMusicListBinding>bind(component, view, R.layout.tool_fragment_music_list);
    }
}
