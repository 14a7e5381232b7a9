/*
 * Process-wide table from original color ints to replacement color ints, read by ColorHookFactory
 * at inflation time. getInstance creates the instance lazily, and neither that step nor the
 * HashMap is synchronized.
 */
package com.gs.general.base.res;

import java.util.HashMap;
import java.util.Map;

/**
 * 颜色映射
 */
public class ResMapping {

    private static ResMapping instance;

    private final Map<Integer, Integer> map;

    private ResMapping() {
        map = new HashMap<>();
    }

    public static ResMapping getInstance() {
        if (instance == null) {
            instance = new ResMapping();
        }
        return instance;
    }

    public boolean hasValue(int key) {
        return map.containsKey(key);
    }

    public Integer getValue(int key) {
        // Null when the key is not registered, which is why ColorHookFactory checks hasValue
        // first.
        return map.get(key);
    }

    /**
     * 注册需要替换的主题颜色
     * @param key
     * @param value
     */
    public void register(int key, int value) {
        map.put(key, value);
    }

    public void unregister(int key) {
        map.remove(key);
    }

    public void clear() {
        map.clear();
    }
}
