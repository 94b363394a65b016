/*
 * Runs the idiom answer page. An AnswerPresenter builds the views and drives the game, and this
 * fragment, as its AnswerView, shows the dialogs and ads the presenter asks for and passes
 * lifecycle calls on to it. In the red-pack flow, showRandomRedPack stores passRedId and
 * lastRedPack. Opening the pack then either plays a rewarded video or claims it at once, and the
 * claim runs in dismissRedPackAndPass, called directly or when a RED_PACK_AD TaskContinueEvent
 * arrives. The life and pass-red flows also play rewarded videos and continue in onContinueEvent,
 * which receives events only while the EventBus registration from onCreate to onDestroy is active.
 */
package com.garrilix.answer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.dialog.AddLifeDialogFragment;
import com.garrilix.answer.dialog.IdiomGuideDialogFragment;
import com.garrilix.answer.dialog.RandomRedPackDialogFragment;
import com.garrilix.answer.dialog.TxTaskDialogFragment;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.dialog.RulesH5DialogFragment;
import com.garrilix.common.dialog.ShowRedPackDialogFragment;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.event.TaskContinueEvent;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.DateLimitUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdRequest;
import unnamed.AnswerPresenter;
import unnamed.AnswerView;
import unnamed.AppLog;
import unnamed.DelayHelper;
import unnamed.DelayedTask;
import unnamed.GoldCallback;
import unnamed.LevelDialogListener;
import unnamed.LifeDialogListener;
import unnamed.PrefsHelper;
import unnamed.RewardAdListener;
import unnamed.ViewStats;

/**
 * 新成语
 */
public class AnswerIdiomNewFragment extends BaseFragment implements AnswerView{

    private FragmentActivity activity;
    /**
     * Each dialog field below is created on first use and then reused, and an isShowing check
     * before each show keeps the same dialog from opening twice.
     */
    private RulesH5DialogFragment rulesDialog;
    private String logTag = "AnswerFragment";
    private RandomRedPackDialogFragment randomRedPackDialog;
    IdiomGuideDialogFragment idiomGuideDialog;
    private AddLifeDialogFragment addLifeDialog;
    private AnswerPresenter answerPresenter;
    private View answerView;
    private TxTaskDialogFragment txTaskDialog;

    private boolean lastRedPack;//是否是最后一波红包
    /**
     * Id of the red pack waiting to be claimed; 0 means none, and dismissRedPackAndPass resets it
     * to 0 after sending the request.
     */
    private int passRedId;
    /**
     * Id stored by openPassRed until the PASS_RED continue event opens it; it is then emptied, so
     * each id is opened once.
     */
    private String pendingRedId;
    private ShowRedPackDialogFragment showRedPackDialog;
    private View redView;
    private BestInterFullRewardAdPresenter rewardAdPresenter;//激励视频

    /**
     * 激励视频
     */
    private void showRewardAd(final int scene) {
        // The presenter is fetched once and cached; the scene code put on the AdRequest is what
        // the callback below and onContinueEvent use to tell the ad's purpose apart.
        if (rewardAdPresenter == null)
            rewardAdPresenter = BestInterFullRewardAdPresenter.getInstance(activity);
        final AdRequest adRequest = new AdRequest(activity, 5000);
        adRequest.setAdInfo(scene, "", "");
        adRequest.setCallback(new GoldCallback() {
            @Override
            public void onAdEvent(String event) {
                // Only the red-pack scene reacts here: when the video is skipped or fails, the
                // red-pack dialog is shown again unless it is already visible, with the flag
                // inverted from lastRedPack just as showRandomRedPack does.
                if (scene == EventCodes.RED_PACK_AD) {
                    if (TextUtils.equals(event, "onSkippedVideo") || TextUtils.equals(event, "RewardVideoErrorFull")) {
                        if (!randomRedPackDialog.isShowing())
                            randomRedPackDialog.showRedPack(getChildFragmentManager(), logTag, "闯关红包", !lastRedPack);
                    }
                }
            }

            @Override
            public void onGoldSuccess(GoldBean bean, String type) {

            }
        });
        rewardAdPresenter.showAd(activity, adRequest.build(), new RewardAdListener(adRequest));
    }

    private void refreshUserInfo() {
        if (answerPresenter != null) {
            answerPresenter.requestUserInfo();
        }
    }

    private void refreshCoinRewards() {
        if (answerPresenter != null) {
            answerPresenter.requestCoinRewards();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TaskContinueEvent event) {
        // Ignored while isUnavailable() is true; otherwise only events of type 5000 are handled,
        // dispatched on their code.
        if (isUnavailable()) return;
       if (event != null && event.getType() == 5000) {
            // LIFE_AD: lives are requested again from the presenter after the life ad.
            if (event.getCode() == EventCodes.LIFE_AD) {
                if (answerPresenter != null) answerPresenter.requestLive();
            } else if (event.getCode() == EventCodes.RED_PACK_AD) {
                dismissRedPackAndPass();
            } else if (event.getCode() == EventCodes.PASS_RED) {
               // PASS_RED opens the id saved by openPassRed; the empty check means a repeated
               // event opens nothing.
               if (answerPresenter != null && !TextUtils.isEmpty(pendingRedId)) {
                   answerPresenter.openAnswerRed(pendingRedId);
                   pendingRedId = "";
               }
            }else if (event.getCode() == EventCodes.REFRESH_ANSWER) {
                refreshCoinRewards();
                refreshUserInfo();
                answerPresenter.setPageHidden(false);
            }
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
        // activity is cached here and used by the ad presenters and dialogs, so those calls depend
        // on onCreateView having run.
        activity = getActivity();
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_answer_layout, container, false);
        /**
         * 获取页面参数
         */
        getArguments();
        /**
         * 初始化逻辑
         */
        answerPresenter = new AnswerPresenter(activity, this);
        // Saved state goes to the presenter before its views are fetched.
        answerPresenter.onSaveInstanceState(savedInstanceState);
        answerView = answerPresenter.getAnswerView();
        redView = answerPresenter.getRedView();
        // redView is added before answerView, so answerView sits on top of it in the
        // RelativeLayout.
        if (redView != null) layout.addView(redView);
        if (answerView != null) layout.addView(answerView);


        // When a launched activity returns a result, the answer page is reloaded, but only if the
        // presenter exists and the fragment is available.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (answerPresenter != null) {
                    if (!isUnavailable()) answerPresenter.requestAnswerPage();
                }
            }
        });
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (answerPresenter != null)
            answerPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (answerPresenter != null)
            answerPresenter.pauseAnswer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (answerPresenter != null)
            answerPresenter.onResume();
        // Counts resumes in preferences: each onResume adds 1 to KEY_CP_AD_OPEN_ANSWER2, which
        // starts from 0, so the third resume stores 3.
        int resumeCount = PrefsHelper.getInt("KEY_CP_AD_OPEN_ANSWER2", 0);
        PrefsHelper.putInt("KEY_CP_AD_OPEN_ANSWER2", resumeCount + 1);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        AppLog.log(logTag, "---onVisible---");
        ViewStats.onPageVisible();
    }

    @Override
    public void showInterAd() {
        if (isUnavailable()) return;
        InterFullSinglePresenter.getInstance(activity).show(1004, activity);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        AppLog.log(logTag, "---onInvisible---");
    }

    @Override
    public void openPassRed(String redId) {
        // The id waits in pendingRedId while the PASS_RED rewarded video runs, and onContinueEvent
        // opens it afterwards.
        pendingRedId = redId;
        showRewardAd(EventCodes.PASS_RED);
    }

    @Override
    public void showIdiomGuide() {
        if (ClickUtils.canShowGuide()) {
            if (idiomGuideDialog == null) idiomGuideDialog = IdiomGuideDialogFragment.newInstance();
            if (!idiomGuideDialog.isShowing())
                idiomGuideDialog.show(getChildFragmentManager(), logTag);
        }
    }

    /**
     * 展示规则
     */
    @Override
    public void showRules(String rules) {
        // Empty rules text shows nothing; otherwise ClickUtils.canShowRules must also allow the
        // dialog.
        if (TextUtils.isEmpty(rules)) return;
        if (ClickUtils.canShowRules()) {
            if (rulesDialog == null)
                rulesDialog = RulesH5DialogFragment.newInstance();
            if (!rulesDialog.isShowing())
                rulesDialog.show(getChildFragmentManager(), rules, "RulesH5Dialog");
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Sets white status and navigation bars with a dark status-bar font; the later
        // statusBarDarkFont call also passes 0.2f.
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    private void onTxTaskResult(int result) {
        // Result 0 does nothing. Otherwise, when the presenter's visible flag is set, the stored
        // red pack is shown with canShow true and the flag is cleared so it shows once; when it is
        // not set, the answer view is shown.
        if (result == 0) return;
        if(answerPresenter.visible){
            showRandomRedPack(passRedId, lastRedPack, true);
            answerPresenter.visible = false;
        }else {
            if (answerPresenter!= null) answerPresenter.showAnswer();
        }
    }

    @Override
    public void showTxTask() {
        if (isUnavailable()) return;
        if(ClickUtils.canShowTxTask()){

            // The first call creates and shows the dialog, and later calls show it again only when
            // it is closed; the result listener is set after show on every call.
            if(txTaskDialog == null){
                txTaskDialog = TxTaskDialogFragment.newInstance();
                txTaskDialog.show(getChildFragmentManager(), "TxTaskDialog",true);
            }else if(!txTaskDialog.isShowing()){
                txTaskDialog.show(getChildFragmentManager(), "TxTaskDialog",true);
            }
            txTaskDialog.setResultListener(result -> onTxTaskResult(result));
        }
    }

    @Override
    public void showAddLife(LiveBean liveBean) {
        if (!ClickUtils.canShowLife()) return;
        if (addLifeDialog == null)
            addLifeDialog = AddLifeDialogFragment.newInstance();
        // The listener is replaced on every call, so it always uses the liveBean passed this time.
        addLifeDialog.setListener(new LifeDialogListener() {
            @Override
            public void onAction(int action) {
                // Action 0 adds a life. When free_power_num is above 0 and free_power_num_admin is
                // "1", lives are requested directly; otherwise a LIFE_AD rewarded video runs first
                // and onContinueEvent requests lives after it. For example, free_power_num 2 with
                // admin "0" still goes to the ad.
                if (action == 0) {
                    if (liveBean != null && liveBean.getFree_power_num() > 0 && TextUtils.equals("1", liveBean.getFree_power_num_admin())) {
                        if (answerPresenter != null) answerPresenter.requestLive();
                    } else {
                        showRewardAd(EventCodes.LIFE_AD);
                    }
                } else if (action == 1) {
                    if(answerView.getVisibility() == View.VISIBLE){
                        refreshUserInfo();
                    }
                } else if (action == 2) {
                    // Action 2 closes the dialog; any exception from dismiss is printed and
                    // swallowed.
                    try {
                        addLifeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (!addLifeDialog.isShowing())
            addLifeDialog.showWithBean(getChildFragmentManager(), logTag, liveBean);
    }

    private void dismissRedPackAndPass() {
        // dismissAllowingStateLoss lets the dialog close even after the fragment state has been
        // saved, as can happen when this runs from event callbacks.
        randomRedPackDialog.dismissAllowingStateLoss();
        // The id is sent as a string and then reset, so a second call requests nothing; for
        // example, passRedId 12 sends "12" and is then set to 0.
        if (answerPresenter != null && passRedId != 0) {
            answerPresenter.requestPassRed(passRedId + "");
            passRedId = 0;
        }
    }

    @Override
    public void showRandomRedPack(int redId, boolean isLast, boolean canShow) {
        if (!ClickUtils.canShowRandomRedPack()) return;
        if (isUnavailable()) return;
        // The id and last flag are stored before the canShow check, so a call with canShow false
        // still records the pack, and onTxTaskResult can show it later with canShow true.
        lastRedPack = isLast;
        passRedId = redId;
        if (!canShow) return;
        if (randomRedPackDialog == null)
            randomRedPackDialog = RandomRedPackDialogFragment.newInstance();

        randomRedPackDialog.setListener(new RandomRedPackDialogFragment.RedPackActionListener() {
            @Override
            public void onOpenClicked() {
                // Every pack but the last needs a rewarded video before the claim; the last one is
                // claimed at once.
                if (!isLast) showRewardAd(EventCodes.RED_PACK_AD);
                else dismissRedPackAndPass();
            }

            @Override
            public void onCloseClicked() {
                // Closing marks the page hidden in the presenter until a REFRESH_ANSWER event
                // marks it visible again.
                if (answerPresenter != null) answerPresenter.setPageHidden(true);
            }
        });
        // The fourth argument is !isLast, which is true for every pack except the last.
        if (!randomRedPackDialog.isShowing())
            randomRedPackDialog.showRedPack(getChildFragmentManager(), logTag, "闯关红包", !isLast);
    }

    /**
     * 展示红包
     *
     * @param redPackage 红包信息
     */
    @Override
    public void showRedPack(RedPackageBean redPackage) {
        if(!ClickUtils.canShowRedPack()) return;
        if (showRedPackDialog == null)
            showRedPackDialog = ShowRedPackDialogFragment.newInstance();
        if (!showRedPackDialog.isShowing())
            showRedPackDialog.show(getChildFragmentManager(), logTag, redPackage);
        showRedPackDialog.setListener(new LevelDialogListener() {
            @Override
            public void onClosed() {
                // Closing marks the page hidden, in the same way as closing the random red pack.
                if(answerPresenter != null) answerPresenter.setPageHidden(true);
                // The interstitial waits 300 ms. It is shown only when isDoneToday(8) is
                // false, and today is then saved under KEY_CP_AD_PASS_RED.
                DelayHelper.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        if(!DateLimitUtil.isDoneToday(8)) {
                            showInterAd();
                            PrefsHelper.putString("KEY_CP_AD_PASS_RED", DateLimitUtil.getToday());
                        }
                    }

                }, 300L);
            }
        });
    }

}
