/*
 * Holds, in static fields, the server addresses the SDK sends requests to, grouped by service,
 * with each group a list of candidate hosts. init reads every group from comma-separated string
 * resources. On the 0421 platform, init instead derives most groups from the one api host
 * resource, appending a service path through hostDecoration. updateHost later swaps some groups
 * for lists from a server-sent SDKConfig. init rebuilds every list that updateHost touches, so
 * running init after updateHost discards the config's hosts. Each change makes a new ArrayList, so
 * code that kept an earlier list reference still sees the old hosts.
 */
package com.gs.android.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKConfig;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Host {

    /**
     * Raw arrays that the public lists are built from. The paired Http/Https arrays keep whichever
     * scheme updateHost last chose for a group. In init, only the Https arrays feed the public
     * lists.
     */
    private static String[] defaultBaseHttpHost;
    private static String[] defaultBaseHttpsHost;
    private static String[] defaultLoginHttpHost;
    private static String[] defaultLoginHttpsHost;
    private static String[] defaultYHttpHost;
    private static String[] defaultYHttpsHost;
    private static String[] defaultContractsConfigHost;
    private static String[] defaultContractsConfigHostV2;
    private static String[] defaultCollectionHttpHost;
    private static String[] defaultCollectionHttpsHost;
    private static String[] defaultUploadHost;
    private static String[] defaultConfigAiHelpCsHost;
    private static String[] defaultCloudStorageHost;

    /**
     * Single-URL settings read from resources. On 0421, loginContractHost and
     * defaultQuestionnaireHost both become the web host resource. updateHost can replace
     * customerServiceUrl and the agreement and privacy URLs.
     */
    public static String loginContractHost;
    public static String customerServiceUrl;

    public static String defaultUserPrivacyUrl;
    public static String defaultUserAgreementUrl;
    public static String defaultQuestionnaireHost;

    /**
     * Set by both initTrackHost and init, so whichever runs later wins. On 0421 they hold the
     * first api host plus the collector path.
     */
    public static String trackApmConfigHost;
    public static String trackApmReportHost;
    public static String featureFlagsHost;

    /**
     * Candidate host lists read by request code, such as NetworkUtil's log call on collectionHost.
     * init fills every one of them. updateHost replaces only the base, login, y, collection and
     * aiHelp lists.
     */
    public static List<String> baseHost;
    public static List<String> loginHost;
    // The login hosts without the "/passport" path that 0421 adds.
    public static List<String> loginRootHost;
    public static List<String> contractsConfigHost;
    public static List<String> contractsConfigHostV2;
    public static List<String> collectionHost;
    public static List<String> uploadHost;
    public static List<String> configAiHelpCsHost;
    public static List<String> yHost;
    public static List<String> announcementHost;
    public static List<String> cloudStorageHost;

    /**
     * Built from the same array as announcementHost but as a separate ArrayList, so changing one
     * list leaves the other alone.
     */
    public static List<String> domainHost;

    /**
     * Sets only the two APM addresses, without loading the other groups. On 0421, a resource of
     * "h1,h2" gives trackApmReportHost "h1/log/collector/api/report", and only the first host is
     * used. If the split gives no entries, as for ",", the plain resource values stay.
     */
    public static void initTrackHost(Context context) {
        trackApmConfigHost = context.getString(ResourceUtil.getStringId(context, "gs_string_apm_config_host"));
        trackApmReportHost = context.getString(ResourceUtil.getStringId(context, "gs_string_apm_report_host"));
        if (GameModel.getCurrentPlatform().is0421PlatForm()) {
            String apiHost = context.getString(ResourceUtil.getStringId(context, "gs_string_api_host"));
            String[] hosts = apiHost.split(",");
            String[] apmConfigHosts = Host.hostDecoration(hosts, "/log/collector/admin/config");
            String[] apmReportHosts = Host.hostDecoration(hosts, "/log/collector/api/report");

            if (apmConfigHosts.length > 0) {
                trackApmConfigHost = apmConfigHosts[0];
            }

            if (apmReportHosts.length > 0) {
                trackApmReportHost = apmReportHosts[0];
            }
        }
    }

    /**
     * Loads every group from resources, then rebuilds all public lists at the end. Each split
     * keeps spaces and drops trailing empty entries: "h1, h2," gives ["h1", " h2"].
     */
    public static void init(Context context) {
        String defaultBaseHost = context.getString(ResourceUtil.getStringId(context, "gs_string_base_https_host"));
        defaultBaseHttpHost = defaultBaseHost.split(",");
        String defaultBaseHosttps = context.getString(ResourceUtil.getStringId(context, "gs_string_base_https_host"));
        defaultBaseHttpsHost = defaultBaseHosttps.split(",");

        String defaultLoginHost = context.getString(ResourceUtil.getStringId(context, "gs_string_login_https_host"));
        defaultLoginHttpHost = defaultLoginHost.split(",");
        String defaultLoginHosttps = context.getString(ResourceUtil.getStringId(context, "gs_string_login_https_host"));
        defaultLoginHttpsHost = defaultLoginHosttps.split(",");
        // Taken from the undecorated login hosts. On 0421 it is replaced below by the raw api
        // hosts.
        loginRootHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));

        String defaultYHost = context.getString(ResourceUtil.getStringId(context, "gs_string_y_https_host"));
        defaultYHttpHost = defaultYHost.split(",");
        String defaultYHostttps = context.getString(ResourceUtil.getStringId(context, "gs_string_y_https_host"));
        defaultYHttpsHost = defaultYHostttps.split(",");

        String defaultContractConfig = context.getString(ResourceUtil.getStringId(context, "gs_string_contracts_config_host"));
        defaultContractsConfigHost = defaultContractConfig.split(",");



        // v2版本契约配置项用于配置
        String defaultContractConfigV2 = context.getString(ResourceUtil.getStringId(context, "gs_string_contracts_config_hostV2"));
        defaultContractsConfigHostV2 = defaultContractConfigV2.split(",");
        String defaultUploadHostHost = context.getString(ResourceUtil.getStringId(context, "gs_string_upload_host"));
        defaultUploadHost = defaultUploadHostHost.split(",");
        //采集日志
        String defaultCollectionHost = context.getString(ResourceUtil.getStringId(context, "gs_string_collections_https_host"));
        defaultCollectionHttpHost = defaultCollectionHost.split(",");
        String defaultCollectionHttpstHost = context.getString(ResourceUtil.getStringId(context, "gs_string_collections_https_host"));
        defaultCollectionHttpsHost = defaultCollectionHttpstHost.split(",");

        //Aihelp配置
        String defaultConfigAiHelpHost = context.getString(ResourceUtil.getStringId(context, "gs_string_config_cs_aihelp_host"));
        defaultConfigAiHelpCsHost = defaultConfigAiHelpHost.split(",");


        loginContractHost = context.getString(ResourceUtil.getStringId(context, "gs_string_contracts_host"));
        customerServiceUrl = context.getString(ResourceUtil.getStringId(context, "gs_string_customer_service_url"));
        defaultUserAgreementUrl = context.getString(ResourceUtil.getStringId(context, "gs_string_default_user_agreement_url"));
        defaultUserPrivacyUrl = context.getString(ResourceUtil.getStringId(context, "gs_string_default_user_privacy_url"));
        defaultQuestionnaireHost = context.getString(ResourceUtil.getStringId(context, "gs_string_default_questionnaire_url"));
        trackApmConfigHost = context.getString(ResourceUtil.getStringId(context, "gs_string_apm_config_host"));
        trackApmReportHost = context.getString(ResourceUtil.getStringId(context, "gs_string_apm_report_host"));
        featureFlagsHost = context.getString(ResourceUtil.getStringId(context, "gs_string_feature_flags"));

        //CloudStorage
        String defaultCloudStorageHostString = context.getString(ResourceUtil.getStringId(context, "gs_string_cloud_storage"));
        defaultCloudStorageHost = defaultCloudStorageHostString.split(",");
        String defaultAnnouncementHostString = context.getString(ResourceUtil.getStringId(context, "gs_string_announcement_url"));
        String[] defaultAnnouncementHost = defaultAnnouncementHostString.split(",");

        // On 0421 one comma list of api hosts replaces most resource values, each service getting
        // the same hosts with its own path. For example, "h1" becomes "h1/passport" for base and
        // login, "h1/pay" for yHost and "h1/support" for both contract lists. The upload host
        // keeps the value read above.
        if (GameModel.getCurrentPlatform().is0421PlatForm()) {
            String apiHost = context.getString(ResourceUtil.getStringId(context, "gs_string_api_host"));
            String[] hosts = apiHost.split(",");
            //base
            defaultAnnouncementHost = hosts;
            // The base http array is emptied; the public base list is built from the https array
            // below anyway.
            defaultBaseHttpHost = new String[0];
            defaultBaseHttpsHost = Host.hostDecoration(hosts, "/passport");
            defaultLoginHttpsHost = Host.hostDecoration(hosts, "/passport");
            loginRootHost = new ArrayList<>(Arrays.asList(hosts));

            //pay & contractsConfig
            defaultYHttpsHost = Host.hostDecoration(hosts, "/pay");
            defaultContractsConfigHost = Host.hostDecoration(hosts, "/support");
            defaultContractsConfigHostV2 = Host.hostDecoration(hosts, "/support");

            //log
            defaultCollectionHttpsHost = Host.hostDecoration(hosts, "/infoc");

            //aihelp
            defaultConfigAiHelpCsHost = Host.hostDecoration(hosts, "/cs");

            //cloud
            defaultCloudStorageHost = Host.hostDecoration(hosts, "/cloud-storage");

            //apm
            String[] apmConfigHosts = Host.hostDecoration(hosts, "/log/collector/admin/config");
            String[] apmReportHosts = Host.hostDecoration(hosts, "/log/collector/api/report");
            // The length checks matter because an api value such as "," splits to an empty array.
            // The resource values are then kept.
            if (apmConfigHosts.length > 0) {
                trackApmConfigHost = apmConfigHosts[0];
            }
            if (apmReportHosts.length > 0) {
                trackApmReportHost = apmReportHosts[0];
            }

            // featureFlags
            if (hosts.length > 0) {
                // Feature flags use the bare first api host, with no path.
                featureFlagsHost = hosts[0];
            }

            //h5
            defaultQuestionnaireHost = loginContractHost = context.getString(ResourceUtil.getStringId(context, "gs_string_web_host"));

        }

        //基础host
        baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpsHost));
        loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));
        uploadHost = new ArrayList<>(Arrays.asList(defaultUploadHost));
        collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpsHost));
        contractsConfigHost = new ArrayList<>(Arrays.asList(defaultContractsConfigHost));
        contractsConfigHostV2 = new ArrayList<>(Arrays.asList(defaultContractsConfigHostV2));
        configAiHelpCsHost = new ArrayList<>(Arrays.asList(defaultConfigAiHelpCsHost));
        cloudStorageHost = new ArrayList<>(Arrays.asList(defaultCloudStorageHost));
        yHost = new ArrayList<>(Arrays.asList(defaultYHttpsHost));
        announcementHost = new ArrayList<>(Arrays.asList(defaultAnnouncementHost));
        domainHost = new ArrayList<>(Arrays.asList(defaultAnnouncementHost));
    }

    /**
     * Applies server config group by group. For base, login and collection, the https list is used
     * when its switch is on and the list is non-empty. Otherwise the http list is used if
     * non-empty; if neither applies, the group is left unchanged. A null config changes nothing.
     * Every chosen list passes through hostDecoration, so service paths are added only on 0421.
     */
    public static void updateHost(SDKConfig sdkConfig) {
        if (sdkConfig != null) {
            //base
            if (sdkConfig.getConfigHttps() && !TextUtils.isEmpty(sdkConfig.getHttpsList())) {
                defaultBaseHttpsHost = sdkConfig.getHttpsList().split(",");
                defaultBaseHttpsHost = Host.hostDecoration(defaultBaseHttpsHost, "/passport");
                baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpsHost));
            } else if (!TextUtils.isEmpty(sdkConfig.getHttpList())) {
                defaultBaseHttpHost = sdkConfig.getHttpList().split(",");
                defaultBaseHttpHost = Host.hostDecoration(defaultBaseHttpHost, "/passport");
                baseHost = new ArrayList<>(Arrays.asList(defaultBaseHttpHost));
            }
            //login
            if (sdkConfig.getConfigLoginAndroidHttps() && !TextUtils.isEmpty(sdkConfig.getConfigLoginHttps())) {
                defaultLoginHttpsHost = sdkConfig.getConfigLoginHttps().split(",");
                // Taken before decoration, so on 0421 loginRootHost holds "h1" while loginHost
                // holds "h1/passport".
                loginRootHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));
                defaultLoginHttpsHost = Host.hostDecoration(defaultLoginHttpsHost, "/passport");
                loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpsHost));
            } else if (!TextUtils.isEmpty(sdkConfig.getConfigLoginHttp())) {
                defaultLoginHttpHost = sdkConfig.getConfigLoginHttp().split(",");
                loginRootHost = new ArrayList<>(Arrays.asList(defaultLoginHttpHost));
                defaultLoginHttpHost = Host.hostDecoration(defaultLoginHttpHost, "/passport");
                loginHost = new ArrayList<>(Arrays.asList(defaultLoginHttpHost));
            }

            //y https url
            if (!TextUtils.isEmpty(sdkConfig.getConfigYHttpsUrl())) {
                defaultYHttpsHost = sdkConfig.getConfigYHttpsUrl().split(",");
                defaultYHttpsHost = Host.hostDecoration(defaultYHttpsHost, "/pay");
                yHost = new ArrayList<>(Arrays.asList(defaultYHttpsHost));
            }

            //是否启用https
            if (sdkConfig.getConfigGameinfocAndroidHttpsSwitch() && !TextUtils.isEmpty(sdkConfig.getConfigGameinfocHttpsUrl())) {
                defaultCollectionHttpsHost = sdkConfig.getConfigGameinfocHttpsUrl().split(",");
                defaultCollectionHttpsHost = Host.hostDecoration(defaultCollectionHttpsHost, "/infoc");
                collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpsHost));
            } else if (!TextUtils.isEmpty(sdkConfig.getConfigGameinfocHttpUrl())) {
                defaultCollectionHttpHost = sdkConfig.getConfigGameinfocHttpUrl().split(",");
                defaultCollectionHttpHost = Host.hostDecoration(defaultCollectionHttpHost, "/infoc");
                collectionHost = new ArrayList<>(Arrays.asList(defaultCollectionHttpHost));
            }
            //aihelp
            if (!TextUtils.isEmpty(sdkConfig.getConfigCommonApiUrl())) {
                defaultConfigAiHelpCsHost = sdkConfig.getConfigCommonApiUrl().split(",");
                defaultConfigAiHelpCsHost = Host.hostDecoration(defaultConfigAiHelpCsHost, "/cs");
                configAiHelpCsHost = new ArrayList<>(Arrays.asList(defaultConfigAiHelpCsHost));
            }




            // Only a null check, so an empty string from the config still replaces the resource
            // URL.
            if (sdkConfig.getConfigUserAgreementUrl() != null) {
                defaultUserAgreementUrl = sdkConfig.getConfigUserAgreementUrl();
            }
            if (sdkConfig.getConfigUserPrivacyUrl() != null) {
                defaultUserPrivacyUrl = sdkConfig.getConfigUserPrivacyUrl();
            }
            if (sdkConfig.getConfigCustomerServiceCenterUrl() != null) {
                customerServiceUrl = sdkConfig.getConfigCustomerServiceCenterUrl();
            }
        }
    }

    public static String[] getDefaultBaseHttpHost() {
        return defaultBaseHttpHost;
    }

    /**
     * Replaces only the array; baseHost keeps its entries until init or updateHost rebuilds it.
     */
    public static void setDefaultBaseHttpHost(String[] defaultBaseHttpHost) {
        Host.defaultBaseHttpHost = defaultBaseHttpHost;
    }

    public static String[] getDefaultBaseHttpsHost() {
        return defaultBaseHttpsHost;
    }

    public static void setDefaultBaseHttpsHost(String[] defaultBaseHttpsHost) {
        Host.defaultBaseHttpsHost = defaultBaseHttpsHost;
    }


    /**
     * Appends path to each host, on 0421 only. On other platforms it returns the same array
     * instance it was given, unchanged. On 0421 it returns a new array of equal length, e.g.
     * ["h1","h2"] with "/cs" gives ["h1/cs","h2/cs"].
     */
    public static String[] hostDecoration(String[] hosts, String path) {
        if (!GameModel.getCurrentPlatform().is0421PlatForm()) {
            return hosts;
        }
        String[] decoration = new String[hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            decoration[i] = hosts[i] + path;
        }
        return decoration;
    }
}
