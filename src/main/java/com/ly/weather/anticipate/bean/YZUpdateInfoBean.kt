/*
 * Holds version id, body text, download URL and mustUpdate, all as nullable strings.
 */
package com.ly.weather.anticipate.bean

class YZUpdateInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: String? = null


}
