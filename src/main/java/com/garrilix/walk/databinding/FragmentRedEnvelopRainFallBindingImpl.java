/*
 * Concrete binding for fragment_red_envelop_rain_fall: it maps 24 view slots into the base
 * constructor. On a binding pass it passes seven views to ShapeAttrHelper.setViewMargins or
 * setViewSize with constant arguments. There are no variables, so the only dirty bit is 0x1, set
 * by invalidateAll. After that pass, executeBindings does no view work until invalidateAll is
 * called again.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.R;

import unnamed.ShapeAttrHelper;

public class FragmentRedEnvelopRainFallBindingImpl extends FragmentRedEnvelopRainFallBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 23 are found by id. Slots 0 to 7 are absent because the root and the seven
        // views handled in executeBindings are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 8);
        sViewsWithIds.put(R.id.red_falling_view, 9);
        sViewsWithIds.put(R.id.red_ready_desc_iv, 10);
        sViewsWithIds.put(R.id.guide_anim, 11);
        sViewsWithIds.put(R.id.ready_group, 12);
        sViewsWithIds.put(R.id.round_iv, 13);
        sViewsWithIds.put(R.id.left_time_tv, 14);
        sViewsWithIds.put(R.id.left_time_unit, 15);
        sViewsWithIds.put(R.id.time_group, 16);
        sViewsWithIds.put(R.id.total_coin_tv, 17);
        sViewsWithIds.put(R.id.red_tip_view, 18);
        sViewsWithIds.put(R.id.back_iv, 19);
        sViewsWithIds.put(R.id.result_center_iv, 20);
        sViewsWithIds.put(R.id.result_num_tv, 21);
        sViewsWithIds.put(R.id.result_packet_iv, 22);
        sViewsWithIds.put(R.id.result_group, 23);
    }

    public FragmentRedEnvelopRainFallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-four slots cover indices 0 through 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentRedEnvelopRainFallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // ivBack is slot 19, tvTimeLabel slot 7 and rootLayout slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (com.garrilix.walk.redenveloprain.view.RedPacketFallingView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.ralrolio.common_business.redenveloprain.view.RedPacketClickResultView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the tags on exactly the tag-located views, slots 0 through 7.
        this.tvTimeLabel.setTag(null);
        this.ivResultBg.setTag(null);
        this.ivRoundBg.setTag(null);
        this.ivRoundIcon.setTag(null);
        this.ivRedTip.setTag(null);
        this.ivTotalCoin.setTag(null);
        this.rootLayout.setTag(null);
        this.ivResultPacket.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing means every invalidateAll brings back the single
                // bit that makes executeBindings repeat its ShapeAttrHelper calls.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step keeps an invalidateAll that runs
        // meanwhile for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs only when 0x1 is set: on the first pass after construction and after each
        // invalidateAll. Every argument is a constant, not derived from any variable.
        if ((dirtyFlags & 0x1L) != 0) {

            ShapeAttrHelper.setViewMargins(this.tvTimeLabel, 0, 37, 0, 0);
            ShapeAttrHelper.setViewSize(this.ivResultBg, 360, 418, 0);
            ShapeAttrHelper.setViewSize(this.ivRoundBg, 360, 230, 0);
            // ivRoundIcon and ivRedTip each receive a margin call followed by a size call.
            // ivResultBg and ivRoundBg receive only a size call.
            ShapeAttrHelper.setViewMargins(this.ivRoundIcon, 0, 18, 0, 0);
            ShapeAttrHelper.setViewSize(this.ivRoundIcon, 0, 0, 227);
            ShapeAttrHelper.setViewMargins(this.ivRedTip, 0, 53, 0, 0);
            ShapeAttrHelper.setViewSize(this.ivRedTip, 0, 0, 62);
            ShapeAttrHelper.setViewMargins(this.ivTotalCoin, 0, 120, 0, 0);
            ShapeAttrHelper.setViewMargins(this.ivResultPacket, 0, 36, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
