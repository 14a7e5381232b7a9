package com.calvalio.networkprobe.bean;

/**
 * One address of the probe config: a host and the port its service listens on.
 */
public class AddressBean {

    public String host;
    public int port;

    public AddressBean(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
