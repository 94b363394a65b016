/*
 * Shows the header row of the older home list. Each bind writes the nickname, the gold and the red
 * packet countdown from the item's data. A tap anywhere on the row calls the MessageCallback's
 * onHeaderClick. The WaveProgressView starts when the row attaches to the window and stops when it
 * detaches, so the wave runs only while the header is on screen.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.WaveProgressView;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.MessageCallback;

/** Binds the older home list's header: the user's name and gold, the red packet's countdown and a wave that rolls while the header shows; a tap on it goes to the callback. */
public class HomeUserInfoBinder extends ItemViewBinder<HomeMainUserInfo, HomeUserInfoBinder.ViewHolder> {
    private final MessageCallback callback;

    public HomeUserInfoBinder(MessageCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_home_net_speed_header, parent, false));
        // The listener is set once per holder at creation, not on each bind, since the callback
        // takes no item.
        holder.itemView.setOnClickListener(v -> callback.onHeaderClick());
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMainUserInfo item) {
        HomeMainUserDataBean data = item.getData();
        // With no data, the views keep what they showed before, which for a recycled holder is its
        // previous bind.
        if (data == null) return;
        holder.nameView.setText(data.getNickname());
        holder.goldView.setText(String.valueOf(data.getGold()));
        // The countdown fills the placeholder of the yundong_red_time string resource.
        holder.redTimeView.setText(holder.itemView.getContext().getString(R.string.yundong_red_time, data.getYundongRedTime()));
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // The isAnimating check stops a repeated attach from restarting a wave that is already
        // running.
        if (!holder.waveView.isAnimating()) holder.waveView.start();
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Stopped on every detach, so a header that scrolls off or is dropped stops animating.
        holder.waveView.stop();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView, goldView, redTimeView;
        private final WaveProgressView waveView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.header_name);
            goldView = itemView.findViewById(R.id.header_gold);
            redTimeView = itemView.findViewById(R.id.header_red_time);
            waveView = itemView.findViewById(R.id.header_wave);
        }
    }
}
