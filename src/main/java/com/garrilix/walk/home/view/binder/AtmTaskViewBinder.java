/*
 * Shows the ATM withdraw row of the home list and turns a tap on it into a visit to
 * AtmWithDrawActivity. Each bind only stores the ATMTaskInfo on the holder. A tap on root_lay
 * packs the holder, the view and a join point into an AtmTaskClickInvoker closure and hands it to
 * TraceAspect.aroundClick. When that closure runs, handleClick logs the tap and starts the page.
 * The join point's static part is built once, when ViewHolder loads.
 */
package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.EventTracker;
import unnamed.TraceAspect;

/**
 * Binds the ATM withdraw row of the home list; a tap opens the ATM withdraw page.
 */
public class AtmTaskViewBinder extends ItemViewBinder<ATMTaskInfo, AtmTaskViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With attachToRoot false, RecyclerView adds the row itself; true would return the parent
        // rather than the inflated row.
        return new ViewHolder(inflater.inflate(R.layout.item_home_atm_task, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ATMTaskInfo item) {
        // Nothing is drawn from the item, but handleClick ignores taps until a task has been
        // stored here.
        holder.task = item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static JoinPoint.StaticPart clickStaticPart;
        private ATMTaskInfo task;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener sits on root_lay, not on itemView itself.
            itemView.findViewById(R.id.root_lay).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick.
            TraceAspect.aspectOf().aroundClick(new AtmTaskClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        static final void handleClick(final ViewHolder holder, View view, JoinPoint joinPoint) {
            Context context = holder.itemView.getContext();
            // An unbound holder (task still null) drops the tap, so no event is logged and no page
            // opens.
            if (null == context || null == holder.task) return;
            // The tap is logged before the page starts.
            EventTracker.getInstance().onEvent(context, "homepg_atm_click");
            context.startActivity(new Intent(context, AtmWithDrawActivity.class));
        }

        /**
         * Prepares the static part used by onClick's join point; it runs once at class load.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("AtmTaskViewBinder.java", ViewHolder.class);
            // Records onClick's signature for the join point that every click's closure carries.
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.AtmTaskViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 58);
        }

        static {
            initStaticPart();
        }
    }
}
