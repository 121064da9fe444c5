/*
 * Builds the map of predefined properties sent with an analytics event: device, OS, network, app
 * and identifier fields, followed by per-event values. Static data comes from the options' context
 * and helper utilities, the advertising ID key is picked by region, and the session and counter
 * values come from the EventContext passed in. Each call returns a fresh HashMap and advances that
 * context's event index.
 */
package com.taptap.sdk.db.properties

import android.os.Build
import android.util.Log
import com.taptap.sdk.common.services.GidService
import com.taptap.sdk.db.EventContext
import com.taptap.sdk.db.TapDB
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.kit.internal.utils.OSUtil
import com.taptap.sdk.servicemanager.ServiceManager
import java.util.Locale
import java.util.UUID

internal class PredefinedProvider(
    private val options: TapTapSdkOptions
) {
    /**
     * When this lookup yields null, the safe calls below store null for "gid" and "tdid" instead
     * of failing.
     */
    private val gidService = ServiceManager.getService(GidService::class.java)

    /**
     * Must be called from a coroutine because it is suspend. The isAutomatically flag only decides
     * whether the automatic-log marker is added.
     */
    suspend fun provide(
        eventContext: EventContext,
        isAutomatically: Boolean
    ): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        // android系统
        result["os"] = "Android"
        // android手机品牌
        result["dv"] = DeviceUtils.getDeviceBrand()
        // 手机品种
        result["md"] = DeviceUtils.getDeviceModel()
        result["install_uuid"] = TapIdentifierUtil.getInstallUUID()
        // Index 0 is read as width and index 1 as height, so the returned array needs at least two
        // elements.
        val deviceSize = DeviceUtils.getDeviceSize(options.context)
        // 手机宽
        result["width"] = deviceSize[0]
        // 手机高
        result["height"] = deviceSize[1]
        // android系统版本
        result["sv"] = DeviceUtils.getOS()
        // 运营商
        result["provider"] = DeviceUtils.getCarrier(options.context)
        // A null or empty gameVersion falls back to the package version. For example, gameVersion
        // "" reports the installed package version, while "1.2" reports "1.2".
        result["app_version"] = if (options.gameVersion.isNullOrEmpty()) {
            DeviceUtils.getPackageVersion(options.context)
        } else {
            options.gameVersion
        }
        // sdk版本号
        result["sdk_version"] = "4.7.0"
        // 当前网络状态
        result["network_type"] = NetworkUtil.getConnectedType(options.context)
        // 网络详细信息
        result["mobile_type"] = NetworkUtil.getNetworkType(options.context)
        // CPU arm架构
        result["cpu"] = DeviceUtils.getCPUAbi()
        // 当前手机剩余储存空间
        result["rom"] = DeviceUtils.getRemainingRomSize()
        // 当前手机可用内存
        result["ram"] = DeviceUtils.getRemainingRamSize(options.context)
        // 手机存储空间大小
        result["total_rom"] = DeviceUtils.getDeviceTotalRom(options.context)
        // 手机运存空间大小
        result["total_ram"] = DeviceUtils.getDeviceTotalRam(options.context)
        // 芯片型号
        result["hardWare"] = DeviceUtils.getCPUHardware()
        // 系统语言
        result["lang_system"] = Locale.getDefault().language
        // app 类型
        result["os_type"] = DeviceUtils.getOSType()
        // rom系统信息
        result["mos"] = OSUtil.getCustomOS(Build.BRAND)
        // 厂商定制操作系统版本
        result["mosv"] = OSUtil.getCustomOSVersion(Build.BRAND)
        // unique device id
        result["device_id5"] = TapIdentifierUtil.getUniqueDeviceId(options.context)
        // channel
        result["channel"] = options.channel
        // imei
        result["device_id1"] = DeviceUtils.getIMEI(options.context)
        // android_id
        result["android_id"] = TapIdentifierUtil.getAndroidID(options.context)
        // gid
        result["gid"] = gidService?.getGid()
        // tdid
        result["tdid"] = gidService?.getTdid()
        // The when covers CN and GLOBAL. CN stores the value under "oaid" and GLOBAL under
        // "device_id2", so a map holds only one of these keys.
        val advertisingId = when (options.region) {
            // oaid
            RegionType.CN -> {
                val oaid = TapDB.instance.getOAID()
                Log.i("PredefinedProvider", "oaid: $oaid")
                "oaid" to oaid
            }
            // gaid
            RegionType.GLOBAL -> {
                val gaid = TapDB.instance.getGAID()
                Log.i("PredefinedProvider", "gaid: $gaid")
                "device_id2" to gaid
            }
        }
        result[advertisingId.first] = advertisingId.second

        result["open_id"] = TapIdentifierUtil.getOpenId()
        result["android_id"] = TapIdentifierUtil.getAndroidID(options.context)
        // A new random UUID is made on each call, so every event gets its own log id.
        result["t_log_id"] = UUID.randomUUID().toString() // 随机字符串
        result["session_uuid"] = eventContext.sessionId
        result["timestamp"] = System.currentTimeMillis()
        // The shared counter is incremented atomically before being read. If it starts at 0,
        // successive events in a context get 1, 2, 3, and concurrent calls never share an index.
        result["event_index"] = eventContext.eventIndex.incrementAndGet()
        // For manual events the key is left out of the map rather than set to false.
        if (isAutomatically) {
            result["is_automatically_log"] = true
        }
        return result
    }
}
