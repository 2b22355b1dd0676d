/*
 * Models a daily weather forecast response that Gson fills from JSON. The root holds one headline
 * and a list of per-day entries. Each day nests temperature ranges, degree-day figures, air and
 * pollen readings, day and night conditions, and sun and moon times. Lowercase properties use
 * @SerializedName to match capitalised keys, while capitalised properties match their key by name
 * under Gson's default naming policy. Every property has an initializer, so a key missing from the
 * JSON leaves null, 0, 0.0 or false.
 */
package com.ly.weather.anticipate.bean.YZWeather

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Root of the parsed response. It is the only class here that does not implement Serializable.
 * Gson builds it through the no-argument constructor, which Kotlin generates because every
 * property has a default, and then sets the fields by reflection.
 */
class HFForecastsDailyBean {

    @SerializedName("Headline") var headline: HeadlineBean? = null
    /**
     * Null when the key is missing or null, and empty for an empty JSON array, so a caller must
     * handle both cases before reading the first day.
     */
    @SerializedName("DailyForecasts") var dailyForecasts: List<DailyForecastsBean>? = null

    /**
     * Nested classes without inner hold no reference to an outer instance, so a HeadlineBean can
     * be serialized on its own even though the root class cannot.
     */
    class HeadlineBean :Serializable{

        /**
         * A property whose name starts with a capital compiles to a field of the same name, so
         * this property and the other unannotated ones bind to identically spelled JSON keys.
         */
        var EffectiveDate: String? = null
        /**
         * Int caps the value at 2147483647. Gson rejects a larger JSON number instead of
         * truncating it.
         */
        var EffectiveEpochDate: Int = 0
        var Severity: Int = 0
        @SerializedName("Text") var text: String? = null
        @SerializedName("Category") var category: String? = null
        /**
         * Typed as Any, so Gson picks the runtime type from the JSON token: null stays null, a
         * string becomes String, a number becomes Double and an object becomes a map. Readers must
         * check the type before casting.
         */
        var EndDate: Any? = null
        var EndEpochDate: Any? = null
        var MobileLink: String? = null
        var Link: String? = null

    }

    /**
     * One entry per forecast day, kept in the order of the JSON array. Position, not Date, decides
     * which day comes first unless a caller sorts the list.
     */
    class DailyForecastsBean:Serializable {

        @SerializedName("Date") var date: String? = null
        var EpochDate: Int = 0
        /**
         * Minimum and maximum are separate objects, each with its own Unit. A 12.0 minimum and a
         * 20.0 maximum form a range only when both Unit strings agree.
         */
        @SerializedName("Temperature") var temperature: TemperatureBean? = null
        var RealFeelTemperature: RealFeelTemperatureBean? = null
        var RealFeelTemperatureShade: RealFeelTemperatureShadeBean? = null
        /**
         * A missing key leaves 0.0, which cannot be told apart from a reported zero hours.
         */
        var HoursOfSun: Double = 0.0
        var DegreeDaySummary: DegreeDaySummaryBean? = null
        /**
         * Each element is one named reading with a numeric value and category text. The list may
         * be null or empty.
         */
        @SerializedName("AirAndPollen") var airAndPollen: List<AirAndPollenBean>? = null
        /**
         * Day and Night decode the same set of keys into separate class trees, so a field added to
         * one does not appear in the other.
         */
        @SerializedName("Day") var day: DayBean? = null
        var Moon: MoonBean? = null
        @SerializedName("Sun") var sun: SunBean? = null
        @SerializedName("Night") var night: NightBean? = null
        var Sources: List<String>? = null
        var MobileLink: String? = null
        var Link: String? = null

        class TemperatureBean:Serializable {

            @SerializedName("Minimum") var minimum: MinimumBean? = null
            @SerializedName("Maximum") var maximum: MaximumBean? = null

            class MinimumBean:Serializable {

                /**
                 * The number is stored as read. Its meaning depends on Unit and UnitType, which
                 * nothing here converts, so values from two responses are comparable only when
                 * their units match.
                 */
                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class MaximumBean:Serializable {

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        /**
         * Same shape as TemperatureBean, but the inner classes have distinct names, so instances
         * of the two cannot be assigned to each other even though their fields match.
         */
        class RealFeelTemperatureBean:Serializable {

            @SerializedName("Minimum") var minimum: MinimumBeanXX? = null
            @SerializedName("Maximum") var maximum: MaximumBeanXX? = null

            class MinimumBeanXX :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class MaximumBeanXX:Serializable {

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        /**
         * A third copy of the minimum and maximum layout. Any change to one temperature group must
         * be repeated here by hand.
         */
        class RealFeelTemperatureShadeBean:Serializable {

            @SerializedName("Minimum") var minimum: MinimumBeanX? = null
            @SerializedName("Maximum") var maximum: MaximumBeanX? = null

            class MinimumBeanX:Serializable {

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class MaximumBeanX :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        class DegreeDaySummaryBean:Serializable {

            /**
             * Heating has no annotation and binds the key by name, while cooling needs its
             * annotation. Renaming either property changes which key it reads.
             */
            var Heating: HeatingBean? = null
            @SerializedName("Cooling") var cooling: CoolingBean? = null

            class HeatingBean:Serializable {

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class CoolingBean:Serializable {

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }
        }

        class DayBean :Serializable{

            /**
             * An integer code taken from the feed. 0 also appears when the key is missing.
             */
            @SerializedName("Icon") var icon: Int = 0
            @SerializedName("IconPhrase") var iconPhrase: String? = null
            /**
             * False both when the feed reports no precipitation and when the key is absent.
             */
            var HasPrecipitation: Boolean = false
            var ShortPhrase: String? = null
            var LongPhrase: String? = null
            /**
             * The probabilities are Ints. Gson rejects a fractional JSON number here instead of
             * rounding it.
             */
            var PrecipitationProbability: Int = 0
            var ThunderstormProbability: Int = 0
            var RainProbability: Int = 0
            var SnowProbability: Int = 0
            var IceProbability: Int = 0
            @SerializedName("Wind") var wind: WindBeanX? = null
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

            /**
             * These X-suffixed classes match the unsuffixed wind classes under NightBean field for
             * field.
             */
            class WindBeanX :Serializable{

                @SerializedName("Speed") var speed: SpeedBeanXX? = null
                @SerializedName("Direction") var direction: DirectionBeanXX? = null

                class SpeedBeanXX :Serializable{

                    @SerializedName("Value") var value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBeanXX :Serializable{

                    /**
                     * Only whole degrees fit. A fractional bearing in the JSON fails to parse.
                     */
                    var Degrees: Int = 0
                    /**
                     * localized and English hold two text forms of the same direction, and only
                     * localized is bound through an annotation.
                     */
                    @SerializedName("Localized") var localized: String? = null
                    var English: String? = null
                }
            }

            class WindGustBeanX :Serializable{

                @SerializedName("Speed") var speed: SpeedBeanXXX? = null
                @SerializedName("Direction") var direction: DirectionBeanXXX? = null

                class SpeedBeanXXX:Serializable {

                    @SerializedName("Value") var value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBeanXXX :Serializable{

                    var Degrees: Int = 0
                    @SerializedName("Localized") var localized: String? = null
                    var English: String? = null
                }
            }

            class TotalLiquidBeanX :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class RainBeanX :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class SnowBeanX :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class IceBeanX :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            /**
             * Identifies the local source of this period's data. WeatherCode is kept as text, so
             * codes with leading zeros survive unchanged.
             */
            class LocalSourceBeanX:Serializable {

                @SerializedName("Id") var id: Int = 0
                @SerializedName("Name") var name: String? = null
                var WeatherCode: String? = null
            }
        }

        /**
         * The night counterpart of DayBean, with the same keys and defaults. Keep the two in step
         * when editing keys.
         */
        class NightBean :Serializable{

            @SerializedName("Icon") var icon: Int = 0
            @SerializedName("IconPhrase") var iconPhrase: String? = null
            var HasPrecipitation: Boolean = false
            var ShortPhrase: String? = null
            var LongPhrase: String? = null
            var PrecipitationProbability: Int = 0
            var ThunderstormProbability: Int = 0
            var RainProbability: Int = 0
            var SnowProbability: Int = 0
            var IceProbability: Int = 0
            @SerializedName("Wind") var wind: WindBean? = null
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

            /**
             * The same layout as WindBeanX under DayBean. Gson treats them as unrelated types.
             */
            class WindBean:Serializable {

                @SerializedName("Speed") var speed: SpeedBean? = null
                @SerializedName("Direction") var direction: DirectionBean? = null

                class SpeedBean:Serializable {

                    @SerializedName("Value") var value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBean :Serializable{

                    var Degrees: Int = 0
                    @SerializedName("Localized") var localized: String? = null
                    var English: String? = null
                }
            }

            class WindGustBean :Serializable{

                @SerializedName("Speed") var speed: SpeedBeanX? = null
                @SerializedName("Direction") var direction: DirectionBeanX? = null

                class SpeedBeanX:Serializable {

                    @SerializedName("Value") var value: Double = 0.0
                    var Unit: String? = null
                    var UnitType: Int = 0
                }

                class DirectionBeanX :Serializable{

                    var Degrees: Int = 0
                    @SerializedName("Localized") var localized: String? = null
                    var English: String? = null
                }
            }

            class TotalLiquidBean :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class RainBean :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class SnowBean :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            class IceBean :Serializable{

                @SerializedName("Value") var value: Double = 0.0
                var Unit: String? = null
                var UnitType: Int = 0
            }

            /**
             * The same fields as LocalSourceBeanX, redeclared for the night period.
             */
            class LocalSourceBean :Serializable{

                @SerializedName("Id") var id: Int = 0
                @SerializedName("Name") var name: String? = null
                var WeatherCode: String? = null
            }
        }

        class MoonBean :Serializable{

            /**
             * Rise and set come both as text and as Int epoch values. Gson fills each one
             * independently, so one form can be present while the other keeps its default.
             */
            @SerializedName("Rise") var rise: String? = null
            var EpochRise: Int = 0
            /**
             * set is a valid Kotlin property name here, and the annotation binds it to the Set
             * key.
             */
            @SerializedName("Set") var set: String? = null
            var EpochSet: Int = 0
            var Phase: String? = null
            var Age: Int = 0
        }

        /**
         * The same rise and set pairs as MoonBean, without phase or age.
         */
        class SunBean :Serializable{

            @SerializedName("Rise") var rise: String? = null
            var EpochRise: Int = 0
            @SerializedName("Set") var set: String? = null
            var EpochSet: Int = 0
        }

        class AirAndPollenBean :Serializable{

            @SerializedName("Name") var name: String? = null
            /**
             * This Value is an Int, while most other Value fields in this file are Double, so a
             * decimal reading fails to parse instead of being rounded.
             */
            @SerializedName("Value") var value: Int = 0
            @SerializedName("Category") var category: String? = null
            var CategoryValue: Int = 0
            /**
             * Type starts with a capital, so this lowercase property needs the annotation to bind
             * to that key.
             */
            @SerializedName("Type") var type: String? = null
        }
    }
}
