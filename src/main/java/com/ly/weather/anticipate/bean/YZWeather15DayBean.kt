/*
 * Holds one day of a multi-day forecast and can be passed through a Parcel. writeToParcel first
 * writes a marker of 1, then the twelve fields in declaration order. CREATOR.createFromParcel
 * reads that marker, returns null when it is 0, and otherwise reads the fields back in the same
 * order, so the two methods must always change together.
 */
package com.ly.weather.anticipate.bean

import android.os.Parcel
import android.os.Parcelable

class YZWeather15DayBean() : Parcelable {
    var weekDay: String? = null
    var time: String? = null
    var weatherText1: String? = null
    var weatherText2: String? = null
    var tempDay: Int = 0
    var tempNight: Int = 0
    var windDirection: String? = null
    var windLevel: String? = null
    var iconDay: Int = 0
    var iconNight: Int = 0
    var airLevel: String? = null
    var type: Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Always writes 1, so a Parcel written here never makes createFromParcel return null.
        parcel.writeInt(1)
        parcel.writeString(weekDay)
        parcel.writeString(time)
        parcel.writeString(weatherText1)
        parcel.writeString(weatherText2)
        parcel.writeInt(tempDay)
        parcel.writeInt(tempNight)
        parcel.writeString(windDirection)
        parcel.writeString(windLevel)
        parcel.writeInt(iconDay)
        parcel.writeInt(iconNight)
        parcel.writeString(airLevel)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YZWeather15DayBean> {
        override fun createFromParcel(parcel: Parcel): YZWeather15DayBean? {
          // Reads must mirror the writes one for one; swapping tempDay and tempNight in only one
          // method would put the night value into tempDay.
          return  if(parcel.readInt() ==0) null else YZWeather15DayBean().apply {
              weekDay = parcel.readString()
              time = parcel.readString()
              weatherText1 = parcel.readString()
              weatherText2 = parcel.readString()
              tempDay = parcel.readInt()
              tempNight = parcel.readInt()
              windDirection = parcel.readString()
              windLevel = parcel.readString()
              iconDay = parcel.readInt()
              iconNight = parcel.readInt()
              airLevel = parcel.readString()
              type = parcel.readInt()
          }
        }

        override fun newArray(size: Int): Array<YZWeather15DayBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Weather15DayBean(weekDay=$weekDay, time=$time, weatherText1=$weatherText1, weatherText2=$weatherText2, tempDay=$tempDay, tempNight=$tempNight, windDirection=$windDirection, windLevel=$windLevel, iconDay=$iconDay, iconNight=$iconNight, airLevel=$airLevel, type=$type)"
    }


}
