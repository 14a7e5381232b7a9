package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.facade.template.ISyringe;
import com.gs.android.base.application.CommonActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds screens and services by path through the generated tables in com.base.router.routes.
 * There is no dex to scan on this host, so the modules' root and provider tables are looked up by
 * class name from {@link #MODULES}; a module whose tables are absent is skipped.
 */
public final class Router {
    private static final String TAG = "Router";
    private static final String ROUTES_PACKAGE = "com.base.router.routes.Router$$";
    private static final String AUTOWIRED_SUFFIX = "$$Router$$Autowired";
    /**
     * Module names of the tables Router$$Root$$[module] and Router$$Providers$$[module].
     */
    private static final String[] MODULES = {
            "accountLoginLib", "accountRegLib", "afterLoginAgreementLib", "aiHelpLib",
            "announcement", "appleLoginLib", "appsFlyerLib", "bigRLib", "calendarReminder", "cloudStorageLib", "dcLib",
            "emailRegistrationWithCodeLib", "facebookLoginLib", "firebaseLib", "forgetPwdLib", "googleLoginLib", "googlePayLib", "googlePurchaseCertLib",
            "gpConfigLib", "kakao", "loginMenuLib", "loginRecordLib", "phoneverifyLib",
            "pushAuthLib", "qrCodeLoginLib", "securityLockLib", "userCenterLib", "webLib"
    };

    private static volatile Router instance;

    private final Application application;
    /** Group name to the RouteMeta naming its table; an entry is removed once the group is loaded. */
    private final Map<String, RouteMeta> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final Map<Class<?>, ISyringe> syringes = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Router(Application application) {
        this.application = application;
    }

    /**
     * Loads the root and provider tables; routes are usable from here on.
     */
    public static synchronized void init(Application application) {
        Router router = new Router(application);
        for (String module : MODULES) {
            router.loadTable(ROUTES_PACKAGE + "Root$$" + module, router.groupsIndex);
            router.loadTable(ROUTES_PACKAGE + "Providers$$" + module, router.providersIndex);
        }
        instance = router;
    }

    /**
     * Before init the router has no tables: every navigation gives null, injection still works.
     */
    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router(null);
                }
            }
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * The provider registered for an interface, or null when none is.
     */
    public <T> T navigation(Class<? extends T> service) {
        RouteMeta meta;
        synchronized (this) {
            meta = providersIndex.get(service.getName());
        }
        if (meta == null) {
            return null;
        }
        return (T) provider(meta);
    }

    /**
     * Follows a postcard: starts an activity (from the current activity, else from the application
     * as a new task) and returns null, or returns the provider or a new fragment with the extras as
     * arguments.
     */
    public Object navigation(Postcard postcard) {
        RouteMeta meta = findRoute(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "No route for " + postcard.getPath());
            return null;
        }
        switch (meta.getType()) {
            case ACTIVITY:
                Class<?> activity = destination(meta);
                if (activity != null) {
                    startActivity(activity, postcard.getExtras());
                }
                return null;
            case PROVIDER:
                return provider(meta);
            case FRAGMENT:
                Object fragment = newInstance(meta);
                if (fragment instanceof Fragment) {
                    ((Fragment) fragment).setArguments(postcard.getExtras());
                }
                return fragment;
            default:
                return null;
        }
    }

    /**
     * Runs the generated Target$$Router$$Autowired injector of the target's class, if there is one.
     */
    public void inject(Object target) {
        Class<?> type = target.getClass();
        ISyringe syringe;
        synchronized (this) {
            if (syringes.containsKey(type)) {
                syringe = syringes.get(type);
            } else {
                syringe = null;
                try {
                    syringe = (ISyringe) Class.forName(type.getName() + AUTOWIRED_SUFFIX, true,
                            type.getClassLoader()).newInstance();
                } catch (ClassNotFoundException e) {
                    // no fields to inject
                } catch (ReflectiveOperationException e) {
                    Log.w(TAG, "Cannot create injector for " + type.getName(), e);
                }
                syringes.put(type, syringe);
            }
        }
        if (syringe != null) {
            syringe.inject(target);
        }
    }

    private synchronized RouteMeta findRoute(String path) {
        RouteMeta meta = routes.get(path);
        if (meta == null && path != null && path.startsWith("/")) {
            int end = path.indexOf('/', 1);
            RouteMeta group = end > 1 ? groupsIndex.remove(path.substring(1, end)) : null;
            if (group != null) {
                Object table = newInstance(group);
                if (table instanceof IRouteGroup) {
                    ((IRouteGroup) table).loadInto(routes);
                }
                meta = routes.get(path);
            }
        }
        return meta;
    }

    private synchronized Object provider(RouteMeta meta) {
        Class<?> type = destination(meta);
        if (type == null) {
            return null;
        }
        IProvider provider = providers.get(type);
        if (provider == null) {
            provider = (IProvider) newInstance(meta);
            if (provider != null) {
                provider.init(application);
                providers.put(type, provider);
            }
        }
        return provider;
    }

    private void startActivity(Class<?> activity, Bundle extras) {
        Activity current = CommonActivityUtils.getCurrentActivity();
        final Context context = current != null ? current : application;
        if (context == null) {
            Log.w(TAG, "No context to start " + activity.getName());
            return;
        }
        final Intent intent = new Intent(context, activity);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            context.startActivity(intent);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    private void loadTable(String className, Map<String, RouteMeta> into) {
        try {
            Object table = Class.forName(className).newInstance();
            if (table instanceof IRouteRoot) {
                ((IRouteRoot) table).loadInto(into);
            } else if (table instanceof IProviderGroup) {
                ((IProviderGroup) table).loadInto(into);
            }
        } catch (ClassNotFoundException e) {
            // module not in this build
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Cannot load " + className, e);
        }
    }

    private static Class<?> destination(RouteMeta meta) {
        try {
            return meta.getDestination();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Route target not in the build: " + meta.getPath());
            return null;
        }
    }

    private static Object newInstance(RouteMeta meta) {
        Class<?> type = destination(meta);
        if (type == null) {
            return null;
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Cannot create " + type.getName(), e);
            return null;
        }
    }
}
