/*
 * Registers four routes for the email registration with code group: one provider and three
 * activity keys, two of which point at the same activity class. Each entry is written into the
 * caller's map in turn. Map.put overwrites by key, so the order would only matter if keys
 * repeated, and none do here.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// emailRegistrationWithCodeLib
public class Router$$Group$$emailRegistrationWithCodeLib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Names are plain strings, so a class moved between packages must be updated here by hand;
    // the compiler won't flag it.
    atlas.put("/emailRegistrationWithCodeLib/EmailCodeService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.service.EmailCodeServiceImpl", "/emailregistrationwithcodelib/emailcodeservice", "emailregistrationwithcodelib", null, -1, Integer.MIN_VALUE));
    // This class string has a mixed-case package segment, "emailRegistrationWithCodeLib", unlike
    // the provider above, which sits in a different, lowercased package.
    atlas.put("/emailRegistrationWithCodeLib/EmailRegSetPwdWithCodeActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.emailRegistrationWithCodeLib.EmailRegSetPwdWithCodeActivity", "/emailregistrationwithcodelib/emailregsetpwdwithcodeactivity", "emailregistrationwithcodelib", null, -1, Integer.MIN_VALUE));
    atlas.put("/emailRegistrationWithCodeLib/EmailRegWithCodeActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.emailRegistrationWithCodeLib.EmailRegWithCodeActivity", "/emailregistrationwithcodelib/emailregwithcodeactivity", "emailregistrationwithcodelib", null, -1, Integer.MIN_VALUE));
    // This entry and the one above both store EmailRegWithCodeActivity, so two paths lead to one
    // class. Renaming that class means editing both strings.
    atlas.put("/emailRegistrationWithCodeLib/EmailRegistrationWithCodePwd", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.emailRegistrationWithCodeLib.EmailRegWithCodeActivity", "/emailregistrationwithcodelib/emailregistrationwithcodepwd", "emailregistrationwithcodelib", null, -1, Integer.MIN_VALUE));
    
  }
}
