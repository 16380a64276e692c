/*
 * Turns a String argument into a JSON request body marked UTF-8, logging the text at error level
 * before converting it.
 */
package com.quavitro.speedfuture.retrofit.converter

import android.util.Log

import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

class StringRequestBodyConverter : Converter<String, RequestBody> {
    @Throws(IOException::class)
    override fun convert(s: String): RequestBody {
        Log.e("StringRequestBodyConverter", "请求数据json：$s")
        return RequestBody.create(MEDIA_TYPE, s)
    }

    companion object {
        /**
         * Shared by all conversions; the charset here sets the bytes RequestBody.create writes for
         * the string.
         */
        private val MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")
    }
}
