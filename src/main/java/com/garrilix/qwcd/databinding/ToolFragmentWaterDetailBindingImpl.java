/*
 * Keeps the views of a water-detail screen in step with a view model and passes four clicks on to
 * a click proxy. The constructor maps the inflated layout into a 29-slot view array, keeps the
 * views that have no typed field in the parent as fields, creates four click dispatchers and marks
 * everything dirty. Setters and LiveData change handlers OR bits into mDirtyFlags under the object
 * lock. executeBindings then takes and clears those bits, re-reads only the LiveData whose bits
 * are set, re-registers their observers and pushes text and visibility to the views. Clicks come
 * back through _internalCallbackOnClick, which reads the current proxy at the moment of each
 * click.
 */
package com.garrilix.qwcd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.qwcd.BR;
import com.garrilix.qwcd.R;

public class ToolFragmentWaterDetailBindingImpl extends ToolFragmentWaterDetailBinding implements unnamed.ClickDispatcher.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Puts view ids that carry no binding expression into slots 13 to 28 of the bindings
        // array. The constructor reads slots 0 to 12 for the views that do carry expressions, so
        // mapBindings is asked for 29 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 13);
        sViewsWithIds.put(R.id.appCompatImageView, 14);
        sViewsWithIds.put(R.id.textView14, 15);
        sViewsWithIds.put(R.id.circularProgress, 16);
        sViewsWithIds.put(R.id.imageView15, 17);
        sViewsWithIds.put(R.id.textView51, 18);
        sViewsWithIds.put(R.id.shapeConstraintLayout5, 19);
        sViewsWithIds.put(R.id.textView19, 20);
        sViewsWithIds.put(R.id.view2, 21);
        sViewsWithIds.put(R.id.ivSelectDrink, 22);
        sViewsWithIds.put(R.id.linearLayout2, 23);
        sViewsWithIds.put(R.id.bubbleSeekbar, 24);
        sViewsWithIds.put(R.id.shapeConstraintLayout6, 25);
        sViewsWithIds.put(R.id.textView21, 26);
        sViewsWithIds.put(R.id.textView22, 27);
        sViewsWithIds.put(R.id.textView23, 28);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Receives the value of waterTotal, the same string that is written to tvTitle.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Visible only when reminding is false or null. Its click reaches notifyTrigger through
     * mCallback1.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Visible only when reminding is true. It gets no click listener.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Receives the value of goalSuffix.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Gets no text or visibility binding, only a click listener: mCallback4, which runs
     * onAddWater.
     */
    @NonNull
    private final com.hjq.shape.layout.ShapeFrameLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * The number in each callback field name differs from the source id passed to its dispatcher.
     * That id, not the field name, chooses the case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills the 29-slot array from the root's view tree. The private constructor then
     * casts each slot to its declared view type, so a view of another class at a slot fails with
     * ClassCastException.
     */
    public ToolFragmentWaterDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ToolFragmentWaterDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 here is the number of LiveData slots this binding can observe. It matches local
        // ids 0 to 6, which onFieldChange and updateLiveDataRegistration use.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.xw.repo.BubbleSeekBar) bindings[24]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[19]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[25]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[21]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The tag each bound view carried from the layout is only needed while mapBindings locates
        // the view, so it is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (com.hjq.shape.layout.ShapeFrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvChangeDrink.setTag(null);
        this.tvDrinkWater.setTag(null);
        this.tvTitle.setTag(null);
        this.tvWaterDetail.setTag(null);
        this.tvWaterRemark.setTag(null);
        // Ties the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickDispatcher(this, 4);
        mCallback2 = new unnamed.ClickDispatcher(this, 2);
        mCallback3 = new unnamed.ClickDispatcher(this, 1);
        mCallback4 = new unnamed.ClickDispatcher(this, 3);
        // Runs after the four dispatchers exist, so the first pass, driven by bit 0x200, attaches
        // real listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing them, which also clears the -1 starting
                // value. Every read mask in executeBindings includes 0x200, so the next pass
                // re-reads all seven LiveData and also attaches the click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending. That includes 0x100 from setProxyClick alone, even though
        // executeBindings writes no view for that bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes generic variable ids to the typed setters. A value of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false without touching any
        // state.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.qwcd.viewmodel.ToolWaterDetailViewModel) variable);
        }
        else if (BR.click == variableId) {
            setProxyClick((com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.qwcd.viewmodel.ToolWaterDetailViewModel Viewmodel) {
        // Bit 0x80 is part of every LiveData mask. The next pass therefore re-reads and
        // re-registers all seven LiveData of the new view model, or drops every observer when it
        // is null. The listener step, which needs 0x200, does not run.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setProxyClick(@Nullable com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment.ProxyClick ProxyClick) {
        // The listeners look up mProxyClick on each click, so a new proxy takes effect without
        // re-attaching them. Bit 0x100 appears in no read or write mask.
        this.mProxyClick = ProxyClick;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id that executeBindings passed to updateLiveDataRegistration. An
        // unknown id returns false, so no rebind is requested for it.
        switch (localFieldId) {
            case 0 :
                // Local ids follow the registration calls in executeBindings: 5 is tied to
                // getDrinkName and 6 to getGoal, whatever the handler names say.
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVisibleFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeValueText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDetailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeUnitText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with BR._all sets bit 0x1 and returns true, which tells the base
     * class the binding is dirty. Any other field id returns false and leaves the flags untouched.
     * The six handlers below follow the same rule, each with its own bit.
     */
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWaterTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which drives the visibility branch for mboundView11 and mboundView12.
     */
    private boolean onChangeVisibleFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelWaterSaved, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which rewrites tvWaterDetail.
     */
    private boolean onChangeValueText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWaterVolume, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which rewrites tvWaterRemark.
     */
    private boolean onChangeDetailText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWaterRemark, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which rewrites mboundView2.
     */
    private boolean onChangeTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWaterTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, the bit that the 0x2a0 mask tests before writing mboundView9.
     */
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWaterTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40, the bit that the 0x2c0 mask tests before writing mboundView10.
     */
    private boolean onChangeUnitText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWaterName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x40 stand for LiveData ids 0 to 6, 0x80 for the view model, 0x100 for the click
     * proxy and 0x200 for a full invalidation. Each LiveData block runs when its own bit, 0x80 or
     * 0x200 is set, so each mask is that bit plus 0x280.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock. A change that arrives while
        // views are being written therefore sets fresh bits and leads to another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWaterTitleViewModelWaterTitleText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWaterSaved = null;
        int viewModelWaterSavedViewVISIBLEViewGONE = 0;
        java.lang.String viewModelWaterVolumeText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWaterSubtitle = null;
        com.garrilix.qwcd.viewmodel.ToolWaterDetailViewModel viewModel = mViewmodel;
        java.lang.String viewModelWaterTipText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWaterTitle = null;
        java.lang.Boolean viewModelWaterSavedGetValue = null;
        boolean viewModelWaterSavedViewModelWaterSaved = false;
        int viewModelWaterSavedViewModelWaterSavedViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWaterUnit = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWaterVolume = null;
        java.lang.String viewModelWaterTimeText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWaterRemark = null;
        java.lang.String viewModelWaterRemarkText = null;
        java.lang.String viewModelWaterUnitText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWaterTime = null;
        java.lang.String viewModelWaterSubtitleText = null;

        // 0x2ff covers every bit except 0x100, so a change of proxy alone skips all view model
        // reads. For example, with only 0x1 set, 0x1 & 0x281 is nonzero and waterTotal is re-read,
        // while every other mask gives zero.
        if ((dirtyFlags & 0x2ffL) != 0) {


            if ((dirtyFlags & 0x281L) != 0) {

                    // If viewModel is null, the LiveData reference stays null. The registration
                    // below then drops the old observer, and the view text is later set to null.
                    if (viewModel != null) {
                        // read viewModel.waterTotal
                        viewModelWaterTitle = viewModel.getWaterTotal();
                    }
                    // Registration is repeated on every pass through this block, so the observer
                    // follows a replaced LiveData object and not only a changed value.
                    updateLiveDataRegistration(0, viewModelWaterTitle);


                    if (viewModelWaterTitle != null) {
                        // read viewModel.waterTotal.getValue()
                        viewModelWaterTitleViewModelWaterTitleText = viewModelWaterTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reminding
                        viewModelWaterSaved = viewModel.getReminding();
                    }
                    // Local id 1 ties this registration to the bit 0x2 handler.
                    updateLiveDataRegistration(1, viewModelWaterSaved);


                    // safeUnbox turns a null Boolean into false, so a missing view model or an
                    // unset value is treated as not reminding.
                    if (viewModelWaterSaved != null) {
                        // read viewModel.reminding.getValue()
                        viewModelWaterSavedGetValue = viewModelWaterSaved.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.reminding.getValue())
                    viewModelWaterSavedViewModelWaterSaved = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWaterSavedGetValue);
                if((dirtyFlags & 0x282L) != 0) {
                    if(viewModelWaterSavedViewModelWaterSaved) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.reminding.getValue()) ? View.VISIBLE : View.GONE
                    viewModelWaterSavedViewVISIBLEViewGONE = ((viewModelWaterSavedViewModelWaterSaved) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.reminding.getValue()) ? View.GONE : View.VISIBLE
                    viewModelWaterSavedViewModelWaterSavedViewVISIBLEViewGONE = ((viewModelWaterSavedViewModelWaterSaved) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // goalText is registered as local id 2 and its value ends up in tvWaterDetail.
            if ((dirtyFlags & 0x284L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.goalText
                        viewModelWaterVolume = viewModel.getGoalText();
                    }
                    updateLiveDataRegistration(2, viewModelWaterVolume);


                    if (viewModelWaterVolume != null) {
                        // read viewModel.goalText.getValue()
                        viewModelWaterVolumeText = viewModelWaterVolume.getValue();
                    }
            }
            // drinkAmount is registered as local id 3 and its value ends up in tvWaterRemark.
            if ((dirtyFlags & 0x288L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.drinkAmount
                        viewModelWaterRemark = viewModel.getDrinkAmount();
                    }
                    updateLiveDataRegistration(3, viewModelWaterRemark);


                    if (viewModelWaterRemark != null) {
                        // read viewModel.drinkAmount.getValue()
                        viewModelWaterRemarkText = viewModelWaterRemark.getValue();
                    }
            }
            // goalSuffix is registered as local id 4 and its value ends up in mboundView2.
            if ((dirtyFlags & 0x290L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.goalSuffix
                        viewModelWaterTime = viewModel.getGoalSuffix();
                    }
                    updateLiveDataRegistration(4, viewModelWaterTime);


                    if (viewModelWaterTime != null) {
                        // read viewModel.goalSuffix.getValue()
                        viewModelWaterTimeText = viewModelWaterTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x2c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.goal
                        viewModelWaterSubtitle = viewModel.getGoal();
                    }
                    // goal is registered under id 6 (bit 0x40) and feeds mboundView10.
                    updateLiveDataRegistration(6, viewModelWaterSubtitle);


                    if (viewModelWaterSubtitle != null) {
                        // read viewModel.goal.getValue()
                        viewModelWaterSubtitleText = viewModelWaterSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.drinkName
                        viewModelWaterUnit = viewModel.getDrinkName();
                    }
                    // drinkName is registered under id 5 (bit 0x20) and feeds mboundView9.
                    updateLiveDataRegistration(5, viewModelWaterUnit);


                    if (viewModelWaterUnit != null) {
                        // read viewModel.drinkName.getValue()
                        viewModelWaterUnitText = viewModelWaterUnit.getValue();
                    }
            }
        }
        // Writes come only after all reads, and each uses the same mask as its read. A view is
        // touched only when its source was re-read in this pass, so a read skipped for a zero mask
        // never writes a stale null.
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelWaterTitleViewModelWaterTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelWaterTitleViewModelWaterTitleText);
        }
        // Uses the goal value read under the 0x2c0 mask.
        if ((dirtyFlags & 0x2c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelWaterSubtitleText);
        }
        // The two visibility values are opposites. Reminding true gives mboundView12 VISIBLE and
        // mboundView11 GONE, while false or null gives mboundView11 VISIBLE and mboundView12 GONE.
        if ((dirtyFlags & 0x282L) != 0) {

            this.mboundView11.setVisibility(viewModelWaterSavedViewModelWaterSavedViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(viewModelWaterSavedViewVISIBLEViewGONE);
        }
        // Listeners are attached only when 0x200 is set, that is, on the pass after construction
        // or after a later invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView11.setOnClickListener(mCallback1);
            this.mboundView8.setOnClickListener(mCallback4);
            this.tvChangeDrink.setOnClickListener(mCallback3);
            this.tvDrinkWater.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelWaterTimeText);
        }
        // Uses the drinkName value read under the 0x2a0 mask.
        if ((dirtyFlags & 0x2a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelWaterUnitText);
        }
        // Uses the goalText value read under the 0x284 mask.
        if ((dirtyFlags & 0x284L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaterDetail, viewModelWaterVolumeText);
        }
        // Uses the drinkAmount value read under the 0x288 mask.
        if ((dirtyFlags & 0x288L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaterRemark, viewModelWaterRemarkText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each ClickDispatcher. In every case the proxy is copied
        // into a local once, so a setProxyClick on another thread cannot swap it between the null
        // check and the call. With no proxy set, the click does nothing.
        switch(sourceId) {
            // Source 4 belongs to mCallback1 on mboundView11, which is visible only when reminding
            // is false or null.
            case 4: {
                // notifyTrigger
                com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment.ProxyClick proxyClick = mProxyClick;
                boolean proxyJavaLangObjectNull = false;


                proxyJavaLangObjectNull = (proxyClick) != (null);
                if (proxyJavaLangObjectNull) {




                    proxyClick.notifyTrigger();
                }
                break;
            }
            // Source 2 belongs to mCallback2 on tvDrinkWater.
            case 2: {
                // toChangeDrinkWater
                com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment.ProxyClick proxyClick = mProxyClick;
                boolean proxyJavaLangObjectNull = false;


                proxyJavaLangObjectNull = (proxyClick) != (null);
                if (proxyJavaLangObjectNull) {




                    proxyClick.toChangeDrinkWater();
                }
                break;
            }
            // Source 1 belongs to mCallback3 on tvChangeDrink.
            case 1: {
                // toChangeDrink
                com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment.ProxyClick proxyClick = mProxyClick;
                boolean proxyJavaLangObjectNull = false;


                proxyJavaLangObjectNull = (proxyClick) != (null);
                if (proxyJavaLangObjectNull) {




                    proxyClick.toChangeDrink();
                }
                break;
            }
            // Source 3 belongs to mCallback4 on mboundView8.
            case 3: {
                // onAddWater
                com.garrilix.qwcd.ui.fragment.ToolWaterDetailFragment.ProxyClick proxyClick = mProxyClick;
                boolean proxyJavaLangObjectNull = false;


                proxyJavaLangObjectNull = (proxyClick) != (null);
                if (proxyJavaLangObjectNull) {




                    proxyClick.onAddWater();
                }
                break;
            }
        }
    }
}
