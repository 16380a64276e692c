/*
 * Delivers a request's raw text result or an error message.
 */
package com.quavitro.speedfuture.util

interface HttpCallBack {
    fun onSuccess(response: String)
    fun onError(error: String)
}
