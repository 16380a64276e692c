/*
 * Reads the whole response body into a String; string() buffers it all in memory and consumes the
 * body.
 */
package com.quavitro.speedfuture.retrofit.converter

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter

class StringResponseBodyConverter : Converter<ResponseBody, String> {
    @Throws(IOException::class)
    override fun convert(responseBody: ResponseBody): String {
        return responseBody.string()
    }
}
