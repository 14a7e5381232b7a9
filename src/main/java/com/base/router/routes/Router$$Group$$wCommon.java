/*
 * Registers the wCommon group: two web activities and one provider. Each uses the lowercased key
 * as its path and "wcommon" as its group.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// gpConfigLib
public class Router$$Group$$wCommon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/wCommon/webCommonActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.commonweb.WebCommonActivity", "/wcommon/webcommonactivity", "wcommon", null, -1, Integer.MIN_VALUE));
    atlas.put("/wCommon/webCommonConfirmActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.commonweb.CommonConfirmActivity", "/wcommon/webcommonconfirmactivity", "wcommon", null, -1, Integer.MIN_VALUE));
    // The gpConfigLib Providers entry for IWCommonService uses this key as its path, and the
    // gpConfigLib Root maps the "wCommon" group to this class.
    atlas.put("/wCommon/webCommonService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.commonweb.WCommonServiceImpl", "/wcommon/webcommonservice", "wcommon", null, -1, Integer.MIN_VALUE));
    
  }
}
