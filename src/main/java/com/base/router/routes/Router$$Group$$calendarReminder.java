/*
 * Registers one provider for calendar reminders. loadInto only adds entries, so existing entries
 * stay in the map unless a key repeats.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// calendarReminder
public class Router$$Group$$calendarReminder implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group here is lowercased "calendarreminder", while the Root key for this group is
    // "calendarReminder".
    atlas.put("/calendarReminder/CalendarReminderService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.calendarreminder.CalendarReminderServiceImpl", "/calendarreminder/calendarreminderservice", "calendarreminder", null, -1, Integer.MIN_VALUE));
  }
}
