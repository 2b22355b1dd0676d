/*
 * Holds one current-conditions weather reading as parsed by Gson. The outer object carries the
 * scalar readings and nested beans carry each measured quantity. Gson builds the tree top-down: it
 * creates each class through its no-argument constructor, then fills each property whose JSON key
 * matches the property's @SerializedName value, or the property name itself when there is no
 * annotation. A key absent from the JSON leaves the default of 0, 0.0, false or null. Most
 * quantities share one shape, a Metric and an Imperial child each holding value, Unit and
 * UnitType, but every parent declares its own pair of classes, so the pairs are distinct types
 * with no common supertype and each must be read through its own null-checked chain.
 */
package com.ly.weather.anticipate.bean.YZWeather

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each property here binds to one top-level key of the JSON object. Unlike every nested class,
 * this outer class does not implement Serializable. Each nested-bean property stays null when its
 * key is missing from the JSON.
 */
class HFCurrentconditionsBean {
    //本地观察日期时间
    @SerializedName("LocalObservationDateTime") var localObservationDateTime: String? = null

    /**
     * No annotation, so Gson reads the key EpochTime exactly as spelled, and renaming this
     * property changes the key it binds to. Gson's int reading fails the whole parse on a
     * fractional value or on one outside the Int range rather than truncating it.
     */
    var EpochTime = 0

    //天气描述
    @SerializedName("WeatherText") var weatherText: String? = null

    /**
     * Without a HasPrecipitation key this stays false, so false here cannot tell a payload that
     * reported no precipitation from one that omitted the flag.
     */
    var HasPrecipitation = false

    /**
     * The annotation, not the property name, fixes the JSON key here, so this property can be
     * renamed without affecting parsing. A missing key leaves 0.
     */
    @SerializedName("WeatherIcon") var weatherIcon = 0

    /**
     * Typed as Any?, so Gson picks the runtime type from the JSON token. A string becomes String,
     * a number becomes Double, an object becomes a Map, an array becomes a List, and JSON null
     * leaves null, so code reading it must check the type first.
     */
    var PrecipitationType: Any? = null

    //是否是白天
    @SerializedName("IsDayTime") var isDayTime = false

    //温度
    @SerializedName("Temperature") var temperature: TemperatureBean? = null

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

    /**
     * Wind holds separate nullable direction and speed beans, so reading a speed such as
     * wind?.speed?.metric?.value needs a null check at each of four levels.
     */
    @SerializedName("Wind") var wind: WindBean? = null

    /**
     * Gust values sit one level deeper than most quantities: under WindGust.speed.metric rather
     * than directly under a metric child.
     */
    var WindGust: WindGustBean? = null

    //紫外线指数
    var UVIndex = 0

    //紫外线指数描述
    var UVIndexText: String? = null

    //能见度
    @SerializedName("Visibility") var visibility: VisibilityBean? = null

    /**
     * Stored as the raw string from the JSON with no parsing, and a missing key leaves it null.
     */
    var ObstructionsToVisibility: String? = null

    /**
     * A plain Int read from the key of the same name. A missing key leaves 0, which looks the same
     * as a reported zero.
     */
    var CloudCover = 0

    /**
     * Follows the shared Metric/Imperial shape, with the value held as a Double so fractional
     * values are kept.
     */
    var Ceiling: CeilingBean? = null

    /**
     * Pressure maps its key onto a lowercase property, while PressureTendency below keeps the key
     * as its property name. Both bind correctly, but code reaches them as pressure and
     * PressureTendency.
     */
    @SerializedName("Pressure") var pressure: PressureBean? = null

    /**
     * Carries a text and a code rather than a numeric reading. Because code is a String, Gson also
     * accepts a numeric token there and stores its text.
     */
    var PressureTendency: PressureTendencyBean? = null

    /**
     * The JSON key must be Past24HourTemperatureDeparture exactly, since no annotation maps it.
     */
    var Past24HourTemperatureDeparture: Past24HourTemperatureDepartureBean? = null

    /**
     * ApparentTemperature, WindChillTemperature and WetBulbTemperature are structurally identical
     * beans. Each still declares its own Metric/Imperial classes, so a helper written for one of
     * their types cannot accept the others.
     */
    var ApparentTemperature: ApparentTemperatureBean? = null

    var WindChillTemperature: WindChillTemperatureBean? = null

    var WetBulbTemperature: WetBulbTemperatureBean? = null

    /**
     * Precip1hr and PrecipitationSummary.PastHour are parsed independently from different keys, so
     * nothing in this class keeps them in agreement.
     */
    var Precip1hr: Precip1hrBean? = null

    /**
     * Groups one current amount and seven past-window amounts, each a separate nullable bean.
     */
    var PrecipitationSummary: PrecipitationSummaryBean? = null

    /**
     * Holds minimum and maximum readings for three past windows: 6, 12 and 24 hours.
     */
    var TemperatureSummary: TemperatureSummaryBean? = null

    /**
     * MobileLink and Link are stored as received, with no parsing.
     */
    var MobileLink: String? = null

    var Link: String? = null

    /**
     * Stays null when the JSON has no LocalSource object.
     */
    var LocalSource: LocalSourceBean? = null
    /**
     * Metric and Imperial are parsed separately from their own keys. The class neither converts
     * one into the other nor checks that they agree, and either may be null while the other is
     * filled.
     */
    class TemperatureBean : Serializable {
        //摄氏温度
        @SerializedName("Metric") var metric: MetricBeanX? = null

        //华氏温度
        var Imperial: ImperialBeanX? = null
        /**
         * Value is a Double, so a JSON integer such as 21 is read as 21.0. UnitType is kept as the
         * Int given in the JSON.
         */
        class MetricBeanX : Serializable {
            //值
            @SerializedName("Value") var value = 0.0

            //单位
            var Unit: String? = null

            //单位类型
            var UnitType = 0
        }

        /**
         * Same three fields as the metric child, but only value is annotated, so renaming Unit or
         * UnitType would change the JSON keys they read.
         */
        class ImperialBeanX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    /**
     * Another copy of the Metric/Imperial shape. MetricBeanXXXXX and MetricBeanXXXX have matching
     * fields but are different types, so a value from one cannot be assigned to the other's
     * property.
     */
    class RealFeelTemperatureBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXX? = null
        var Imperial: ImperialBeanXXXXX? = null
        class MetricBeanXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    /**
     * Parsed independently of RealFeelTemperature, so either can be null while the other is
     * filled.
     */
    class RealFeelTemperatureShadeBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXX? = null
        var Imperial: ImperialBeanXXXX? = null
        class MetricBeanXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    /**
     * Again its own pair of types. Adding a field to every Metric class means editing each copy by
     * hand, since no shared base class exists.
     */
    class DewPointBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    /**
     * Unlike the temperature beans, direction here has no unit pair, and speed nests the
     * Metric/Imperial pair one level down.
     */
    class WindBean : Serializable {
        @SerializedName("Direction") var direction: DirectionBean? = null
        @SerializedName("Speed") var speed: SpeedBean? = null
        /**
         * Degrees is an Int, so a fractional angle in the JSON makes Gson fail the parse.
         * Localized binds through its annotation, while Degrees and English bind by their own
         * names.
         */
        class DirectionBean : Serializable {
            var Degrees = 0
            @SerializedName("Localized") var localized: String? = null
            var English: String? = null
        }

        /**
         * These classes use the plain names MetricBean and ImperialBean, and because they are
         * nested, outside code refers to them as WindBean.SpeedBean.MetricBean and
         * WindBean.SpeedBean.ImperialBean.
         */
        class SpeedBean : Serializable {
            @SerializedName("Metric") var metric: MetricBean? = null
            var Imperial: ImperialBean? = null
            class MetricBean : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBean : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }
    }

    /**
     * Holds only a speed bean with the usual pair; no direction is read for gusts.
     */
    class WindGustBean : Serializable {
        @SerializedName("Speed") var speed: SpeedBeanX? = null
        class SpeedBeanX : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }
    }

    /**
     * As with every pair, a null metric next to a filled Imperial is possible when the JSON
     * carries only one unit system.
     */
    class VisibilityBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    /**
     * Same pattern: value binds by annotation, while Unit and UnitType bind by their own names.
     */
    class CeilingBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXX? = null
        var Imperial: ImperialBeanXXX? = null
        class MetricBeanXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class PressureBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    /**
     * The tendency has no unit pair. Both fields stay null when the object is present but the keys
     * are absent.
     */
    class PressureTendencyBean : Serializable {
        var LocalizedText: String? = null
        @SerializedName("Code") var code: String? = null
    }

    /**
     * The Double value keeps whatever sign the JSON carries; nothing here clamps or rounds it.
     */
    class Past24HourTemperatureDepartureBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXX? = null
        var Imperial: ImperialBeanXX? = null
        class MetricBeanXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class ApparentTemperatureBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class WindChillTemperatureBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class WetBulbTemperatureBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    class Precip1hrBean : Serializable {
        @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXXXX? = null
        var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXXXX? = null
        class MetricBeanXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }

        class ImperialBeanXXXXXXXXXXXXXXXXXXXXX : Serializable {
            @SerializedName("Value") var value = 0.0
            var Unit: String? = null
            var UnitType = 0
        }
    }

    /**
     * Eight nullable windows, each with its own Metric/Imperial types. Reading the three-hour
     * metric amount goes through PrecipitationSummary?.Past3Hours?.metric?.value, and a missing
     * object at any level yields null.
     */
    class PrecipitationSummaryBean : Serializable {
        var Precipitation: PrecipitationBean? = null
        var PastHour: PastHourBean? = null
        var Past3Hours: Past3HoursBean? = null
        var Past6Hours: Past6HoursBean? = null
        var Past9Hours: Past9HoursBean? = null
        var Past12Hours: Past12HoursBean? = null
        var Past18Hours: Past18HoursBean? = null
        var Past24Hours: Past24HoursBean? = null
        /**
         * Here the imperial child is annotated and named in lowercase, unlike most pairs, so code
         * reading this bean writes imperial rather than Imperial.
         */
        class PrecipitationBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXX? = null
            @SerializedName("Imperial") var imperial: ImperialBeanXXXXXXX? = null
            class MetricBeanXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class PastHourBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past3HoursBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXX? = null
            class MetricBeanXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past6HoursBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXX? = null
            var Imperial: ImperialBeanXXXXXX? = null
            class MetricBeanXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        /**
         * Like PrecipitationBean, this window exposes imperial in lowercase through an annotation,
         * while the other past windows keep Imperial.
         */
        class Past9HoursBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXXX? = null
            @SerializedName("Imperial") var imperial: ImperialBeanXXXXXXXX? = null
            class MetricBeanXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past12HoursBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past18HoursBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }

        class Past24HoursBean : Serializable {
            @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXX? = null
            var Imperial: ImperialBeanXXXXXXXXXXXX? = null
            class MetricBeanXXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }

            class ImperialBeanXXXXXXXXXXXX : Serializable {
                @SerializedName("Value") var value = 0.0
                var Unit: String? = null
                var UnitType = 0
            }
        }
    }

    /**
     * Each window holds a minimum and a maximum, each with metric and imperial readings, giving
     * four Double values per window. A lookup such as
     * TemperatureSummary?.Past6HourRange?.minimum?.metric?.value passes four nullable levels.
     */
    class TemperatureSummaryBean : Serializable {
        var Past6HourRange: Past6HourRangeBean? = null
        var Past12HourRange: Past12HourRangeBean? = null
        var Past24HourRange: Past24HourRangeBean? = null
        /**
         * Minimum and maximum are parsed separately, and nothing here checks that the minimum is
         * not above the maximum.
         */
        class Past6HourRangeBean : Serializable {
            @SerializedName("Minimum") var minimum: MinimumBean? = null
            @SerializedName("Maximum") var maximum: MaximumBean? = null
            class MinimumBean : Serializable {
                @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }

            class MaximumBean : Serializable {
                @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }
        }

        /**
         * The 12-hour range uses the XX-suffixed minimum and maximum classes, which are distinct
         * from the 6-hour and 24-hour ones.
         */
        class Past12HourRangeBean : Serializable {
            @SerializedName("Minimum") var minimum: MinimumBeanXX? = null
            @SerializedName("Maximum") var maximum: MaximumBeanXX? = null
            class MinimumBeanXX : Serializable {
                @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }

            class MaximumBeanXX : Serializable {
                @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }
        }

        /**
         * The 24-hour range uses MinimumBeanX and MaximumBeanX, so code that walks several windows
         * cannot share one handler across them without a common type.
         */
        class Past24HourRangeBean : Serializable {
            @SerializedName("Minimum") var minimum: MinimumBeanX? = null
            @SerializedName("Maximum") var maximum: MaximumBeanX? = null
            class MinimumBeanX : Serializable {
                @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }

            class MaximumBeanX : Serializable {
                @SerializedName("Metric") var metric: MetricBeanXXXXXXXXXXXXXXXXX? = null
                var Imperial: ImperialBeanXXXXXXXXXXXXXXXXX? = null
                class MetricBeanXXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }

                class ImperialBeanXXXXXXXXXXXXXXXXX : Serializable {
                    @SerializedName("Value") var value = 0.0
                    var Unit: String? = null
                    var UnitType = 0
                }
            }
        }
    }

    /**
     * Id is read as an Int and fails the parse on a fractional or out-of-range value. Name binds
     * through its annotation, while WeatherCode binds by its own name and must match the JSON key
     * exactly.
     */
    class LocalSourceBean : Serializable {
        @SerializedName("Id") var id = 0
        @SerializedName("Name") var name: String? = null
        var WeatherCode: String? = null
    }
}
