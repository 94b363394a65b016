/*
 * Base for dialog fragments that show a gold reward with an optional feed ad and a reward-video
 * entry, centered full-width on a transparent window that touch outside cannot cancel.
 * onCreateView styles the window, inflates the subclass layout from getLayoutId, then calls
 * bindViews, loads the ad, installs the back-key handler and calls initData. When AppConfig
 * enables it, onCreateView also starts a countdown that hides the close icon for about three
 * seconds. requestRewardVideo makes this fragment the GoldCallback of the shared RewardPresenter,
 * so results come back through onGoldSuccess and onGoldError. The global dialog-showing flag is
 * raised in onCreate and cleared in onDismiss, which also stops the countdown.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import com.garrilix.ad.msdk.presenter.RewardPresenter;
import com.garrilix.ad.msdk.presenter.FeedAdPresenter;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;

import java.lang.reflect.Field;

import unnamed.AppLog;
import unnamed.GoldCallback;
import unnamed.LevelDialogListener;

public abstract class BaseNineLotteryDialogFragment extends DialogFragment implements GoldCallback {
    protected String logTag = "BaseDialogFragment";
    /**
     * Read by the back-key handler: when false, back is swallowed and the dialog stays open.
     */
    protected boolean dismissable;
    protected View rootView;
    protected LottieAnimationView lottieView;
    protected ImageView closeView;
    protected Activity activity;
    private CountDownTimer countDownTimer;
    private LevelDialogListener rewardListener;
    private RewardPresenter rewardPresenter;
    /**
     * Guards startCloseCountDown against a second timer while one is running; cancelCountDown
     * clears it.
     */
    private boolean countDownRunning;
    /**
     * Value shown on the countdown label, lowered once per tick.
     */
    private int countDown;
    protected String type;
    protected String did;

    /**
     * Hides the close icon and shows a 3, 2, 1 label until the timer finishes, then restores the
     * icon.
     */
    private void startCloseCountDown() {
        TextView countDownTv = rootView.findViewById(R.id.closeCountDownTv);
        // The label is looked up before this guard, so a layout without it still gets the hidden
        // close icon and the timer.
        if (closeView == null || countDownRunning) {
            return;
        }
        // Must run before the flag is set, because cancelCountDown resets countDownRunning to
        // false.
        cancelCountDown();
        countDownRunning = true;
        closeView.setVisibility(View.INVISIBLE);
        countDown = 3;
        if (countDownTv != null) {
            countDownTv.setVisibility(View.VISIBLE);
            countDownTv.setText(countDown + "");
        }
        // Each tick shows the current value and then lowers it, so the label counts down from 3;
        // onFinish at about 3.5 s brings the close icon back.
        countDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countDownTv != null) {
                    countDownTv.setText(countDown + "");
                    countDown--;
                }
            }

            @Override
            public void onFinish() {
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);
                }
                if (countDownTv != null) {
                    countDownTv.setVisibility(View.GONE);
                }
                // Clears the timer reference and the running flag, so a later call can start a new
                // countdown.
                cancelCountDown();
            }
        };
        countDownTimer.start();
    }

    /**
     * Fills tt_express_container with a feed ad tagged with this dialog's type and did; does
     * nothing when the layout has no such container.
     */
    private void loadExpressAd(View rootView) {
        FrameLayout adContainer = rootView.findViewById(R.id.tt_express_container);
        if (adContainer == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the container's space, so the layout does not shift
        // when ads are hidden.
        if (AppConfig.INSTANCE.shouldHideAd()) {
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }
        FeedAdPresenter feedAdPresenter = FeedAdPresenter.getInstance(activity);
        feedAdPresenter.setParams(true, type, did);
        feedAdPresenter.showAd(activity, adContainer);
    }

    /**
     * Safe to call repeatedly: it only cancels and clears a timer that still exists.
     */
    private void cancelCountDown() {
        AppLog.d(logTag, "cancelTimerOut");
        countDownRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with setDialogShowing(false) in onDismiss.
        AppConfig.INSTANCE.setDialogShowing(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on the Dialog that DialogFragment has already created for this fragment.
        Dialog dialog = getDialog();
        activity = getActivity();
        Window window = dialog.getWindow();
        if (activity != null && window != null) {
            // Neither outside touches nor back can cancel; back is handled by the key listener set
            // below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        // Subclasses supply the layout, and bindViews runs right after inflation, so the views it
        // finds exist before the ad, initData and the countdown use them.
        int layoutId = getLayoutId();
        rootView = inflater.inflate(layoutId, container, false);
        bindViews(rootView);
        loadExpressAd(rootView);
        // Back is always consumed, and it dismisses only when dismissable is true; other keys pass
        // through.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (dismissable) {
                    dismissAllowingStateLoss();
                }
                return true;
            }
            return false;
        });
        initData();
        // Fetched here so requestRewardVideo normally finds it ready; it still fetches it again if
        // this is null.
        rewardPresenter = RewardPresenter.getInstance(activity);
        // The countdown needs closeView, which bindViews has set by this point.
        if (AppConfig.INSTANCE.isCloseCountDownEnabled()) {
            startCloseCountDown();
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelCountDown();
        // Clears the flag that onCreate set.
        AppConfig.INSTANCE.setDialogShowing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        AppLog.i(tag, "===上报模块===");
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showWithReflection(manager, tag);
        }
    }

    /**
     * Empty or null taskId and did are sent as "", and this fragment is registered as the callback
     * before the load starts.
     */
    protected void requestRewardVideo(RewardVideoParam params) {
        if (rewardPresenter == null) {
            rewardPresenter = RewardPresenter.getInstance(activity);
        }
        String taskId = params.getTaskId();
        String did = params.getDid();
        rewardPresenter.setRewardParams(params.getPosition(), TextUtils.isEmpty(taskId) ? "" : taskId, TextUtils.isEmpty(did) ? "" : did);
        rewardPresenter.setGoldCallback(this);
        // Video type is reset to 0 before each load.
        AppConfig.INSTANCE.setVideoType(0);
        rewardPresenter.loadReward(params.getType(), activity);
    }

    @Override
    public void onGoldSuccess(GoldBean gold, String rewardDid) {
    }

    /**
     * Only the "RewardVideoErrorFull" tag closes the dialog, and it does so with forceDismiss set;
     * other errors leave it open.
     */
    @Override
    public void onGoldError(String tag) {
        if ("RewardVideoErrorFull".equals(tag)) {
            dismissDialog(true);
        }
    }

    /**
     * Does what DialogFragment.show would do without its state check: the private mDismissed and
     * mShownByMe fields are set by reflection, then the fragment is added with
     * commitAllowingStateLoss. If a field is missing or locked, the error is printed and the add
     * still goes ahead.
     */
    public void showWithReflection(FragmentManager manager, String tag) {
        try {
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * forceDismiss only decides whether rewardListener hears onClosed; the animation is stopped,
     * the countdown cancelled and the dialog dismissed either way.
     */
    protected void dismissDialog(boolean forceDismiss) {
        if (rewardListener != null && forceDismiss) {
            rewardListener.onClosed();
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView = null;
        }

        cancelCountDown();
        // Dismiss errors are printed, not thrown, so callers in click or reward callbacks keep
        // running.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per onCreateView, right after inflation, before the ad and initData.
     */
    protected abstract void bindViews(View rootView);

    protected abstract int getLayoutId();

    /**
     * Hook for subclasses, run after the views are bound and the ad requested.
     */
    protected void initData() {
    }
}
