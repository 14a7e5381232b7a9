package com.gs.webcontainer.bridgehandler;

import com.gs.android.base.config.GameModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getDeviceInfo: the device ids and the device the SDK runs on.
 */
public class DeviceInfoHandler extends InfoBridgeHandler {

    public DeviceInfoHandler() {
        super(null);
    }

    public DeviceInfoHandler(String key) {
        super(key);
    }

    @Override
    JSONObject info() throws JSONException {
        return new JSONObject()
                .put("udid", GameModel.getUdid())
                .put("adid", GameModel.getAdid())
                .put("model", GameModel.getModel())
                .put("brand", GameModel.getBrand())
                .put("os_version", GameModel.getPfVer())
                .put("lang", GameModel.getLang());
    }
}
