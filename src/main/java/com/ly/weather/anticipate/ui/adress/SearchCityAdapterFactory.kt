/*
 * A Function0 singleton; each invoke builds a new YZSearchCityAdapter using the
 * hc_item_search_address row layout.
 */
package com.ly.weather.anticipate.ui.adress

import com.ly.weather.anticipate.R

internal object SearchCityAdapterFactory : Function0<YZSearchCityAdapter> {
    override fun invoke(): YZSearchCityAdapter {
        return YZSearchCityAdapter(R.layout.hc_item_search_address)
    }
}
