package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gs.android.base.model.User;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：登录记录下拉弹窗
 * <p>
 * The popup lists the saved users; picking a row reports its position and closes the popup, and a
 * row's delete control reports the user (start, then delete) and takes the row out of the list.
 */
public class PopWindowUtils {

    private static final PopWindowUtils INSTANCE = new PopWindowUtils();

    private PopupWindow mPopupWindow;
    private List<User> mUsers;
    private UserAdapterWithViewHolder mAdapter;
    private OnClickListener mOnClickListener;
    private OnDeleteStartClickListener mOnDeleteStartClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    public static PopWindowUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new popup for the users; listeners of an earlier popup are dropped.
     */
    public PopWindowUtils makePopupWindowForUser(Context context, List<User> users) {
        mOnClickListener = null;
        mOnDeleteStartClickListener = null;
        mOnDeleteClickListener = null;
        mUsers = users == null ? new ArrayList<User>() : new ArrayList<>(users);
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gs_layout_user_popup"), null);
        ListView listView = contentView.findViewById(ResourceUtil.getId(context, "gs_id_lv_user_list"));
        mAdapter = new UserAdapterWithViewHolder(context, mUsers);
        mAdapter.setClickListener(this::onDelete);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.click(position);
            }
        });
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        return this;
    }

    /**
     * Shows the popup under the anchor, as wide as it, moved by x and y.
     */
    public PopWindowUtils showLocationWithAnimation(Context context, View anchor, int x, int y, int animStyleId) {
        if (mPopupWindow == null || anchor == null) {
            return this;
        }
        if (anchor.getWidth() > 0) {
            mPopupWindow.setWidth(anchor.getWidth());
        }
        mPopupWindow.setAnimationStyle(animStyleId);
        mPopupWindow.showAsDropDown(anchor, x, y);
        return this;
    }

    public PopWindowUtils setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    public PopWindowUtils setOnDeleteStartClickListener(OnDeleteStartClickListener listener) {
        mOnDeleteStartClickListener = listener;
        return this;
    }

    public PopWindowUtils setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
        return this;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void onDelete(int position) {
        if (mUsers == null || position < 0 || position >= mUsers.size()) {
            return;
        }
        User user = mUsers.get(position);
        if (mOnDeleteStartClickListener != null) {
            mOnDeleteStartClickListener.click(user, position);
        }
        mUsers.remove(position);
        mAdapter.notifyDataSetChanged();
        if (mOnDeleteClickListener != null) {
            mOnDeleteClickListener.click(user, mPopupWindow, position);
        }
    }

    public interface OnClickListener {
        void click(int position);
    }

    public interface OnDeleteStartClickListener {
        void click(User user, int position);
    }

    public interface OnDeleteClickListener {
        void click(User user, PopupWindow popupWindow, int position);
    }
}
