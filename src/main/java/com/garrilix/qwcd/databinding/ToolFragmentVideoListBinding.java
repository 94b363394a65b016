/*
 * Binds tool_fragment_video_list. The sound, set and back buttons call the VideoListClickProxy
 * given by setClick, and each listener reads the proxy at click time. setVm asks for a rebind, and
 * bind() then watches the view model's showSetButton LiveData in slot 0 to show or hide the set
 * button.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolVideoListFragment;
import com.garrilix.qwcd.viewmodel.ToolVideoDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of tool_fragment_video_list: the vertical pager in pull-to-refresh, with back, sound and
 * "set" buttons; "set" shows while vm.showSetButton is set (a category's list, not the looping
 * feed).
 */
public class ToolFragmentVideoListBinding extends LiveDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final ViewPager2 viewPager;
    public final View soundBtn;
    private final View setBtn;
    private ToolVideoDetailViewModel mVm;
    private ToolVideoListFragment.VideoListClickProxy mClick;

    private ToolFragmentVideoListBinding(View root) {
        // One slot, for the showSetButton LiveData that bind() registers.
        super(root, 1);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        viewPager = root.findViewById(R.id.viewPager);
        soundBtn = root.findViewById(R.id.soundBtn);
        setBtn = root.findViewById(R.id.btnSetCharge);
        // With no proxy set, clicks on any of the three buttons are dropped.
        soundBtn.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onSoundToggle();
            }
        });
        setBtn.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onSetChargeClick();
            }
        });
        // The back arrow is looked up only to attach its listener; no field keeps it.
        root.findViewById(R.id.ivBack).setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onBackClick();
            }
        });
        invalidateAll();
    }

    public static ToolFragmentVideoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentVideoListBinding(inflater.inflate(R.layout.tool_fragment_video_list, parent, attachToParent));
    }

    public ToolVideoDetailViewModel getVm() {
        return mVm;
    }

    /**
     * A new view model means slot 0 has to move to its showSetButton LiveData, so this asks for a
     * rebind.
     */
    public void setVm(ToolVideoDetailViewModel vm) {
        mVm = vm;
        invalidateAll();
    }

    public ToolVideoListFragment.VideoListClickProxy getClick() {
        return mClick;
    }

    public void setClick(ToolVideoListFragment.VideoListClickProxy click) {
        mClick = click;
    }

    @Override
    protected void bind() {
        // With no view model, slot 0 is registered with null. Otherwise true shows the set button,
        // and false removes it from the layout with GONE.
        LiveData<Boolean> category = mVm == null ? null : mVm.getShowSetButton();
        updateLiveDataRegistration(0, category);
        setBtn.setVisibility(safeUnbox(category == null ? null : category.getValue()) ? View.VISIBLE : View.GONE);
    }
}
