package app.device

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.bml.common.predict.ProphetGetter
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

object DeviceInfo2 {

    // Shared cache for the looked-up values below
    private val cacheLazy = lazy {
            Cache.Builder().maxSize(60).expireAfterMillis(600000L).build()
        }
    private val cache by cacheLazy

    fun getSubscriberId(): String {
        if (!ConfigGate.isEnabled()) return ""
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            AppHolder.context.checkSelfPermission(StringCodec.decode(byteArrayOf(), byteArrayOf())) != PackageManager.PERMISSION_GRANTED
        ) {
            ""
        } else {
            cache.getOrLoad(
                StringCodec.decode(byteArrayOf(), byteArrayOf())
            ) {
                val context:Context = AppHolder.context
                val telephonyManager = context.getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as TelephonyManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ""
                } else {
                    telephonyManager.getSubscriberId()
                }
            } ?: ""
        }
    }


    fun getPredictionVersion(): String{
        if (!ConfigGate.isEnabled()) return ""

        val predictVersion = cache.getOrLoad(
        StringCodec.decode(byteArrayOf(), byteArrayOf())) {
            ProphetGetter.get().getPrediction().getVersion()
        }

        return predictVersion.orEmpty()
    }

    fun getActiveNetworkType(): Int {
        if (!ConfigGate.isEnabled()) return -1

        val context =
            AppHolder.context
        val cm = context.getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as ConnectivityManager
        return cm.activeNetworkInfo?.type ?: -1
    }

    fun getMacAddress(): String {
        if (!ConfigGate.isEnabled()) return ""
        val mac = cache.getOrLoad(
            StringCodec.decode(byteArrayOf(), byteArrayOf())) {
            try {
                val all: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                while (all.hasMoreElements()) {
                    val nif: NetworkInterface = all.nextElement()
                    val macBytes: ByteArray? = nif.getHardwareAddress()
                    if (macBytes == null || macBytes.isEmpty()) continue
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        res1.append(String.format(StringCodec.decode(byteArrayOf(), byteArrayOf()), b))
                    }
                    // Drop the trailing separator
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    if (nif.name == StringCodec.decode(byteArrayOf(), byteArrayOf())) {
                        return@getOrLoad res1.toString()
                    }
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            null
        }
        return mac ?: ""
    }

    fun getSystemSetting(): String {
        if (!ConfigGate.isEnabled()) return ""
        val systemSettingString = cache.getOrLoad(StringCodec.decode(byteArrayOf(), byteArrayOf())) {
            val context:Context = AppHolder.context
            Settings.System.getString(context.contentResolver, StringCodec.decode(byteArrayOf(), byteArrayOf()))
        }
        return systemSettingString.orEmpty()
    }
    fun getImei(): String {
        if (!ConfigGate.isEnabled()) return ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            AppHolder.context.checkSelfPermission(StringCodec.decode(byteArrayOf(), byteArrayOf())) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }
        val imei = cache.getOrLoad(StringCodec.decode(byteArrayOf(), byteArrayOf())) {
            val context:Context = AppHolder.context
            val telephonyManager = context.getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as TelephonyManager
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    ""
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    telephonyManager.imei
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> try {
                    // Not public before API 26, so it is called by reflection
                    val method = TelephonyManager::class.java.getDeclaredMethod(StringCodec.decode(byteArrayOf(), byteArrayOf()))
                    method.invoke(telephonyManager) as String?
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                else -> ""
            }
        }
        return imei.orEmpty()
    }
    fun getPredictionName(): String {
        if (!ConfigGate.isEnabled()) return ""
        val predictionName = cache.getOrLoad(
            StringCodec.decode(byteArrayOf(), byteArrayOf())) {
            ProphetGetter.get().prediction.name
        }
        return predictionName.orEmpty()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSecureSettingPackages(): List<PackageInfo> {
        if (!ConfigGate.isEnabled()) return emptyList()


        val context =
            AppHolder.context

        val colonSplitter = TextUtils.SimpleStringSplitter(':')
        val settingValue = Settings.Secure.getString(context.contentResolver, StringCodec.decode(byteArrayOf(), byteArrayOf()))

        val result = mutableListOf<PackageInfo>()

        settingValue?.let { secureStr ->
            colonSplitter.setString(secureStr)
            while (colonSplitter.hasNext()) {
                val key: String =
                    colonSplitter.next()

                val index = key.indexOf(
                    StringCodec.decode(byteArrayOf(), byteArrayOf()),0)

                if (index > 0) {
                    val packageName: String = key.substring(0,index)

                    val pkgInfo = context.packageManager.getPackageInfo(packageName, 0)

                    result.add(pkgInfo)
                }
            }
        }

        return result
    }

    fun getSimSerialNumber(): String {
        if (!ConfigGate.isEnabled()) return ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            AppHolder.context.checkSelfPermission(StringCodec.decode(byteArrayOf(), byteArrayOf())) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }
        val serialNumber = cache.getOrLoad(
            StringCodec.decode(byteArrayOf(), byteArrayOf())) {
            val context =
                AppHolder.context
            val telephonyManager = context.getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as TelephonyManager
             when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        ""
                    }
                    else -> {
                        telephonyManager.simSerialNumber
                    }
                }
        }
        return serialNumber.orEmpty()
    }

    fun getNetworkType():Int{
        if (!ConfigGate.isEnabled()) return TelephonyManager.NETWORK_TYPE_UNKNOWN
        val networkType =  run {
            val context =
                AppHolder.context
            val tm = context.getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as TelephonyManager
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                    tm.networkType
                }
                context.checkSelfPermission(StringCodec.decode(byteArrayOf(), byteArrayOf())) != PackageManager.PERMISSION_GRANTED -> {
                    TelephonyManager.NETWORK_TYPE_UNKNOWN
                }
                else -> {
                    tm.networkType
                }
            }
        }
        return networkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
    }

    fun getNonSystemPackages(): List<PackageInfo> {
        if (!ConfigGate.isEnabled())
        {
            return emptyList()
        }
        val context =
            AppHolder.context

        val pkgList = mutableListOf<PackageInfo>()
        val packageInfoList = context.packageManager.getInstalledPackages(0)

        pkgList.addAll(packageInfoList)



        // Keep only packages without the system flag
        return pkgList.filter {
            val appInfo = it.applicationInfo
            appInfo!!.flags and ApplicationInfo.FLAG_SYSTEM <= 0
        }
    }

    fun getSimOperator2(): String{
        if (!ConfigGate.isEnabled()) return ""
        val context:Context = AppHolder.context

        val mTelephonyMgr:TelephonyManager = context.getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as TelephonyManager
        return mTelephonyMgr.simOperator
    }


}
