/*
 * Binds each User in the list to a row of the "gs_layout_user_item" layout. convert fills in the
 * login-type icon through UserInfoUtils.setImage, the display name, a login time description and a
 * delete control. Taps on that control pass the row position to the listener set with
 * setClickListener.
 */
package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.android.base.listview.ListViewAdapter;
import com.gs.android.base.listview.ViewHolder;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

public class UserAdapterWithViewHolder extends ListViewAdapter<User> {
    /**
     * Null until setClickListener is called; delete taps are ignored while it is null.
     */
    private PopWindowUtils.OnClickListener mListener;

    public UserAdapterWithViewHolder(Context context, List<User> users) {
        super(context, users,ResourceUtil.getLayoutId(context, "gs_layout_user_item"));
    }

    /**
     * 设置事件监听
     *
     * @param mListener
     */
    public void setClickListener(PopWindowUtils.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void convert(ViewHolder holder, final User user, final int pos) {
        final ImageView imageView = (ImageView) holder.getView(ResourceUtil.getId(mContext,"iv_gs_record_item_head"));
        TextView txtUserName = (TextView) holder.getView(ResourceUtil.getId(mContext,"tv_gs_record_item_name"));
        TextView txtLoginTime = (TextView) holder.getView(ResourceUtil.getId(mContext,"tv_gs_record_item_time"));
        RelativeLayout rlDel = (RelativeLayout) holder.getView(ResourceUtil.getId(mContext,"rl_gs_record_item_delete"));

        // 登陆口图片
        UserInfoUtils.setImage(imageView, user,mContext);

        // Falls back to the uid when the user name is null or empty.
        txtUserName.setText(!TextUtils.isEmpty(user.getuName()) ? user.getuName() : user.getUid());

        // 时间描述
        txtLoginTime.setText(TimesUtils.formatDateStr2Desc(mContext, user.getLoginTime()));

        User currentUser = UserModel.getInstance().getUser();
        // The row of the user that UserModel currently holds hides its delete control. INVISIBLE
        // rather than GONE keeps the control's space, so the row layout does not shift.
        if (currentUser != null && currentUser.getUid().equals(user.getUid()))
            rlDel.setVisibility(View.INVISIBLE);
        else
            rlDel.setVisibility(View.VISIBLE);

        // A new listener is set on every bind, so a recycled row reports the position it was last
        // bound to.
        rlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.click(pos);
            }
        });
    }
}
