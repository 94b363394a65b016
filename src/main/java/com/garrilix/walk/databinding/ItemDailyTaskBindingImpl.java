/*
 * Binds a DailyTaskBean.ItemBean to one daily-task row. setItem stores the item, sets dirty bit
 * 0x1 and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears
 * the flags under the instance lock; if either bit was set it reads the title, button text, icon
 * string, content and jlsp_num from the item and pushes them into the icon, button, content and
 * title views. The button's start drawable depends on whether jlsp_num unboxes to 1.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

import unnamed.ImageBindingAdapter;

public class ItemDailyTaskBindingImpl extends ItemDailyTaskBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 8 come from these ids; the constructor also reads slots 0 to 4, which
        // mapBindings fills from the views' own layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_btn_progress, 5);
        sViewsWithIds.put(R.id.tv_finish_progress, 6);
        sViewsWithIds.put(R.id.pb_finish_progress, 7);
        sViewsWithIds.put(R.id.gp_finish_progress, 8);
    }
    // views
    @NonNull
    private final com.hjq.shape.layout.ShapeConstraintLayout rootLayout;

    public ItemDailyTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDailyTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tags on the views that were found by tag: icon, root, button, content and
        // title.
        this.ivIcon.setTag(null);
        this.rootLayout = (com.hjq.shape.layout.ShapeConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnAction.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit; setItem uses 0x1, and executeBindings reacts to
                // either one.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves variableSet false, so the caller knows this binding has no such
        // variable.
        if (BR.item == variableId) {
            setItem((com.garrilix.common.bean.cddn.DailyTaskBean.ItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garrilix.common.bean.cddn.DailyTaskBean.ItemBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any bit already pending, for example 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the item property hear of the change before the rebind is queued.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setItem arriving during the
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The whole pass works on this local copy of mItem.
        com.garrilix.common.bean.cddn.DailyTaskBean.ItemBean item = mItem;
        java.lang.Integer dJlspNum = null;
        java.lang.String dTitle = null;
        java.lang.String dBtnContent = null;
        java.lang.String dIcon = null;
        java.lang.String dContent = null;
        android.text.Spanned builderFromHtmlContent = null;
        android.graphics.drawable.Drawable btnDrawableStart = null;

        // 0x3 covers both the item bit and the invalidate bit; e.g. after setItem alone dirtyFlags
        // is 0x1, 0x1 & 0x3 is 1, and all five views are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every value stays null.
                if (item != null) {
                    // read item.title
                    dTitle = item.getTitle();
                    // read item.btnContent
                    dBtnContent = item.getBtnContent();
                    // read item.icon
                    dIcon = item.getIcon();
                    // read item.content
                    dContent = item.getContent();
                    // read item.jlsp_num
                    dJlspNum = item.getJlsp_num();
                }

                // read ViewDataBinding.safeUnbox(item.jlsp_num)
                boolean dJlspNumIsVideo = false;
                boolean androidxDatabindingViewDataBindingSafeUnboxDJlspNumInt1IsVideoTrueBooleanFalse = false;
                int androidxDatabindingViewDataBindingSafeUnboxDJlspNum = 0;

                // safeUnbox turns a null jlsp_num, including the null-item case, into 0, so the
                // comparison below cannot throw.
                androidxDatabindingViewDataBindingSafeUnboxDJlspNum = ViewDataBinding.safeUnbox(dJlspNum);
                // Flags 0 is the legacy HTML mode; tags in the content become spans on tvContent.
                builderFromHtmlContent = android.text.Html.fromHtml(dContent, 0);
                // read ViewDataBinding.safeUnbox(item.jlsp_num) == 1
                androidxDatabindingViewDataBindingSafeUnboxDJlspNumInt1IsVideoTrueBooleanFalse = (androidxDatabindingViewDataBindingSafeUnboxDJlspNum) == (1);
                dJlspNumIsVideo = androidxDatabindingViewDataBindingSafeUnboxDJlspNumInt1IsVideoTrueBooleanFalse;

                if((dirtyFlags & 0x3L) != 0) {
                    if(dJlspNumIsVideo) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // Both branches assign a drawable, so the button always gets a start drawable set
                // and keeps none from an earlier item.
                if(dJlspNumIsVideo) {
                        btnDrawableStart = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.btnAction.getContext(), R.drawable.ic_task_withdraw_video);
                } else {
                        btnDrawableStart = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.btnAction.getContext(), R.drawable.bg_transparent);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes dIcon, the ic_default_task_img drawable and 10 to
            // ImageBindingAdapter.loadImage for the icon view.
            ImageBindingAdapter.loadImage(this.ivIcon, dIcon, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivIcon.getContext(), R.drawable.ic_default_task_img), 10);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAction, dBtnContent);
            // The drawable chosen above is applied on every pass, not only when it changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.btnAction, btnDrawableStart);
            // Shows the parsed Spanned rather than the raw content string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, builderFromHtmlContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
