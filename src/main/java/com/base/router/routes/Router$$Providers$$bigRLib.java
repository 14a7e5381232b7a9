/*
 * Registers BigRConnectService under the VIP connect interface name. The value -2147483648 equals
 * Integer.MIN_VALUE, the same value the Group classes pass in this position.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$bigRLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.vip.IVipConnectService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.bigrlib.BigRConnectService", "/bigr/BigRConnectService", "bigr", null, -1, -2147483648));
  }
}
