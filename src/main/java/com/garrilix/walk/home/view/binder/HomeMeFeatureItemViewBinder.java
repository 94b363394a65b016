/*
 * Binds one feature entry of the "me" page into a row with a title, an optional notice badge, a
 * background chosen by position and a divider that can be hidden. onBindViewHolder copies the
 * entry's url, text and notice onto the ViewHolder so a later tap can act without the item. A tap
 * goes through TraceAspect to the static handleClick, which reads that holder state. It either
 * handles the "appUpgrade" deep link, forwards any other deep link to DispatchActivity, or opens
 * the url in WebViewActivity.
 */
package com.garrilix.walk.home.view.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.AppUpdateEvent;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.DeepLinkUtils;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.TraceAspect;

public class HomeMeFeatureItemViewBinder extends ItemViewBinder<HomeMeFeatures.DataBean.ListBean, HomeMeFeatureItemViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeFeatures.DataBean.ListBean item) {
        // A null item returns before anything is written, so a recycled holder keeps the url, text
        // and notice of the entry it showed before.
        if(null == item) return;
        // These are cached because handleClick is static and reads them from the holder, not from
        // the item.
        holder.url =item.getUrl();
        holder.text =item.getText();
        holder.notice = item.getNotice();
        holder.titleView.setText(item.getText());
        // A notice counts only when it is neither null nor empty. hasNotice records this for
        // handleClick, which uses it for the upgrade decision and for the text it forwards.
        if(!TextUtils.isEmpty(item.getNotice())){
            holder.updateTipsView.setText(item.getNotice());
            holder.updateTipsView.setVisibility(View.VISIBLE);
            holder.hasNotice = true;
        }else{
            // Both branches set visibility and hasNotice, because holders are recycled and a badge
            // or flag from an earlier entry would otherwise remain.
            holder.updateTipsView.setVisibility(View.GONE);
            holder.hasNotice = false;
        }

        // Only the first entry gets the bg_shape_white_top drawable. Every other entry gets a
        // plain white fill, which also replaces a drawable left by an earlier bind.
        if(item.isFirst()){
            holder.layout.setBackgroundResource(R.drawable.bg_shape_white_top);
        }else{
            holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if(item.isHideDivider()){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.home_me_feature_layout, parent, false));
    }

    /**
     * Holds the row's views plus the per-entry state written by onBindViewHolder; only the layout
     * view is wired to onClick.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Join point descriptor for onClick, built once by the static initializer and combined
         * with each click in onClick.
         */
        private static JoinPoint.StaticPart clickStaticPart;
        private TextView titleView, updateTipsView;
        private View layout;
        private View divider;
        private String url;
        private String text;
        private boolean hasNotice;
        private String notice;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lay);
            titleView = itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
            updateTipsView = itemView.findViewById(R.id.update_tips);
            layout.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The click is routed through TraceAspect, which then runs handleClick
            TraceAspect.aspectOf().aroundClick(new MeFeatureClickInvoker(new Object[]{this, view, Factory.makeJP(clickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        }


        /**
         * Click action run once TraceAspect lets the tap through; it takes the holder explicitly
         * because it is static. It returns quietly when the view or its context is missing.
         */
        static final void handleClick(final ViewHolder holder, View view,JoinPoint joinPoint) {
            View root = holder.itemView;
            if(root == null)
                return;
            Context context = root.getContext();
            if(null == context) return;

            // Example: for a deep link whose path is "appUpgrade" and an entry with a notice,
            // AppUpdateEvent(true, "3") is posted on the default EventBus. Without a notice, only
            // a toast saying there is no new version appears.
            if(DeepLinkUtils.isDeepLink(holder.url)){
                String deeplink = DeepLinkUtils.getDeepLinkPath(holder.url);
                if("appUpgrade".equals(deeplink)){
                    if(holder.hasNotice){
                        EventBus.getDefault()
                                .post(new AppUpdateEvent(true,"3"));
                    }else{
                        ToastUtils.showToast("没有新版本");
                    }
                }else{
                    // An entry without a notice passes no text.
                    DispatchActivity.start(context,deeplink,holder.hasNotice ? holder.notice : "");
                }
            }else {
                // Urls that are not deep links open in WebViewActivity, with Task set to "H5" and
                // the entry text as Title.
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", holder.url);
                bundle.putString("Task", "H5");
                bundle.putString("Title", holder.text);
                // For four fixed titles (user agreement, privacy policy, app permission notes,
                // third-party SDK list), isShowClose is set to false. For any other title the key
                // is absent, so WebViewActivity's own default applies.
                if (TextUtils.equals("用户协议", holder.text)
                        || TextUtils.equals("隐私政策", holder.text)
                        || TextUtils.equals("应用权限说明", holder.text)
                        || TextUtils.equals("第三方SDK列表", holder.text)) {
                    bundle.putBoolean("isShowClose", false);
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        /**
         * Must run before the first click; the static block below runs it when ViewHolder is
         * loaded.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("HomeMeFeatureItemViewBinder.java", ViewHolder.class);
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.binder.HomeMeFeatureItemViewBinder$ViewHolder", "android.view.View", "v", "", "void"), 89);
        }

        static {
            initStaticPart();
        }
    }
}
