/*
 * Fills the home list's header row from a NewHomeMainUserInfo and turns its taps into presenter
 * calls, home-view callbacks or EventBus posts. onBindViewHolder stores the item on the holder and
 * then sets the gold, the red packet countdown, the four task slots, the charge reward and the
 * battery. onClick does not act itself: it packs the holder, view and join point into a
 * ChargeItemClickInvoker that TraceAspect runs, which leads to handleClick, where the tapped view
 * is matched. The static selectedPosition is shared by every binder and holder, so a slot chosen
 * in onHeaderTask stays highlighted across rebinds until resetSelectedPosition changes it.
 */
package com.garrilix.walk.home.view.binder;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.EventTaskClick;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.NewHomeMainUserInfo;
import com.garrilix.common.bean.walk.YunDongEvent;
import com.garrilix.common.event.RandomDialogEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.walk.R;
import com.garrilix.walk.databinding.MainChargeItemLayoutBinding;
import com.garrilix.walk.gold.model.ChargeRewardBean;
import com.garrilix.walk.home.presenter.HomeStepPresenter;
import com.garrilix.walk.utils.BatteryUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppLog;
import unnamed.EventTracker;
import unnamed.HomeViewCallback;
import unnamed.TraceAspect;
import unnamed.UserManager;

/**
 * Binds the header row of the new home list (main_charge_item_layout): the user's gold and id,
 * the battery card, the charge reward to claim, the sport red packet and its countdown, the four
 * header withdraw tasks, sign-in and the withdraw entry. Taps go to the home view's callback, the
 * presenter or the home tab's events.
 */
public class MainChargeItemViewBinder extends ItemViewBinder<NewHomeMainUserInfo, MainChargeItemViewBinder.ViewHolder> {
    private static final String TAG = "MainChargeItemViewBinder";
    /** The header task slot last tapped (0 left top, 1 left bottom, 2 right top, 3 right bottom); -1 none. */
    private static int selectedPosition = -1;

    /**
     * handleClick drops every tap while this activity is finishing or destroyed; the presenter
     * serves the withdraw and cash red taps, and the callback serves sign-in and ordinary header
     * tasks.
     */
    private final Activity activity;
    private final HomeStepPresenter presenter;
    private final HomeViewCallback callback;

    public MainChargeItemViewBinder(Activity activity, HomeStepPresenter presenter, HomeViewCallback callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
    }

    /** Clears (-1) or sets the selected header task slot; the home view clears it before each load. */
    public static void resetSelectedPosition(int position) {
        // The field is static, so the value reaches every holder, but views only show it on their
        // next bind.
        selectedPosition = position;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The binding is not attached to the parent because RecyclerView adds the row itself; the
        // holder keeps this binder so static handleClick can reach the activity, presenter and
        // callback.
        return new ViewHolder(MainChargeItemLayoutBinding.inflate(inflater, parent, false), this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewHomeMainUserInfo item) {
        // Taps come after binding and read the task list and countdown from this field, so it must
        // point at the item now on screen.
        holder.info = item;
        MainChargeItemLayoutBinding binding = holder.binding;
        Context context = holder.itemView.getContext();
        NewHomeMainUserInfo.DataBean data = item.getData();
        // With null data the gold, countdown, guide and cash red views keep whatever this recycled
        // row showed before.
        if (data != null) {
            binding.userGoldTv.setText(String.valueOf(data.getGold()));
            bindYunDong(holder, data.getYundong_red_time());
            // The finger guide over the claim button shows while the list guide is on.
            binding.clickGetGoldShouZhiTv.setVisibility(data.isShowGuideLmk() ? View.VISIBLE : View.GONE);
            // Shown only while its guide is on and the task is unfinished: guide true with finish
            // true hides both views.
            boolean cashRed = data.isBaiyuan_guide() && !data.isBaiyuan_is_finish();
            binding.clickCashRedLav.setVisibility(cashRed ? View.VISIBLE : View.GONE);
            binding.clickCashRedTipsTv.setVisibility(cashRed ? View.VISIBLE : View.GONE);
        }
        binding.uidTv.setText(context.getString(R.string.user_id_text, UserManager.getInstance().getUid()));
        bindHeaderTasks(holder, item.getTaskBeanList());
        bindChargeReward(holder);
        // BatteryUtils' yes or no is mapped to BatteryManager's status constants, the form
        // updateBatteryUI takes.
        int status = BatteryUtils.isCharging(context) ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING;
        binding.batteryView.updateBatteryUI(status);
    }

    /** The sport red packet: its countdown while above 1 second; at 1 or less it can be opened. */
    private void bindYunDong(ViewHolder holder, int seconds) {
        MainChargeItemLayoutBinding binding = holder.binding;
        // For example 90 seconds shows 01:30 and 3700 shows 1:01:40; at 1 or 0 the countdown is
        // hidden.
        if (seconds > 1) {
            binding.countDownLay1.setVisibility(View.VISIBLE);
            binding.countDownTips1.setText(TaskItemViewBinder.formatSeconds(seconds));
        } else {
            binding.countDownLay1.setVisibility(View.GONE);
        }
    }

    /** The charge reward: the claim button and the gold waiting, or the greyed button when none waits. */
    private void bindChargeReward(ViewHolder holder) {
        MainChargeItemLayoutBinding binding = holder.binding;
        // The reward comes from the presenter's static state, not from the item, so a change shows
        // only when the row is bound again.
        boolean hasReward = HomeStepPresenter.hasRewardGold();
        binding.clickGetGoldTv.setVisibility(hasReward ? View.VISIBLE : View.GONE);
        binding.unClickGetGoldTv.setVisibility(hasReward ? View.GONE : View.VISIBLE);
        binding.disableChargeGetGoldIv.setVisibility(hasReward ? View.GONE : View.VISIBLE);
        // The hint follows the live data's current value; null hides it.
        ChargeRewardBean bean = HomeStepPresenter.chargeRewardLiveData.getValue();
        if (bean != null) {
            binding.chargeGoldHintTextView.setText(holder.itemView.getContext().getString(R.string.home_charge_gold, bean.getReward_gold()));
            binding.chargeGoldHintTextView.setVisibility(View.VISIBLE);
        } else {
            binding.chargeGoldHintTextView.setVisibility(View.GONE);
        }
    }

    /** The four header task slots, filled in order from the list; slots without a task are hidden. */
    private void bindHeaderTasks(ViewHolder holder, List<MainHeaderTaskBean> list) {
        Context context = holder.itemView.getContext();
        // Runs over all four slots: a null list hides all of them, and a list of two hides slots 2
        // and 3; INVISIBLE keeps their space in the layout.
        for (int i = 0; i < holder.taskLays.length; i++) {
            MainHeaderTaskBean bean = list != null && i < list.size() ? list.get(i) : null;
            if (bean == null) {
                holder.taskLays[i].setVisibility(View.INVISIBLE);
                continue;
            }
            holder.taskLays[i].setVisibility(View.VISIBLE);
            // The highlight comes from the shared selectedPosition, so it survives a rebind.
            holder.taskLays[i].setSelected(i == selectedPosition);
            boolean ready = isReady(bean);
            // A ready task shows its money; one still counting shows its time, for example 125
            // seconds as 02:05.
            holder.taskNames[i].setText(ready
                    ? context.getString(R.string.home_money_yuan, bean.getMoney())
                    : TaskItemViewBinder.formatSeconds(bean.getTimes()));
            holder.taskTags[i].setVisibility(ready ? View.VISIBLE : View.GONE);
            // The gold icon is dimmed to half while the task is still counting down.
            holder.taskGolds[i].setAlpha(ready ? 1f : 0.5f);
        }
    }

    /** The home view's ticker stops a countdown at 1, so 1 or less means the task can be withdrawn. */
    private static boolean isReady(MainHeaderTaskBean bean) {
        // Times of 0 or below also count as ready.
        return bean.getTimes() <= 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Built once in the static block and reused by every onClick to make that tap's join
         * point.
         */
        private static JoinPoint.StaticPart clickStaticPart;
        private final MainChargeItemLayoutBinding binding;
        private final MainChargeItemViewBinder binder;
        private final View[] taskLays;
        private final TextView[] taskNames;
        private final ImageView[] taskTags;
        private final ImageView[] taskGolds;
        private NewHomeMainUserInfo info;

        ViewHolder(@NonNull MainChargeItemLayoutBinding binding, MainChargeItemViewBinder binder) {
            super(binding.getRoot());
            this.binding = binding;
            this.binder = binder;
            // The arrays share one index per slot, so index i in each of them and selectedPosition
            // all mean the same slot.
            taskLays = new View[]{binding.taskLayLeftTop, binding.taskLayLeftBottom, binding.taskLayRightTop, binding.taskLayRightBottom};
            taskNames = new TextView[]{binding.taskNameLeftTop, binding.taskNameLeftBottom, binding.taskNameRightTop, binding.taskNameRightBottom};
            taskTags = new ImageView[]{binding.taskGoldLeftTopTag, binding.taskGoldLeftBottomTag, binding.taskGoldRightTopTag, binding.taskGoldRightBottomTag};
            taskGolds = new ImageView[]{binding.taskGoldLeftTopIv, binding.taskGoldLeftBottomIv, binding.taskGoldRightTopIv, binding.taskGoldRightBottomIv};
            // All four slots and six other views share this listener; handleClick tells them
            // apart.
            for (View lay : taskLays) {
                lay.setOnClickListener(this);
            }
            binding.withdrawLay.setOnClickListener(this);
            binding.chbImg.setOnClickListener(this);
            binding.qdImg.setOnClickListener(this);
            binding.clickGetGoldLay.setOnClickListener(this);
            binding.stepClickGetGoldBtn.setOnClickListener(this);
            binding.clickCashRedLav.setOnClickListener(this);
        }

        /**
         * The holder, view and join point go in the order that ChargeItemClickInvoker.run casts
         * them back.
         */
        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick.
            TraceAspect.aspectOf().aroundClick(new ChargeItemClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        static final void handleClick(final ViewHolder holder, View view, JoinPoint joinPoint) {
            MainChargeItemViewBinder binder = holder.binder;
            if (binder.activity.isFinishing() || binder.activity.isDestroyed()) return;
            Context context = holder.itemView.getContext();
            int id = view.getId();
            // Slots are matched by view identity and return first, so they never reach the id
            // checks below.
            for (int i = 0; i < holder.taskLays.length; i++) {
                if (view == holder.taskLays[i]) {
                    onHeaderTask(holder, i);
                    return;
                }
            }
            if (id == R.id.withdraw_lay) {
                EventTracker.getInstance().onEvent(context, "homepg_withdraw_click");
                binder.presenter.loadWithdrawInfo();
            } else if (id == R.id.chb_img) {
                // Before any bind info is null, and the tap then goes straight to opening the red
                // packet.
                NewHomeMainUserInfo.DataBean data = holder.info == null ? null : holder.info.getData();
                // While more than one second remains, the tap only shows the time left.
                if (data != null && data.getYundong_red_time() > 1) {
                    ToastHelper.showToast(context.getString(R.string.home_yundong_wait, TaskItemViewBinder.formatSeconds(data.getYundong_red_time())));
                } else {
                    EventTracker.getInstance().onEvent(context, "homepg_hbttc_click");
                    EventBus.getDefault().post(new YunDongEvent(false, YunDongEvent.POSITION_RED, "yundong", null, null));
                }
            } else if (id == R.id.qd_img) {
                // Sign-in passes no task to the callback.
                binder.callback.onSignTask(null);
            } else if (id == R.id.clickGetGoldLay) {
                // Claims all the charge reward waiting; the home tab decides on the video.
                EventTaskClick click = new EventTaskClick("power_reward_btn");
                // The 1 marks the claim as taking all the charge reward at once.
                click.set_reward_all(1);
                EventBus.getDefault().post(click);
            } else if (id == R.id.stepClickGetGoldBtn) {
                // Claims the step reward through the same event type as the red packet, with the
                // step position.
                EventBus.getDefault().post(new YunDongEvent(false, YunDongEvent.POSITION_STEP, "step", null, null));
            } else if (id == R.id.clickCashRedLav) {
                binder.presenter.requestBaiYuanList();
            }
        }

        /**
         * A header task: a counting-down one says to wait; a ready one is selected and offered for
         * withdrawal: the random withdrawal's flow for its type, else the home's withdraw popup.
         */
        private static void onHeaderTask(ViewHolder holder, int slot) {
            // The list is read again from the bound item, so a slot past its end or a null entry
            // does nothing: with two tasks, slot 3 returns here.
            List<MainHeaderTaskBean> list = holder.info == null ? null : holder.info.getTaskBeanList();
            if (list == null || slot >= list.size() || list.get(slot) == null) return;
            MainHeaderTaskBean bean = list.get(slot);
            if (!isReady(bean)) {
                ToastHelper.showToast(holder.itemView.getContext().getString(R.string.home_header_task_wait, TaskItemViewBinder.formatSeconds(bean.getTimes())));
                return;
            }
            AppLog.d(TAG, "header task " + slot + " type " + bean.getType());
            // Stored statically for later binds; the loop below highlights this holder's slots
            // now, without a rebind.
            selectedPosition = slot;
            for (int i = 0; i < holder.taskLays.length; i++) {
                holder.taskLays[i].setSelected(i == slot);
            }
            // equals is called on the constant, so a task with a null type goes to the callback.
            if (MainHeaderTaskBean.TYPE_RANDOM_WITHDRAW.equals(bean.getType())) {
                EventBus.getDefault().post(new RandomDialogEvent(bean));
            } else {
                holder.binder.callback.onHeaderTaskClicked(bean);
            }
        }

        private static void initStaticPart() {
            // Describes onClick's execution for the join points made on each tap.
            Factory factory = new Factory("MainChargeItemViewBinder.java", ViewHolder.class);
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.MainChargeItemViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 180);
        }

        static {
            // Runs once when the class loads, before any onClick can read clickStaticPart.
            initStaticPart();
        }
    }
}
