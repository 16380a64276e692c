package com.quavitro.speedfuture.retrofit.request

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface JsonRequest {
    /**
     * The string is sent as it is, as a UTF-8 JSON body.
     */
    @POST
    fun postJson(
        @Url url: String,
        @Body json: String
    ): Call<String>
}
