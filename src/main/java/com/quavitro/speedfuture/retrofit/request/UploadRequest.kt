/*
 * Multipart POST uploads to a caller-supplied URL, sending either a map of named parts or one
 * prepared part.
 */
package com.quavitro.speedfuture.retrofit.request

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface UploadRequest {
    /**
     * Each map key becomes a part name, so several files can go in one request.
     */
    @Multipart
    @POST
    fun uploadImages(
        @Url url: String,
        @PartMap files: HashMap<String, RequestBody>
    ): Call<String>

    /**
     * The part carries its own headers, so its name and filename are set when building it.
     */
    @Multipart
    @POST
    fun uploadImage(
        @Url url: String,
        @Part body: MultipartBody.Part
    ): Call<String>


}
