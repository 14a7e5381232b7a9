/*
 * Implements the provider-group contract for afterLoginAgreementLib. loadInto leaves the passed
 * map as it was and only reads this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$afterLoginAgreementLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This module registers no providers.
    getClass().getClassLoader();
  }
}
