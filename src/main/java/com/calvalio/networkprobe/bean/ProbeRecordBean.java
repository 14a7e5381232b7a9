package com.calvalio.networkprobe.bean;

/**
 * The outcome of probing one address: result 0 when every check of the mode passed, else 1; msg
 * says what each check found.
 */
public class ProbeRecordBean {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = 1;

    public String host;
    public int result;
    public String msg;

    public ProbeRecordBean(String host, int result, String msg) {
        this.host = host;
        this.result = result;
        this.msg = msg;
    }
}
