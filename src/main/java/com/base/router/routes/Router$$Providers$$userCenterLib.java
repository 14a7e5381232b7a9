package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$userCenterLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IUserCenterService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.usercenterlib.service.UserCenterServiceImpl", "/userCenter/service", "userCenter", null, -1, -2147483648));
    providers.put("com.gs.android.base.service.IUserInformationService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.usercenterlib.service.UserInformationBindServiceImpl", "/userInforBind/UserInformationBindService", "userInforBind", null, -1, -2147483648));
  }
}
