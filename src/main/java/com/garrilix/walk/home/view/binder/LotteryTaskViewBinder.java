/*
 * Shows the lottery entry row of the home list and turns a tap into a start of
 * InnerSplashActivityNew with type 2. Each bind only stores the HomeLotteryTask on the holder. A
 * tap on root_lay packs the holder, the view and a join point into a LotteryTaskClickInvoker
 * closure for TraceAspect.aroundClick. When the closure runs, handleClick logs the tap and opens
 * the page. The join point's static part is built once, when ViewHolder loads.
 */
package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.EventTracker;
import unnamed.TraceAspect;

/**
 * Binds the lottery entry row of the home list; a tap opens the lottery through its inner splash page (type 2, as the lottery-guide entry of the task icons).
 */
public class LotteryTaskViewBinder extends ItemViewBinder<HomeLotteryTask, LotteryTaskViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, RecyclerView adds the row itself; true would return the parent
        // rather than the inflated row.
        return new ViewHolder(inflater.inflate(R.layout.item_home_lottery_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeLotteryTask item) {
        // Nothing is drawn from the item, but handleClick ignores taps until a task has been
        // stored here.
        holder.task = item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static JoinPoint.StaticPart clickStaticPart;
        private HomeLotteryTask task;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener sits on root_lay, not on itemView itself.
            itemView.findViewById(R.id.root_lay).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick.
            TraceAspect.aspectOf().aroundClick(new LotteryTaskClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        static final void handleClick(final ViewHolder holder, View view, JoinPoint joinPoint) {
            Context context = holder.itemView.getContext();
            // An unbound holder (task still null) drops the tap, so no event is logged and no page
            // opens.
            if (null == context || null == holder.task) return;
            // The tap is logged before the page starts.
            EventTracker.getInstance().onEvent(context, "homepg_dzp_click");
            Intent intent = new Intent(context, InnerSplashActivityNew.class);
            // Type 2 picks the lottery as the destination that the splash page leads to.
            intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 2);
            context.startActivity(intent);
        }

        /**
         * Prepares the static part used by onClick's join point; it runs once at class load.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("LotteryTaskViewBinder.java", ViewHolder.class);
            // Records onClick's signature for the join point that every click's closure carries.
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.LotteryTaskViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 58);
        }

        static {
            initStaticPart();
        }
    }
}
