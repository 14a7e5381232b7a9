/*
 * Turns a method name plus alternating name/value strings into a map and sends it to TrackDataApi
 * as a page-view event under the category "methodCall". Building the map drops a trailing unpaired
 * element and any pair with a null side, each with a warning.
 */
package com.gs.android.base.trackdata;

import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用方法级别埋点 API
 * 专门用于记录接口名称及其调用参数对
 * 与 TrackDataApi 不同，这里强调方法级别和参数对的概念
 */
public class MethodTrackApi {

    /**
     * 方法埋点统计接口得封装
     *
     * @param methodName 方法的名称
     * @param keyValuePairs 第 1 个方法参数的名字，第 1 个方法参数名字对应的实参，第 2 个方法参数的名字，第 2 个方法参数名字对应的实参，……
     */
    public static void trackMethod(String methodName, String... keyValuePairs) {
        // An exception from building or sending is caught and logged, so tracking does not
        // propagate failures to the caller.
        try {
            TrackDataApi.pageViewEvent("methodCall", methodName, buildParams(keyValuePairs));
        } catch (Exception ex) {
            LogUtils.e("MethodTrackApi", "trackMethod failed: " + ex.getMessage());
        }
    }

    /**
     * 把 key/value 可变参数构建成 map 供 TrackDataApi 使用
     */
    private static Map<String, String> buildParams(String... keyValuePairs) {
        // A null varargs array counts as zero elements, so the result is an empty map rather than
        // null.
        int n = (keyValuePairs == null ? 0 : keyValuePairs.length);
        if (n == 0) {
            return new HashMap<>();
        }
        if (n % 2 != 0) {
            LogUtils.w("MethodTrackApi", "keyValuePairs length is not even, the last element will be ignored. length=" + n);
        }
        Map<String, String> map = new HashMap<>();
        // The test i + 1 < n stops before an unpaired last element: for n = 5, pairs (0,1) and
        // (2,3) are read and index 4 is skipped.
        for (int i = 0; i + 1 < n; i += 2) {
            String key = keyValuePairs[i];
            String value = keyValuePairs[i + 1];
            if (key == null || value == null) {
                LogUtils.w("MethodTrackApi", "Ignored null key/value pair: key=" + key + ", value=" + value);
                continue;
            }
            // A repeated key keeps the value from its later pair.
            map.put(key, value);
        }
        return map;
    }
}
