/*
 * Renders a HomeImageTask either as one image or as a nested grid of images. onBindViewHolder
 * picks the mode from the list size. One image shows singleImageView, loaded with Glide, and
 * stores its url. Two or more fill the nested RecyclerView through HomeImageTaskAdapter. Only the
 * single-image mode reacts to taps on the item: handleClick, run through TraceAspect, maps known
 * deep link paths to InnerSplashActivityNew, a HomeViewPageEvent or DispatchActivity, and opens
 * other urls in WebViewActivity.
 */
package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.widget.XGridLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.home.adapter.HomeImageTaskAdapter;
import com.garrilix.walk.utils.DeepLinkUtils;
import com.garrilix.common.widget.RoundedImageView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.AppLog;
import unnamed.TraceAspect;

public class HorizontalImageViewBinder extends ItemViewBinder<HomeImageTask, HorizontalImageViewBinder.ViewHolder> {

    /**
     * Column argument for the grid layout manager created in the ViewHolder constructor. A
     * multi-image bind replaces that manager with one built from the image count.
     */
    private static int spanCount = 2;
    private String tag = "HorizontalImageViewBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_horizontal_image_task_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeImageTask item) {
        // Returns before touching the holder if the item, its data or its list is null; the holder
        // then keeps its previous mode and url.
        if (item == null || item.getData() == null || item.getData().getList() == null) return;
        int imageSize = item.getData().getList().size();
        AppLog.log(tag,"image size = "+imageSize);
        // An item whose getPosition() is 1 gets a light grey background; any other value gets
        // white.
        if(imageSize == 1){
            holder.singleImage = true;
            if(item.getPosition() == 1){
                holder.imageLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }else{
                holder.imageLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            // Only the first element's url is kept, and it is the one handleClick uses.
            holder.url = item.getData().getList().get(0).getUrl();
            holder.recyclerView.setVisibility(View.GONE);
            holder.singleImageView.setVisibility(View.VISIBLE);
            Glide.with(holder.singleImageView).load(item.getData().getList().get(0).getSrc()).into(holder.singleImageView);
        }else if(imageSize  >= 1){
            holder.singleImage = false;
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.singleImageView.setVisibility(View.GONE);
            // The adapter gets the new list before the layout manager is swapped.
            holder.updateAdapter(item.getData().getList());
            Context context = holder.recyclerView.getContext();
            if(null != context) {
                XGridLayoutManager gridLayoutManager = new XGridLayoutManager(context, imageSize);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
            }
        }else{
            holder.singleImage = false;
            holder.recyclerView.setVisibility(View.GONE);
            holder.singleImageView.setVisibility(View.GONE);
        }
    }


    final static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Join point descriptor for onClick, built once by the static initializer.
         */
        private static JoinPoint.StaticPart clickStaticPart;
        private RecyclerView recyclerView;
        private HomeImageTaskAdapter adapter;
        private RoundedImageView singleImageView;
        private RelativeLayout imageLayout;
        /**
         * Written on each bind that reaches the size check; handleClick ignores taps unless it is
         * true.
         */
        private boolean singleImage;
        private String url;

        /**
         * Replaces the adapter's data and redraws every row with notifyDataSetChanged; it does
         * nothing while adapter is null.
         */
        private void updateAdapter(List<HomeImageTask.DataBean.ListBean> imageTaskList) {
            if (adapter == null) return;
            adapter.setData(imageTaskList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick
            TraceAspect.aspectOf().aroundClick(new ImageTaskClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }

        /**
         * Runs in place of onClick once TraceAspect lets the click through. The holder is passed
         * explicitly because the method is static.
         */
        static final void handleClick(final ViewHolder holder, View view,JoinPoint joinPoint) {
            View root = holder.itemView;
            if(root == null)
                return;
            Context context = root.getContext();
            if(null == context) return;
            if(!holder.singleImage)
                return;
            // Example mapping: "flop" starts InnerSplashActivityNew with EXTRA_TYPE 0,
            // "chouhongbao" with 3, and "idionsPuzzle" posts HOME_CCY_PAGE. Any other path goes to
            // DispatchActivity with empty text.
            if(DeepLinkUtils.isDeepLink(holder.url)){
                String deeplink = DeepLinkUtils.getDeepLinkPath(holder.url);
                if("flop".equals(deeplink)){
                    Intent intent = new Intent(context,InnerSplashActivityNew.class);
                    intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE,0);
                    context.startActivity(intent);
                }else if("idionsPuzzle".equals(deeplink)){
                    EventBus.getDefault()
                            .post(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
                }else if("chouhongbao".equals(deeplink)){
                    Intent intent = new Intent(context,InnerSplashActivityNew.class);
                    intent.putExtra(InnerSplashActivityNew.EXTRA_TYPE,3);
                    context.startActivity(intent);
                }else{
                    DispatchActivity.start(context,deeplink,"");
                }
            }else {
                // Non-deep-link urls open in WebViewActivity with an empty Title and no Task key.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", holder.url);
                bundle.putString("Title", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(R.id.image_lay);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            singleImageView = itemView.findViewById(R.id.single_image_view);
            // The adapter is created once per holder and reused across binds through
            // updateAdapter, so each bind swaps only the data.
            recyclerView.setLayoutManager(new XGridLayoutManager(itemView.getContext(),spanCount));
            adapter = new HomeImageTaskAdapter();
            recyclerView.setAdapter(adapter);
            // The whole item listens for taps, but handleClick acts on them only in single-image
            // mode.
            itemView.setOnClickListener(this);
        }

        /**
         * Runs from the static block, so clickStaticPart exists before any onClick.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("HorizontalImageViewBinder.java", ViewHolder.class);
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.HorizontalImageViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 127);
        }

        static {
            initStaticPart();
        }
    }
}
