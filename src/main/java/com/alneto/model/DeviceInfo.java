/*
 * Plain data holder for device identifiers, hardware, screen and OS details. Every field is
 * public, and no field has behaviour or validation attached.
 */
package com.alneto.model;

public class DeviceInfo {
    public String aaid;
    public String androidId;
    public String brand;
    public int carrior ;
    public String cuid;
    public int densityDpi;
    public String iccid;
    public String imei;
    /**
     * Only imei1, imei2 and meid start as empty strings; the other String fields stay null and the
     * ints stay 0 until assigned.
     */
    public String imei1 = "";
    public String imei2 = "";
    public String meid = "";
    public String imsi;
    public String macAddress;
    public String manufacturer;
    public String model;
    public String oaid;
    public String vaid;
    public String os;
    public String osVersion;
    public int screenHeight;
    public int screenWidth;
    public String screenSize;
    public int sdkInit;
    public String serialNumber;
    public String trustChainCUID ;
    public String trustChainDeviceID;
    public int type;
    public String ua;
    public String vendor;
}
