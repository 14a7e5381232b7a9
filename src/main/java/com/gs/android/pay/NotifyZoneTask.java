/*
 * Reports the player's chosen zone and role to the server under "/gapi/client/notify.zone". It
 * also records a tracking event and stores the cp server id and name in GameModel. The request
 * runs through NetworkUtil with a callback, and either outcome is only logged.
 */
package com.gs.android.pay;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;

import java.util.HashMap;
import java.util.Map;

public class NotifyZoneTask {

    public void notifyZone(String serverName, String roleId, String roleName, String cpServerId, String cpServerName,
                           String accessKey) {

        // Arguments go into the map as given, so a null argument is still sent under its key, as
        // HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("server_name", serverName);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("access_key", accessKey);
        params.put("cp_server_id", cpServerId);
        params.put("cp_server_name", cpServerName);

        OperationsTrackDataApi.apiEvent("notify_zone", "finish",
                OperationsTrackDataApi.createStringHashMap(
                        "role_id", roleId,
                        "role_name", roleName,
                        "cp_server_id", cpServerId
                ));
        // The server id and name are stored before the request, so GameModel keeps them even when
        // the notify call fails.
        GameModel.setCpServerId(cpServerId);
        GameModel.setCpServerName(cpServerName);

        NetworkUtil.execute(Host.loginHost, "/gapi/client/notify.zone", params,
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> resultMap) {
                        // Success is logged with code 0 and an empty message, while failures carry
                        // the server's code and error text.
                        CollectionApi.simpleLogWithAction("notify_zone", true, 0, "");
                    }

                    @Override
                    public void onRequestFailed(int code, String errMsg, Map<String, Object> resultMap) {
                        CollectionApi.simpleLogWithAction("notify_zone", false, code, errMsg);
                    }
                });

    }

}
