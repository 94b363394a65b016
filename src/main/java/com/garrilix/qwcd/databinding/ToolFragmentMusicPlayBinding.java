/*
 * Binds tool_fragment_music_play. inflate finds the views, wires the play, next and mode buttons
 * to the ProxyClick set with setClick, and binds once. setVm asks for a rebind. bind() then
 * registers four LiveData from the view model in fixed slots 0 to 3: music data, playing,
 * show-time and time. From their current values it sets the track name, the play button's label,
 * and the time text and its visibility.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.player.music.MusicData;
import com.garrilix.qwcd.ui.fragment.ToolMusicPlayFragment;
import com.garrilix.qwcd.viewmodel.ToolMusicPlayViewModel;

/**
 * Binding of tool_fragment_music_play: the track's name, the play button's text by vm.isPlaying,
 * the mode's time shown while vm.showPlayTime (a mode other than the default) is set; the buttons
 * call click's play/pause, next and mode.
 */
public class ToolFragmentMusicPlayBinding extends LiveDataBinding {
    public final FrameLayout flTranslucent;
    /**
     * This nested TitleBar holds plain views found by id; it is a different type from the library
     * TitleBar used in the BMI binding.
     */
    public final TitleBar titleBar;
    public final ImageView musicIv;
    public final ProgressBar progressBar;
    public final TextView tvMusicName;
    public final TextView tvPlayTime;
    public final TextView btnPlay;
    private ToolMusicPlayViewModel mVm;
    private ToolMusicPlayFragment.ProxyClick mClick;

    /** The page's own title bar: its title and back arrow. */
    public static final class TitleBar {
        public final TextView titleText;
        public final ImageView backIcon;

        TitleBar(View root) {
            titleText = root.findViewById(R.id.tvTitle);
            backIcon = root.findViewById(R.id.ivBack);
        }
    }

    private ToolFragmentMusicPlayBinding(View root) {
        // Four slots, one for each LiveData that bind() registers at indices 0 to 3.
        super(root, 4);
        flTranslucent = root.findViewById(R.id.flTranslucent);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        musicIv = root.findViewById(R.id.musicIv);
        progressBar = root.findViewById(R.id.progressBar);
        tvMusicName = root.findViewById(R.id.tvMusicName);
        tvPlayTime = root.findViewById(R.id.tvPlayTime);
        btnPlay = root.findViewById(R.id.btnPlay);
        // Each listener reads mClick at click time, so the proxy can be set after inflate; with no
        // proxy, a click is dropped.
        btnPlay.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onPlayPause();
            }
        });
        root.findViewById(R.id.btnNext).setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onNextMusic();
            }
        });
        // The mode button opens the timing dialog instead of switching the mode directly.
        root.findViewById(R.id.btnMode).setOnClickListener(v -> {
            if (mClick != null) {
                mClick.showTimingDialog();
            }
        });
        invalidateAll();
    }

    public static ToolFragmentMusicPlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentMusicPlayBinding(inflater.inflate(R.layout.tool_fragment_music_play, parent, attachToParent));
    }

    public ToolMusicPlayViewModel getVm() {
        return mVm;
    }

    /**
     * A new view model has new LiveData objects, so all four slots must be registered again.
     */
    public void setVm(ToolMusicPlayViewModel vm) {
        mVm = vm;
        invalidateAll();
    }

    public ToolMusicPlayFragment.ProxyClick getClick() {
        return mClick;
    }

    /**
     * No rebind: the labels do not depend on the click proxy.
     */
    public void setClick(ToolMusicPlayFragment.ProxyClick click) {
        mClick = click;
    }

    @Override
    protected void bind() {
        // With no view model, all four are null and each slot is registered with null, so nothing
        // keeps watching an earlier model.
        LiveData<MusicData> music = mVm == null ? null : mVm.getMusicData();
        LiveData<Boolean> playing = mVm == null ? null : mVm.isPlaying();
        LiveData<Boolean> timed = mVm == null ? null : mVm.getShowPlayTime();
        LiveData<String> time = mVm == null ? null : mVm.getPlayTime();
        updateLiveDataRegistration(0, music);
        updateLiveDataRegistration(1, playing);
        updateLiveDataRegistration(2, timed);
        updateLiveDataRegistration(3, time);
        // The track name is read from the current MusicData; if there is no data yet, the name
        // text is cleared.
        MusicData data = music == null ? null : music.getValue();
        tvMusicName.setText(data == null ? null : data.getMusicName());
        // The label shows what a tap will do: true (playing) shows R.string.music_pause, and false
        // shows R.string.music_play.
        btnPlay.setText(safeUnbox(playing == null ? null : playing.getValue()) ? R.string.music_pause : R.string.music_play);
        // GONE instead of INVISIBLE, so the row takes up no space while the time is hidden.
        tvPlayTime.setVisibility(safeUnbox(timed == null ? null : timed.getValue()) ? View.VISIBLE : View.GONE);
        // The text is updated even while the view is GONE, so it is already current when showTime
        // turns true.
        tvPlayTime.setText(time == null ? null : time.getValue());
    }
}
