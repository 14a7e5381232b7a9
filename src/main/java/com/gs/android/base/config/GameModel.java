/*
 * Keeps process-wide app, device and session state in static fields that other code reads through
 * static getters and overwrites through setters. init fills most fields in one pass: it stores the
 * application context, reads the SDK version meta-data, builds the two config objects, copies the
 * caller's ids, gathers package, screen, asset, id and device data from helpers, and last reads
 * four resource flags and the platform name. Fields without a default stay null until init or
 * their setter runs, so getters called too early can return null. Only the lazy platform object is
 * guarded by a lock, so a write made on one thread has no visibility guarantee on another.
 */
package com.gs.android.base.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.base.commonlib.device.DeviceUtil;
import com.gs.android.base.bussnessUtils.KeyUtils;
import com.gs.android.base.platform.IPlatform;
import com.gs.android.base.platform.PlatformFactory;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class GameModel {

    private static String appId;

    private static String serverId;

    private static String roleId;// cp 上传角色信息时的角色id

    private static String roleName;// cp 上传的角色名称

    private static String merchantId;

    private static String serverName;// cp 上传区服信息时的服名称

    private static String appKey;

    private static String appVer;

    private static String appVerCode;

    private static String appName;

    /**
     * Empty rather than null before init, unlike most fields; init replaces it with
     * CommonUtils.getTimeZone().
     */
    private static String timeZone = "";

    private static String dp;

    private static String channelId;

    private static String adExt;

    /**
     * Public and mutable, so other code can change or replace it directly.
     */
    public static CountryListData countryListData = new CountryListData();

    public static String countryListString = "";

    /**
     * platformType, platform and lang start with fixed defaults; init overwrites only platform,
     * and only when the resource lookup does not throw.
     */
    private static String platformType = "3";

    private static String platform = "google";

    private static String lang = "cn";

    private static String pfVer = "";

    private static String brand = "";

    private static String model = "";

    private static String operators = "";

    private static String net = "";

    private static String udid;

    private static String adid;

    /**
     * init writes this every time it runs; setApplicationContext writes it only while it is still
     * null.
     */
    private static Context applicationContext;

    private static String isRoot;

    private static String signData;

    private static String traceId = "";

    // Log类型
    private static String sdkLogType = "1";

    private static String installId;

    /**
     * Public like countryListData; getLoginABConfigData returns this same field, so a direct
     * reassignment is seen by later getter calls.
     */
    public static LoginABConfigData loginABConfigData = new LoginABConfigData();

    //Firebase instance id.
    private static String firebaseInstanceId = "";

    //Apps Flyer ID.
    private static String appsFlyerUID = "";

    private static String cpServerId = "";

    private static String cpServerName = "";

    public static boolean isSilentLogin = false;

    private static boolean isHideLogo = false;

    /**
     * Built lazily by getCurrentPlatform and never reset here, so a setPlatform call after the
     * first getCurrentPlatform call does not change it.
     */
    private static IPlatform currentPlatform;

    private static String key;// 安全凭证key

    private static String android_id = "";// AndroidId

    private static boolean isLoginHudClosed = false;

    private static boolean isWelcomeBarClosed = false;

    /**
     * Both null until init constructs them with the application context.
     */
    public static SDKConfig sdkConfig;

    public static CommonSdkConfig commonSdkConfig;

    /**
     * Takes ids from the caller and reads the rest from the context and activity. The activity is
     * used only for screen size, the four flags and the platform name, and each of those steps
     * catches its own exceptions. Calling init again overwrites every field it sets, including
     * values changed through setters in the meantime.
     */
    public static void init(
            final Context context,
            Activity activity,
            final String merchantId,
            final String appId,
            final String serverId,
            String appKey
    ) {
        // This must come first, because initJalnoVelVersion and both config constructors read
        // applicationContext. It replaces any earlier value, unlike setApplicationContext.
        applicationContext = context.getApplicationContext();
        initJalnoVelVersion();
        // Both configs are rebuilt on each init call, replacing any objects already held in the
        // public fields.
        sdkConfig = new SDKConfig(applicationContext);
        commonSdkConfig = new CommonSdkConfig(applicationContext);

        // Stored as given, with no null or empty check.
        GameModel.merchantId = merchantId;
        GameModel.appId = appId;
        GameModel.serverId = serverId;
        GameModel.appKey = appKey;

        // Fills appVer, appVerCode and appName; if the package lookup fails, all three keep their
        // previous values, which are null on the first run.
        getAppVersion(context);

        dp = getDp(activity);
        channelId = getAssetsChannel(context);
        // Empty string when ext.txt is absent from the assets.
        adExt = getAssetsExt(context);
        udid = HwIdHelper.getUdid(context);
        installId = HwIdHelper.getInstallId();
        key = KeyUtils.getsInstance(context).getKey();
        isRoot = CommonUtils.isRoot();
        pfVer = CommonUtils.getPfVer(context);
        brand = CommonUtils.getBrand(context);
        model = CommonUtils.getModel(context);
        operators = CommonUtils.getOperator(context);
        net = CommonUtils.getNetWork(context);
        timeZone = CommonUtils.getTimeZone();

        // Each of the four flags is true only when its resource string is exactly "1"; a missing
        // resource or any exception gives false.
        isSilentLogin = initIsSilentLogin(activity);
        isHideLogo = initIsHideLogo(activity);
        // If the lookup throws, platform keeps its previous value, "google" by default.
        try {
            setPlatform(ResourceUtil.getString(activity, "gs_module_name"));
        } catch (Exception ignore) {
        }
        isLoginHudClosed = initIsLoginHudClosed(activity);
        isWelcomeBarClosed = initIsWelcomeBarClosed(activity);
    }

    /**
     * Unlike the three checks below, this one calls getString without first testing for an id of
     * 0. Any exception gives false, and only the exact string "1" gives true, so "true" gives
     * false.
     */
    private static boolean initIsSilentLogin(Activity activity) {
        try {
            return "1".equals(ResourceUtil.getString(activity, "gs_switch_login_model"));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean initIsHideLogo(Activity activity) {
        try {
            // An id of 0 means the resource is absent, so the method returns false without reading
            // it.
            int resultId = ResourceUtil.getStringId(activity, "hideLogoEnable");
            if (resultId != 0) {
                return "1".equals(activity.getString(resultId));
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Same pattern as initIsHideLogo, applied to the login HUD resource; initIsWelcomeBarClosed
     * below follows it too.
     */
    private static boolean initIsLoginHudClosed(Activity activity) {
        try {
            int resultId = ResourceUtil.getStringId(activity, "game_sdk_is_login_hud_closed");
            if (resultId != 0) {
                return "1".equals(activity.getString(resultId));
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    private static boolean initIsWelcomeBarClosed(Activity activity) {
        try {
            int resultId = ResourceUtil.getStringId(activity, "game_sdk_is_welcome_bar_closed");
            if (resultId != 0) {
                return "1".equals(activity.getString(resultId));
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public static boolean isSilentLogin() {
        return isSilentLogin;
    }

    public static boolean isHideLogo() {
        return isHideLogo;
    }

    /**
     * The override lasts only until the next init call, which rereads the resource.
     */
    public static void setHideLogo(boolean hideLogo) {
        isHideLogo = hideLogo;
    }

    /**
     * Synchronized so that two threads racing on the first call share one instance; later calls
     * return that instance unchanged.
     */
    public static synchronized IPlatform getCurrentPlatform() {
        if (currentPlatform == null) {
            currentPlatform = new PlatformFactory().getPlatForm();
        }
        return currentPlatform;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Keeps the first non-null context and ignores later ones, whereas init always replaces it.
     */
    public static void setApplicationContext(Context context) {
        if (context != null && applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Null until init runs, and still null afterwards when the meta-data or the key is missing.
     */
    private static String jalnoVelVersion;

    /**
     * Without a meta-data bundle the lookup throws and the error is only logged. Without the key,
     * getString returns null. In both cases getJalnoVelVersion returns null.
     */
    private static void initJalnoVelVersion() {
        try {
            jalnoVelVersion = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("ONE_SDK_VERSION");
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    /**
     * 获取oneSdk版本
     */
    public static String getJalnoVelVersion() {
        return jalnoVelVersion;
    }

    public static String getServerId() {
        return serverId;
    }

    public static String getMerchantId() {
        return merchantId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getAppVerCode() {
        return appVerCode;
    }

    public static String getDp() {
        return dp;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getAdExt() {
        return adExt;
    }

    public static String getUdid() {
        return udid;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        GameModel.serverName = serverName;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setRoleId(String roleId) {
        GameModel.roleId = roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static void setRoleName(String roleName) {
        GameModel.roleName = roleName;
    }

    /**
     * Ignores the context and always returns "100"; after init, only setChannelId can change
     * channelId.
     */
    private static String getAssetsChannel(Context context) {
        return "100";
    }

    public static String getTimeZone() {
        return timeZone;
    }

    public static void setTimeZone(String timeZone) {
        GameModel.timeZone = timeZone;
    }

    /**
     * Reads the asset again on every call instead of returning the cached adExt field.
     */
    public static String getAssetsExt(Context context) {
        return getAssets(context, "ext.txt");
    }

    private static void getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVer = info.versionName;
            // versionCode is an int converted to text, e.g. 42 becomes "42"; appName is the label
            // that the package manager resolves.
            appVerCode = String.valueOf(info.versionCode);
            appName = info.applicationInfo.loadLabel(manager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the file cannot be opened; a read error after opening returns the lines read
     * so far.
     */
    private static String getAssets(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader br = null;
        String line;
        try {
            try {
                isr = new InputStreamReader(context.getResources().getAssets().open(fileName), Charset.defaultCharset());
            } catch (Exception e) {
                return "";
            }
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, so a file holding "a" and "b" on two lines
                // yields "ab".
                sb.append(line);
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    // On error paths the isr.close call above is skipped; closing br here also
                    // closes isr, because a BufferedReader closes the reader it wraps.
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return sb.toString();
    }

    /**
     * Returns the raw value last set, with no stored fallback or default, unlike getRealAdId.
     */
    public static String getAdid() {
            return adid;
    }

    /**
     * A stored id always wins, even over a newer adid. Otherwise an empty or all-zero adid returns
     * the all-zero string without storing it, and any other adid is stored and returned. Example:
     * with nothing stored and adid "abc", it stores and returns "abc"; after a later
     * setAdid("def") it still returns "abc".
     */
    public static String getRealAdId() {
        String firebaseAdId = GameSpUtils.getInstance().getString("LastGoogleAdIdClientKey", "");
        if (!TextUtils.isEmpty(firebaseAdId)) {
            return firebaseAdId;
        } else if (TextUtils.isEmpty(adid) || "00000000-0000-0000-0000-000000000000".equals(adid)) {
            firebaseAdId = "00000000-0000-0000-0000-000000000000";
        } else {
            firebaseAdId = adid;
            GameSpUtils.getInstance().putString("LastGoogleAdIdClientKey", firebaseAdId);
        }
        return firebaseAdId;

    }

    /**
     * Returns "1" or "0" as text rather than as a boolean.
     */
    public static String isSimulator() {
        boolean isSimulator = DeviceUtil.getInstance().isSimulator();
        if (isSimulator) {
            return "1";
        } else {
            return "0";
        }
    }

    public static void setAdid(String adid) {
        GameModel.adid = adid;
    }

    /**
     * 获取屏幕的宽和高
     */
    private static String getDp(Activity context) {
        try {
            DisplayMetrics dis = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dis);
            int w = dis.widthPixels;
            int h = dis.heightPixels;
            return w + "*" + h;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取手机cpu支持列表
     * "armeabi-v7a"
     */
    private static String getSupportedAbis() {
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            StringBuilder abiBuilder = new StringBuilder();
            for (String abi : abis) {
                if (!TextUtils.isEmpty(abi) && !TextUtils.equals(abi, "unknown")) {
                    abiBuilder.append(abi);
                    abiBuilder.append(',');
                }
            }
            abiBuilder.deleteCharAt(abiBuilder.length() - 1);
            return abiBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

    public static String getKey() {
        return key;
    }

    public static void setKey(String key) {
        GameModel.key = key;
    }

    public static void setAppId(String appId) {
        GameModel.appId = appId;
    }

    public static void setServerId(String serverId) {
        GameModel.serverId = serverId;
    }

    public static void setMerchantId(String merchantId) {
        GameModel.merchantId = merchantId;
    }

    public static void setAppKey(String appKey) {
        GameModel.appKey = appKey;
    }

    public static void setAppVer(String appVer) {
        GameModel.appVer = appVer;
    }

    public static void setAppVerCode(String appVerCode) {
        GameModel.appVerCode = appVerCode;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setDp(String dp) {
        GameModel.dp = dp;
    }

    public static void setChannelId(String channelId) {
        GameModel.channelId = channelId;
    }

    public static void setAdExt(String adExt) {
        GameModel.adExt = adExt;
    }

    public static void setUdid(String udid) {
        GameModel.udid = udid;
    }

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatform(String platform) {
        GameModel.platform = platform;
    }

    public static String getPlatformType() {
        return platformType;
    }

    public static void setPlatformType(String platformType) {
        GameModel.platformType = platformType;
    }

    public static String getNet() {
        return net;
    }

    public static void setNet(String net) {
        GameModel.net = net;
    }

    public static String getOperators() {
        return operators;
    }

    public static void setOperators(String operators) {
        GameModel.operators = operators;
    }

    public static String getModel() {
        return model;
    }

    public static void setModel(String model) {
        GameModel.model = model;
    }

    public static String getPfVer() {
        return pfVer;
    }

    public static String getBrand() {
        return brand;
    }

    public static void setPfVer(String pfVer) {
        GameModel.pfVer = pfVer;
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String lang) {
        GameModel.lang = lang;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setTraceId(String traceId) {
        GameModel.traceId = traceId;
    }

    public static String getIsRoot() {
        return isRoot;
    }

    public static void setIsRoot(String isRoot) {
        GameModel.isRoot = isRoot;
    }

    public static String getSdkLogType() {
        return sdkLogType;
    }

    public static void setSdkLogType(String sdkLogType) {
        GameModel.sdkLogType = sdkLogType;
    }

    public static String getSignData() {
        return signData;
    }

    public static void setSignData(String signData) {
        GameModel.signData = signData;
    }

    /**
     * Returns the installId that init set; no setter exists for it.
     */
    public static String getInsTallId() {
        return installId;
    }

    public static LoginABConfigData getLoginABConfigData() {
        return loginABConfigData;
    }

    public static String getFirebaseInstanceId() {
        return firebaseInstanceId;
    }

    public static void setFirebaseInstanceId(String firebaseInstanceId) {
        GameModel.firebaseInstanceId = firebaseInstanceId;
    }

    public static String getAppsFlyerUID() {
        return appsFlyerUID;
    }

    public static void setAppsFlyerUID(String appsFlyerUID) {
        GameModel.appsFlyerUID = appsFlyerUID;
    }

    public static String getCpServerId() {
        return cpServerId;
    }

    public static void setCpServerId(String cpServerId) {
        GameModel.cpServerId = cpServerId;
    }

    public static String getCpServerName() {
        return cpServerName;
    }

    public static void setCpServerName(String cpServerName) {
        GameModel.cpServerName = cpServerName;
    }

    public static boolean isLoginHudClosed() {
        return isLoginHudClosed;
    }

    public static boolean isWelcomeBarClosed() {
        return isWelcomeBarClosed;
    }

}
