/*
 * Fills a ListView with one row per withdrawal record, reusing convertView when one is given and
 * inflating the row layout otherwise. getView reads the record through getItem and sets four text
 * views. stateText maps the record's state code to a string resource.
 */
package com.garrilix.walk.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.common.bean.walk.WithdrawBeanList;
import com.garrilix.walk.R;

import java.util.List;

/** The rows of the withdrawal records list: each withdrawal's amount, day, account kind and state. */
public class WithdrawRecordAdapter extends BaseAdapter {
    private final Context context;
    /** The records shown; the owner may change this list and then call notifyDataSetChanged. Null shows none. */
    private final List<WithdrawBeanList.WithdrawInfo> records;

    public WithdrawRecordAdapter(Context context, List<WithdrawBeanList.WithdrawInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public WithdrawBeanList.WithdrawInfo getItem(int position) {
        // Unlike getCount, this does not check for a null list. With a null list getCount returns
        // 0, so the list view asks for no positions.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with a record when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false);
        }
        // The amount is formatted through the withdraw_record_money string. Pay type 2 shows the
        // Alipay label, and any other value shows the WeChat label.
        WithdrawBeanList.WithdrawInfo record = getItem(position);
        ((TextView) row.findViewById(R.id.withdraw_record_money)).setText(context.getString(R.string.withdraw_record_money, record.getMoney()));
        ((TextView) row.findViewById(R.id.withdraw_record_date)).setText(record.getDate());
        ((TextView) row.findViewById(R.id.withdraw_record_pay_type)).setText(
                record.getPay_type() == 2 ? R.string.withdraw_record_pay_alipay : R.string.withdraw_record_pay_wechat);
        ((TextView) row.findViewById(R.id.withdraw_record_state)).setText(stateText(record.getState()));
        return row;
    }

    /**
     * Paid and failed have their own labels. Every other state code, including an unknown one,
     * shows as under review.
     */
    private static int stateText(int state) {
        switch (state) {
            case WithdrawBeanList.WithdrawInfo.STATE_PAID:
                return R.string.withdraw_record_state_paid;
            case WithdrawBeanList.WithdrawInfo.STATE_FAILED:
                return R.string.withdraw_record_state_failed;
            default:
                return R.string.withdraw_record_state_review;
        }
    }
}
