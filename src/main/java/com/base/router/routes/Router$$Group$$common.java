/*
 * Fills the common group's map with one payment activity and one payment provider, both named by
 * string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// GooglePay
public class Router$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key says CommonActivity, but the class stored under it is ForeignPayActivity.
    atlas.put("/common/CommonActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.googlepaylib.ForeignPayActivity", "/common/commonactivity", "common", null, -1, Integer.MIN_VALUE));
    // GooglePayServiceImpl is also the class in the googlePayLib Providers entry, whose path
    // "/common/CommonService" equals this key.
    atlas.put("/common/CommonService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.anonymous.GooglePayServiceImpl", "/common/commonservice", "common", null, -1, Integer.MIN_VALUE));
    
  }
}
