package com.base.router.facade.template;

import android.content.Context;

/**
 * A service reached through the router. The router creates one instance per class and calls
 * init once, with the application context, before handing it out.
 */
public interface IProvider {
    void init(Context context);
}
