/*
 * Adds one provider route to the map passed to loadInto, linking a path key to an implementation
 * class given as a plain string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// GooglePay
public class Router$$Group$$GameAppraisal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its mixed case, but the path and group passed to RouteMeta.build are the same
    // text lowercased.
    atlas.put("/GameAppraisal/GameAppraisalService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.anonymous.GoogleEvaluateServiceImpl", "/gameappraisal/gameappraisalservice", "gameappraisal", null, -1, Integer.MIN_VALUE));
    
  }
}
