/*
 * Holds one weather alert as Gson parses it, with nested types for its color, its description text
 * and each affected area; String fields default to empty and Int fields to 0, so absent keys leave
 * those values.
 */
package com.ly.weather.anticipate.bean.YZWeather

import com.google.gson.annotations.SerializedName

class HFAlertsBean {

    var AlertID: Int = 0
    /**
     * Holds one entry for each area the alert covers, and each entry has its own start and end
     * times.
     */
    @SerializedName("Area") var area: List<AreaBean>? = null
    var Class: Any? = null
    @SerializedName("Color") var color: ColorBean? = null
    @SerializedName("Description") var description: DescriptionBean? = null
    var Disclaimer: Any? = null
    var HaveReadyStatements: Boolean = false
    var Priority: Int = 0
    var SourceId: Int = 0
    var TypeID: String = ""
    @SerializedName("Category") var category: String = ""
    @SerializedName("Source") var source: String = ""
    @SerializedName("Type") var type: String = ""
    @SerializedName("Level") var level: String = ""
    var CountryCode: String = ""
    var Link: String = ""
    var MobileLink: String = ""

    class DescriptionBean {
        var English: String = ""
        @SerializedName("Localized") var localized: String = ""
    }

    /**
     * Carries the alert color both as separate Red, Green and Blue values and as a Hex string.
     */
    class ColorBean {
        var Red: Int = 0
        var Blue: Int = 0
        var Hex: String = ""
        var Green: Int = 0
        @SerializedName("Name") var name: String = ""
    }

    class AreaBean {
        var LanguageCode: String? = null
        var EndTime: String? = null
        var LastAction: LastActionBean? = null
        var StartTime: String? = null
        /**
         * Epoch form of StartTime, kept alongside the string form; EpochEndTime pairs with EndTime
         * the same way.
         */
        var EpochStartTime: Int = 0
        @SerializedName("Summary") var summary: String? = null
        @SerializedName("Text") var text: String? = null
        var EpochEndTime: Int = 0
        @SerializedName("Name") var name: String? = null

        class LastActionBean {
            var English: String? = null
            @SerializedName("Localized") var localized: String? = null
        }
    }
}
