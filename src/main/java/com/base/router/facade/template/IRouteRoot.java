package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * A module's root table: group name to the RouteMeta naming that group's table class.
 */
public interface IRouteRoot {
    void loadInto(Map<String, RouteMeta> routes);
}
