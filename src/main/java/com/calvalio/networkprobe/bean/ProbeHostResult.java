package com.calvalio.networkprobe.bean;

/**
 * The result of one probed host as the game receives it: 0 reachable, 1 not.
 */
public class ProbeHostResult {

    private final String host;
    private final int result;
    private final String msg;

    public ProbeHostResult(String host, int result, String msg) {
        this.host = host;
        this.result = result;
        this.msg = msg;
    }

    public String getHost() {
        return host;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return host + ":" + result + ":" + msg;
    }
}
