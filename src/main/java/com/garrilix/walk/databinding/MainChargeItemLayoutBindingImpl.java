/*
 * Binds the inflated layout by mapping its view tree into a 59-slot array. It casts each slot to
 * the type the superclass constructor expects, in that constructor's parameter order, and keeps
 * the root ConstraintLayout. A static table assigns every view id a slot, and slot 0 is reserved
 * for the root. One long dirty-flag field, read and written while holding this instance's lock,
 * tracks whether a rebind is pending. invalidateAll raises it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it. onFieldChange always reports no
 * change, and executeBindings writes nothing to the views beyond clearing the flag.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.R;

public class MainChargeItemLayoutBindingImpl extends MainChargeItemLayoutBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view id to slot index. mapBindings puts each view whose id is listed here into that
     * slot. For example, battery_view maps to 4, so bindings[4] is later cast to BatteryView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_user_info_lay, 1);
        sViewsWithIds.put(R.id.guideline1, 2);
        sViewsWithIds.put(R.id.step_lay, 3);
        sViewsWithIds.put(R.id.battery_view, 4);
        sViewsWithIds.put(R.id.coinFlowEffectView, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
        sViewsWithIds.put(R.id.guideline4, 7);
        sViewsWithIds.put(R.id.task_lay_left_top, 8);
        sViewsWithIds.put(R.id.task_gold_left_top, 9);
        sViewsWithIds.put(R.id.task_gold_left_top_tag, 10);
        sViewsWithIds.put(R.id.guide_3_left_top_position, 11);
        sViewsWithIds.put(R.id.task_name_left_top, 12);
        sViewsWithIds.put(R.id.task_lay_left_bottom, 13);
        sViewsWithIds.put(R.id.guide_3_left_bottom_position, 14);
        sViewsWithIds.put(R.id.task_gold_left_bottom, 15);
        sViewsWithIds.put(R.id.task_gold_left_bottom_tag, 16);
        sViewsWithIds.put(R.id.task_name_left_bottom, 17);
        sViewsWithIds.put(R.id.task_lay_right_top, 18);
        sViewsWithIds.put(R.id.guide_3_right_top_position, 19);
        sViewsWithIds.put(R.id.task_gold_right_top, 20);
        sViewsWithIds.put(R.id.task_gold_right_top_tag, 21);
        sViewsWithIds.put(R.id.task_name_right_top, 22);
        sViewsWithIds.put(R.id.task_lay_right_bottom, 23);
        sViewsWithIds.put(R.id.guide_4_right_top_position, 24);
        sViewsWithIds.put(R.id.task_gold_right_bottom, 25);
        sViewsWithIds.put(R.id.task_gold_right_bottom_tag, 26);
        sViewsWithIds.put(R.id.task_name_right_bottom, 27);
        sViewsWithIds.put(R.id.count_down_lay_1, 28);
        sViewsWithIds.put(R.id.count_down_img_1, 29);
        sViewsWithIds.put(R.id.count_down_view_1, 30);
        sViewsWithIds.put(R.id.count_down_tips_1, 31);
        sViewsWithIds.put(R.id.clickCashRedLav, 32);
        sViewsWithIds.put(R.id.clickCashRedTipsTv, 33);
        sViewsWithIds.put(R.id.guideline2, 34);
        sViewsWithIds.put(R.id.clickGetGoldLay, 35);
        sViewsWithIds.put(R.id.guide_1_position, 36);
        sViewsWithIds.put(R.id.clickGetGoldTv, 37);
        sViewsWithIds.put(R.id.clickGetGoldTv2, 38);
        sViewsWithIds.put(R.id.clickGetGoldShouZhiTv, 39);
        sViewsWithIds.put(R.id.iv_disable_charge_get_gold, 40);
        sViewsWithIds.put(R.id.unClickGetGoldTv, 41);
        sViewsWithIds.put(R.id.chargeGoldHintTextView, 42);
        sViewsWithIds.put(R.id.chargeGoldAnimationTv, 43);
        sViewsWithIds.put(R.id.stepClickGetGoldBtn, 44);
        sViewsWithIds.put(R.id.chb_img, 45);
        sViewsWithIds.put(R.id.qd_img, 46);
        sViewsWithIds.put(R.id.charge_img, 47);
        sViewsWithIds.put(R.id.uidTv, 48);
        sViewsWithIds.put(R.id.top_bar_lay, 49);
        sViewsWithIds.put(R.id.withdraw_lay, 50);
        sViewsWithIds.put(R.id.guide_2_position, 51);
        sViewsWithIds.put(R.id.goldCoinIv, 52);
        sViewsWithIds.put(R.id.userGoldTv, 53);
        sViewsWithIds.put(R.id.withdrawTv, 54);
        sViewsWithIds.put(R.id.helpTv, 55);
        sViewsWithIds.put(R.id.feedback_tv, 56);
        sViewsWithIds.put(R.id.cl_main, 57);
        // This is the highest slot, 58. Together with the root at slot 0, it sets the array size
        // of 59 passed to mapBindings.
        sViewsWithIds.put(R.id.vf_app_flow, 58);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Entry point used by the runtime. mapBindings walks the tree under root, fills the array, and
     * the private constructor takes over from there.
     */
    public MainChargeItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 59 covers slots 0 through 58: the root plus the 58 ids registered in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is cast from the slot that the id table assigned. For example,
     * chargeGoldAnimationTv maps to 43, so bindings[43] is passed as the parameter for that view.
     */
    private MainChargeItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed-field count, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , (com.garrilix.walk.home.view.BatteryView) bindings[4]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (com.airbnb.lottie.LottieAnimationView) bindings[32]
            , (com.hjq.shape.view.ShapeTextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (com.airbnb.lottie.LottieAnimationView) bindings[39]
            , (com.airbnb.lottie.LottieAnimationView) bindings[37]
            , (com.airbnb.lottie.LottieAnimationView) bindings[38]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (cn.iwgang.countdownview.CountdownView) bindings[30]
            , (com.hjq.shape.view.ShapeTextView) bindings[56]
            , (android.widget.ImageView) bindings[52]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[51]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (com.garrilix.common.widget.StatusBarHeightView) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ViewFlipper) bindings[58]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[50]
            , (com.hjq.shape.view.ShapeTextView) bindings[54]
            );
        // Slot 0 always holds the root that was passed in. It is kept here as its concrete
        // ConstraintLayout type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings, so hasPendingBindings
        // returns true until that runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on the instance because a rebind may clear the flags on the UI thread while
        // another thread calls this method.
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit this binding uses. Any
                // nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released. It asks the runtime to schedule
        // executePendingBindings, which ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flags hold 0x1, so this returns true until
            // executeBindings resets them to 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock used by invalidateAll and hasPendingBindings. No
        // view values are written here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
