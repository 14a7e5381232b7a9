package com.jalnovel.android.main.shell.model;

/**
 * The game's ids as the shell was configured with them.
 */
public class LegacyGameInfo {

    private final String appId;
    private final String merchantId;
    private final String serverId;
    private final String extra;
    private String serverName;

    public LegacyGameInfo(String appId, String merchantId, String serverId, String extra) {
        this.appId = appId;
        this.merchantId = merchantId;
        this.serverId = serverId;
        this.extra = extra;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
