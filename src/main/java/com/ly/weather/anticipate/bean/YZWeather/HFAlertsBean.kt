package com.ly.weather.anticipate.bean.YZWeather

class HFAlertsBean {

    var AlertID: Int = 0
    var Area: List<AreaBean>? = null
    var Class: Any? = null
    var Color: ColorBean? = null
    var Description: DescriptionBean? = null
    var Disclaimer: Any? = null
    var HaveReadyStatements: Boolean = false
    var Priority: Int = 0
    var SourceId: Int = 0
    var TypeID: String = ""
    var Category: String = ""
    var Source: String = ""
    var Type: String = ""
    var Level: String = ""
    var CountryCode: String = ""
    var Link: String = ""
    var MobileLink: String = ""

    class DescriptionBean {
        var English: String = ""
        var Localized: String = ""
    }

    class ColorBean {
        var Red: Int = 0
        var Blue: Int = 0
        var Hex: String = ""
        var Green: Int = 0
        var Name: String = ""
    }

    class AreaBean {
        var LanguageCode: String? = null
        var EndTime: String? = null
        var LastAction: LastActionBean? = null
        var StartTime: String? = null
        var EpochStartTime: Int = 0
        var Summary: String? = null
        var Text: String? = null
        var EpochEndTime: Int = 0
        var Name: String? = null

        class LastActionBean {
            var English: String? = null
            var Localized: String? = null
        }
    }
}
