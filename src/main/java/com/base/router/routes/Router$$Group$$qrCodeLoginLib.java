/*
 * Registers the QR code login group into the caller's map, in this order: one activity, two
 * fragments and one provider.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// qrCodeLoginLib
public class Router$$Group$$qrCodeLoginLib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/qrCodeLoginLib/LoginQRCodeMiniActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.qrcodeloginlib.LoginQRCodeMiniActivity", "/qrcodeloginlib/loginqrcodeminiactivity", "qrcodeloginlib", null, -1, Integer.MIN_VALUE));
    // The params map uses double-brace initialization, which creates a new anonymous HashMap
    // subclass on each loadInto call. It holds one entry, keyed "ticket". Because it is created in
    // an instance method, it keeps a reference to this Router object.
    atlas.put("/qrCodeLoginLib/LoginQRConfirmFragment", RouteMeta.build(getClass().getClassLoader(), RouteType.FRAGMENT, "com.gs.android.qrcodeloginlib.LoginQRConfirmFragment", "/qrcodeloginlib/loginqrconfirmfragment", "qrcodeloginlib", new HashMap<String, Integer>() {{put("ticket", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/qrCodeLoginLib/LoginQRRetryFragment", RouteMeta.build(getClass().getClassLoader(), RouteType.FRAGMENT, "com.gs.android.qrcodeloginlib.LoginQRRetryFragment", "/qrcodeloginlib/loginqrretryfragment", "qrcodeloginlib", null, -1, Integer.MIN_VALUE));
    // The key ends in ServiceImpl, and the qrCodeLoginLib Providers entry uses the same string as
    // its path.
    atlas.put("/qrCodeLoginLib/LoginQRScanServiceImpl", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.qrcodeloginlib.LoginQRScanServiceImpl", "/qrcodeloginlib/loginqrscanserviceimpl", "qrcodeloginlib", null, -1, Integer.MIN_VALUE));
    
  }
}
