/*
 * Declares the typed holder for tool_fragment_main, keeping six of the layout's views as public
 * fields plus a bindable view model that subclasses set. The constructor accepts every view in the
 * layout but stores only the battery progress view, the translucent frame, the list and three text
 * views. Static inflate and bind overloads all end in inflateInternal or ViewDataBinding.bind
 * against R.layout.tool_fragment_main. They use DataBindingUtil's default component unless one is
 * given.
 */
package com.garrilix.qwcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeView;
import com.garrilix.qwcd.R;
import com.garrilix.qwcd.ui.fragment.ToolMainFragment;
import com.garrilix.qwcd.viewmodel.ToolMainViewModel;
import com.garrilix.qwcd.widget.BatteryProgressView;

public abstract class ToolFragmentMainBinding extends ViewDataBinding {

    protected ToolFragmentMainBinding(Object bindingComponent, View root, int localFieldCount

            , AppCompatImageView appCompatImageView, BatteryProgressView bpv, ConstraintLayout clBatteryHealth, ConstraintLayout clBatteryStatus

            , ConstraintLayout clBatteryTemperature, FrameLayout flTranslucent, AppCompatImageView ivBatteryShell, RecyclerView rvMain

            , ShapeView shapeView, AppCompatTextView tvBatteryHealthContent, AppCompatTextView tvBatteryHealthTitle, AppCompatTextView tvLevel

            , AppCompatTextView tvStatus, AppCompatTextView tvBatteryStatusTitle, AppCompatTextView tvBatteryTemperatureContent, AppCompatTextView tvBatteryTemperatureTitle

            , TextView tvTitle, View vGapLineThree, View vGapLineTwo

    ) {
        // Only these six parameters are stored. The rest, including the title view and the gap
        // lines, cannot be reached through this class.
        super(bindingComponent, root, localFieldCount);
        this.bpv = bpv;
        this.flTranslucent = flTranslucent;
        this.rvMain = rvMain;
        this.tvLevel = tvLevel;
        this.tvStatus = tvStatus;
        // The parameter tvBatteryTemperatureContent is stored under the shorter name
        // tvTemperature.
        this.tvTemperature = tvBatteryTemperatureContent;
    }
    @NonNull
    public final BatteryProgressView bpv;
    @NonNull
    public final FrameLayout flTranslucent;
    @NonNull
    public final RecyclerView rvMain;
    @NonNull
    public final AppCompatTextView tvLevel;
    @NonNull
    public final AppCompatTextView tvStatus;
    @NonNull
    public final AppCompatTextView tvTemperature;

    @Bindable
    protected ToolMainViewModel mViewModel;

    public abstract void setViewModel(@Nullable ToolMainViewModel viewModel);

    /**
     * The fragment variable is typed as ToolMainFragment.ProxyClick, not as the fragment class
     * itself.
     */
    public abstract void setFragment(@Nullable ToolMainFragment.ProxyClick fragment);

    @NonNull
    public static ToolFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view for the caller to add.
        return ViewDataBinding.<ToolFragmentMainBinding>inflateInternal(inflater, R.layout.tool_fragment_main, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ToolFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ToolFragmentMainBinding>inflateInternal(inflater, R.layout.tool_fragment_main, root, attachToRoot, component);
    }

    public static ToolFragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolFragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from tool_fragment_main for this bind to map it.
        return ViewDataBinding.<ToolFragmentMainBinding>bind(component, view, R.layout.tool_fragment_main);
    }
}
