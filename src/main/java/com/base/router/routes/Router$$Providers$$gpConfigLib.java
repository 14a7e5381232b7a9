/*
 * Adds the web common service under its interface name. Its path "/wCommon/webCommonService"
 * matches the key in Router$$Group$$wCommon, and its group "wCommon" matches the Root entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$gpConfigLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IWCommonService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.commonweb.WCommonServiceImpl", "/wCommon/webCommonService", "wCommon", null, -1, -2147483648));
  }
}
