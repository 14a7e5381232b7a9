/*
 * Lazily creates one shared instance that reads SDK string resources once, when it is first built,
 * and answers flag queries from them. Construction reads SDKLoader.applicationContext, so that
 * context must be set before the first getInstance call. ignoredShowWelcome and canShowTwitterView
 * read GameModel's context on each call instead, so they depend on GameModel having a context.
 */
package com.gs.android.base.config;

import android.text.TextUtils;

import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 读取资源文件与 Manifest 中的本地配置
 */
public class LocalConfigManager {

    private String mBase64PublicKey = null;

    /**
     * Field initializers run before the constructor body; their values are fixed for the life of
     * the instance.
     */
    private final String mShowAgreementView = ResourceUtil.getString(SDKLoader.applicationContext, "game_sdk_user_agreement_enable");

    private final String mNotifyPermissionAutoRequest = ResourceUtil.getString(SDKLoader.applicationContext, "gs_notify_permission_auto_request");

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static LocalConfigManager instance;

    private LocalConfigManager() {
        // The key stays null when the resource id is 0.
        if (ResourceUtil.getStringId(SDKLoader.applicationContext, "gs_licences_public_key") != 0) {
            mBase64PublicKey = ResourceUtil.getString(SDKLoader.applicationContext, "gs_licences_public_key");
        }
    }

    public static LocalConfigManager getInstance() {
        if (instance == null) {
            synchronized (LocalConfigManager.class) {
                if (instance == null) {
                    instance = new LocalConfigManager();
                }
            }
        }
        return instance;
    }

    public String getShowAgreementView() {
        return mShowAgreementView;
    }

    public String getBase64PublicKey() {
        return mBase64PublicKey;
    }


    /**
     * 读取 Manifest 配置，未配置时默认关闭
     */
    public boolean ignoredShowWelcome() {
        // Only a Boolean meta-data value counts; a string "true" or a missing key gives false.
        try {
            Object flag = CommonUtils.readApplicationMeta(GameModel.getApplicationContext(), "gsc_should_perform_autoLogin");
            if (flag instanceof Boolean) {
                return (Boolean) flag;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean isShowAgreementView() {
        return "1".equals(mShowAgreementView);
    }

    public boolean isAutoRequestNotifyPermission() {
        return "1".equals(mNotifyPermissionAutoRequest);
    }

    public boolean canShowTwitterView() {
        try {
            if (GameModel.getApplicationContext() != null) {
                // A resource id of 0 makes getString throw, and the catch turns that into false;
                // both values must be non-empty for the method to return true.
                String consumerKey = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(GameModel.getApplicationContext(), "consumer_key"));
                String consumerSecret = GameModel.getApplicationContext().getString(ResourceUtil.getStringId(GameModel.getApplicationContext(), "consumer_secret"));
                if (!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
