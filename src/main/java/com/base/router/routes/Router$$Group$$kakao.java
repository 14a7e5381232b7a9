/*
 * Adds one provider route for the kakao group, keyed "/kakao/KakaoService". The lowercased form of
 * that key is passed to RouteMeta.build as the path.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// kakao
public class Router$$Group$$kakao implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/kakao/KakaoService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.kakao.KakaoServiceImpl", "/kakao/kakaoservice", "kakao", null, -1, Integer.MIN_VALUE));
    
  }
}
