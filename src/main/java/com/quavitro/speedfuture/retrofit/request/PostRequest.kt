/*
 * Form-encoded POST to a full URL given per call; each map entry becomes one form field, and the
 * reply comes back as text.
 */
package com.quavitro.speedfuture.retrofit.request

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface PostRequest {
    @POST
    @FormUrlEncoded
    fun post(
        @Url url: String,
        @FieldMap params: HashMap<String, Any>
    ): Call<String>

}
