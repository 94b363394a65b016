/*
 * Concrete binding for the sign layout: it maps the layout's views into a 23-slot array, passes
 * them to the parent constructor and, on each rebind, applies fixed size and margin values to four
 * views through ShapeAttrHelper. One dirty bit in mDirtyFlags links the methods: invalidateAll
 * sets it and requests a rebind, hasPendingBindings reports it, and executeBindings takes and
 * clears it under the same lock. The layout declares no variables or observable fields, so only
 * invalidateAll makes the size and margin pass run again.
 */
package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;

import unnamed.ShapeAttrHelper;

public class FragmentRedEnvelopRainSignBindingImpl extends FragmentRedEnvelopRainSignBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to bindings slots 5 to 22; slots 0 to 4 are filled by mapBindings from the
     * views the layout marks with binding tags, so they have no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root ConstraintLayout from slot 0, kept here only so its binding tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // holder for activeFlags
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sign_first_layout, 5);
        sViewsWithIds.put(R.id.bg_iv, 6);
        sViewsWithIds.put(R.id.avatar_iv, 7);
        sViewsWithIds.put(R.id.flag_iv, 8);
        sViewsWithIds.put(R.id.tag_iv, 9);
        sViewsWithIds.put(R.id.money_tv, 10);
        sViewsWithIds.put(R.id.unit_tv, 11);
        sViewsWithIds.put(R.id.sign_second_layout, 12);
        sViewsWithIds.put(R.id.result_avatar_iv, 13);
        sViewsWithIds.put(R.id.close_iv, 14);
        sViewsWithIds.put(R.id.result_tag_iv, 15);
        sViewsWithIds.put(R.id.result_test_money_tv, 16);
        sViewsWithIds.put(R.id.result_money_tv, 17);
        sViewsWithIds.put(R.id.result_unit_tv, 18);
        sViewsWithIds.put(R.id.result_right_money_tv, 19);
        sViewsWithIds.put(R.id.result_right_unit_tv, 20);
        sViewsWithIds.put(R.id.ensure_tv, 21);
        sViewsWithIds.put(R.id.tt_ad_container, 22);
    }

    public FragmentRedEnvelopRainSignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array: slots 0 through 22, where 22 is the highest index
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentRedEnvelopRainSignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameter list, e.g. slot 7
        // (avatar_iv) becomes avatarIv and slot 6 (bg_iv) becomes bgIv; reordering either side
        // binds the wrong views or fails a cast.
        super(bindingComponent, root, 0
            , (com.garrilix.common.widget.RoundedImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (com.hjq.shape.view.ShapeTextView) bindings[21]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.garrilix.common.widget.RoundedImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (com.ralrolio.common_business.redenveloprain.view.NumberFlipView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that let mapBindings place these five views in slots 0 to 4.
        this.mboundView0.setTag(null);
        this.signLightIv.setTag(null);
        this.signCoinIv.setTag(null);
        this.resultTitleTv.setTag(null);
        this.titleTv.setTag(null);
        // Stores this binding on the root view so a later bind on that root returns this instance
        // instead of mapping the views again.
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings applies the size and margins.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts at -1 with all bits set; here it is narrowed to the single bit
                // this layout uses.
                mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings later rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the starting -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no outside change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked block means an invalidateAll that arrives
        // after it sets the bit again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll the copy is 0x1, so 0x1 & 0x1 is nonzero and all four calls run; a
        // second executeBindings with no new invalidateAll copies 0 and leaves those views as they
        // are.
        if ((dirtyFlags & 0x1L) != 0) {
            // The numbers go to ShapeAttrHelper unchanged; how it reads each argument is decided
            // there.
            ShapeAttrHelper.setViewSize(this.signLightIv, 0, 317, 0);
            ShapeAttrHelper.setViewMargins(this.signCoinIv, 35, 0, 0, 0);
            ShapeAttrHelper.setViewMargins(this.resultTitleTv, 42, 0, 0, 0);
            ShapeAttrHelper.setViewMargins(this.titleTv, 0, 273, 0, 0);
        }
    }
}
