/*
 * Shows a red-pack dialog pinned to the top of the screen, with an open button and a close button,
 * and reports taps through RedPackActionListener. Callers create it with newInstance, attach a
 * listener with setListener and call showRedPack, which stores the title and video flag before
 * show. onCreateView then reads those values in initViews and fills the ad container in loadAd.
 * When the config enables it, a countdown keeps the close button hidden for a few seconds, and
 * cancelTimer stops the countdown on close and in onDestroy.
 */
package com.garrilix.answer.dialog;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.FeedAdPresenter;
import com.garrilix.answer.R;
import com.garrilix.common.app.AppConfig;

import java.lang.reflect.Field;

import unnamed.AppLog;

public class RandomRedPackDialogFragment extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    private RedPackActionListener listener;
    /**
     * True from initViews until dismissDialog or onDismiss, and isShowing returns it, so it stays
     * false after show until the view is actually created.
     */
    private boolean showing;
    private String logTag = "RandomRedPackDialogFragment";
    private View closeView;
    private String title;
    /**
     * Defaults to true, so the video icon and its text are visible unless showRedPack passes
     * false.
     */
    private boolean showVideo = true;
    private CountDownTimer countDownTimer;
    /**
     * Keeps startCountDown from starting a second timer; cancelTimer clears it, and onFinish calls
     * cancelTimer.
     */
    private boolean timerRunning;

    /**
     * Hides the close button and shows it again when the timer finishes. With 3500 ms in total and
     * 1000 ms ticks, the button appears about 3.5 s after start, and onTick does nothing. Nothing
     * happens when closeView is not yet bound or a countdown is already running.
     */
    private void startCountDown() {
        if (closeView != null) {
            if (!timerRunning) {
                // Drops any leftover timer before a new one is stored in countDownTimer.
                cancelTimer();
                timerRunning = true;
                closeView.setVisibility(View.INVISIBLE);
                countDownTimer = new CountDownTimer(3500L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        closeView.setVisibility(View.VISIBLE);
                        cancelTimer();
                    }
                };
                countDownTimer.start();
            }
        }
    }

    private void initViews(View rootView) {
        // Marks the dialog as showing and sends both clickable views to onClick. The title from
        // showRedPack replaces the layout text only when it is non-empty.
        showing = true;
        closeView = rootView.findViewById(R.id.closeIv);
        TextView titleTv = rootView.findViewById(R.id.titleTv);
        View openLay = rootView.findViewById(R.id.openLay);
        ImageView dialogVideoIv = rootView.findViewById(R.id.dialogVideoIv);
        TextView videoDesTv = rootView.findViewById(R.id.videoDesTv);
        closeView.setOnClickListener(this);
        openLay.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        videoDesTv.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        dialogVideoIv.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        // With the countdown off, the close button is visible at once; with it on, startCountDown
        // hides it first.
        if (unnamed.AppConfigHolder.config.isCountdownEnabled()) {
            startCountDown();
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
        openLay.setAnimation(shakeAnim);
        // Asks the shared presenter for this activity to load its ad while the dialog is open.
        BestInterFullRewardAdPresenter.getInstance(activity).load();
    }

    private void loadAd(View rootView) {
        // When the config blocks ads, the container stays empty; otherwise the shared feed
        // presenter fills it, using a fixed label.
        if (unnamed.AppConfigHolder.config.isAdBlocked()) {
            return;
        }
        FrameLayout adContainerFly = rootView.findViewById(R.id.adContainerFly);
        FeedAdPresenter feedAdPresenter = FeedAdPresenter.getInstance(activity);
        feedAdPresenter.setParams(true, "答题闯关红包", "");
        feedAdPresenter.showAd(activity, adContainerFly);
    }

    public static RandomRedPackDialogFragment newInstance() {
        RandomRedPackDialogFragment randomRedPackDialogFragment = new RandomRedPackDialogFragment();
        randomRedPackDialogFragment.setArguments(new Bundle());
        return randomRedPackDialogFragment;
    }

    /**
     * Stops the countdown before dismissing, so onFinish cannot touch closeView afterwards.
     * Dismissal allows state loss, and any exception is only printed, so showing is cleared either
     * way.
     */
    private void dismissDialog() {
        cancelTimer();
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    private void cancelTimer() {
        AppLog.d(logTag, "cancelTimerOut");
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close notifies the listener and then dismisses; open only notifies and leaves the dialog
        // up, so the listener decides what happens next.
        if (id == R.id.closeIv) {
            if (listener != null) {
                listener.onCloseClicked();
            }
            dismissDialog();
        } else if (id == R.id.openLay) {
            if (listener != null) {
                listener.onOpenClicked();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        //获取Context。
        activity = getActivity();
        /*设置Dialog的基本特征
         * */
        if (dialog != null && activity != null) {
            // Touch-outside and cancel are both off, so the dialog closes only through the close
            // button or dismissDialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.TOP;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(R.layout.dialog_random_red_pack_answer, container, false);
        // Views are bound before loadAd, and both need the activity fetched above for the
        // animation and the ad presenters.
        initViews(rootView);
        loadAd(rootView);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed, so it cannot close the dialog; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    /**
     * Removes this fragment in its own transaction before the normal show. If either step throws,
     * showByReflection adds the fragment instead.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showByReflection(manager, tag);
        }
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true by reflection, then
     * adds the fragment with commitAllowingStateLoss, which does not throw when the host state has
     * already been saved. A missing or inaccessible field is only printed, and the add still
     * happens.
     */
    public void showByReflection(FragmentManager manager, String tag) {
        try {
            Class<DialogFragment> fragmentClass = DialogFragment.class;
            Field declaredField = fragmentClass.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Class<DialogFragment> fragmentClass = DialogFragment.class;
            Field declaredField = fragmentClass.getDeclaredField("mShownByMe");
            declaredField.setAccessible(true);
            declaredField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ftx = manager.beginTransaction();
        ftx.add(this, tag);
        ftx.commitAllowingStateLoss();
    }

    public void showRedPack(FragmentManager fm, String tag, String title, boolean showVideo) {
        this.title = title;
        this.showVideo = showVideo;
        show(fm, tag);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setListener(RedPackActionListener listener) {
        this.listener = listener;
    }

    public interface RedPackActionListener {
        void onOpenClicked();

        void onCloseClicked();
    }
}
