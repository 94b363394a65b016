/*
 * Runs the wallet page. A WalletPresenter builds the view and does the work, and this fragment, as
 * its WalletView, shows the rules, interstitial and withdrawal-failure dialogs it requests.
 * BindWXEvent and UserVerityEvent arrive on the EventBus while the fragment is registered, from
 * onCreate to onDestroy. They are passed to the presenter only when their position equals
 * EventCodes.WX_BIND as a string.
 */
package com.garrilix.answer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.dialog.TxFailDialogFragment;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.ccy.RuleBean;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.dialog.RulesH5DialogFragment;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LevelDialogListener;
import unnamed.WalletPresenter;
import unnamed.WalletView;

/**
 * 红包
 * 微信体现
 */
public class UserWalletFragment extends BaseFragment implements WalletView {

    private FragmentActivity activity;
    private String logTag ="UserWalletFragment";
    private WalletPresenter walletPresenter;

    private TxFailDialogFragment txFailDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindWxEvent(BindWXEvent event) {
        if (isUnavailable()) return;
        // Needs a non-empty code and a position equal to WX_BIND written as a string, with "" +
        // turning the int code into that string before the compare; the code is then handed to
        // bindWx.
        if (event != null && !TextUtils.isEmpty(event.getCode()) && TextUtils.equals(event.getPosition(), ""+ EventCodes.WX_BIND)) {
            walletPresenter.bindWx(event.getCode());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerityEvent(UserVerityEvent event) {
        if (isUnavailable()) return;
        if (event != null && TextUtils.equals(event.getPosition(), ""+ EventCodes.WX_BIND)) {
            // Asks the presenter to check verification again, passing null and 211 as they stand.
            if(walletPresenter!= null) walletPresenter.checkVerify(null, 211);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This call is paired with EventBus.getDefault().unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The answer page's layout is reused here only as a container for the wallet view.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_answer_layout, container, false);
        /**
         * 获取页面参数
         */
       getArguments();
        /**
         * 初始化逻辑
         */
        walletPresenter = new WalletPresenter(activity, this);
        walletPresenter.restoreState(savedInstanceState);
        View walletView = walletPresenter.getWalletView();
        if (walletView != null) layout.addView(walletView);

        return layout;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (walletPresenter != null) walletPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (walletPresenter != null) walletPresenter.onResume();
    }

    @Override
    public void showInterAd() {
        if(isUnavailable()) return;
        // Shows the interstitial with scene code 1003, where the answer page uses 1004.
        InterFullSinglePresenter.getInstance(activity).show(1003, activity);
    }

    @Override
    public void showRules(String rules) {
        // A new rules dialog is created on every call and tagged with logTag.
        if (!ClickUtils.canShowRules()) return;
        RulesH5DialogFragment dialog = RulesH5DialogFragment.newInstance();
        dialog.show(getChildFragmentManager(), rules, logTag);
    }

    @Override
    public void showTxFail(RuleBean ruleBean) {
        // Uses the same canShowRules gate as the rules dialog; the failure dialog is created once
        // and shown only when it is not already showing.
        if (!ClickUtils.canShowRules()) return;
        if (txFailDialog == null)
            txFailDialog = TxFailDialogFragment.newInstance();
        if (!txFailDialog.isShowing())
            txFailDialog.showWithRule(getChildFragmentManager(), logTag, ruleBean);
        // The listener is set again on every call, and "again" reloads the wallet.
        txFailDialog.setListener(new LevelDialogListener() {
            @Override
            public void onAgainClicked() {
                if (walletPresenter != null) walletPresenter.refreshWallet();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Uses the same white bars and dark font settings as the answer page.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }
}
