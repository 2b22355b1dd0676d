package com.ly.weather.anticipate.bean.YZWeather

import java.io.Serializable

class HFForecastsDailyBean {

    var Headline: HeadlineBean? = null
    var DailyForecasts: List<DailyForecastsBean>? = null

    class HeadlineBean :Serializable{

        var EffectiveDate: String? = null
        var EffectiveEpochDate: Int = 0
        var Severity: Int = 0
        var Text: String? = null
        var Category: String? = null
        var EndDate: Any? = null
        var EndEpochDate: Any? = null
        var MobileLink: String? = null
        var Link: String? = null

    }

    class DailyForecastsBean:Serializable {

        var Date: String? = null
        var EpochDate: Int = 0
        var Temperature: TemperatureBean? = null
        var RealFeelTemperature: RealFeelTemperatureBean? = null
        var RealFeelTemperatureShade: RealFeelTemperatureShadeBean? = null
        var HoursOfSun: Double = 0.0
        var DegreeDaySummary: DegreeDaySummaryBean? = null
        var AirAndPollen: List<AirAndPollenBean>? = null
        var Day: DayBean? = null
        var Moon: MoonBean? = null
        var Sun: SunBean? = null
        var Night: NightBean? = null
        var Sources: List<String>? = null
        var MobileLink: String? = null
        var Link: String? = null

        class TemperatureBean:Serializable {

            var Minimum: MinimumBean? = null
            var Maximum: MaximumBean? = null

            class MinimumBean:Serializable {

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class MaximumBean:Serializable {

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        class RealFeelTemperatureBean:Serializable {

            var Minimum: MinimumBeanXX? = null
            var Maximum: MaximumBeanXX? = null

            class MinimumBeanXX :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class MaximumBeanXX:Serializable {

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        class RealFeelTemperatureShadeBean:Serializable {

            var Minimum: MinimumBeanX? = null
            var Maximum: MaximumBeanX? = null

            class MinimumBeanX:Serializable {

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class MaximumBeanX :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        class DegreeDaySummaryBean:Serializable {

            var Heating: HeatingBean? = null
            var Cooling: CoolingBean? = null

            class HeatingBean:Serializable {

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class CoolingBean:Serializable {

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        class DayBean :Serializable{

            var Icon: Int = 0
            var IconPhrase: String? = null
            var HasPrecipitation: Boolean = false
            var ShortPhrase: String? = null
            var LongPhrase: String? = null
            var PrecipitationProbability: Int = 0
            var ThunderstormProbability: Int = 0
            var RainProbability: Int = 0
            var SnowProbability: Int = 0
            var IceProbability: Int = 0
            var Wind: WindBeanX? = null
            var WindGust: WindGustBeanX? = null
            var TotalLiquid: TotalLiquidBeanX? = null
            var Rain: RainBeanX? = null
            var Snow: SnowBeanX? = null
            var Ice: IceBeanX? = null
            var HoursOfPrecipitation: Double = 0.0
            var HoursOfRain: Double = 0.0
            var HoursOfSnow: Double = 0.0
            var HoursOfIce: Double = 0.0
            var CloudCover: Double = 0.0
            var LocalSource: LocalSourceBeanX? = null

            class WindBeanX :Serializable{

                var Speed: SpeedBeanXX? = null
                var Direction: DirectionBeanXX? = null

                class SpeedBeanXX :Serializable{

                    var Value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBeanXX :Serializable{

                    var Degrees: Int = 0
                    var Localized: String? = null
                    var English: String? = null
                }
            }

            class WindGustBeanX :Serializable{

                var Speed: SpeedBeanXXX? = null
                var Direction: DirectionBeanXXX? = null

                class SpeedBeanXXX:Serializable {

                    var Value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBeanXXX :Serializable{

                    var Degrees: Int = 0
                    var Localized: String? = null
                    var English: String? = null
                }
            }

            class TotalLiquidBeanX :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class RainBeanX :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class SnowBeanX :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class IceBeanX :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class LocalSourceBeanX:Serializable {

                var Id: Int = 0
                var Name: String? = null
                var WeatherCode: String? = null
            }
        }

        class NightBean :Serializable{

            var Icon: Int = 0
            var IconPhrase: String? = null
            var HasPrecipitation: Boolean = false
            var ShortPhrase: String? = null
            var LongPhrase: String? = null
            var PrecipitationProbability: Int = 0
            var ThunderstormProbability: Int = 0
            var RainProbability: Int = 0
            var SnowProbability: Int = 0
            var IceProbability: Int = 0
            var Wind: WindBean? = null
            var WindGust: WindGustBean? = null
            var TotalLiquid: TotalLiquidBean? = null
            var Rain: RainBean? = null
            var Snow: SnowBean? = null
            var Ice: IceBean? = null
            var HoursOfPrecipitation: Double = 0.0
            var HoursOfRain: Double = 0.0
            var HoursOfSnow: Double = 0.0
            var HoursOfIce: Double = 0.0
            var CloudCover: Double = 0.0
            var LocalSource: LocalSourceBean? = null

            class WindBean:Serializable {

                var Speed: SpeedBean? = null
                var Direction: DirectionBean? = null

                class SpeedBean:Serializable {

                    var Value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBean :Serializable{

                    var Degrees: Int = 0
                    var Localized: String? = null
                    var English: String? = null
                }
            }

            class WindGustBean :Serializable{

                var Speed: SpeedBeanX? = null
                var Direction: DirectionBeanX? = null

                class SpeedBeanX:Serializable {

                    var Value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBeanX :Serializable{

                    var Degrees: Int = 0
                    var Localized: String? = null
                    var English: String? = null
                }
            }

            class TotalLiquidBean :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class RainBean :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class SnowBean :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class IceBean :Serializable{

                var Value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class LocalSourceBean :Serializable{

                var Id: Int = 0
                var Name: String? = null
                var WeatherCode: String? = null
            }
        }

        class MoonBean :Serializable{

            var Rise: String? = null
            var EpochRise: Int = 0
            var Set: String? = null
            var EpochSet: Int = 0
            var Phase: String? = null
            var Age: Int = 0
        }

        class SunBean :Serializable{

            var Rise: String? = null
            var EpochRise: Int = 0
            var Set: String? = null
            var EpochSet: Int = 0
        }

        class AirAndPollenBean :Serializable{

            var Name: String? = null
            var Value: Int = 0
            var Category: String? = null
            var CategoryValue: Int = 0
            var Type: String? = null
        }
    }
}
