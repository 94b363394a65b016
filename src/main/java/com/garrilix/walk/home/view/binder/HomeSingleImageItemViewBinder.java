/*
 * Binds a HomeSingleImageTask card that shows a title and content text, and logs each time a card
 * is attached to or detached from the window. The bound task is kept on the ViewHolder. A tap on
 * the root_lay view goes through TraceAspect to handleClick, which posts a HomeViewPageEvent for
 * HOME_HBQ_PAGE on the default EventBus. It does this only when the task's url equals
 * "qunhongbao"; any other url makes the tap do nothing.
 */
package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppLog;
import unnamed.TraceAspect;

public class HomeSingleImageItemViewBinder extends ItemViewBinder<HomeSingleImageTask, HomeSingleImageItemViewBinder.ViewHolder> {


    /**
     * Both window callbacks call super first to keep the base binder's behaviour, and add only a
     * log line.
     */
    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AppLog.log("HomeSingleImageItemViewBinder", "onViewDetachedFromWindow ");
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        AppLog.log("HomeSingleImageItemViewBinder", "onViewAttachedToWindow  ");
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeSingleImageTask item) {
        // The task is stored even when getData() is null; handleClick checks the task and its data
        // for null before reading the url.
        holder.task = item;
        if(item.getData() !=null){
            holder.titleView.setText(item.getData().getTitle());
            holder.contentView.setText(item.getData().getContent());
        }else{
            // Missing data clears both texts, so a recycled card does not keep showing the
            // previous task's title and content.
            holder.titleView.setText("");
            holder.contentView.setText("");
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.home_signle_image_layout, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Join point descriptor for onClick, built once in the static initializer and used for
         * every click.
         */
        private static JoinPoint.StaticPart clickStaticPart;
        private TextView titleView;
        private TextView contentView;
        private HomeSingleImageTask task;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.detail_content);
            TextView buttonView = itemView.findViewById(R.id.button);
            // The click listener sits on root_lay, not on itemView, so only taps inside that view
            // reach onClick.
            itemView.findViewById(R.id.root_lay).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick
            TraceAspect.aspectOf().aroundClick(new SingleImageClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        /**
         * Static click action run after TraceAspect lets the tap through. The task, its data and
         * the exact url "qunhongbao" must all be present, otherwise nothing happens.
         */
        static final void handleClick(final ViewHolder holder, View view,JoinPoint joinPoint) {
            Context context = holder.itemView.getContext();
            if(null == context) return;
            if(null != holder.task && null != holder.task.getData() && "qunhongbao".equals(holder.task.getData().getUrl())){
                EventBus.getDefault()
                        .post(new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE));
            }
        }

        /**
         * Builds clickStaticPart once when ViewHolder is loaded, before any click can occur.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("HomeSingleImageItemViewBinder.java", ViewHolder.class);
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.HomeSingleImageItemViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 62);
        }

        static {
            initStaticPart();
        }
    }
}
