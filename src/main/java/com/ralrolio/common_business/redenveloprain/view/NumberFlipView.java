package com.ralrolio.common_business.redenveloprain.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A number shown in the sign dialog's result (a plain text view here). */
public class NumberFlipView extends AppCompatTextView {
    public NumberFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
