package com.gs.android.base.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's own dialogs, which come with the dialog style they are given.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
