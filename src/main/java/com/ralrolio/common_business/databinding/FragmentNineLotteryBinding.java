/*
 * Holds the thirteen views of the cash lottery page, from the grid and ticker to the Lottie gift
 * animation and the banner container, each found by camelCase id once at construction. The binding
 * can be built through inflate or through the module's mapper, and both routes end in the same
 * lookup.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.widget.marqueeview.MarqueeView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;

/** Binding of fragment_nine_lottery: the cash lottery page: counts, grid, ticker, auto toggle, gift animation, banner and close. */
public class FragmentNineLotteryBinding extends LiveDataBinding {
    /**
     * Each field is typed to how it is used, so the view in the layout must have that type,
     * whether a LottieAnimationView, MarqueeView, GridView, ImageView or TextView.
     */
    public final LottieAnimationView lottieView;
    public final View giftBg;
    public final View lunboLayout;
    public final MarqueeView lunboView;
    public final ImageView startIv;
    public final TextView cxjdjNum;
    public final TextView adNum;
    public final ImageView autoIv;
    public final GridView lotteryList;
    public final FrameLayout bannerView;
    public final View flStatusBar;
    public final View autoLotteryLayout;
    public final View closeView;

    /**
     * findViewById casts to each field's type, so a layout change that swaps a view's class throws
     * ClassCastException here; an id dropped from the layout leaves its field null.
     */
    private FragmentNineLotteryBinding(View root) {
        super(root, 0);
        lottieView = root.findViewById(R.id.lottieView);
        giftBg = root.findViewById(R.id.giftBg);
        lunboLayout = root.findViewById(R.id.lunboLayout);
        lunboView = root.findViewById(R.id.lunboView);
        startIv = root.findViewById(R.id.startIv);
        cxjdjNum = root.findViewById(R.id.cxjdjNum);
        adNum = root.findViewById(R.id.adNum);
        autoIv = root.findViewById(R.id.autoIv);
        lotteryList = root.findViewById(R.id.lotteryList);
        bannerView = root.findViewById(R.id.bannerView);
        flStatusBar = root.findViewById(R.id.flStatusBar);
        autoLotteryLayout = root.findViewById(R.id.autoLotteryLayout);
        closeView = root.findViewById(R.id.closeView);
        setRootTag(root);
    }

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl; the layout binds no expressions, so component is unused. */
    public FragmentNineLotteryBinding(DataBindingComponent component, View root) {
        this(root);
    }

    /**
     * With attachToParent true, inflate returns the parent, so the lookups then search the whole
     * parent.
     */
    public static FragmentNineLotteryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentNineLotteryBinding(inflater.inflate(R.layout.fragment_nine_lottery, parent, attachToParent));
    }

    @Override
    protected void bind() {
    }
}
