/*
 * Fills the caller's map with seven activity routes of the web group, all with group "web" and no
 * params map. Each key is "/web/" plus the activity's simple class name. The path given to
 * RouteMeta.build is that key lowercased, so "/web/RecaptchaActivityMax" becomes
 * "/web/recaptchaactivitymax".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// weblib
public class Router$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/AgreementFullActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.weblib.AgreementFullActivity", "/web/agreementfullactivity", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/CustomerServiceActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.weblib.CustomerServiceActivity", "/web/customerserviceactivity", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/NotificationActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.weblib.NotificationActivity", "/web/notificationactivity", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/QuestionnaireActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.weblib.QuestionnaireActivity", "/web/questionnaireactivity", "web", null, -1, Integer.MIN_VALUE));
    // The three recaptcha activities live one package deeper, in weblib.recaptcha, so their class
    // strings differ from the others in more than the simple name.
    atlas.put("/web/RecaptchaActivityMax", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivityMax", "/web/recaptchaactivitymax", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/RecaptchaActivityMiddle", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivityMiddle", "/web/recaptchaactivitymiddle", "web", null, -1, Integer.MIN_VALUE));
    atlas.put("/web/RecaptchaActivitySmall", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.weblib.recaptcha.RecaptchaActivitySmall", "/web/recaptchaactivitysmall", "web", null, -1, Integer.MIN_VALUE));
    
  }
}
