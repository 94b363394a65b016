/*
 * Binds tool_fragment_main to a ToolMainViewModel. The view model's charging flag is shown as a
 * status string and its level string inside formatted HTML text. setViewModel marks the view model
 * dirty, while changes to the two LiveData objects arrive through onFieldChange, which maps slot 0
 * to charging and slot 1 to level and marks the matching bit. executeBindings then takes the dirty
 * bits once, re-registers only the LiveData it reads, and updates only the text views whose masks
 * were hit.
 */
package com.garrilix.qwcd.databinding;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garrilix.qwcd.BR;
import com.garrilix.qwcd.R;

public class ToolFragmentMainBindingImpl extends ToolFragmentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 3);
        sViewsWithIds.put(R.id.appCompatImageView, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.bpv, 6);
        sViewsWithIds.put(R.id.iv_battery_shell, 7);
        sViewsWithIds.put(R.id.cl_battery_temperature, 8);
        sViewsWithIds.put(R.id.tv_battery_temperature_title, 9);
        sViewsWithIds.put(R.id.tv_battery_temperature_content, 10);
        sViewsWithIds.put(R.id.v_gap_line_two, 11);
        sViewsWithIds.put(R.id.cl_battery_health, 12);
        sViewsWithIds.put(R.id.tv_battery_health_title, 13);
        sViewsWithIds.put(R.id.tv_battery_health_content, 14);
        sViewsWithIds.put(R.id.v_gap_line_three, 15);
        sViewsWithIds.put(R.id.cl_battery_status, 16);
        sViewsWithIds.put(R.id.tv_battery_status_title, 17);
        sViewsWithIds.put(R.id.shapeView, 18);
        // Slots 1 and 2 are the level and status text views, which have no id entry; slot 0 is the
        // scroll view root.
        sViewsWithIds.put(R.id.rvMain, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ToolFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root, the two text views, and the ids in slots 3 to 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ToolFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are slot 0 for viewModel.charging and slot 1 for viewModel.level.
        // Argument order must match the parent constructor, so bindings[10] becomes tvTemperature.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.garrilix.qwcd.widget.BatteryProgressView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.hjq.shape.view.ShapeView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLevel.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Flags start at all ones, and this call narrows them to 0x10, which hits both masks, so
        // the first pass fills in both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 is charging, 0x2 is level, 0x4 is viewModel and 0x10 is
                // everything. Masks below: 0x15 = 0x10|0x4|0x1 drives status, 0x16 = 0x10|0x4|0x2
                // drives level, and 0x17 is their union.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still unbound, including 0x1 or 0x2 set by a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.qwcd.viewmodel.ToolMainViewModel) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((com.garrilix.qwcd.ui.fragment.ToolMainFragment.ProxyClick) variable);
        }
        else {
            // Any id other than viewModel or fragment returns false, telling the caller this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.qwcd.viewmodel.ToolMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks only the view model bit, which lies in both masks, so both texts are
            // recomputed from the new model and its LiveData is re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable com.garrilix.qwcd.ui.fragment.ToolMainFragment.ProxyClick Fragment) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts rely on slot 0 holding only the charging LiveData and slot 1 only the
                // level LiveData, matching the slots passed to updateLiveDataRegistration in
                // executeBindings.
                return onChangeViewModelCharging((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLevel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class schedule a rebind; any other fieldId is ignored.
     */
    private boolean onChangeViewModelCharging(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCharging, int fieldId) {
        // LiveData updates arrive as BR._all.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like the charging handler but sets bit 0x2, so only the level text is rebuilt.
     */
    private boolean onChangeViewModelLevel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a LiveData change during the pass set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from one view model.
        com.garrilix.qwcd.viewmodel.ToolMainViewModel viewModel = mViewModel;
        CharSequence levelText = null;
        java.lang.String statusText;

        if ((dirtyFlags & 0x17L) != 0) {
            // Example: a new level value sets only 0x2. Then 0x2 & 0x17 is nonzero, but 0x2 & 0x15
            // is 0, so statusText stays null and the charging LiveData is not touched. Since 0x2 &
            // 0x16 is nonzero, only tvLevel is rebuilt and set.
            long statusDirtyFlags = dirtyFlags & 0x15L;
            if (statusDirtyFlags != 0) {
                LiveData<java.lang.Boolean> viewModelCharging;
                if (viewModel != null) {
                    // read viewModel.charging
                    viewModelCharging = viewModel.getCharging();
                }
                else {
                    viewModelCharging = null;
                }
                // Points slot 0's observation at the current model's charging LiveData. A null
                // clears it, so an old model's LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelCharging);

                // safeUnbox turns a null Boolean into false, so with no view model or no value
                // yet, the second of the two status strings is chosen.
                boolean chargingValue = ViewDataBinding.safeUnbox(viewModelCharging != null ? viewModelCharging.getValue() : null);
                if (statusDirtyFlags != 0) {
                    if (chargingValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                statusText = chargingValue ? "\u5145\u7535\u4e2d" : "\u653e\u7535\u4e2d";
            }
            else {
                // statusText is declared without a value, so every path must assign it. This null
                // is never written, because tvStatus is updated only under 0x15.
                statusText = null;
            }

            if ((dirtyFlags & 0x16L) != 0) {
                LiveData<java.lang.String> viewModelLevel;
                if (viewModel != null) {
                    // read viewModel.level
                    viewModelLevel = viewModel.getLevel();
                }
                else {
                    viewModelLevel = null;
                }
                // The same re-registration as for charging, here for slot 1 and the level
                // LiveData.
                updateLiveDataRegistration(1, viewModelLevel);

                // With no LiveData, levelText stays null and is passed to getString as the format
                // argument.
                if (viewModelLevel != null) {
                    levelText = viewModelLevel.getValue();
                }
                // the formatted charge_level text is rendered as HTML
                levelText = Html.fromHtml(tvLevel.getResources().getString(R.string.charge_level, levelText));
            }
        }
        else {
            statusText = null;
        }
        // Whenever this mask holds, the 0x16 block above has already produced levelText.
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, levelText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Set only when charging, the view model or a full invalidate is dirty, so a level
            // update leaves the status text alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, statusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
