package com.gs.webcontainer.bridgehandler;

import com.gs.android.base.config.GameModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getGameInfo: the game's ids and the role the game reported.
 */
public class GameInfoHandler extends InfoBridgeHandler {

    public GameInfoHandler() {
        super(null);
    }

    public GameInfoHandler(String key) {
        super(key);
    }

    @Override
    JSONObject info() throws JSONException {
        return new JSONObject()
                .put("app_id", GameModel.getAppId())
                .put("merchant_id", GameModel.getMerchantId())
                .put("server_id", GameModel.getServerId())
                .put("channel_id", GameModel.getChannelId())
                .put("app_ver", GameModel.getAppVer())
                .put("sdk_ver", GameModel.getJalnoVelVersion())
                .put("cp_server_id", GameModel.getCpServerId())
                .put("role_id", GameModel.getRoleId());
    }
}
