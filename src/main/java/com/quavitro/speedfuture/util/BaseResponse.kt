/*
 * Response envelope: code 0 means success, and parse turns the data field's string form into the
 * requested class.
 */
package com.quavitro.speedfuture.util

class BaseResponse {
    var code: Int = -1
    var msg: String = ""
    var data: Any = Any()
    fun <T> parse(clazz: Class<T>): T? {
        return JsonManager.parseJson(data.toString(), clazz)
    }

    fun isSuccess(): Boolean {
        return code == 0
    }

}
