/*
 * Adds one entry linking the group name "calendarReminder" to its Group class, named by string.
 * Path, group and params are all null.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$calendarReminder implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("calendarReminder", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$calendarReminder", null, null, null, -1, -2147483648));
  }
}
