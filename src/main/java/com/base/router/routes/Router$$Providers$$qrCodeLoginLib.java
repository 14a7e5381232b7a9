/*
 * Registers the QR scan login provider under its interface name. Its path
 * "/qrCodeLoginLib/LoginQRScanServiceImpl" names the implementation class and matches the Group
 * key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$qrCodeLoginLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.ILoginQRScanService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.qrcodeloginlib.LoginQRScanServiceImpl", "/qrCodeLoginLib/LoginQRScanServiceImpl", "qrCodeLoginLib", null, -1, -2147483648));
  }
}
