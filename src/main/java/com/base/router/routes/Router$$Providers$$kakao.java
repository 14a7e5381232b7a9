/*
 * Keys the Kakao provider implementation by the IKakaoService interface name. The path
 * "/kakao/KakaoService" matches the Group key, and "kakao" matches the Root key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$kakao implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.IKakaoService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.kakao.KakaoServiceImpl", "/kakao/KakaoService", "kakao", null, -1, -2147483648));
  }
}
