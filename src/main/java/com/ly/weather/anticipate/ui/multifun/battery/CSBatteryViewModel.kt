/*
 * Turns Android battery and power broadcasts into LiveData for the UI. Building the view model
 * registers batteryBrodcastReceiver on the Application for six actions, and because
 * ACTION_BATTERY_CHANGED is sticky, the latest battery intent is delivered as soon as registration
 * happens. Each ACTION_BATTERY_CHANGED fills a CSBatteryChangeEvent and a CSBatteryConnectEvent
 * and stores the computed percentage in percent. The power connect and disconnect branches reuse
 * percent because their own intents carry no level. onCleared unregisters the receiver, so
 * registration ends with the view model.
 */
package com.ly.weather.anticipate.ui.multifun.battery

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.text.DecimalFormat

class CSBatteryViewModel(val mApp: Application) : AndroidViewModel(mApp) {

    val batteryBrodcastReceiver = BatteryBrodcastReceiver()
    val batteryChangeEventMutableLiveData = MutableLiveData<CSBatteryChangeEvent>()
    /**
     * Fed from three branches (ACTION_BATTERY_CHANGED, ACTION_POWER_CONNECTED and
     * ACTION_POWER_DISCONNECTED), so observers get connect state from regular battery updates as
     * well as from plug events.
     */
    val batteryConnectEventMutableLiveData = MutableLiveData<CSBatteryConnectEvent>()
    val chargeEventLiveData = MutableLiveData<Boolean>()

    /**
     * Last battery percentage computed from ACTION_BATTERY_CHANGED. It stays 0 until that action
     * is handled, and the connect and disconnect events copy it as it stands.
     */
    var percent = 0

    init {
        // Registering in init means broadcasts are handled from the moment the view model exists,
        // before any observer attaches.
        registerReceiver(mApp)
    }
    private fun registerReceiver(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        // Registered on the Application context with no Handler, so onReceive runs on the main
        // thread, which the direct LiveData value assignments below require.
        application.registerReceiver(batteryBrodcastReceiver, intentFilter)
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // unregisterReceiver throws if the receiver is not registered; any exception here is
            // swallowed so clearing never fails.
            mApp.unregisterReceiver(batteryBrodcastReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Inner class so it can write percent and the view model's LiveData fields directly.
     */
    inner class BatteryBrodcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                //电量状态发生变化
                Intent.ACTION_BATTERY_CHANGED -> {

                    var batteryBean = CSBatteryChangeEvent()
                    //获取电池电压（毫伏），换算为伏特
                    val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                    var df = DecimalFormat("#0.0")
                    // EXTRA_VOLTAGE is in millivolts, so 4123 becomes 4.123 and is formatted with
                    // one decimal as "4.1V"; a missing extra gives "0.0V".
                    batteryBean.batteryVoltage = df.format(voltage.toDouble() / 1000) + "V"

                    //获取电池类别（比如锂电池或镍电池）
                    val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                    Log.d("BatteryState", "technology=" + technology)
                    batteryBean.technology = technology

                    //获取电池温度
                    val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    Log.d("BatteryState", "temperature=" + temperature)
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division
                    // drops the fraction: 287 gives "28" and -15 gives "-1".
                    val batteryTem = "" + (temperature / 10).toString() + ""
                    batteryBean.batteryTem = batteryTem

                    //获取电池充电状态
                    val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    batteryBean.status = status
                    Log.d("BatteryState", "status=" + status)

                    //获取当前电量
                    val level = intent.getIntExtra(
                        BatteryManager.EXTRA_LEVEL, 0
                    );
                    Log.d("BatteryState", "level=" + level)


                    //获取电池满电量刻度
                    val scale = intent.getIntExtra(
                        BatteryManager.EXTRA_SCALE, 0
                    );
                    Log.d("BatteryState", "scale=" + scale)

                    //获取当前电池电量百分比 如：26%
                    val levelPercent: Int =
                        ((level.toFloat() / scale.toFloat()) * 100).toInt()
                    // Float division, then truncation: level 53 with scale 200 gives 0.265 * 100 =
                    // 26.5, which is stored as 26.
                    percent = levelPercent
                    Log.d("BatteryState", "levelPercent=" + levelPercent + "%")
                    batteryBean.percent = levelPercent
                    batteryBean.batteryPercent = levelPercent.toString() + "%"

                    //获取电池健康状态
                    val health =
                        intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    batteryBean.batteryHealth = health

                    // Only logs, because health was already stored above. Values not listed, such
                    // as BATTERY_HEALTH_UNKNOWN, fall through silently.
                    when (health) {
                        //health 字段里面的一个值，代表电池寿命优秀
                        BatteryManager.BATTERY_HEALTH_GOOD -> Log.d("BatteryState", "BATTERY_HEALTH_GOOD")

                        //health 字段里面的一个值，代表电池 过热
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")

                        //health 字段里面的一个值，代表电池 寿命不可用
                        BatteryManager.BATTERY_HEALTH_DEAD -> Log.d("BatteryState", "BATTERY_HEALTH_DEAD")

                        //health 字段里面的一个值，代表电池 过压
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE ->Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")

                        //health 字段里面的一个值，代表电池 未经指定的故障
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")

                        //health 字段里面的一个值，代表电池 过冷
                        BatteryManager.BATTERY_HEALTH_COLD -> Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                    }

                    // The change event is published before the connect event, so observers of both
                    // see the new battery data first.
                    batteryChangeEventMutableLiveData.value = batteryBean

                    var connectEvent = CSBatteryConnectEvent()
                    // Connected here means the status reports charging or full; a plugged-in
                    // device reporting BATTERY_STATUS_NOT_CHARGING yields false.
                    connectEvent.isConnected = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    // EXTRA_PLUGGED is 0 when running on battery, otherwise a BATTERY_PLUGGED_*
                    // value.
                    connectEvent.conncectType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    connectEvent.percent = percent
                    connectEvent.batteryHealth = health
                    connectEvent.batteryTem = batteryTem
                    batteryConnectEventMutableLiveData.value = connectEvent
                }
                //电源断开
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    //断开广播不带电池信息，取最近一次的电池状态
                    val battery = mApp.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    var connectEvent = CSBatteryConnectEvent(false)
                    // Level comes from percent, not from the sticky intent, so it reflects the
                    // last handled ACTION_BATTERY_CHANGED.
                    connectEvent.percent = percent
                    connectEvent.batteryHealth = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    connectEvent.batteryTem = (battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10).toString()
                    batteryConnectEventMutableLiveData.value = connectEvent
                }

                //电量低于警戒值
                Intent.ACTION_BATTERY_LOW -> {
                    Log.d("BatteryState", "ACTION_BATTERY_LOW")
                }

                //电量从低电量状态恢复
                Intent.ACTION_BATTERY_OKAY -> {
                    Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                }

                //电源接入
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    //接入广播不带电池信息，取最近一次的电池状态
                    val battery = mApp.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    //获取充电方式
                    val mPlugType = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                    when (mPlugType) {
                        BatteryManager.BATTERY_PLUGGED_AC -> Log.d(
                            "BatteryState", "充电方式=BATTERY_PLUGGED_AC"
                        )

                        BatteryManager.BATTERY_PLUGGED_USB -> Log.d(
                            "BatteryState", "充电方式=BATTERY_PLUGGED_USB"
                        )

                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> Log.d(
                            "BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS"
                        )
                    }
                    //获取电池特性 这里是健康
                    val health =
                        battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    //获取并更新电池温度
                    val temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                    // Same tenths-to-whole-degree truncation as in the battery change branch.
                    val batteryTemperature = "" + (temperature / 10).toString() + ""
                    var connectEvent = CSBatteryConnectEvent()
                    connectEvent.isConnected = true
                    connectEvent.conncectType = mPlugType
                    connectEvent.percent = percent
                    connectEvent.batteryHealth = health
                    connectEvent.batteryTem = batteryTemperature

                    batteryConnectEventMutableLiveData.value = connectEvent

                    // Set after the connect event; setValue dispatches at once on the main thread,
                    // so observers see the plug type before this flag.
                    chargeEventLiveData.value = true
                }
                //网络切换状态监听
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    Log.d("ConnectivityManager", "receiver")
                }
                Intent.ACTION_POWER_USAGE_SUMMARY -> {
                    Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                }
            }
        }
    }
}
