/*
 * Binds a list of image tasks to RecyclerView items. setData swaps in the list, and
 * onBindViewHolder loads each image with Glide and stores its link on the holder. The holder's
 * click handler then routes that link: a deep link goes to DispatchActivity with the path
 * DeepLinkUtils extracts and empty data, and any other non-empty link opens WebViewActivity.
 */
package com.garrilix.walk.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.DeepLinkUtils;

import java.util.Collections;
import java.util.List;

/** The images of a home image row shown as a grid (HorizontalImageViewBinder): each image opens its link, an app page for a deep link or else a web page. */
public class HomeImageTaskAdapter extends RecyclerView.Adapter<HomeImageTaskAdapter.ViewHolder> {
    /**
     * Never null, because setData replaces a null list with the empty list, so getItemCount can
     * call size directly.
     */
    private List<HomeImageTask.DataBean.ListBean> data = Collections.emptyList();

    /** Keeps the list; the caller refreshes the adapter. */
    public void setData(List<HomeImageTask.DataBean.ListBean> list) {
        data = list == null ? Collections.<HomeImageTask.DataBean.ListBean>emptyList() : list;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_image_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeImageTask.DataBean.ListBean image = data.get(position);
        // The link is set again on every bind, and is set to null for a null entry, so a recycled
        // holder does not keep the previous item's link. For a null entry the old image stays as
        // it was.
        holder.url = image == null ? null : image.getUrl();
        if (image != null) {
            Glide.with(holder.imageView).load(image.getSrc()).into(holder.imageView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private String url;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_task_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            // A holder whose item had no link, either null or empty, ignores the click.
            if (url == null || url.isEmpty()) {
                return;
            }
            if (DeepLinkUtils.isDeepLink(url)) {
                DispatchActivity.start(context, DeepLinkUtils.getDeepLinkPath(url), "");
            } else {
                WebViewActivity.start(context, url, "", true);
            }
        }
    }
}
