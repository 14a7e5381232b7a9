/*
 * Adds a single activity route to the caller's map for the afterLoginAgreementLib group.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// afterLoginAgreementLib
public class Router$$Group$$afterLoginAgreementLib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument "afterloginagreementlib" is the lowercased form of
    // "afterLoginAgreementLib", the key the Root class uses for this group.
    atlas.put("/afterLoginAgreementLib/AfterLoginAgreementActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.afterloginagreementlib.AfterLoginAgreementActivity", "/afterloginagreementlib/afterloginagreementactivity", "afterloginagreementlib", null, -1, Integer.MIN_VALUE));
    
  }
}
