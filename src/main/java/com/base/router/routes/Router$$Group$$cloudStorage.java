package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// cloudStorageLib
public class Router$$Group$$cloudStorage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloudStorage/cloudStorageService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.cloudstorage.CloudStorageServiceImpl", "/cloudstorage/cloudstorageservice", "cloudstorage", null, -1, Integer.MIN_VALUE));
    
  }
}
