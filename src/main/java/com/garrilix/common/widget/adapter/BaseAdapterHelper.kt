package com.garrilix.common.widget.adapter

import android.view.View

/** One row of a CommonAdapter: its views by id. */
class BaseAdapterHelper(val convertView: View) {
    fun getView(id: Int): View? = convertView.findViewById(id)
}
