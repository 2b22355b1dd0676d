/*
 * Data holder for one hourly forecast entry, read from JSON through Gson's SerializedName mapping,
 * with nested JSON objects filling the nested bean classes. Nothing here reads or checks the
 * values. Keys missing from the JSON keep the declared defaults, so 0, false or null can mean
 * either a real value or an absent key.
 */
package com.ly.weather.anticipate.bean.YZWeather

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The class declares no constructor parameters, so Kotlin gives it a no-argument constructor; Gson
 * can create it and then set only the keys present.
 */
class HFForecastsHourlyBean {
    /**
     * With Gson's default naming, a property without SerializedName matches only its exact
     * spelling. Renaming RainProbability to rainProbability would stop that key from being read
     * unless SerializedName keeps the old spelling.
     */
    var RainProbability: Int = 0
    /**
     * SerializedName keeps the JSON key Wind while the Kotlin property is wind; each annotated
     * property below works the same way.
     */
    @SerializedName("Wind") var wind: WindBean? = null
    @SerializedName("Temperature") var temperature: TemperatureBean? = null
    var SnowProbability: Int = 0
    var Snow: SnowBean? = null
    var TotalLiquid: TotalLiquidBean? = null
    var Ceiling: CeilingBean? = null
    @SerializedName("DateTime") var dateTime: String? = null
    var RealFeelTemperature: RealFeelTemperatureBean? = null
    var Rain: RainBean? = null
    var PrecipitationProbability: Int = 0
    var HasPrecipitation: Boolean = false
    var RelativeHumidity: Int = 0
    var UVIndexText: String? = null
    @SerializedName("IconPhrase") var iconPhrase: String? = null
    var CloudCover: Int = 0
    var WindGust: WindGustBean? = null
    var UVIndex: Int = 0
    @SerializedName("WeatherIcon") var weatherIcon: Int = 0
    var Ice: IceBean? = null
    var DewPoint: DewPointBean? = null
    var IndoorRelativeHumidity: Int = 0
    var IceProbability: Int = 0
    /**
     * Gson rejects a JSON number that does not fit in an Int rather than truncating it.
     */
    var EpochDateTime: Int = 0
    var WetBulbTemperature: WetBulbTemperatureBean? = null
    @SerializedName("Visibility") var visibility: VisibilityBean? = null
    var IsDaylight: Boolean = false
    var Link: String? = null
    var MobileLink: String? = null


    /**
     * The nested beans implement Serializable, so Java serialization can write a WindBean together
     * with its Speed and Direction children.
     */
    class WindBean : Serializable {
        @SerializedName("Speed") var speed: SpeedBean? = null
        @SerializedName("Direction") var direction: DirectionBean? = null


        class SpeedBean : Serializable {
            @SerializedName("Value") var value: Double = 0.toDouble()
            var Unit: String? = null
            var UnitType: Int = 0
        }

        class DirectionBean : Serializable {
            var Degrees: Int = 0
            var English: String? = null
            @SerializedName("Localized") var localized: String? = null
        }
    }

    /**
     * This bean and the measurement beans after it share one shape, a Value with Unit and
     * UnitType, but they are separate types.
     */
    class TemperatureBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class SnowBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class TotalLiquidBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class CeilingBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class RealFeelTemperatureBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class RainBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class WindGustBean : Serializable {
        @SerializedName("Speed") var speed: SpeedBeanX? = null


        /**
         * This class has the same fields as WindBean.SpeedBean but is a distinct class, so the two
         * speeds cannot be used in place of each other.
         */
        class SpeedBeanX : Serializable {
            @SerializedName("Value") var value: Double = 0.toDouble()
            var Unit: String? = null
            var UnitType: Int = 0
        }
    }

    class IceBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class DewPointBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class WetBulbTemperatureBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class VisibilityBean : Serializable {
        @SerializedName("Value") var value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    /**
     * Labels follow the JSON key spelling, for example Wind for wind. The nested beans do not
     * override toString, so they print in the default class-name-and-hash form rather than their
     * values, and a null child prints as null.
     */
    override fun toString(): String {
        return "HFForecastsHourlyBean(RainProbability=$RainProbability, Wind=$wind," +
                " Temperature=$temperature, SnowProbability=$SnowProbability, Snow=$Snow, TotalLiquid=$TotalLiquid, Ceiling=$Ceiling," +
                " DateTime=$dateTime, RealFeelTemperature=$RealFeelTemperature, Rain=$Rain, PrecipitationProbability=$PrecipitationProbability," +
                " HasPrecipitation=$HasPrecipitation, RelativeHumidity=$RelativeHumidity, UVIndexText=$UVIndexText, IconPhrase=$iconPhrase," +
                " CloudCover=$CloudCover, WindGust=$WindGust, UVIndex=$UVIndex, WeatherIcon=$weatherIcon, Ice=$Ice, DewPoint=$DewPoint," +
                " IndoorRelativeHumidity=$IndoorRelativeHumidity, IceProbability=$IceProbability, EpochDateTime=$EpochDateTime," +
                " WetBulbTemperature=$WetBulbTemperature, Visibility=$visibility, IsDaylight=$IsDaylight, Link=$Link, MobileLink=$MobileLink)"
    }
}
