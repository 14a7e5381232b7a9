/*
 * Registers one activity and one provider of the announcement group in the map handed to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// announcement
public class Router$$Group$$announcement implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/announcement/AnnouncementActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.announcement.AnnouncementActivity", "/announcement/announcementactivity", "announcement", null, -1, Integer.MIN_VALUE));
    // The same implementation class appears in the announcement Providers entry, whose path
    // "/announcement/AnnouncementService" equals this key.
    atlas.put("/announcement/AnnouncementService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.announcement.AnnouncementServiceImpl", "/announcement/announcementservice", "announcement", null, -1, Integer.MIN_VALUE));
    
  }
}
