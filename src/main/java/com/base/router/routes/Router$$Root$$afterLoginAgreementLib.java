/*
 * Maps the group name "afterLoginAgreementLib" to the fully qualified name of its Group class. The
 * entry is typed UNKNOWN with null path, group and params, so the group's routes are named here
 * but not built.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$afterLoginAgreementLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("afterLoginAgreementLib", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$afterLoginAgreementLib", null, null, null, -1, -2147483648));
  }
}
