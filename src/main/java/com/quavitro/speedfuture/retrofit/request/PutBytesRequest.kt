/*
 * PUT of a raw request body to a caller-supplied URL, with fixed headers declaring binary content
 * and accepting JSON or text replies.
 */
package com.quavitro.speedfuture.retrofit.request

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Url

interface PutBytesRequest {
    @Headers(
        "Content-Type:application/octet-stream",
        "Accept:application/json, text/plain, */*"
    )
    @PUT
    fun putByte(
        @Url url: String,
        @Body param: RequestBody
    ): Call<String>
}
