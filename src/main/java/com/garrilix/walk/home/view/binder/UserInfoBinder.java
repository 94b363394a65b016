/*
 * Fills the Me page's user header from a HomeMeUserInfo item. The holder looks up the avatar and
 * text views once. The settings tap is wired when the holder is created, and each bind copies
 * name, ID, gold and avatar from the item's data.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.HomeMeListener;

/** Binds the Me page's header: avatar, name, ID and gold, and the settings control that the listener handles. */
public class UserInfoBinder extends ItemViewBinder<HomeMeUserInfo, UserInfoBinder.ViewHolder> {
    private final HomeMeListener listener;

    public UserInfoBinder(HomeMeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_home_me_user, parent, false));
        // Set at creation rather than in bind, so a recycled holder keeps a single listener; a
        // null listener makes the tap do nothing.
        holder.itemView.findViewById(R.id.me_settings).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSettingsClick();
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeUserInfo item) {
        HomeMeUserInfo.DataBean data = item.getData();
        // A null data object leaves every view as it was.
        if (data == null) return;
        holder.nameView.setText(data.getUname());
        // The ID gets a literal prefix: uid 1024 shows as "ID: 1024".
        holder.uidView.setText("ID: " + data.getUid());
        holder.goldView.setText(String.valueOf(data.getGold()));
        // Glide.with(view) ties the load to that view's lifecycle, and loading into the same
        // ImageView replaces any earlier request for it when the holder is recycled.
        Glide.with(holder.avatarView).load(data.getPic()).into(holder.avatarView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView, uidView, goldView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.me_avatar);
            nameView = itemView.findViewById(R.id.me_name);
            uidView = itemView.findViewById(R.id.me_uid);
            goldView = itemView.findViewById(R.id.me_gold);
        }
    }
}
