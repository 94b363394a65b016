/*
 * Holds the pull-to-refresh layout and the video RecyclerView of one category page, both looked up
 * by id once when inflate wraps the inflated layout. The only other state is a view model that
 * setVm stores and getVm returns. bind is empty, so storing the view model updates nothing by
 * itself.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.viewmodel.VideoTypeListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of tool_fragment_video_type_list: the videos' grid inside pull-to-refresh. */
public class ToolFragmentVideoTypeListBinding extends LiveDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvVideo;
    private VideoTypeListViewModel mVm;

    private ToolFragmentVideoTypeListBinding(View root) {
        super(root, 0);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvVideo = root.findViewById(R.id.rvVideo);
    }

    /**
     * The constructor is private, so every instance comes from here; parent and attach flag are
     * passed through to LayoutInflater unchanged.
     */
    public static ToolFragmentVideoTypeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentVideoTypeListBinding(inflater.inflate(R.layout.tool_fragment_video_type_list, parent, attachToParent));
    }

    public VideoTypeListViewModel getVm() {
        return mVm;
    }

    public void setVm(VideoTypeListViewModel vm) {
        mVm = vm;
    }

    @Override
    protected void bind() {
    }
}
