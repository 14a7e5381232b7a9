package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$accountLoginLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.ILoginService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.service.LoginServiceImpl", "/emailOrTelLogin/LoginService", "emailOrTelLogin", null, -1, -2147483648));
    providers.put("com.gs.android.base.service.IAccountLoginService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.service.AccountLoginServiceImpl", "/accountLogin/AccountLoginService", "accountLogin", null, -1, -2147483648));
    providers.put("com.gs.android.base.service.IEmailCodeService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.service.EmailCodeServiceImpl", "/emailRegistrationWithCodeLib/EmailCodeService", "emailRegistrationWithCodeLib", null, -1, -2147483648));
  }
}
