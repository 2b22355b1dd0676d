/*
 * Declares one callback that passes an edit status as a string.
 */
package com.ly.weather.anticipate.ui.diary

interface EditDiaryInterface {
    fun edit(status: String)

}
