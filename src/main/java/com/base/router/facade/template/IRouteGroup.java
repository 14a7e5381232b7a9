package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * One group's table: path to route. Loaded the first time a path of the group is used.
 */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
