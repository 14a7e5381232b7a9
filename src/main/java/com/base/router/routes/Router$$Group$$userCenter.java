package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// userCenterLib
public class Router$$Group$$userCenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/userCenter/UserCenterActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterActivity", "/usercenter/usercenteractivity", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/UserCenterBindEmailActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterBindEmailActivity", "/usercenter/usercenterbindemailactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/UserCenterBindSuccessActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterBindSuccessActivity", "/usercenter/usercenterbindsuccessactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/UserCenterEmailSetPwdActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterEmailSetPwdActivity", "/usercenter/usercenteremailsetpwdactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/service", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.usercenterlib.service.UserCenterServiceImpl", "/usercenter/service", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/UserCenterSelectAgreementActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterSelectAgreementActivity", "/usercenter/usercenterselectagreementactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/UserCenterSetPwdActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterSetPwdActivity", "/usercenter/usercentersetpwdactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/UserCenterSetPwdSuccessActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterSetPwdSuccessActivity", "/usercenter/usercentersetpwdsuccessactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    // Callers use the key without Menu; the screen is the upgrade menu.
    atlas.put("/userCenter/UserCenterTouristUpgradeActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterTouristUpgradeMenuActivity", "/usercenter/usercentertouristupgradeactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    atlas.put("/userCenter/UserCenterVerifyEmailActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserCenterVerifyEmailActivity", "/usercenter/usercenterverifyemailactivity", "usercenter", null, -1, Integer.MIN_VALUE));
    
  }
}
