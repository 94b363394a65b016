/*
 * Holds the red-rain home's views and wires six of them to a click handler that the page supplies
 * through setClick. Fourteen views are public so callers can reach them, while record, rules and
 * withdraw stay private and are reached only by bind. bind attaches the listeners once a handler
 * is set and a rebind runs.
 */
package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.RoundedImageView;
import com.garrilix.mvvm.base.LiveDataBinding;
import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFragment;

/** Binding of fragment_red_envelop_rain: the red-rain home's views, and its click handler on them. */
public class FragmentRedEnvelopRainBinding extends LiveDataBinding {
    public final FrameLayout flStatusBar;
    public final TextView expireTv;
    public final TextView submitBtn;
    public final TextView adTv;
    public final ImageView adIv;
    public final RecyclerView recycler;
    public final LottieAnimationView lottieView;
    public final TextView moneyTv;
    public final TextView bindTv;
    public final RoundedImageView avatarIv;
    public final TextView nicknameTv;
    public final TextView goldTv;
    public final TextView spanTv;
    public final TextView remainTv;
    /**
     * These three are private because they only get click listeners in bind and are never read
     * anywhere else here.
     */
    private final TextView recordTv;
    private final TextView rulesTv;
    private final TextView withdrawTv;
    private RedEnvelopRainFragment.ClickHandler click;

    private FragmentRedEnvelopRainBinding(View root) {
        super(root, 0);
        flStatusBar = root.findViewById(R.id.fl_status_bar);
        expireTv = root.findViewById(R.id.expire_tv);
        submitBtn = root.findViewById(R.id.submit_btn);
        adTv = root.findViewById(R.id.ad_tv);
        adIv = root.findViewById(R.id.ad_iv);
        recycler = root.findViewById(R.id.recycler);
        lottieView = root.findViewById(R.id.lottie_view);
        moneyTv = root.findViewById(R.id.money_tv);
        bindTv = root.findViewById(R.id.bind_tv);
        avatarIv = root.findViewById(R.id.avatar_iv);
        nicknameTv = root.findViewById(R.id.nickname_tv);
        goldTv = root.findViewById(R.id.gold_tv);
        spanTv = root.findViewById(R.id.span_tv);
        remainTv = root.findViewById(R.id.remain_tv);
        recordTv = root.findViewById(R.id.record_tv);
        rulesTv = root.findViewById(R.id.rules_tv);
        withdrawTv = root.findViewById(R.id.withdraw_tv);
        setRootTag(root);
    }

    /** Used by com.ralrolio.common_business.DataBinderMapperImpl. */
    public FragmentRedEnvelopRainBinding(DataBindingComponent component, View root) {
        this(root);
    }

    public static FragmentRedEnvelopRainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentRedEnvelopRainBinding(inflater.inflate(R.layout.fragment_red_envelop_rain, parent, attachToParent));
    }

    public RedEnvelopRainFragment.ClickHandler getClick() {
        return click;
    }

    /**
     * Stores the handler and calls invalidateAll; bind reads this field, so a rebind is what moves
     * the listeners onto the new handler.
     */
    public void setClick(RedEnvelopRainFragment.ClickHandler click) {
        this.click = click;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Copied to a local so each lambda keeps the handler of this pass, even if click changes
        // later.
        final RedEnvelopRainFragment.ClickHandler c = click;
        // With no handler yet, nothing is attached; a later null handler also returns here, which
        // leaves the listeners from an earlier handler in place.
        if (c == null) {
            return;
        }
        // Each listener calls one handler method: for example, a tap on lottieView calls
        // scrollToBottom and a tap on submitBtn calls goToWithdraw. Setting a listener again
        // replaces the earlier one.
        recordTv.setOnClickListener(v -> c.openWithdrawData());
        rulesTv.setOnClickListener(v -> c.showRules());
        withdrawTv.setOnClickListener(v -> c.showWithdrawHint());
        goldTv.setOnClickListener(v -> c.showExchangeHint());
        lottieView.setOnClickListener(v -> c.scrollToBottom());
        submitBtn.setOnClickListener(v -> c.goToWithdraw());
    }
}
