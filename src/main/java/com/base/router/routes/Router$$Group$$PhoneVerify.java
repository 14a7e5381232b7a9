/*
 * Fills the caller's map with three routes of the PhoneVerify group, two activities and one
 * provider, each keyed by a mixed-case path and built with RouteMeta.build.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// phoneverifyLib
public class Router$$Group$$PhoneVerify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry under the same key, so registering this path again
    // elsewhere would overwrite it without notice. The path passed to build is the key lowercased.
    atlas.put("/PhoneVerify/PhoneVerifyActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.phoneverify.PhoneVerifyActivity", "/phoneverify/phoneverifyactivity", "phoneverify", null, -1, Integer.MIN_VALUE));
    atlas.put("/PhoneVerify/PhoneVerifyService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.phoneverify.PhoneVerifyServiceImpl", "/phoneverify/phoneverifyservice", "phoneverify", null, -1, Integer.MIN_VALUE));
    atlas.put("/PhoneVerify/PhoneVerifyTipActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.phoneverify.PhoneVerifyTipActivity", "/phoneverify/phoneverifytipactivity", "phoneverify", null, -1, Integer.MIN_VALUE));
    
  }
}
