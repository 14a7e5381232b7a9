package com.base.apm;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

import java.util.HashSet;

/**
 * Holds the app's APM plugins (crash, network) and the listener that receives what they detect.
 * Installed once with init(builder.build()).
 */
public class Skynet {

    private static volatile Skynet sInstance;

    private final HashSet<Plugin> plugins;

    private Skynet(Builder builder) {
        plugins = builder.plugins;
        for (Plugin plugin : plugins) {
            plugin.init(builder.application, builder.listener, builder.debug);
        }
    }

    /**
     * Installs the Skynet; a second call keeps the first one.
     */
    public static synchronized void init(Skynet skynet) {
        if (sInstance == null) {
            sInstance = skynet;
        }
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    /**
     * The installed Skynet; throws before init.
     */
    public static Skynet with() {
        if (sInstance == null) {
            throw new IllegalStateException("Skynet is not installed");
        }
        return sInstance;
    }

    public HashSet<Plugin> getPlugins() {
        return plugins;
    }

    /**
     * The first plugin of the given type, or null.
     */
    public <T extends Plugin> T getPluginByClass(Class<T> type) {
        for (Plugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            if (!plugin.isPluginStarted()) {
                plugin.start();
            }
        }
    }

    public void stopAllPlugins() {
        for (Plugin plugin : plugins) {
            if (plugin.isPluginStarted()) {
                plugin.stop();
            }
        }
    }

    public static class Builder {
        private final Application application;
        private final HashSet<Plugin> plugins = new HashSet<>();
        private PluginListener listener;
        private boolean debug;

        public Builder(Application application) {
            this.application = application;
        }

        /**
         * Debug also prints each detected issue to logcat.
         */
        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder patchListener(PluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Skynet build() {
            return new Skynet(this);
        }
    }
}
