/*
 * Decides whether a string reads as a number by trying to parse it as an integer, then as a double
 * that contains a dot.
 */
package com.ly.weather.anticipate.ui.mortgage

//检测内容是否为数字
object CheckNum {
   fun isNumber(value:String?):Boolean{
       // The value must not be null, or this throws. "3" and "3.5" pass, but "1e5" fails because
       // it parses as a double yet has no dot.
       return isInteger(value!!) || isDouble(value)
   }
    //判断是否为整数
   private fun isInteger(value:String):Boolean{
       return try{
           value.toInt()
           true
       }catch (e:NumberFormatException){
           false
       }
   }
    //判断是否为浮点数，double和float
    private fun isDouble(value:String):Boolean{
        return try{
            value.toDouble()
            value.contains(".")
        }catch (e:NumberFormatException){
            false
        }
    }
}
