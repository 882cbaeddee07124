/*
 * Builds a new Device report on each call. It fills the user agent, hardware and advertising
 * identifiers, brand and model from the DeviceCore singleton, and the app version name and code
 * from Global's app object.
 */
package com.alneto.utils;

import com.alneto.device.DeviceCore;
import com.alneto.http.bean.Device;
import com.alneto.model.Global;

public class DeviceUtils {
    public static Device getDevice() {
        // Nothing is cached, so each call queries every getter again.
        Device device = new Device();
        device.ua = DeviceCore.getInstance().getUa();
        device.version = Global.getApp().getVersionName();
        device.version_code = Global.getApp().getVersionCode();
        device.imei = DeviceCore.getInstance().getImei();
        device.imei1 = DeviceCore.getInstance().getImei1();
        device.oaid = DeviceCore.getInstance().getOaid();
        device.mac = DeviceCore.getInstance().getMacAddress();
        device.android_id = DeviceCore.getInstance().getAndroidId();
        device.vendor = DeviceCore.getInstance().getBrand();
        device.model = DeviceCore.getInstance().getModel();
        return device;
    }
}
