/*
 * Binds tool_fragment_video_detail. setVm asks for a rebind, and bind() then watches four LiveData
 * in slots 0 to 3: name, store, loading and autoPlay. They drive the name and favourites texts,
 * the cover's visibility and the play mark's visibility. A tap anywhere on the root sends the
 * opposite of the current autoPlay value to the VideoClickProxy.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolVideoDetailFragment;
import com.garrilix.qwcd.viewmodel.ToolVideoDetailViewModel;

/**
 * Binding of tool_fragment_video_detail: the video over its cover (hidden once it is ready), its
 * name and favourites; a tap toggles playing (vm.autoPlay), and the play mark shows while paused.
 */
public class ToolFragmentVideoDetailBinding extends LiveDataBinding {
    public final ImageView ivCover;
    public final SurfaceView playerContainer;
    /**
     * These three are private because only bind() writes to them; callers reach the cover and the
     * surface through the public fields.
     */
    private final TextView tvVideoName;
    private final TextView tvVideoStore;
    private final View ivPlay;
    private ToolVideoDetailViewModel mVm;
    private ToolVideoDetailFragment.VideoClickProxy mClick;

    private ToolFragmentVideoDetailBinding(View root) {
        // Four slots, one for each LiveData registered in bind().
        super(root, 4);
        ivCover = root.findViewById(R.id.ivCover);
        playerContainer = root.findViewById(R.id.playerContainer);
        tvVideoName = root.findViewById(R.id.tvVideoName);
        tvVideoStore = root.findViewById(R.id.tvVideoStore);
        ivPlay = root.findViewById(R.id.ivPlay);
        // A tap needs both the proxy and the view model, since it reads autoPlay directly instead
        // of relying on the last bind. For example, autoPlay true sends onToggleClick(false),
        // asking for a pause.
        root.setOnClickListener(v -> {
            if (mClick != null && mVm != null) {
                mClick.onToggleClick(!safeUnbox(mVm.getAutoPlay().getValue()));
            }
        });
        invalidateAll();
    }

    public static ToolFragmentVideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentVideoDetailBinding(inflater.inflate(R.layout.tool_fragment_video_detail, parent, attachToParent));
    }

    public ToolVideoDetailViewModel getVm() {
        return mVm;
    }

    /**
     * Rebinding moves the four slots over to the new model's LiveData, so views stop following any
     * earlier model.
     */
    public void setVm(ToolVideoDetailViewModel vm) {
        mVm = vm;
        invalidateAll();
    }

    public ToolVideoDetailFragment.VideoClickProxy getClick() {
        return mClick;
    }

    public void setClick(ToolVideoDetailFragment.VideoClickProxy click) {
        mClick = click;
    }

    @Override
    protected void bind() {
        LiveData<String> name = mVm == null ? null : mVm.getVideoName();
        LiveData<String> store = mVm == null ? null : mVm.getVideoStore();
        LiveData<Boolean> loading = mVm == null ? null : mVm.getShowLoading();
        LiveData<Boolean> playing = mVm == null ? null : mVm.getAutoPlay();
        updateLiveDataRegistration(0, name);
        updateLiveDataRegistration(1, store);
        updateLiveDataRegistration(2, loading);
        updateLiveDataRegistration(3, playing);
        tvVideoName.setText(name == null ? null : name.getValue());
        tvVideoStore.setText(store == null ? null : store.getValue());
        // The cover stays VISIBLE while showLoading is true and goes GONE once it is false, which
        // uncovers the surface.
        ivCover.setVisibility(safeUnbox(loading == null ? null : loading.getValue()) ? View.VISIBLE : View.GONE);
        // This is the inverse of playing: true hides the play mark, and false shows it.
        ivPlay.setVisibility(safeUnbox(playing == null ? null : playing.getValue()) ? View.GONE : View.VISIBLE);
    }
}
