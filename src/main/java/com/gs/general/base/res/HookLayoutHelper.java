/*
 * Inflates the named layout through a clone of the dialog context's inflater, whose Factory2 is a
 * ColorHookFactory wrapping the clone's existing factory, then sets the result as the dialog's
 * content so mapped colors apply.
 */
package com.gs.general.base.res;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Hook 布局工具
 */
public class HookLayoutHelper {

    /**
     * Hook Dialog 的布局
     * @param dialog
     * @param layoutName layout 名称
     */
    public static void hookDialogLayout(Dialog dialog, String layoutName) {
        Context context = dialog.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LayoutInflater newInflater = layoutInflater.cloneInContext(context);
        newInflater.setFactory2(new ColorHookFactory(newInflater.getFactory2()));
        dialog.setContentView(newInflater.inflate(ResourceUtil.getLayoutId(context, layoutName), null));
    }
}
