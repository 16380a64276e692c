/*
 * Multipart PUT uploads to a caller-supplied URL, either one prepared part or a map of named
 * parts, each returning the reply as text.
 */
package com.quavitro.speedfuture.retrofit.request

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface PutFileRequest {
    @Multipart
    @PUT
    fun uploadFileByPut(
        @Url url: String,
        @Part body: MultipartBody.Part
    ): Call<String>

    /**
     * In this overload each map key becomes a part name and each RequestBody its content.
     */
    @Multipart
    @PUT
    fun uploadFileByPut(
        @Url url: String,
        @PartMap files: HashMap<String, RequestBody>
    ): Call<String>
}
