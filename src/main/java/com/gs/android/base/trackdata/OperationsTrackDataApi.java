/*
 * Builds operations tracking events by formatting the name "module.function.suffix" (view, api or
 * click) and forwarding it with category "product" to TrackDataApi. Each four-argument method
 * first asks getCommonParam for extra entries. Only when the source is LOG_IN and the login A/B
 * config has test info is an "AB_one" entry added, and it is merged into or replaces the caller's
 * map. Shorter overloads pass null data and/or a null source. A separate helper maps account-type
 * integers to login-type code strings.
 */
package com.gs.android.base.trackdata;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

//运营相关的埋点
public class OperationsTrackDataApi {

    /**
     * LOG_IN is the only source. Passing it selects the login common parameters, while null adds
     * none.
     */
    public static enum TRACK_FROM {LOG_IN,}

    /**
     * 一个工具方法，便于用逗号分隔的字符串生成HashMap
     *
     * @param keysAndValues 逗号分隔的字符串，键和值交替出现
     * @return 返回一个HashMap，其中键和值由逗号分割；参数数量为奇数时返回空的HashMap
     */
    public static HashMap<String, String> createStringHashMap(String... keysAndValues) {
        // An odd count returns an empty map instead of pairing part of the input. The array itself
        // must be non-null, because length is read directly.
        if (keysAndValues.length % 2 != 0) {
            LogUtils.e("The number of arguments must be even.");
            return new HashMap<String, String>();
        }

        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Later duplicates overwrite earlier keys. HashMap also accepts null keys and values
            // here.
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * 登录相关埋点通用参数
     */
    private static HashMap<String, String> getCommonParam(TRACK_FROM trackFrom) {
        HashMap<String, String> loginParam = new HashMap<>();
        // Any other source, including null, returns the empty map, so the callers skip merging.
        if (TRACK_FROM.LOG_IN == trackFrom) {
            // Each null check guards the next dereference. The value stored is abTestInfo's
            // toString() result.
            if (GameModel.getLoginABConfigData() != null) {
                if (GameModel.getLoginABConfigData().abTestInfo != null)
                    loginParam.put("AB_one", GameModel.getLoginABConfigData().abTestInfo.toString());
            }
        }
        return loginParam;
    }

    /**
     * 原生页面埋点
     *
     * @param moduleName   模块标识
     * @param functionName 方法标识
     */
    public static void pageViewEvent(String moduleName, String functionName) {
        pageViewEvent(moduleName, functionName, null, null);
    }

    public static void pageViewEventWithLogin(String moduleName, String functionName) {
        pageViewEvent(moduleName, functionName, null, TRACK_FROM.LOG_IN);
    }

    /**
     * 原生页面埋点
     *
     * @param moduleName    模块标识
     * @param functionName  方法标识
     * @param customMapData 自定义数据
     */
    public static void pageViewEvent(String moduleName, String functionName, Map<String, String> customMapData) {
        pageViewEvent(moduleName, functionName, customMapData, null);
    }

    public static void pageViewEvent(String moduleName, String functionName, Map<String, String> customMapData, TRACK_FROM trackFrom) {
        HashMap<String, String> param = getCommonParam(trackFrom);
        // An empty common map leaves customMapData as given, possibly null. A null or empty caller
        // map is swapped for the common map. Otherwise "AB_one" is written into the caller's own
        // map, so that map must be mutable and any existing "AB_one" key is overwritten.
        if (!param.isEmpty()) {
            if (customMapData == null || customMapData.size() == 0) {
                customMapData = param;
            } else {
                customMapData.putAll(param);
            }
        }
        // Example: moduleName "login" and functionName "phone" give the event name
        // "login.phone.view".
        TrackDataApi.pageViewEvent("product", String.format("%s.%s.%s", moduleName, functionName, "view"), customMapData);
    }

    /**
     * api操作埋点
     *
     * @param moduleName   模块标识
     * @param functionName 方法标识
     */
    public static void apiEvent(String moduleName, String functionName) {
        apiEvent(moduleName, functionName, null, null);
    }

    /**
     * Same as the two-argument apiEvent but tagged LOG_IN, so the A/B info is attached when
     * present.
     */
    public static void apiEventWhitLogin(String moduleName, String functionName) {
        apiEvent(moduleName, functionName, null, TRACK_FROM.LOG_IN);
    }

    /**
     * api操作埋点
     *
     * @param moduleName    模块标识
     * @param functionName  方法标识
     * @param customMapData 自定义数据
     */
    public static void apiEvent(String moduleName, String functionName, Map<String, String> customMapData) {
        apiEvent(moduleName, functionName, customMapData, null);
    }

    public static void apiEvent(String moduleName, String functionName, Map<String, String> customMapData, TRACK_FROM trackFrom) {
        HashMap<String, String> param = getCommonParam(trackFrom);
        if (!param.isEmpty()) {
            if (customMapData == null || customMapData.size() == 0) {
                customMapData = param;
            } else {
                customMapData.putAll(param);
            }
        }
        // The name gets the suffix "api" but is still sent through TrackDataApi.pageViewEvent, not
        // a separate api channel.
        TrackDataApi.pageViewEvent("product", String.format("%s.%s.%s", moduleName, functionName, "api"), customMapData);
    }

    /**
     * 点击按钮埋点
     *
     * @param moduleName   模块标识
     * @param functionName 方法标识
     */
    public static void clickEvent(String moduleName, String functionName) {
        clickEvent(moduleName, functionName, null, null);
    }

    public static void clickEventWithLogin(String moduleName, String functionName) {
        clickEvent(moduleName, functionName, null, TRACK_FROM.LOG_IN);
    }

    /**
     * When the given map is non-empty and A/B info exists, "AB_one" is added directly into that
     * map.
     */
    public static void clickEventWithLogin(String moduleName, String functionName, Map<String, String> map) {
        clickEvent(moduleName, functionName, map, TRACK_FROM.LOG_IN);

    }

    /**
     * 点击按钮埋点
     *
     * @param moduleName    模块标识
     * @param functionName  方法标识
     * @param customMapData 自定义数据
     */
    public static void clickEvent(String moduleName, String functionName, Map<String, String> customMapData) {
        clickEvent(moduleName, functionName, customMapData, null);
    }

    /**
     * The merge rules match pageViewEvent, but this goes to TrackDataApi.clickEvent with the
     * suffix "click".
     */
    public static void clickEvent(String moduleName, String functionName, Map<String, String> customMapData, TRACK_FROM trackFrom) {
        HashMap<String, String> param = getCommonParam(trackFrom);
        if (!param.isEmpty()) {
            if (customMapData == null || customMapData.size() == 0) {
                customMapData = param;
            } else {
                customMapData.putAll(param);
            }
        }
        TrackDataApi.clickEvent("product", String.format("%s.%s.%s", moduleName, functionName, "click"), customMapData);
    }

    /**
     * Records the chosen login method as the click "login_select.method_list.click" with the
     * LOG_IN common parameters. The map is created here, so the merge writes into a map this
     * method owns.
     */
    public static void chooseAccountType(String method) {
        Map<String, String> data = new HashMap<>();
        data.put("method", method);
        clickEvent("login_select", "method_list", data, TRACK_FROM.LOG_IN);
    }

    // 账号类型映射为运营埋点的登录类型
    public static String getOperationLoginType(int accountType) {
        // Unlisted types, such as 7 or 8, return "-1". For example, accountType 0 gives "3" and 5
        // gives "1", while 9 maps to "9".
        String loginType = "-1";//未知
        switch (accountType) {
            case 0:
                loginType = "3";
                break;
            case 1:
                loginType = "2";
                break;
            case 2:
                loginType = "6";
                break;
            case 3:
                loginType = "4";
                break;
            case 4:
                loginType = "7";
                break;
            case 5:
                loginType = "1";
                break;
            case 6:
                loginType = "5";
                break;
            case 9:
                loginType = "9";
                break;

        }

        return loginType;
    }
}
