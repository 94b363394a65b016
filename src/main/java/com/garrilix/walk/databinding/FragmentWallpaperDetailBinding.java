/*
 * Inflates the wallpaper detail layout and ties the title bar's visibility to the view model's
 * full-screen LiveData: the bar is visible unless that value is true. setVm invalidates the
 * binding so that bind reads the new model. setClick only stores the proxy and does not
 * invalidate.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperDetailFragment;
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel;
import com.hjq.bar.TitleBar;

/** Binding of fragment_wallpaper_detail: the pager's container; the title bar hides while vm shows full screen. */
public class FragmentWallpaperDetailBinding extends LiveDataBinding {
    public final FrameLayout flContainer;
    public final FrameLayout flTranslucent;
    public final TitleBar titleBar;
    private WallpaperDetailViewModel mVm;
    private WallpaperDetailFragment.ClickProxy mClick;

    private FragmentWallpaperDetailBinding(View root) {
        // Passes 1 to the base, matching the single registration slot, index 0, that bind uses.
        super(root, 1);
        flContainer = root.findViewById(R.id.flContainer);
        flTranslucent = root.findViewById(R.id.flTranslucent);
        titleBar = root.findViewById(R.id.titleBar);
    }

    /**
     * The only way to create this binding, since the constructor is private.
     */
    public static FragmentWallpaperDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentWallpaperDetailBinding(inflater.inflate(R.layout.fragment_wallpaper_detail, parent, attachToParent));
    }

    public WallpaperDetailViewModel getVm() {
        return mVm;
    }

    public WallpaperDetailFragment.ClickProxy getClick() {
        return mClick;
    }

    public void setVm(WallpaperDetailViewModel vm) {
        mVm = vm;
        invalidateAll();
    }

    public void setClick(WallpaperDetailFragment.ClickProxy click) {
        mClick = click;
    }

    @Override
    protected void bind() {
        // showAllScreen() is read again on each bind; a missing view model gives a null LiveData
        // here.
        LiveData<Boolean> fullScreen = mVm == null ? null : mVm.showAllScreen();
        // Slot 0 is given the LiveData to observe, or null when there is no view model.
        updateLiveDataRegistration(0, fullScreen);
        // safeUnbox turns null into false, so the title bar shows when there is no view model or
        // no value yet. Only true hides it with GONE.
        titleBar.setVisibility(safeUnbox(fullScreen == null ? null : fullScreen.getValue()) ? View.GONE : View.VISIBLE);
    }
}
