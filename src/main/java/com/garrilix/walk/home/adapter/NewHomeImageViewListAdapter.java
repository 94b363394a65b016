/*
 * Binds home task rows into a RecyclerView, each with an icon, a tag icon and a count badge. Each
 * ViewHolder keeps the url and task of its row and runs that task's countdown through a
 * WeakHandler. While the countdown runs, the badge shows the time left; when it ends, a home
 * refresh is posted on EventBus. A click goes through TraceAspect to onClickBody. For a deep-link
 * url, the link path picks an InnerSplashActivityNew type, a page event or the red-envelope
 * screen. Otherwise the title picks the red-rain event or a WebViewActivity.
 */
package com.garrilix.walk.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.walk.NewHomeSingleTask;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.utils.DeviceUtil;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.plays.activity.RedEnvelopesActivity;
import com.garrilix.walk.utils.DeepLinkUtils;
import com.garrilix.walk.utils.TimeUtils;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfigHolder;
import unnamed.AppLog;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import unnamed.TraceAspect;
import unnamed.WeakHandler;
import unnamed.EventTracker;

public class NewHomeImageViewListAdapter extends RecyclerView.Adapter<NewHomeImageViewListAdapter.ViewHolder> {
	/**
	 * Empty until setData, so the list shows no rows before the first data arrives.
	 */
	private List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> data = Collections.emptyList();

	@Override
	public int getItemCount() {
		return data.size();
	}

	public void setData(@NonNull List<NewHomeSingleTask.Data.NewHomeSingleTaskDataBean> _data) {
		// The caller's list is stored as it is, not copied.
		data = _data;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_new_single_list, parent, false);
		return new ViewHolder(v);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		NewHomeSingleTask.Data.NewHomeSingleTaskDataBean model = data.get(position);
		// Rows without a url are skipped and hidden: a recycled holder drops the task, link and
		// countdown of the row it showed before.
		if (model == null || TextUtils.isEmpty(model.getUrl()) || holder.iconView == null || holder.titleView == null || holder.tagIconView == null) {
			holder.bindTask(null);
			holder.url = null;
			holder.itemView.setVisibility(View.INVISIBLE);
			return;
		}
		holder.itemView.setVisibility(View.VISIBLE);
		holder.bindTask(model);
		holder.url = model.getUrl();
		String image = model.getIcon();
		String tagImage = model.getTag_icon();

        // Icons are always fit-centred, whatever a recycled holder had before.
        holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A row without an icon hides the one that a recycled holder showed.
		if (!TextUtils.isEmpty(image)) {
			AppLog.d("HomeImageTaskAdapter","icon image url = "+image);
			Glide.with(holder.iconView).load(image).into(holder.iconView);
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(tagImage)) {
			AppLog.d("HomeImageTaskAdapter","tag icon image url = "+tagImage);
			Glide.with(holder.tagIconView).load(tagImage).into(holder.tagIconView);
			holder.tagIconView.setVisibility(View.VISIBLE);
		} else {
			holder.tagIconView.setVisibility(View.INVISIBLE);
		}

		// The link path sets the badge text and shape; urls that are not deep links get the count
		// style.
		if (DeepLinkUtils.isDeepLink(model.getUrl())) {
			String action = DeepLinkUtils.getDeepLinkPath(model.getUrl());
			// The lottery entry shows a fixed label with no stroke. Other actions show the
			// remaining count with 10dp corners and the badge's 1dp stroke.
			switch (action) {
                case "index_guideLottery":
			        holder.remainView.setText("秒提现");
					ShapeDrawableBuilder shapeBuilder = holder.remainView.getShapeDrawableBuilder();
					shapeBuilder.setStrokeWidth(0.0F);
					shapeBuilder.build();
               		break;
				default:
					// Concatenating with "" turns the int count into its text.
					holder.remainView.setText("" + model.getRemain_num());
					ShapeDrawableBuilder countShapeBuilder = holder.remainView.getShapeDrawableBuilder();
					countShapeBuilder.setCornerRadius(DeviceUtil.dpToPx(holder.remainView.getContext(), 10f));
					countShapeBuilder.setStrokeWidth(DeviceUtil.dpToPx(holder.remainView.getContext(), 1f));
					countShapeBuilder.build();
			}
		} else {
			holder.remainView.setText(""+model.getRemain_num());
			ShapeDrawableBuilder shapeBuilder = holder.remainView.getShapeDrawableBuilder();
			shapeBuilder.setCornerRadius(DeviceUtil.dpToPx(holder.remainView.getContext(),10f));
			shapeBuilder.setStrokeWidth(DeviceUtil.dpToPx(holder.remainView.getContext(),1f));
			shapeBuilder.build();
		}
		// A count of zero or less hides the badge, though a running countdown in handleMsg shows
		// it again.
		if (model.getRemain_num() <= 0) {
			holder.remainView.setVisibility(View.INVISIBLE);
		} else {
			holder.remainView.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * Each holder is both the row's click listener and the callback of its own WeakHandler, so its
	 * countdown is tied to the row it is bound to.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, WeakHandler.Callback {

		/**
		 * Built once in the static block; every click makes its join point from it.
		 */
		private static JoinPoint.StaticPart onClickStaticPart;

		private ImageView iconView;

		private ImageView tagIconView;

		private TextView titleView;
		private ShapeTextView remainView;

		/**
		 * Set in onBindViewHolder and read by onClickBody to pick where a click goes.
		 */
		private String url;

		/**
		 * Carries the countdown ticks: what 0 for the first tick, 10086 for each second after.
		 */
		private WeakHandler handler = new WeakHandler(this);
        /**
         * Task of the bound row, or null for a hidden row; the countdown and the red-rain click
         * read it.
         */
        private NewHomeSingleTask.Data.NewHomeSingleTaskDataBean taskBean;

		static {
			initStaticParts();
		}

		ViewHolder(View itemView) {
			super(itemView);

			iconView = (ImageView) itemView.findViewById(R.id.item_new_single_list_iv);
			tagIconView = (ImageView) itemView.findViewById(R.id.item_new_single_list_top_iv);
			titleView = (TextView) itemView.findViewById(R.id.item_new_single_list_tv);
			remainView = (ShapeTextView) itemView.findViewById(R.id.item_new_single_list_top_tv);

			itemView.setOnClickListener(this);
		}

		private static void initStaticParts() {
			Factory factory = new Factory("NewHomeImageViewListAdapter.java", ViewHolder.class);
			onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.adapter.NewHomeImageViewListAdapter$ViewHolder", "android.view.View", "v", "", "void"), 161);
		}

		/**
		 * Returns without action if the row view or its context is missing, then routes by the
		 * stored url.
		 */
		static final void onClickBody(ViewHolder holder, View view, JoinPoint joinPoint) {
			View itemView = holder.itemView;
			if (itemView == null){
				return;
			}
			Context context = itemView.getContext();
			if (context == null){
				return;
			}

			if (DeepLinkUtils.isDeepLink(holder.url)) {
				String action = DeepLinkUtils.getDeepLinkPath(holder.url);
				// Types 0, 3 and 2 are sent as EXTRA_TYPE to InnerSplashActivityNew for flop,
				// chouhongbao and index_guideLottery.
				if ("flop".equals(action)) {
					Intent intent = new Intent(context, InnerSplashActivityNew.class);
					intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 0);
					context.startActivity(intent);
				} else if ("idionsPuzzle".equals(action)) {
					HomeViewPageEvent event = new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE);
					EventBus.getDefault().post(event);
				} else if ("chouhongbao".equals(action)) {
					Intent intent = new Intent(context, InnerSplashActivityNew.class);
					intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 3);
					((Activity)context).startActivity(intent);
					EventTracker.getInstance().onEvent(context, "homepg_hbttc_click");
				} else if ("index_guideLottery".equals(action)) {
					Intent intent = new Intent(context, InnerSplashActivityNew.class);
					intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE, 2);
					context.startActivity(intent);
					EventTracker.getInstance().onEvent(context, "homepg_dzp_click");
				} else if ("qunhongbao".equals(action)) {
					List<TabBean> taskNavigationList = AppConfigHolder.config.getTab_list();
					// 导航中有 id 为 21 的页签时切换到该页，否则打开红包页面
					if (taskNavigationList != null && !taskNavigationList.isEmpty() && taskNavigationList.stream().anyMatch(tabBean -> tabBean.getId() == 21)) {
						HomeViewPageEvent event = new HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE);
						EventBus.getDefault().post(event);
					} else {
						Intent intent = new Intent(context, RedEnvelopesActivity.class);
						context.startActivity(intent);
					}
					EventTracker.getInstance().onEvent(context, "32_cdyb_mdsj");
				}
			} else {
				// A row without a url is never bound: it has no task and nothing to open.
				if (holder.taskBean == null) {
					return;
				}
				// Concatenating with "" turns a null title into "null", so the equals call never
				// sees null.
				if ("限时红包雨".equals(""+holder.taskBean.getTitle())) {
					NewHomeSingleTask.Data.NewHomeSingleTaskDataBean taskBean = holder.taskBean;
					// Red rain opens only after the countdown has reached zero; while it runs, the
					// user gets a cooldown toast.
					if (taskBean != null && taskBean.getCountdown() <= 0) {
						HomeViewPageEvent event = new HomeViewPageEvent(HomeViewPageEvent.HOME_RED);
						EventBus.getDefault().post(event);
						EventTracker.getInstance().onEvent(context, "36_cdyb_mdsj");
					} else {
						ToastUtils.show("红包雨冷却中，请稍后再来!");
					}
				} else {
                    // Any other plain url opens in WebViewActivity with an empty title.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", holder.url);
                    bundle.putString("Title", "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
			}
		}

		// 点击事件交给 TraceAspect 处理，实际逻辑在 onClickBody 中
		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			TraceAspect.aspectOf().aroundClick(new ItemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		}

		@Override
		public void handleMsg(Message msg) {
			// The bean is changed in place, so the count left survives a rebind. bindTask posts
			// a first tick (what 0) that shows the count left at once; each later tick, a second
			// on, subtracts one second. For example, 3 shows 3 at once, then 2 and 1 a second
			// apart, then refreshes home.
			if (msg.what == 10086) {
				taskBean.setCountdown(taskBean.getCountdown()-1);
			}
			if (taskBean.getCountdown() > 0) {
				// 倒计时中，每秒刷新剩余时间
				remainView.setVisibility(View.VISIBLE);
				tagIconView.setVisibility(View.INVISIBLE);
				remainView.setText(TimeUtils.format(taskBean.getCountdown() * 1000L));
				// Pending ticks are cleared before the next one is queued, so one tick at most is
				// ever waiting.
				handler.removeCallbacksAndMessages(null);
				handler.sendEmptyMessageDelayed(10086,1000);
			} else {
				// 倒计时结束，通知首页刷新
				RefreshHomeEvent refreshHomeEvent = new RefreshHomeEvent(true,RefreshHomeEvent.POSITION_HOME_MAIN);
				EventBus.getDefault().post(refreshHomeEvent);
				// Once the countdown ends, pending ticks are cleared and no new tick is queued.
				handler.removeCallbacksAndMessages(null);
			}
		}
		/**
		 * Switches the holder to a new task and drops the ticks queued for the previous one. A
		 * first tick is queued only when the new task's countdown is above zero. Passing null
		 * stops the countdown.
		 */
		public void bindTask(NewHomeSingleTask.Data.NewHomeSingleTaskDataBean newHomeSingleTaskDataBean) {
			taskBean = newHomeSingleTaskDataBean;
			handler.removeCallbacksAndMessages(null);
			if (newHomeSingleTaskDataBean != null && newHomeSingleTaskDataBean.getCountdown() > 0) {
				handler.sendEmptyMessageDelayed(0, 0);
			}
		}
	}
}
