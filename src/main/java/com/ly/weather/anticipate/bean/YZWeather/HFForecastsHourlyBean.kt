package com.ly.weather.anticipate.bean.YZWeather

import java.io.Serializable

class HFForecastsHourlyBean {
    var RainProbability: Int = 0
    var Wind: WindBean? = null
    var Temperature: TemperatureBean? = null
    var SnowProbability: Int = 0
    var Snow: SnowBean? = null
    var TotalLiquid: TotalLiquidBean? = null
    var Ceiling: CeilingBean? = null
    var DateTime: String? = null
    var RealFeelTemperature: RealFeelTemperatureBean? = null
    var Rain: RainBean? = null
    var PrecipitationProbability: Int = 0
    var HasPrecipitation: Boolean = false
    var RelativeHumidity: Int = 0
    var UVIndexText: String? = null
    var IconPhrase: String? = null
    var CloudCover: Int = 0
    var WindGust: WindGustBean? = null
    var UVIndex: Int = 0
    var WeatherIcon: Int = 0
    var Ice: IceBean? = null
    var DewPoint: DewPointBean? = null
    var IndoorRelativeHumidity: Int = 0
    var IceProbability: Int = 0
    var EpochDateTime: Int = 0
    var WetBulbTemperature: WetBulbTemperatureBean? = null
    var Visibility: VisibilityBean? = null
    var IsDaylight: Boolean = false
    var Link: String? = null
    var MobileLink: String? = null


    class WindBean : Serializable {
        var Speed: SpeedBean? = null
        var Direction: DirectionBean? = null


        class SpeedBean : Serializable {
            var Value: Double = 0.toDouble()
            var Unit: String? = null
            var UnitType: Int = 0
        }

        class DirectionBean : Serializable {
            var Degrees: Int = 0
            var English: String? = null
            var Localized: String? = null
        }
    }

    class TemperatureBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class SnowBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class TotalLiquidBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class CeilingBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class RealFeelTemperatureBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class RainBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class WindGustBean : Serializable {
        var Speed: SpeedBeanX? = null


        class SpeedBeanX : Serializable {
            var Value: Double = 0.toDouble()
            var Unit: String? = null
            var UnitType: Int = 0
        }
    }

    class IceBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class DewPointBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class WetBulbTemperatureBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    class VisibilityBean : Serializable {
        var Value: Double = 0.toDouble()
        var Unit: String? = null
        var UnitType: Int = 0
    }

    override fun toString(): String {
        return "HFForecastsHourlyBean(RainProbability=$RainProbability, Wind=$Wind," +
                " Temperature=$Temperature, SnowProbability=$SnowProbability, Snow=$Snow, TotalLiquid=$TotalLiquid, Ceiling=$Ceiling," +
                " DateTime=$DateTime, RealFeelTemperature=$RealFeelTemperature, Rain=$Rain, PrecipitationProbability=$PrecipitationProbability," +
                " HasPrecipitation=$HasPrecipitation, RelativeHumidity=$RelativeHumidity, UVIndexText=$UVIndexText, IconPhrase=$IconPhrase," +
                " CloudCover=$CloudCover, WindGust=$WindGust, UVIndex=$UVIndex, WeatherIcon=$WeatherIcon, Ice=$Ice, DewPoint=$DewPoint," +
                " IndoorRelativeHumidity=$IndoorRelativeHumidity, IceProbability=$IceProbability, EpochDateTime=$EpochDateTime," +
                " WetBulbTemperature=$WetBulbTemperature, Visibility=$Visibility, IsDaylight=$IsDaylight, Link=$Link, MobileLink=$MobileLink)"
    }
}
