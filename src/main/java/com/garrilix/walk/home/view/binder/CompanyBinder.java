/*
 * Shows the company name as the Me page's last row, writing the item's name straight into the row.
 * The root view of item_home_me_company is used as the TextView.
 */
package com.garrilix.walk.home.view.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/** Binds the Me page's last row: who runs the app. */
public class CompanyBinder extends ItemViewBinder<HomeMeCompany, CompanyBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_me_company, parent, false));
    }

    /**
     * The cast throws ClassCastException if the layout's root ever stops being a TextView; a null
     * name leaves the text empty.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMeCompany item) {
        ((TextView) holder.itemView).setText(item.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
