/*
 * Reuses ChooseDialog's bottom list with phone numbers as the options, adapting an
 * OnItemClickListener to its position callback.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;

import java.util.List;

import app.listener.OnItemClickListener;

/**
 * 拨打电话弹框: the numbers to call as a bottom list. Tapping one closes the dialog and reports
 * its position; the caller dials it.
 */
public class CallPhoneDialog extends ChooseDialog {

    public CallPhoneDialog(Context context, List<String> mobilePhoneList) {
        super(context, mobilePhoneList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier chooseAction; the position indexes mobilePhoneList.
        chooseAction = listener::onItemClick;
    }
}
