package com.ly.weather.anticipate.bean.YZWeather

import java.io.Serializable

class HFCurrentconditionsBean {
    //本地观察日期时间
    var LocalObservationDateTime: String? = null

    var EpochTime = 0

    //天气描述
    var WeatherText: String? = null

    var HasPrecipitation = false

    var WeatherIcon = 0

    var PrecipitationType: Any? = null

    //是否是白天
    var IsDayTime = false

    //温度
    var Temperature: TemperatureBean? = null

    //体感温度
    var RealFeelTemperature: RealFeelTemperatureBean? = null

    //阴影处体感温度
    var RealFeelTemperatureShade: RealFeelTemperatureShadeBean? = null

    //相对湿度
    var RelativeHumidity = 0

    //室内的湿度
    var IndoorRelativeHumidity = 0

    //露点
    var DewPoint: DewPointBean? = null

    var Wind: WindBean? = null

    var WindGust: WindGustBean? = null

    //紫外线指数
    var UVIndex = 0

    //紫外线指数描述
    var UVIndexText: String? = null

    //能见度
    var Visibility: VisibilityBean? = null

    var ObstructionsToVisibility: String? = null

    var CloudCover = 0

    var Ceiling: CeilingBean? = null

    var Pressure: PressureBean? = null

    var PressureTendency: PressureTendencyBean? = null

    var Past24HourTemperatureDeparture: Past24HourTemperatureDepartureBean? = null

    var ApparentTemperature: ApparentTemperatureBean? = null

    var WindChillTemperature: WindChillTemperatureBean? = null

    var WetBulbTemperature: WetBulbTemperatureBean? = null

    var Precip1hr: Precip1hrBean? = null

    var PrecipitationSummary: PrecipitationSummaryBean? = null

    var TemperatureSummary: TemperatureSummaryBean? = null

    var MobileLink: String? = null

    var Link: String? = null

    var LocalSource: LocalSourceBean? = null
    class TemperatureBean : Serializable {
        //摄氏温度
        var Metric: MetricBeanX? = null

        //华氏温度
        var Imperial: ImperialBeanX? = null
        class MetricBeanX : Serializable {
            //值
            var Value = 0.0

            //单位
            var Unit: String? = null

            //单位类型
            var UnitType = 0
        }

        class ImperialBeanX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class RealFeelTemperatureBean : Serializable {
        var Metric: MetricBeanXXXXX? = null
        var Imperial: ImperialBeanXXXXX? = null
        class MetricBeanXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class RealFeelTemperatureShadeBean : Serializable {
        var Metric: MetricBeanXXXX? = null
        var Imperial: ImperialBeanXXXX? = null
        class MetricBeanXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class DewPointBean : Serializable {
        var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class WindBean : Serializable {
        var Direction: DirectionBean? = null
        var Speed: SpeedBean? = null
        class DirectionBean : Serializable {
            var Degrees = 0
            var Localized: String? = null
            var English: String? = null
        }

        class SpeedBean : Serializable {
            var Metric: MetricBean? = null
            var Imperial: ImperialBean? = null
            class MetricBean : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBean : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }
    }

    class WindGustBean : Serializable {
        var Speed: SpeedBeanX? = null
        class SpeedBeanX : Serializable {
            var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }
    }

    class VisibilityBean : Serializable {
        var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class CeilingBean : Serializable {
        var Metric: MetricBeanXXX? = null
        var Imperial: ImperialBeanXXX? = null
        class MetricBeanXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class PressureBean : Serializable {
        var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class PressureTendencyBean : Serializable {
        var LocalizedText: String? = null
        var Code: String? = null
    }

    class Past24HourTemperatureDepartureBean : Serializable {
        var Metric: MetricBeanXX? = null
        var Imperial: ImperialBeanXX? = null
        class MetricBeanXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class ApparentTemperatureBean : Serializable {
        var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class WindChillTemperatureBean : Serializable {
        var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class WetBulbTemperatureBean : Serializable {
        var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class Precip1hrBean : Serializable {
        var Metric: MetricBeanXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXX : Serializable {
            var Value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class PrecipitationSummaryBean : Serializable {
        var Precipitation: PrecipitationBean? = null
        var PastHour: PastHourBean? = null
        var Past3Hours: Past3HoursBean? = null
        var Past6Hours: Past6HoursBean? = null
        var Past9Hours: Past9HoursBean? = null
        var Past12Hours: Past12HoursBean? = null
        var Past18Hours: Past18HoursBean? = null
        var Past24Hours: Past24HoursBean? = null
        class PrecipitationBean : Serializable {
            var metric: MetricBeanXXXXXXX? = null
            var imperial: ImperialBeanXXXXXXX? = null
            class MetricBeanXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class PastHourBean : Serializable {
            var Metric: MetricBeanXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past3HoursBean : Serializable {
            var Metric: MetricBeanXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXX? = null
            class MetricBeanXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past6HoursBean : Serializable {
            var Metric: MetricBeanXXXXXX? = null
            var Imperial: ImperialBeanXXXXXX? = null
            class MetricBeanXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past9HoursBean : Serializable {
            var metric: MetricBeanXXXXXXXX? = null
            var imperial: ImperialBeanXXXXXXXX? = null
            class MetricBeanXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past12HoursBean : Serializable {
            var Metric: MetricBeanXXXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past18HoursBean : Serializable {
            var Metric: MetricBeanXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past24HoursBean : Serializable {
            var Metric: MetricBeanXXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXXX : Serializable {
                var Value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }
    }

    class TemperatureSummaryBean : Serializable {
        var Past6HourRange: Past6HourRangeBean? = null
        var Past12HourRange: Past12HourRangeBean? = null
        var Past24HourRange: Past24HourRangeBean? = null
        class Past6HourRangeBean : Serializable {
            var Minimum: MinimumBean? = null
            var Maximum: MaximumBean? = null
            class MinimumBean : Serializable {
                var Metric: MetricBeanXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }

            class MaximumBean : Serializable {
                var Metric: MetricBeanXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }
        }

        class Past12HourRangeBean : Serializable {
            var Minimum: MinimumBeanXX? = null
            var Maximum: MaximumBeanXX? = null
            class MinimumBeanXX : Serializable {
                var Metric: MetricBeanXXXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }

            class MaximumBeanXX : Serializable {
                var Metric: MetricBeanXXXXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }
        }

        class Past24HourRangeBean : Serializable {
            var Minimum: MinimumBeanX? = null
            var Maximum: MaximumBeanX? = null
            class MinimumBeanX : Serializable {
                var Metric: MetricBeanXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }

            class MaximumBeanX : Serializable {
                var Metric: MetricBeanXXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXXX : Serializable {
                    var Value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }
        }
    }

    class LocalSourceBean : Serializable {
        var Id = 0
        var Name: String? = null
        var WeatherCode: String? = null
    }
}
