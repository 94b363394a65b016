/*
 * Shows feedback for a tap: a text label placed at the touch point, which plays a tip animation,
 * and an inflated click animation view centred on a given point. Each call starts its own 500 ms
 * timer. When the timer finishes, it cancels the tip animation and removes both views. Every timer
 * goes into a list, so detaching this layout cancels any that are still pending.
 */
package com.ralrolio.common_business.redenveloprain.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolio.common_business.R;
import com.garrilix.common.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class RedPacketClickResultView extends FrameLayout {
    private List<CountDownTimer> timers = new ArrayList<>();

    public RedPacketClickResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled timer never reaches onFinish, so views that are still pending stay as
        // children after detach.
        if (timers != null) {
            for (CountDownTimer timer : timers) {
                timer.cancel();
            }
        }
    }

    /**
     * Adds a result label at the touch point and a click animation centred on the given centre.
     * The label and the animation are removed after 500 ms.
     */
    @SuppressLint("InflateParams")
    public void showClickResult(int touchX, int touchY, int centerX, int centerY, String resultText, boolean isPlus) {
        TextView resultTv = new TextView(getContext());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // The margins set the label's top-left corner at the touch point, so the text sits below
        // and right of the tap and is not centred on it.
        lp.leftMargin = touchX;
        lp.topMargin = touchY;
        // isPlus only adds a leading plus sign; for example, resultText "5" shows "+5".
        if (isPlus) {
            resultTv.setText("+" + resultText);
        } else {
            resultTv.setText(resultText);
        }
        resultTv.setTextColor(Color.parseColor("#FFEAD8"));
        // This overload takes the size in sp.
        resultTv.setTextSize(29);
        addView(resultTv, lp);
        //resultTv提示动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.red_result_tip_anim);

        resultTv.startAnimation(animation);
        //点击动画
        View clickAnimView = LayoutInflater.from(getContext()).inflate(R.layout.red_fall_click_anim_view, null);
        ViewGroup.MarginLayoutParams clickAnimLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Subtracts half of 145 dp as converted by DeviceUtil.dpToPx to centre the view; if that
        // gives 290 px, the left margin is centerX - 145.
        clickAnimLp.leftMargin = centerX - DeviceUtil.dpToPx(getContext(), 145.0F) / 2;
        clickAnimLp.topMargin = centerY - DeviceUtil.dpToPx(getContext(), 145.0F) / 2;
        addView(clickAnimView, clickAnimLp);
        //删除resultTv动画
        CountDownTimer timer = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Runs once the 500 ms have passed; the 100 ms ticks do nothing.
                animation.cancel();
                removeView(resultTv);
                removeView(clickAnimView);
            }
        };
        // Kept so onDetachedFromWindow can cancel it.
        timers.add(timer);
        timer.start();

    }

}
