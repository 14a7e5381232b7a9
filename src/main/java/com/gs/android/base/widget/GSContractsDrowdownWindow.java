package com.gs.android.base.widget;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Popup form of GSContractsDrowdownView: a tap on an entry reports it and closes the popup.
 */
public class GSContractsDrowdownWindow extends PopupWindow {

    private final GSContractsDrowdownView dropdownView;

    /**
     * width and height are pixel sizes or LayoutParams constants, as for PopupWindow.
     */
    public GSContractsDrowdownWindow(Context context, int width, int height, final GSContractsDrowdownView.ListItemSelectListener listener) {
        super(width, height);
        dropdownView = new GSContractsDrowdownView(context, null);
        dropdownView.setListItemSelectListener(new GSContractsDrowdownView.ListItemSelectListener() {
            @Override
            public void onItemSelect(String item, int position) {
                if (listener != null) {
                    listener.onItemSelect(item, position);
                }
                dismiss();
            }
        });
        setContentView(dropdownView);
    }

    public void setData(List<String> data) {
        dropdownView.setData(data);
    }
}
