/*
 * Holds eleven views of this lottery page: the grid, the start image and its text, the auto button
 * and its icon, back, a ticker and two text views, each found by camelCase id once. The inflate
 * helper and the mapper's constructor both reach the same lookup.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralrolio.common_business.widget.marqueeview.MarqueeView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;

/** Binding of fragment_nine_lottery_zfb: the Alipay lottery page: grid, start button and text, auto toggle, back, winners ticker, pay hint and rules. */
public class FragmentNineLotteryZfbBinding extends LiveDataBinding {
    public final View flStatusBar;
    public final GridView lotteryList;
    public final ImageView startIv;
    public final TextView startText;
    /**
     * The auto toggle is split in two: autoLotteryBtn is a plain View and autoLotteryIcon an
     * ImageView, so only the icon's drawable can be set without a cast.
     */
    public final View autoLotteryBtn;
    public final ImageView autoLotteryIcon;
    public final View backIv;
    public final View czLayout;
    public final MarqueeView czView;
    public final TextView jbButton;
    public final TextView ruleText;

    /**
     * Each lookup casts to its field's type, so a view of another class under one of these ids
     * throws here; an absent id leaves that field null.
     */
    private FragmentNineLotteryZfbBinding(View root) {
        super(root, 0);
        flStatusBar = root.findViewById(R.id.flStatusBar);
        lotteryList = root.findViewById(R.id.lotteryList);
        startIv = root.findViewById(R.id.startIv);
        startText = root.findViewById(R.id.startText);
        autoLotteryBtn = root.findViewById(R.id.autoLotteryBtn);
        autoLotteryIcon = root.findViewById(R.id.autoLotteryIcon);
        backIv = root.findViewById(R.id.backIv);
        czLayout = root.findViewById(R.id.czLayout);
        czView = root.findViewById(R.id.czView);
        jbButton = root.findViewById(R.id.jbButton);
        ruleText = root.findViewById(R.id.ruleText);
        setRootTag(root);
    }

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl; the layout binds no expressions, so component is unused. */
    public FragmentNineLotteryZfbBinding(DataBindingComponent component, View root) {
        this(root);
    }

    /**
     * With attachToParent true, inflate hands back the parent, so the lookups search the whole
     * parent.
     */
    public static FragmentNineLotteryZfbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentNineLotteryZfbBinding(inflater.inflate(R.layout.fragment_nine_lottery_zfb, parent, attachToParent));
    }

    @Override
    protected void bind() {
    }
}
