/*
 * Shows a list of strings as a fixed-size panel of clickable text rows, built by hand inside a
 * layout inflated from a named resource. setData replaces all rows and shows each entry with a
 * given prefix in front. A click on a row reports only the raw entry, without the prefix, to the
 * registered listener. The listener is read when the click happens, so it can be set before or
 * after setData.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

public class GSDrowdownWindow extends FrameLayout {
    private final Context mContext;

    private List<String> data;
    private final LinearLayout llEmailListContentView;
    private LinearLayout llEmailListView;
    private ListItemSelectListener listItemSelectListener;

    public GSDrowdownWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated with no parent, so the layout's own root params are not applied. Explicit
        // MATCH_PARENT params are set before adding it.
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_email_popupwindow"), null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentView);

        llEmailListContentView = contentView.findViewById(ResourceUtil.getId(context, "gs_id_ll_email_list_content"));
    }

    public void setListItemSelectListener(ListItemSelectListener listItemSelectListener) {
        this.listItemSelectListener = listItemSelectListener;
    }

    /**
     * Ignores the parent's measure specs and always asks for exactly 268 by 160 dp, converted to
     * pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = DensityUtil.dip2px(mContext, 268f);
        int height = DensityUtil.dip2px(mContext, 160f);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Clears the previous rows first, so repeated calls do not stack. Each entry becomes one 40 dp
     * tall, full-width row with grey text.
     */
    public void setData(String startPrefix, List<String> dataList) {
        llEmailListContentView.removeAllViews();
        for (String str : dataList) {
            TextView tv_email = new TextView(mContext);
            tv_email.setText(startPrefix + str);
            int endPaddingLen = DensityUtil.dip2px(mContext, 2f);
            int topBottomPaddingLen = 0;
            tv_email.setPadding(endPaddingLen, topBottomPaddingLen, endPaddingLen, topBottomPaddingLen);
            tv_email.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_999999")));
            tv_email.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40f));
            tv_email.setLayoutParams(params);
            // With prefix "ab" and entry "cd", the row shows "abcd", but onItemSelect receives
            // "cd".
            tv_email.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listItemSelectListener != null) {
                        listItemSelectListener.onItemSelect(str);
                    }
                }
            });
            llEmailListContentView.addView(tv_email, params);
        }
    }


    public interface ListItemSelectListener {
        void onItemSelect(String email);
    }
}
