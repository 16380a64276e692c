package com.quavitro.speedfuture.retrofit.request

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface GetRequest {
    @GET
    fun get(@Url url: String): Call<String>

    /**
     * Each map entry is appended to the url as a query parameter.
     */
    @GET
    fun get(
        @Url url: String,
        @QueryMap params: HashMap<String, Any>
    ): Call<String>
}
