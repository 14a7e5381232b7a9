package com.gs.webcontainer.bridgehandler;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getUserInfo: the signed-in user; answered with code 10 when nobody is signed in.
 */
public class UserInfoHandler extends InfoBridgeHandler {

    public UserInfoHandler() {
        super(null);
    }

    public UserInfoHandler(String key) {
        super(key);
    }

    @Override
    JSONObject info() throws JSONException {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            return null;
        }
        return new JSONObject()
                .put("uid", user.getUid())
                .put("access_key", user.getAccessKey())
                .put("user_name", user.getuName());
    }
}
