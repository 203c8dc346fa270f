/*
 * Identifies the client machine by its CPU count and ID, network adapter count, MAC address and a
 * client GUID, each set through a setter that returns this for chaining. Counts default to 0 and
 * strings to null until set, and no format is checked.
 */
package com.huawei.hwmsdk.model.result;

public class DeviceInfo {
    private int cpuCount;  //CPU个数
    private String cpuid;  //CPU ID
    private int netAdapterCount;  //网络适配器个数
    /**
     * Stored as the String it is given, because setMac does not check the MAC address format.
     */
    private String mac;  //网卡物理地址
    private String guid;  //客户端唯一标识

    /**
     * CPU数量
     */
    public int getCpuCount() {
        return cpuCount;
    }

    public DeviceInfo setCpuCount(int cpuCount) {
        this.cpuCount = cpuCount;
        return this;
    }

    /**
     * CPUID
     */
    public String getCpuid() {
        return cpuid;
    }

    public DeviceInfo setCpuid(String cpuid) {
        this.cpuid = cpuid;
        return this;
    }

    /**
     * 网络适配器数量
     */
    public int getNetAdapterCount() {
        return netAdapterCount;
    }

    public DeviceInfo setNetAdapterCount(int netAdapterCount) {
        this.netAdapterCount = netAdapterCount;
        return this;
    }

    /**
     * 网卡物理地址
     */
    public String getMac() {
        return mac;
    }

    public DeviceInfo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    /**
     * 客户端唯一标识
     */
    public String getGuid() {
        return guid;
    }

    public DeviceInfo setGuid(String guid) {
        this.guid = guid;
        return this;
    }
}
