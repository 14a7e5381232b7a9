package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// accountRegLib
public class Router$$Group$$emailRegistration implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/emailRegistration/EmailRegConfirmActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegConfirmActivity", "/emailregistration/emailregconfirmactivity", "emailregistration", null, -1, Integer.MIN_VALUE));
    // The key has no Activity suffix; the class does.
    atlas.put("/emailRegistration/EmailRegSuccess", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegSuccessActivity", "/emailregistration/emailregsuccess", "emailregistration", null, -1, Integer.MIN_VALUE));
    atlas.put("/emailRegistration/EmailRegistrationActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountreg.activity.EmailRegistrationActivity", "/emailregistration/emailregistrationactivity", "emailregistration", null, -1, Integer.MIN_VALUE));
    
  }
}
