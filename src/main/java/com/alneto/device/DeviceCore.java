/*
 * Builds a single DeviceInfo record describing the device, keeps it in memory and stores it as
 * JSON in shared preferences so values persist across launches. getDeviceInfo lazily restores the
 * record from storage or creates an empty one. init saves the context, fills build and real screen
 * values, then runs refresh to gather the Android ID, IMEI, user agent, serial, MAC, carrier and
 * screen metrics, and finally writes the record back. The getters read from that record. setMasIds
 * and setCuids persist at once, while setOaid, setVaid and setAaid change only memory. init must
 * run first, because refresh and getIMEI use the context it stores.
 */
package com.alneto.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.alneto.model.DeviceInfo;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.alneto.utils.LogUtils;
import com.alneto.utils.SharedPreUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceCore {
    private Context appContext;
    private DeviceInfo deviceInfo;
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static DeviceCore deviceCore;

    private DeviceCore() {

    }

    public static DeviceCore getInstance() {
        if (deviceCore == null) {
            deviceCore = new DeviceCore();
        }

        return deviceCore;
    }

    /**
     * Never returns null: on the first call it parses the stored JSON, logs any parse error, and
     * falls back to a new empty DeviceInfo; later calls return the cached object.
     */
    private DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            String str = SharedPreUtils.getInstance().getString("local_deviceInfo_key");
            if (!TextUtils.isEmpty(str)) {
                try {
                    deviceInfo = GsonUtils.getInstance().fromJson(str, DeviceInfo.class);
                } catch (Exception e) {
                    LogUtils.e("本地device info 格式有问题:" + e.getMessage() + ",str=" + str);
                }
            }
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo();
            }
        }

        return deviceInfo;
    }

    /**
     * Serializes the whole current record, replacing whatever JSON was stored before under the
     * same key.
     */
    private void saveDeviceInfoToLocal() {
        DeviceInfo deviceInfo = getDeviceInfo();
        String json = GsonUtils.getInstance().toJson(deviceInfo);
        SharedPreUtils.getInstance().putString("local_deviceInfo_key", json);
    }

    /**
     * appContext is assigned before refresh because refresh and getIMEI both read it; persisting
     * last stores the fields refresh has just filled.
     */
    public void init(Context context) {
        appContext = context;

        DeviceInfo deviceInfo = getDeviceInfo();
        deviceInfo.brand = Build.BRAND;
        deviceInfo.model = Build.MODEL;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.sdkInit = Build.VERSION.SDK_INT;
        deviceInfo.os = "Android";
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        // Real metrics report the full display size, unlike getScreenRelatedInformation, which
        // uses getMetrics; both read from Global.getContext rather than the argument.
        deviceInfo.screenHeight = getRealScreenHeight(Global.getContext());
        deviceInfo.screenWidth = getRealScreenWidth(Global.getContext());

        refresh();

        saveDeviceInfoToLocal();
    }

    /**
     * Chooses a source by SDK level: P and later call Build.getSerial, levels 25 to 27 read
     * Build.SERIAL, and 24 or lower read the ro.serialno system property through reflection. Any
     * exception is logged and leaves the result as "".
     */
    @SuppressLint("MissingPermission")
    public String getSerialNumber() {
        String serialText = "";
        int androidVersion = Build.VERSION.SDK_INT;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serialText = Build.getSerial();
            } else if (androidVersion > 24) {
                serialText = Build.SERIAL;
            } else {
                Class sysProClazz = Class.forName("android.os.SystemProperties");
                Method get = sysProClazz.getMethod("get", String.class);
                serialText = (String) get.invoke(sysProClazz, "ro.serialno");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("e", "读取设备序列号异常：" + ex.toString());
        }
        return serialText;
    }

    /**
     * Scans the network interfaces for the first one named wlan0, ignoring case, and formats its
     * hardware address as uppercase hex pairs joined by colons, e.g. bytes 0x0A, 0x1B give
     * "0A:1B". Returns null when no such interface exists, it has no address, or the scan throws.
     */
    private static String getNewMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                // Removes the trailing colon; the length check keeps a zero-byte address as an
                // empty string.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @SuppressLint("MissingPermission")
    private static String getMacDefault(Context context) {
        if (context == null) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return null;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Returns the first line of the wlan0 address file, or null if the file cannot be read.
     */
    private String getMacAddressByFile() {
        String result = null;
        //获取wlan0网络设备的mac address文件
        try {
            String path = "/sys/class/net/wlan0/address";
            FileReader fr = new FileReader(new File(path));
            BufferedReader br = new BufferedReader(fr);
            result = br.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    //遍历网络接口，取wlan0的Mac Address
    private String getMacFromHardware() {
        // Same wlan0 scan and formatting as getNewMac, with extra debug logging of the interface
        // count and address length.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            Log.d("Utils", "all:" + all.size());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                Log.d("Utils", "macBytes:" + macBytes.length + "," + nif.getName());
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses a source by SDK level: below M the Wi-Fi connection info, from M up to below N the
     * sysfs file, and N or later the interface scan. Colons are removed, e.g. "0A:1B:2C:3D:4E:5F"
     * becomes "0A1B2C3D4E5F", and a result equal to 020000000000 (ignoring case) is turned into
     * null.
     */
    public String getMacFromHardware(Context c) {
        String mac = null;
        //android 6.0以前，使用getMacDefault()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacDefault(c);
            if (mac != null) {
                Log.d("Utils", "android 5.0以前的方式获取mac" + mac);
                mac = mac.replaceAll(":", "");
                if (mac.equalsIgnoreCase("020000000000")) {
                    mac = null;
                }
            }

        }

        //android 6.0，使用getMacAddressByFile()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacAddressByFile();
            if (mac != null) {
                Log.d("Utils", "android 6~7 的方式获取的mac" + mac);
                mac = mac.replaceAll(":", "");
                if (mac.equalsIgnoreCase("020000000000")) {
                    mac = null;
                }
            }
        }
        //android 7以后，使用getMacFromHardware()
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mac = getMacFromHardware();
            if (mac != null) {
                Log.d("Utils", "android 7以后 的方式获取的mac" + mac);
                mac = mac.replaceAll(":", "");
                if (mac.equalsIgnoreCase("020000000000")) {
                    mac = null;
                }
            }

        }
        if (mac == null) {
            Log.d("Utils", "没有获取到MAC");
        }
        return mac;
    }

    /**
     * Clears imei and imsi, then refills the record. Each lookup has its own try block, so one
     * failure does not stop the later ones.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void refresh() {
        DeviceInfo deviceInfo = getDeviceInfo();
        deviceInfo.imei = "";
        deviceInfo.imsi = "";

        Context context = appContext.getApplicationContext();

        deviceInfo.androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // getIMEI writes imei, imei1 and imei2 into the record; when imei is still empty it
            // falls back to imei1 and then to imei2.
            getIMEI(context);
            if (TextUtils.isEmpty(deviceInfo.imei)) {
                if (!TextUtils.isEmpty(deviceInfo.imei1)) {
                    deviceInfo.imei = deviceInfo.imei1;
                } else {
                    deviceInfo.imei = deviceInfo.imei2;
                }
            }

        } catch (SecurityException e) {
            deviceInfo.imei = "";
        }


        // Uses the WebView default user agent, or the http.agent system property if that call
        // throws or the SDK level is below 17.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                deviceInfo.ua = WebSettings.getDefaultUserAgent(appContext);
            } catch (Exception e) {
                deviceInfo.ua = System.getProperty("http.agent");
            }
        } else {
            deviceInfo.ua = System.getProperty("http.agent");
        }

        // The type depends on the user agent and the IMEI: a user agent containing "android" (any
        // case) gives 3 when imei is "unknown" and 1 otherwise; any other user agent gives 2.
        if (deviceInfo.ua.toLowerCase().contains("android")) {
            if ("unknown".equals(deviceInfo.imei)) {
                deviceInfo.type = 3;
            } else {
                deviceInfo.type = 1;
            }
        } else {
            deviceInfo.type = 2;
        }

        try {
            deviceInfo.serialNumber = getSerialNumber();
        } catch (SecurityException e) {
            deviceInfo.serialNumber = "";
        }

        try {
            deviceInfo.macAddress = getNewMac();
        } catch (SecurityException e) {
            deviceInfo.macAddress = "";
        }

        try {
            // getOperator reads imsi, which was set to "" at the start of refresh, so no prefix
            // matches and the value here is 4.
            deviceInfo.carrior = getOperator(appContext);
        } catch (Exception e) {
        }

        try {
            // Fills densityDpi and screenSize from the default display.
            getScreenRelatedInformation(appContext);
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" on every path; the results are written into the record instead. It returns early
     * when READ_PHONE_STATE is not granted, and the permission is checked against appContext, so
     * init must have run first.
     */
    @SuppressLint("MissingPermission")
    public String getIMEI(Context context) {
        DeviceInfo deviceInfo = getDeviceInfo();
        TelephonyManager tm;
        String imei = "";
        try {
            int ret = ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                //没有获取到权限
                return imei;
            }
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            deviceInfo.imei = imei;
            try {
                // Calls getImei(int) through reflection. If lookup or invocation fails, imei1 and
                // imei2 keep their previous values while imei is already updated.
                Method method = tm.getClass().getMethod("getImei", int.class);
                imei = (String) method.invoke(tm, 0);
                String imei1 = (String) method.invoke(tm, 1);
                // Slot 0 goes to imei1 and slot 1 to imei2.
                deviceInfo.imei1 = imei;
                deviceInfo.imei2 = imei1;

            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }


    public Context getAppContext() {
        return appContext;
    }

    /**
     * The string getters from here through getMeid map a null field to "".
     */
    public String getOs() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.os == null ? "" : deviceInfo.os;
    }

    public String getOsVersion() {
        return getDeviceInfo().osVersion;
    }

    public String getBrand() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.brand == null ? "" : deviceInfo.brand;
    }

    public String getModel() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.model == null ? "" : deviceInfo.model;
    }

    public String getManufacturer() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.manufacturer == null ? "" : deviceInfo.manufacturer;
    }

    public String getAndroidId() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.androidId == null ? "" : deviceInfo.androidId;
    }

    public String getImei() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.imei == null ? "" : deviceInfo.imei;
    }

    public String getImsi() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.imsi == null ? "" : deviceInfo.imsi;
    }

    public String getUa() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.ua == null ? "" : deviceInfo.ua;
    }

    public String getIccid() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.iccid == null ? "" : deviceInfo.iccid;
    }

    public int getType() {
        return getDeviceInfo().type;
    }

    /**
     * Returns an IMEI from imei1 or imei2 that differs from the primary imei, preferring imei1.
     * Examples: imei "A", imei1 "A", imei2 "B" gives "B"; imei1 empty and imei2 "A" gives ""; both
     * empty gives "".
     */
    public String getImeiOther() {
        String imei = getImei();
        String imei1 = getImei1();
        String imei2 = getImei2();

        if (TextUtils.isEmpty(imei1) && TextUtils.isEmpty(imei2)) {
            return "";
        }

        if (TextUtils.isEmpty(imei1)) {
            if (imei2.equals(imei)) {
                return "";
            }

            return imei2;
        }

        if (TextUtils.isEmpty(imei2)) {
            if (imei1.equals(imei)) {
                return "";
            }

            return imei1;
        }

        if (!imei1.equals(imei)) {
            return imei1;
        }

        if (!imei2.equals(imei)) {
            return imei2;
        }

        return "";
    }

    public String getImei1() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.imei1 == null ? "" : deviceInfo.imei1;
    }

    public String getImei2() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.imei2 == null ? "" : deviceInfo.imei2;
    }

    public String getMeid() {
        DeviceInfo deviceInfo = getDeviceInfo();
        return deviceInfo.meid == null ? "" : deviceInfo.meid;
    }

    /**
     * These getters return the stored field directly, so a null value is passed through.
     */
    public String getSerialNo() {
        return getDeviceInfo().serialNumber;
    }

    public String getMacAddress() {
        return getDeviceInfo().macAddress;
    }

    public String getOaid() {
        return getDeviceInfo().oaid;
    }

    /**
     * Updates memory only; the value is stored on the next save, as setMasIds does.
     */
    public void setOaid(String id) {
        getDeviceInfo().oaid = id;
    }

    public String getVaid() {
        return getDeviceInfo().vaid;
    }

    public void setVaid(String id) {
        getDeviceInfo().vaid = id;
    }

    public String getAaid() {
        return getDeviceInfo().aaid;
    }

    public void setAaid(String id) {
        getDeviceInfo().aaid = id;
    }


    /**
     * Uses getMetrics, so the size is the app's display area rather than the real size. screenSize
     * is stored as width "x" height, e.g. 1080 and 2200 give "1080x2200".
     */
    public void getScreenRelatedInformation(Context context) {
        DeviceInfo deviceInfo = getDeviceInfo();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            deviceInfo.densityDpi = displayMetrics.densityDpi;
            float density = displayMetrics.density;
            float scaledDensity = displayMetrics.scaledDensity;
            deviceInfo.screenSize = screenWidth + "x" + screenHeight;

        }
    }

    /**
     * Returns 0 when no WindowManager is available; getRealScreenHeight does the same.
     */
    public static int getRealScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }

        return 0;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }

        return 0;
    }

    /**
     * Starts at 4 and maps IMSI prefixes: 46000, 46002 and 46007 give 1; 46001 and 46006 give 3;
     * 46003 gives 2. For example "460011234" gives 3, while a null or unmatched value stays 4.
     */
    public int getOperator(Context context) {
        int carrier = 4;
        DeviceInfo deviceInfo = getDeviceInfo();

        try {
            String imsi = deviceInfo.imsi;
            if (imsi != null) {
                if (imsi.startsWith("46000") ||
                        imsi.startsWith("46002") ||
                        imsi.startsWith("46007")) {//移动
                    carrier = 1;
                } else if (imsi.startsWith("46001") ||
                        imsi.startsWith("46006")) {//联通
                    carrier = 3;
                } else if (imsi.startsWith("46003")) {//电信
                    carrier = 2;
                }
            }
        } catch (Exception e) {
        }

        return carrier;
    }

    public int getCarrior() {
        return getDeviceInfo().carrior;
    }

    public int getDensityDpi() {
        return getDeviceInfo().densityDpi;
    }

    public String getScreenSize() {
        return getDeviceInfo().screenSize;
    }

    public int getScreenHeight() {
        return getDeviceInfo().screenHeight;
    }

    public int getScreenWidth() {
        return getDeviceInfo().screenWidth;
    }

    /**
     * 保存oaid,aaid,vaid并写入本地
     */
    public void setMasIds(OaidHelper.Ids ids) {
        setOaid(ids.oaid);
        setAaid(ids.aaid);
        setVaid(ids.vaid);

        // Persists so the three ids survive restarts.
        saveDeviceInfoToLocal();
    }

    /**
     * 本地没有oaid时，异步获取oaid等
     */
    public void setOaid() {
        // Does nothing if the record has not been loaded yet (the field stays null until
        // getDeviceInfo runs) or already holds an oaid. The result arrives later through the
        // singleton and is stored only when isSupport is true; errors are ignored.
        try {
            if (deviceInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(deviceInfo.oaid)) {
                return;
            }
            OaidHelper oaidHelper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(OaidHelper.Ids ids) {
                    if (ids.isSupport) {

                        DeviceCore.getInstance().setMasIds(ids);
                    }
                }

                @Override
                public void OnError() {

                }
            });
            // Uses Global.getContext, not appContext.
            oaidHelper.getDeviceIds(Global.getContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The three ids are stored together and saved immediately.
     */
    public void setCuids(String cuid, String trustChainCUID, String trustChainDeviceID) {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            deviceInfo.cuid = cuid;
            deviceInfo.trustChainCUID = trustChainCUID;
            deviceInfo.trustChainDeviceID = trustChainDeviceID;

            saveDeviceInfoToLocal();
        }
    }

    /**
     * May return null, because the stored field is returned without mapping.
     */
    public String getCuid() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.cuid;
        }

        return "";
    }

    public String getTrustChainCUID() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.trustChainCUID;
        }

        return "";
    }

    public String getTrustChainDeviceID() {
        DeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.trustChainDeviceID;
        }

        return "";
    }
}
