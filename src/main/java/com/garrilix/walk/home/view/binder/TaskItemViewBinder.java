package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.event.RecordTaskEvent;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppLog;
import unnamed.EventTracker;
import unnamed.TraceAspect;

/**
 * Binds one daily task row of the home list: its name (by rule_id), the money it pays, and a
 * button that starts it, or shows its cooldown; a task that pays money also offers its withdrawal.
 */
public class TaskItemViewBinder extends ItemViewBinder<HomeTask.DataBean.ListBean, TaskItemViewBinder.ViewHolder> {
    /** The EventCodes type of the list the rows belong to; the home task list is TASK_LIST_TYPE. */
    private final int listType;
    /** The number of the list's first row; a row's number (index + row) names its click statistic. */
    private final int index;

    public TaskItemViewBinder(int listType, int index) {
        this.listType = listType;
        this.index = index;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_task, parent, false), this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTask.DataBean.ListBean item) {
        holder.task = item;
        Context context = holder.itemView.getContext();
        holder.titleView.setText(taskName(context, item.getRule_id()));
        holder.desView.setText(context.getString(R.string.home_task_money, formatMoney(item.getMoney())));
        int countdown = item.getCountdown();
        if (countdown > 0) {
            // Cooling down: the button shows the time left and is greyed; the row's ticker
            // rebinds it every second.
            holder.button.setText(formatSeconds(countdown));
            holder.button.setEnabled(false);
        } else {
            holder.button.setText(R.string.home_task_go);
            holder.button.setEnabled(true);
        }
        holder.withdrawView.setVisibility(item.getMoney() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Seconds as H:MM:SS, or MM:SS under an hour. */
    static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    private static String formatMoney(double money) {
        return String.format(java.util.Locale.US, "%.2f", money);
    }

    /** The task's name by its rule: 1 idiom quiz, 2 watch videos, 3 red-packet rain, 4 red-envelope group. */
    private static String taskName(Context context, int ruleId) {
        switch (ruleId) {
            case 1:
                return context.getString(R.string.home_task_idiom);
            case 2:
                return context.getString(R.string.home_task_video);
            case 3:
                return context.getString(R.string.home_task_hby);
            case 4:
                return context.getString(R.string.home_task_red_envelopes);
            default:
                return context.getString(R.string.home_task_other);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static JoinPoint.StaticPart clickStaticPart;
        private final TaskItemViewBinder binder;
        private final TextView titleView;
        private final TextView desView;
        private final TextView button;
        private final TextView withdrawView;
        private HomeTask.DataBean.ListBean task;

        ViewHolder(@NonNull View itemView, TaskItemViewBinder binder) {
            super(itemView);
            this.binder = binder;
            titleView = itemView.findViewById(R.id.titleTv);
            desView = itemView.findViewById(R.id.desTv);
            button = itemView.findViewById(R.id.button);
            withdrawView = itemView.findViewById(R.id.task_withdraw_tv);
            // The whole row starts the task; the withdraw label withdraws its money.
            itemView.findViewById(R.id.root_lay).setOnClickListener(this);
            withdrawView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick.
            TraceAspect.aspectOf().aroundClick(new TaskItemClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        static final void handleClick(final ViewHolder holder, View view, JoinPoint joinPoint) {
            HomeTask.DataBean.ListBean task = holder.task;
            if (task == null) return;
            int row = holder.getAdapterPosition();
            EventTracker.getInstance().onEvent(holder.itemView.getContext(), "home_task_" + (holder.binder.index + row) + "_click");
            AppLog.d("TaskItemViewBinder", "click rule " + task.getRule_id() + " in list " + holder.binder.listType);
            if (holder.binder.listType != EventCodes.TASK_LIST_TYPE) return;
            if (view.getId() == R.id.task_withdraw_tv) {
                EventBus.getDefault().post(new RecordTaskEvent(task, false, true));
                return;
            }
            if (task.getCountdown() > 0) {
                ToastHelper.showToast(holder.itemView.getContext().getString(R.string.home_task_cooling));
                return;
            }
            // Recording starts the task on the server; the home tab then opens its page.
            EventBus.getDefault().post(new RecordTaskEvent(task, true, false));
        }

        /**
         * Prepares the static part used by onClick's join point; it runs once at class load.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("TaskItemViewBinder.java", ViewHolder.class);
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.TaskItemViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 118);
        }

        static {
            initStaticPart();
        }
    }
}
