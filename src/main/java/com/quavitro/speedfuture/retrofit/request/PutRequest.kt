package com.quavitro.speedfuture.retrofit.request

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface PutRequest {
    /**
     * The string is sent as it is, as a UTF-8 JSON body.
     */
    @PUT
    fun putJson(
        @Url url: String,
        @Body json: String
    ): Call<String>
}
