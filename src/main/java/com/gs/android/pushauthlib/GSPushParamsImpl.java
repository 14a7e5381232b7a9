/*
 * Supplies the values the push library uses to save a device token. Client type and post path are
 * fixed. The game id, language and udid come from GameModel, uid and mid come from the logged-in
 * user, the time zone is the device default, and the host list is the announcement host. Each
 * getter reads its source when called, so values follow the current login.
 */
package com.gs.android.pushauthlib;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.pushlib.IGSPushParams;

import java.net.URLEncoder;
import java.util.List;
import java.util.TimeZone;

public class GSPushParamsImpl implements IGSPushParams {

    @Override
    public String getClientType(){
        return "2";
    }

    @Override
    public String getGameId() {
        return GameModel.getAppId();
    }

    @Override
    public String getUserId() {
        // Returns "" instead of null when no user is logged in; getMid below follows the same
        // rule.
        User user = UserModel.getInstance().getUser();
        if(user == null){
            return "";
        } else {
            return user.getUid();
        }
    }

    @Override
    public String getMid() {
        User user = UserModel.getInstance().getUser();
        if(user == null){
            return "";
        } else {
            return user.getMid();
        }
    }

    @Override
    public String getLanguage() {
        return GameModel.getLang();
    }

    @Override
    public String getUDID() {
        try{
            // The udid is URL-encoded as UTF-8. If encoding throws, for instance because getUdid
            // returned null, "" is returned instead.
            return URLEncoder.encode(GameModel.getUdid(), "UTF-8");
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public String getTimezone() {
        // Yields the zone ID of the device default, for example "Europe/Paris".
        return TimeZone.getDefault().getID();
    }

    @Override
    public List<String> getHost(){
        return Host.announcementHost;
    }

    @Override
    public String getPostPath(){
        return "/apppush/client/devicetoken/save";
    }
}
