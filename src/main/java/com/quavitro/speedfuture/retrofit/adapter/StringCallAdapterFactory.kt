/*
 * A Retrofit call adapter factory lets service methods declared as returning String get the body
 * directly instead of a Call, executing on the calling thread.
 */
package com.quavitro.speedfuture.retrofit.adapter

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class StringCallAdapterFactory private constructor() :
    CallAdapter.Factory() {
    override fun get(
        returnType: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): CallAdapter<*>? {

        // Only a plain String return type is claimed; returning null lets Retrofit ask the next
        // registered factory.
        if (returnType == String::class.java) {
            return StringCallAdapter()
        }
        return null
    }

    inner class StringCallAdapter : CallAdapter<String> {
        // Runs the call synchronously and returns the body as text ("" on failure)
        override fun <R> adapt(call: Call<R>?): String? {
            try {
                val response = call?.execute()
                val value = response?.body()
                // A null call, response or body maps to the empty string, the same value returned
                // when execute throws.
                return value?.toString() ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Tells Retrofit which body type to request from the converters, so a converter yielding
         * String must be registered.
         */
        override fun responseType(): Type {
            return String::class.java
        }
    }

    companion object {
        /**
         * The private constructor makes this the only way to get an instance.
         */
        fun create(): StringCallAdapterFactory {
            return StringCallAdapterFactory()
        }
    }
}
