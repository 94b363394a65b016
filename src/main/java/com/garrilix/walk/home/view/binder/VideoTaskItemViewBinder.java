/*
 * Shows a reward-video task row with an icon, a title that includes the reward amount when one is
 * given, a progress bar with a "current/total" label, tips, and an action button. The button shows
 * either a countdown or the server's button name. onBindViewHolder copies rand_str, status and a
 * cooldown flag onto the ViewHolder. handleClick, run through TraceAspect, uses them: during
 * cooldown it shows a timed toast, and status 1 shows a rewarded ad through
 * BestInterFullRewardAdPresenter. Status 2 starts InnerSplashActivityNew with EXTRA_TYPE 10, and
 * any other status shows a toast saying today's task is done.
 */
package com.garrilix.walk.home.view.binder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.utils.TimeUtils;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.AdRequest;
import unnamed.AppLog;
import unnamed.RewardAdListener;
import unnamed.TraceAspect;

public class VideoTaskItemViewBinder extends ItemViewBinder<VideoTaskInfo, VideoTaskItemViewBinder.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoTaskInfo item) {
        // A null item or missing data returns early, leaving the holder's previous state and views
        // in place.
        if(item == null || null == item.getData()) return;
        holder.randString = item.getData().getRand_str();
        String money = item.getData().getMoney();
        // With no money value the plain title is shown. Otherwise R.string.video_task is formatted
        // with the money and parsed as HTML. When the context is null the title keeps its previous
        // text.
        if(TextUtils.isEmpty(money)){
            holder.titleView.setText(item.getData().getTitle());
        }else{
            Context context = holder.itemView.getContext();
            if(null != context) {
                holder.titleView.setText(Html.fromHtml(context.getString(R.string.video_task,money)));
            }
        }
        int maxProgress = item.getData().getVideo_total();
        int currentProgress = item.getData().getVideo_num();
        // The bar is updated only when the total is positive and the count does not exceed it. For
        // example, total 5 and count 3 set 3 of 5. A count of 6 leaves the bar as it was, yet
        // descView still reads "6/5".
        if(maxProgress > 0 && currentProgress <= maxProgress) {
            holder.progressBar.setMax(maxProgress);
            holder.progressBar.setProgress(currentProgress);
        }
        holder.descView.setText(currentProgress+"/"+maxProgress);
        holder.tipsView.setText(item.getData().getDescribe());
        int remainTime = item.getData().getRemain_time();
        // Only values above 1 count as cooldown. The value is multiplied by 1000 before
        // formatting, so 90 is passed as 90000, and the button text grows to size 13 while
        // counting.
        if(remainTime >1){//时间开始进入倒计时
            holder.inCooldown = true;
            holder.buttonView.setTextSize(13);
            holder.buttonView.setText(TimeUtils.formatTime(remainTime * 1000));
        }else {
            holder.inCooldown = false;
            holder.buttonView.setTextSize(11);
            holder.buttonView.setText(item.getData().getBtn_name());
        }
        // Status 1 gets the selector background; every other status gets the disabled image.
        holder.status = item.getData().getStatus();
        if(holder.status == 1){
            holder.buttonView.setBackgroundResource(R.drawable.selector_video_task);
        }else if(holder.status == 2){
            holder.buttonView.setBackgroundResource(R.mipmap.task_btn_main_disable);;
        }else{
            holder.buttonView.setBackgroundResource(R.mipmap.task_btn_main_disable);;
        }
        // Icon urls ending in ".gif" load as animated GIFs with RESOURCE disk caching and
        // ARGB_8888 decoding; all others load normally. Both loads use the context from
        // AppConfig.INSTANCE, not the row's view.
        if(null != item.getData().getIcon() && item.getData().getIcon().endsWith(".gif")){
            AppLog.log("imageUrl","gif imageUrl = "+item.getData().getIcon());
            Glide.with(AppConfig.INSTANCE.getContext()) .asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888).load(item.getData().getIcon()).into(holder.iconView);
        }else{
            Glide.with(AppConfig.INSTANCE.getContext()).load(item.getData().getIcon()).into(holder.iconView);
        }
        AppLog.log("VideoTaskItemViewBinder","maxProgress = "+maxProgress+" currentProgress = "+currentProgress+" remainTime = "+remainTime);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.video_task_view,parent,false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Join point descriptor for onClick, built once by the static initializer.
         */
        private static JoinPoint.StaticPart clickStaticPart;
        private ImageView iconView;
        private TextView titleView;
        private TextView descView;
        private TextView tipsView;
        private TextView buttonView;
        private ProgressBar progressBar;
        /**
         * Sent as ad info in showVideoAd for the task being shown.
         */
        private String randString;
        private int status;
        /**
         * Set in onBindViewHolder and checked first in handleClick, so no status action runs while
         * the countdown is shown.
         */
        private boolean inCooldown;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconIv);
            titleView = itemView.findViewById(R.id.titleTv);
            descView = itemView.findViewById(R.id.desTv);
            tipsView = itemView.findViewById(R.id.tips);
            buttonView = itemView.findViewById(R.id.button);
            progressBar = itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(this);
        }

        /**
         * Returns without showing anything when ClickUtils.canClick() is false. The context is
         * cast to Activity, so the row's context must be an Activity, otherwise the cast throws
         * ClassCastException.
         */
        private void showVideoAd(Context context){
            AppLog.log("VideoTaskItemViewBinder", "--showVideoAd--调用激励视频");
            if (!ClickUtils.canClick()) {
                return;
            }
            BestInterFullRewardAdPresenter bestInterFullRewardAdPresenter = BestInterFullRewardAdPresenter.getInstance((Activity) context);
            AdRequest adRequest = new AdRequest((Activity)context, 20000);
            // The request carries POSITION_FLOW_REWARD_TASK, the holder's randString and an empty
            // third value, and RewardAdListener wraps that same request.
            adRequest.setAdInfo(HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK, randString, "");
            adRequest.setCallback(null);
            bestInterFullRewardAdPresenter.showAd((Activity)context, adRequest.build(), new RewardAdListener(adRequest));
        }

        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick
            TraceAspect.aspectOf().aroundClick(new VideoTaskClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }


        static final void handleClick(final ViewHolder holder, View view,JoinPoint joinPoint) {
            View root = holder.itemView;
            if(root == null)
                return;
            Context context = root.getContext();
            if(null == context) return;
            // The cooldown check comes before the status check, so even status 1 shows only the
            // timed toast while counting down.
            if(holder.inCooldown){
                ToastUtils.showTimedToast("视频冷却中，请稍后再来", 5000);
                return;
            }
            if(holder.status == 1){//去观看
                holder.showVideoAd(context);
            }else if(holder.status == 2){
                // Status 2 opens the splash screen with EXTRA_TYPE 10 instead of an ad.
                Intent intent = new Intent(context, InnerSplashActivityNew.class);
                intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE,10);
                context.startActivity(intent);
            }else{
                ToastUtils.showToast("今天任务已经完成，明日再来");
            }
        }

        /**
         * Runs from the static block, so clickStaticPart is ready before any click reaches
         * onClick.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("VideoTaskItemViewBinder.java", ViewHolder.class);
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.VideoTaskItemViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 128);
        }

        static {
            initStaticPart();
        }

    }
}
