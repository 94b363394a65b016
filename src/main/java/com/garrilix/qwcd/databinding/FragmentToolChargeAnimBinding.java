/*
 * Binds fragment_tool_charge_anim, a layout whose only kept view is a SurfaceView for video. The
 * binding observes nothing and updates no view itself; callers use videoSurfaceView directly.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.garrilix.qwcd.R;

/** Binding of fragment_tool_charge_anim: the surface the charging video plays on. */
public class FragmentToolChargeAnimBinding extends LiveDataBinding {
    public final SurfaceView videoSurfaceView;

    private FragmentToolChargeAnimBinding(View root) {
        // Zero slots are asked for because bind() registers no LiveData.
        super(root, 0);
        videoSurfaceView = root.findViewById(R.id.videoSurfaceView);
    }

    public static FragmentToolChargeAnimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentToolChargeAnimBinding(inflater.inflate(R.layout.fragment_tool_charge_anim, parent, attachToParent));
    }

    /**
     * Left empty because no view in this layout takes its value from model data.
     */
    @Override
    protected void bind() {
    }
}
