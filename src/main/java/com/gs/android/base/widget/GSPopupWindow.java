/*
 * A PopupWindow that lists strings as clickable text rows and closes when a row is tapped. The
 * constructor inflates the content layout, looks up its list container and fills it at once
 * through setData. setData can be called again to replace the rows. setSelectColor recolours the
 * rows so that those matching a given text stand out, and only does so when the current platform
 * passes its check.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

public class GSPopupWindow extends PopupWindow {
    private final Context mContext;

    private List<String> data;
    private final LinearLayout llEmailListContentView;
    private LinearLayout llEmailListView;
    private final ListItemSelectListener listItemSelectListener;

    public GSPopupWindow(Context context, int width, int height, List<String> dataList, ListItemSelectListener listItemSelectListener) {
        // Width and height go straight to PopupWindow, so the caller decides the window size in
        // pixels or layout constants.
        super(width, height);

        this.listItemSelectListener = listItemSelectListener;

        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_email_popupwindow"), null);
        setContentView(contentView);

        llEmailListView = contentView.findViewById(ResourceUtil.getId(context, "gs_id_ll_email_list"));
        llEmailListContentView = contentView.findViewById(ResourceUtil.getId(context, "gs_id_ll_email_list_content"));
        // Must run after the container lookup above, because setData adds rows to
        // llEmailListContentView.
        setData(dataList);
    }

    /**
     * Removes the old rows before adding new ones. Each entry gets a 40 dp full-width row with
     * grey text, the same colour setSelectColor uses for rows that don't match.
     */
    public void setData(List<String> dataList) {
        llEmailListContentView.removeAllViews();
        for (String str : dataList) {
            TextView tv = new TextView(mContext);
            tv.setText(str);
            int endPaddingLen = DensityUtil.dip2px(mContext, 2f);
            int topBottomPaddingLen = 0;
            tv.setPadding(endPaddingLen, topBottomPaddingLen, endPaddingLen, topBottomPaddingLen);
            tv.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_999999")));
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40f));
            tv.setLayoutParams(params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listItemSelectListener != null) {
                        // Sends the row's displayed text, which equals the entry. The window is
                        // then dismissed whether or not a listener exists.
                        listItemSelectListener.onItemSelect(tv.getText().toString());
                    }
                    dismiss();
                }
            });
            llEmailListContentView.addView(tv, params);
        }
    }

    // 与给定文字相同的Item设为选中颜色，其余Item设为默认颜色
    public void setSelectColor(String emailName) {
        // When the platform check fails, the method returns without touching any colours.
        if (!GameModel.getCurrentPlatform().is9626PlatForm()) {
            return;
        }
        if (llEmailListContentView == null) {
            return;
        }
        if (TextUtils.isEmpty(emailName)) {
            return;
        }
        final int itemCount = llEmailListContentView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = llEmailListContentView.getChildAt(i);
            // Compares the whole row text, so every row equal to emailName is highlighted and all
            // other rows are reset to grey.
            if (itemView instanceof TextView) {
                TextView textView = (TextView)itemView;
                if (emailName.equals(textView.getText().toString())) {
                    textView.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_18191C")));
                } else {
                    textView.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_999999")));
                }
            }
        }
    }

    public interface ListItemSelectListener {
        void onItemSelect(String email);
    }
}
