package com.gs.android.base.router;

import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;

/**
 * The SDK's own entry to the router, used by screens that are outside the base module.
 */
public class RouterProxy {
    private static final RouterProxy INSTANCE = new RouterProxy();

    public static RouterProxy getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return Router.getInstance().build(path);
    }
}
