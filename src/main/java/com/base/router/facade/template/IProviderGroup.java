package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * A module's provider table: full interface name to the route of its implementation.
 */
public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
