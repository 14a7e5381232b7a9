/*
 * Maps the phone verification interface name to PhoneVerifyServiceImpl. The group given is
 * "PhoneVerify", the string the phoneverifyLib Root uses as its key, rather than the module name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$phoneverifyLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IPhoneVerifyService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.phoneverify.PhoneVerifyServiceImpl", "/PhoneVerify/PhoneVerifyService", "PhoneVerify", null, -1, -2147483648));
  }
}
