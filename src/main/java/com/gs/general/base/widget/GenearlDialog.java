package com.gs.general.base.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that GeneralDialogTemplates fills with its loading, notify and prompt layouts.
 */
public class GenearlDialog extends Dialog {

    public GenearlDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
