package com.gs.android.base.userinfor;

import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.utils.GameSpUtils;

import java.util.Map;

/**
 * Red dot of the user center. A guest has one until the upgrade screen has been shown to it. For
 * any other account the bind state is fetched once per login (cleared by
 * {@link #clearBindInfoMap()}), and a channel that can still be bound ("0") shows a dot until its
 * hint has been shown ({@link #saveShowBindInfoType(String)}).
 */
public class UserRedDotInformationManager {

    /** The info type the guest upgrade screen records for a guest account. */
    public static final String TYPE_TOURIST = "touristsEffectiveState";
    private static final String KEY_PREFIX = "bind_red_dot_";

    private static volatile UserRedDotInformationManager instance;

    private Map<String, String> bindInfoMap;

    public static UserRedDotInformationManager getInstance() {
        if (instance == null) {
            synchronized (UserRedDotInformationManager.class) {
                if (instance == null) {
                    instance = new UserRedDotInformationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the bind state of the previous login; the next query fetches it again.
     */
    public void clearBindInfoMap() {
        bindInfoMap = null;
    }

    public void fetchUserRedDotInformation(final IUserInformationCollectionCallback callback) {
        if (callback == null) {
            return;
        }
        final User user = UserModel.getInstance().getUser();
        if (user == null) {
            callback.onUserInfoArrive(false);
            return;
        }
        if (user.getLoginType() == 3) {
            callback.onUserInfoArrive(!isShown(user, TYPE_TOURIST));
            return;
        }
        if (bindInfoMap != null) {
            callback.onUserInfoArrive(hasRedDot(user, bindInfoMap));
            return;
        }
        UserInformationService.INSTANCE.fetchUserBindInfor(new IUserBindInforCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                bindInfoMap = map;
                callback.onUserInfoArrive(hasRedDot(user, map));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onUserInfoArrive(false);
            }
        });
    }

    /**
     * Records that the hint of infoType has been shown to the current user.
     */
    public void saveShowBindInfoType(String infoType) {
        User user = UserModel.getInstance().getUser();
        if (user == null || infoType == null) {
            return;
        }
        GameSpUtils.getInstance().putString(KEY_PREFIX + user.getUid() + "_" + infoType,
                String.valueOf(System.currentTimeMillis()));
    }

    private boolean isShown(User user, String infoType) {
        return GameSpUtils.getInstance().getString(KEY_PREFIX + user.getUid() + "_" + infoType, null) != null;
    }

    private boolean hasRedDot(User user, Map<String, String> map) {
        if (map == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if ("0".equals(entry.getValue()) && !isShown(user, entry.getKey())) {
                return true;
            }
        }
        return false;
    }
}
