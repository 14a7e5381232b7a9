package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

/**
 * One entry of a generated route table. The target is named by class name and loaded only when
 * the route is used, so a table may name a class that is not in the build.
 */
public class RouteMeta {
    private ClassLoader classLoader;
    private RouteType type;
    private String className;
    private String path;
    private String group;
    private Map<String, Integer> paramsType;
    private int priority;
    private int extra;

    /**
     * Called by the generated tables; path, group and paramsType are null in root tables.
     */
    public static RouteMeta build(ClassLoader classLoader, RouteType type, String className, String path,
                                  String group, Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.classLoader = classLoader;
        meta.type = type;
        meta.className = className;
        meta.path = path;
        meta.group = group;
        meta.paramsType = paramsType;
        meta.priority = priority;
        meta.extra = extra;
        return meta;
    }

    public RouteType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    /**
     * Loads the target class with the loader of the table that registered it.
     *
     * @throws ClassNotFoundException when the named class is not in the build
     */
    public Class<?> getDestination() throws ClassNotFoundException {
        return Class.forName(className, false, classLoader != null ? classLoader : RouteMeta.class.getClassLoader());
    }
}
