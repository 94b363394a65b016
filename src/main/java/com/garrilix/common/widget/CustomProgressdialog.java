package com.garrilix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garrilix.walk.R;

/** A small "please wait" dialog: a spinner with a message, shown as soon as it is made. */
public class CustomProgressdialog extends Dialog {
    private final String message;

    /**
     * Shows the message at once; cancelable lets the back key close it, cancelOnTouchOutside a tap
     * outside it.
     */
    public CustomProgressdialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        this.message = message;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_progressdialog);
        ((TextView) findViewById(R.id.progress_message)).setText(message);
    }
}
