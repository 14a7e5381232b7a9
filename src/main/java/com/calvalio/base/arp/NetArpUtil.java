package com.calvalio.base.arp;

import android.content.Context;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 局域网邻居采集：reads the device's neighbour table ("ip neigh") and its IPv4 interfaces, and
 * reports them AES-encrypted with the device id as key, as the forced custom event "arp_collect"
 * under page "rc". Runs on a background thread.
 */
public class NetArpUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Nothing is collected without a context or a device id, which is the key.
     */
    public static void arp(Context context, final String udid) {
        if (context == null || TextUtils.isEmpty(udid)) {
            return;
        }
        EXECUTOR.execute(() -> {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"ip", "neigh", "show"});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                String data = AESTools.getInstance(udid).encrypt(collect(reader, readInterfaces()).toString());
                if (data == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("data", data);
                Track.getInstance().reportCustomEvent(true, "rc", "arp_collect", "NetArpUtil",
                        LogLevel.normal.getLevel(), params);
            } catch (Exception e) {
                // 采集失败不上报
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        });
    }

    /**
     * The report: "interfaces" (name, lladdr, ip, prefix) and "neighbours" (ip, lladdr, state), the
     * latter from the neighbour table's lines that LanNeighInfo accepts.
     */
    static JSONObject collect(BufferedReader neighTable, List<NetInterfaceInfo> interfaces)
            throws IOException, JSONException {
        JSONArray neighbours = new JSONArray();
        String line;
        while ((line = neighTable.readLine()) != null) {
            LanNeighInfo info = LanNeighInfo.parse(line.trim());
            if (info != null) {
                neighbours.put(new JSONObject().put("ip", info.ip).put("lladdr", info.lladdr).put("state", info.state));
            }
        }
        JSONArray interfaceArray = new JSONArray();
        for (NetInterfaceInfo info : interfaces) {
            interfaceArray.put(new JSONObject().put("name", info.name).put("lladdr", info.lladdr)
                    .put("ip", info.ip).put("prefix", info.prefix));
        }
        return new JSONObject().put("interfaces", interfaceArray).put("neighbours", neighbours);
    }

    /**
     * One entry per IPv4 address of each interface that is up and not loopback.
     */
    private static List<NetInterfaceInfo> readInterfaces() throws IOException {
        List<NetInterfaceInfo> result = new ArrayList<>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                continue;
            }
            String lladdr = macText(networkInterface.getHardwareAddress());
            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                if (address.getAddress() instanceof Inet4Address) {
                    NetInterfaceInfo info = new NetInterfaceInfo();
                    info.name = networkInterface.getName();
                    info.lladdr = lladdr;
                    info.ip = address.getAddress().getHostAddress();
                    info.prefix = String.valueOf(address.getNetworkPrefixLength());
                    result.add(info);
                }
            }
        }
        return result;
    }

    private static String macText(byte[] mac) {
        if (mac == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (byte b : mac) {
            if (text.length() > 0) {
                text.append(':');
            }
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
