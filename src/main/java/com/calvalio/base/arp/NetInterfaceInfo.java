/*
 * Plain holder for one network interface's name, link-layer address, IP and prefix.
 */
package com.calvalio.base.arp;

public class NetInterfaceInfo {
    public String name;
    public String lladdr;
    public String ip;
    public String prefix;
}
