package com.ly.weather.anticipate.bean.YZWeather

class HFAirquality1dayBean {
    var CarbonMonoxide: Int = 0
    var ParticulateMatter2_5: Int = 0
    var NitrogenMonoxide: Any? = null
    var EpochDate: Int = 0
    var Lead: Any? = null
    var Ozone: Int = 0
    var Index: Int = 0
    var ParticulateMatter10: Int = 0
    var SulfurDioxide: Any? = null
    var Date: String? = null
    var NitrogenDioxide: Int = 0
    var Source: String? = null

    override fun toString(): String {
        return "HFAirquality1dayBean(CarbonMonoxide=$CarbonMonoxide, ParticulateMatter2_5=$ParticulateMatter2_5, NitrogenMonoxide=$NitrogenMonoxide, EpochDate=$EpochDate, Lead=$Lead, Ozone=$Ozone, Index=$Index, ParticulateMatter10=$ParticulateMatter10, SulfurDioxide=$SulfurDioxide, Date=$Date, NitrogenDioxide=$NitrogenDioxide, Source=$Source)"
    }
}
