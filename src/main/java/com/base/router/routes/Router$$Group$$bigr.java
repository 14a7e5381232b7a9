/*
 * Adds one provider route keyed "/bigr/BigRConnectService", the same path the bigRLib Providers
 * entry uses. The class named is BigRConnectService itself, with no Impl suffix.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// bigRLib
public class Router$$Group$$bigr implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bigr/BigRConnectService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.bigrlib.BigRConnectService", "/bigr/bigrconnectservice", "bigr", null, -1, Integer.MIN_VALUE));
    
  }
}
