/*
 * Holds the current air quality reading as Gson parses it, with the same fields as
 * HFAirquality1dayBean; properties keep their defaults of 0 or null when the JSON lacks their key.
 */
package com.ly.weather.anticipate.bean.YZWeather

import com.google.gson.annotations.SerializedName

class HFAirqualityBean {
    @SerializedName("CarbonMonoxide") var carbonMonoxide: Int = 0
    @SerializedName("ParticulateMatter2_5") var particulateMatter2_5: Int = 0
    var NitrogenMonoxide: Any? = null
    var EpochDate: Int = 0
    var Lead: Any? = null
    @SerializedName("Ozone") var ozone: Int = 0
    @SerializedName("Index") var index: Int = 0
    @SerializedName("ParticulateMatter10") var particulateMatter10: Int = 0
    /**
     * Int here, so a JSON null leaves 0 in place, and a value Gson cannot read as a number makes
     * parsing fail.
     */
    @SerializedName("SulfurDioxide") var sulfurDioxide: Int = 0
    @SerializedName("Date") var date: String? = null
    @SerializedName("NitrogenDioxide") var nitrogenDioxide: Int = 0
    @SerializedName("Source") var source: String? = null

    override fun toString(): String {
        return "HFAirqualityBean(CarbonMonoxide=$carbonMonoxide, ParticulateMatter2_5=$particulateMatter2_5, NitrogenMonoxide=$NitrogenMonoxide, EpochDate=$EpochDate, Lead=$Lead, Ozone=$ozone, Index=$index, ParticulateMatter10=$particulateMatter10, SulfurDioxide=$sulfurDioxide, Date=$date, NitrogenDioxide=$nitrogenDioxide, Source=$source)"
    }
}
