/*
 * Declares the wallpaper list layout's views as final fields, plus two bindable variables: the
 * list view model and the fragment's listener handler. Their setters are implemented by
 * subclasses. inflate goes through ViewDataBinding.inflateInternal with the default component, so
 * the app's binder mapper picks the concrete class from the layout id and the root tag. The mapper
 * above returns FragmentWallpaperListBindingImpl for this layout.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperListFragment;
import com.garrilix.walk.home.viewmodel.WallpaperListViewModel;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of fragment_wallpaper_list: the wallpapers' grid inside pull-to-refresh, under a title bar. */
public abstract class FragmentWallpaperListBinding extends ViewDataBinding {
    public final FrameLayout flTranslucent;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvWallpaper;
    public final TitleBar titleBar;
    /**
     * Protected so that the subclass's binding code can read them; both stay null until set.
     */
    protected WallpaperListViewModel mViewModel;
    protected WallpaperListFragment.ListenerHandler mFragment;

    protected FragmentWallpaperListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flTranslucent,
                                           SmartRefreshLayout refreshLayout, RecyclerView rvWallpaper, TitleBar titleBar) {
        // The view arguments are stored as given; being final, they cannot change after
        // construction.
        super(bindingComponent, root, localFieldCount);
        this.flTranslucent = flTranslucent;
        this.refreshLayout = refreshLayout;
        this.rvWallpaper = rvWallpaper;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable WallpaperListViewModel viewModel);

    public abstract void setFragment(@Nullable WallpaperListFragment.ListenerHandler fragment);

    /**
     * With a null root, the layout gets no parent layout params and attachToRoot has no effect.
     */
    public static FragmentWallpaperListBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentWallpaperListBinding>inflateInternal(inflater, R.layout.fragment_wallpaper_list, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
