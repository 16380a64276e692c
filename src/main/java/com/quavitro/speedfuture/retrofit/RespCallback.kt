/*
 * Reports a request's parsed response or failure message, tagged by request code.
 */
package com.quavitro.speedfuture.retrofit

import com.quavitro.speedfuture.util.BaseResponse

interface RespCallback {
    fun success(response: BaseResponse, reqCode: Int)
    fun fail(msg: String, reqCode: Int)
}
