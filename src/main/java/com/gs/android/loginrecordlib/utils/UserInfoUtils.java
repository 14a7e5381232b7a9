/*
 * Sets the login-type icon for a saved user record by mapping User.getLoginType() to a drawable
 * name and applying it to the ImageView. For types 0, 6 and 9,
 * FeatureFlagsManager.updateImageSource is then called with the view and a key. Types without a
 * branch get the same drawable as type 3.
 */
package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 功能描述：工具类，图片设置
 */
public class UserInfoUtils {

    /**
     * 设置用户登录类型图片
     *
     * @param imageView
     * @param user
     * @param context
     */
    public static void setImage(ImageView imageView, User user, Context context) {
        // A null view or user leaves the view untouched.
        if (imageView == null || user == null)
            return;

        // Any Throwable from the resource lookups or the feature-flag calls is swallowed, leaving
        // the image as it stood when the error happened.
        try {
            if (user.getLoginType() == 3)
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
            else if (user.getLoginType() == 5)
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_apple"));
            else if (user.getLoginType() == 1)
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_google"));
            else if (user.getLoginType() == 2)
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_facebook"));
            else if (user.getLoginType() == 0) {
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_email"));
                // The default drawable is set first, so the view already has an image before
                // updateImageSource runs with the "recordEmail" key.
                FeatureFlagsManager.getInstance().updateImageSource(imageView, "recordEmail");
            } else if (user.getLoginType() == 6) {
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_phone"));
                FeatureFlagsManager.getInstance().updateImageSource(imageView, "recordTel");
            } else if (user.getLoginType() == 4) {
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_x"));
            } else if (user.getLoginType() == 9) {
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_qrcode"));
                FeatureFlagsManager.getInstance().updateImageSource(imageView, "recordQrcode");
            } else
                imageView.setImageResource(ResourceUtil.getDrawableId(context, "gs_ic_tourists"));
        } catch (Throwable e) {
        }
    }

}
