/*
 * Scans the device's network interfaces in the order the system lists them and returns the first
 * non-loopback address of the requested family. Any exception is logged and gives the empty
 * string.
 */
package com.brarotro.AutoAllDiscounts.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 获取本机 IP 地址：第一个非回环网卡地址；useIPv4 为 true 时只取 IPv4，否则只取 IPv6。取不到时返回空串。
 */
public class IpGetUtil {

    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // IPv6 link-local addresses carry a "%interface" zone suffix, which is cut
                    // off: fe80::1%wlan0 becomes fe80::1.
                    int zone = host.indexOf('%');
                    return zone < 0 ? host : host.substring(0, zone);
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
        return "";
    }
}
