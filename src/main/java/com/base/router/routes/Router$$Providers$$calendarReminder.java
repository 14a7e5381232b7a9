/*
 * Keys the calendar reminder implementation by its interface name. Its mixed-case path
 * "/calendarReminder/CalendarReminderService" matches the Group key, and its group
 * "calendarReminder" matches the Root key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$calendarReminder implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.gs.android.base.service.ICalendarReminderService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.calendarreminder.CalendarReminderServiceImpl", "/calendarReminder/CalendarReminderService", "calendarReminder", null, -1, -2147483648));
  }
}
