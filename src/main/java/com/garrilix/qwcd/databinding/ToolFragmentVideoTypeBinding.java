/*
 * Holds the views of the video category screen (a translucent frame, a tab indicator and a
 * ViewPager2), found by id once, when inflate wraps the inflated layout. The constructor is
 * private, so inflate is the only way to get one. A view model and a click handler can also be
 * attached: setVm and setClick only store the reference, and bind does nothing here, so nothing on
 * screen changes when they are set. Code that needs them reads them back through the getters.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolVideoTypeFragment;
import com.garrilix.qwcd.viewmodel.VideoTypeViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding of tool_fragment_video_type: the category tabs over their pager. */
public class ToolFragmentVideoTypeBinding extends LiveDataBinding {
    public final FrameLayout flTranslucent;
    public final MagicIndicator magicIndicator;
    public final ViewPager2 vpNews;
    private VideoTypeViewModel mVm;
    private ToolVideoTypeFragment.VideoTypeClickProxy mClick;

    private ToolFragmentVideoTypeBinding(View root) {
        super(root, 0);
        // Each lookup runs once. If the layout has no view with the id, the final field stays null
        // for the life of the binding.
        flTranslucent = root.findViewById(R.id.flTranslucent);
        magicIndicator = root.findViewById(R.id.magicIndicator);
        vpNews = root.findViewById(R.id.vpNews);
    }

    /**
     * The parent and attach flag go straight to LayoutInflater.inflate. When attachToParent is
     * true, that call returns the parent rather than the layout root, and the ids are then
     * searched from the parent.
     */
    public static ToolFragmentVideoTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ToolFragmentVideoTypeBinding(inflater.inflate(R.layout.tool_fragment_video_type, parent, attachToParent));
    }

    public VideoTypeViewModel getVm() {
        return mVm;
    }

    public void setVm(VideoTypeViewModel vm) {
        mVm = vm;
    }

    public ToolVideoTypeFragment.VideoTypeClickProxy getClick() {
        return mClick;
    }

    public void setClick(ToolVideoTypeFragment.VideoTypeClickProxy click) {
        mClick = click;
    }

    @Override
    protected void bind() {
    }
}
