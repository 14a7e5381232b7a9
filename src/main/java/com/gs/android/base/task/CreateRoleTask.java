package com.gs.android.base.task;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建角色: reports a role the signed-in user created in the game.
 */
public class CreateRoleTask {

    public static final String CREATE_ROLE_PATH = "/gapi/client/create.role";

    public void createRole(final String roleId, final String roleName, String cpServerId, String cpServerName) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("cp_server_id", cpServerId);
        params.put("cp_server_name", cpServerName);
        params.put("access_key", user != null ? user.getAccessKey() : "");
        NetworkUtil.execute(Host.loginHost, CREATE_ROLE_PATH, params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                CollectionApi.createRole(true, roleId, roleName, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                CollectionApi.createRole(false, roleId, roleName, code, message);
            }
        });
    }
}
