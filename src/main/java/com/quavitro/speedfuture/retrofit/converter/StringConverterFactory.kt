package com.quavitro.speedfuture.retrofit.converter

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands plain strings to and from Retrofit: String bodies go out as JSON text, replies come back
 * as their whole text. Other types return null so Retrofit tries the next factory.
 */
class StringConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        if (type == String::class.java) {
            return StringResponseBodyConverter()
        }
        return null
    }

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody>? {
        if (type == String::class.java) {
            return StringRequestBodyConverter()
        }
        return null
    }

    companion object {
        fun create(): StringConverterFactory {
            return StringConverterFactory()
        }
    }
}
