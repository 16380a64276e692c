/*
 * Builds and sends HTTP requests to two kinds of targets: a camera reached by its Wi-Fi IP under
 * the cgi-bin entry path, and a profile server reached through a base URL from the caller or a
 * host from CameraRegisterInformation. Each method builds the URL and, for writes, a JSON body
 * with fastjson2. It then hands the call to the shared StringRequest singleton along with an
 * anonymous Callback that passes success and failure on to the caller's callback. The single
 * HttpRequest instance sets up StringRequest with a fixed base URL when it is created, so that
 * setup has happened before any of these methods can be called.
 */
package com.quavitro.speedfuture.util

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.quavitro.speedfuture.consts.CommonField
import com.quavitro.speedfuture.retrofit.Callback
import com.quavitro.speedfuture.retrofit.RespCallback
import com.quavitro.speedfuture.retrofit.StringRequest

/**
 * The private constructor and the holder object limit construction to one instance, reached
 * through instance.
 */
class HttpRequest private constructor() {

    /**
     * The base address handed to StringRequest.init. It sits above the init block because Kotlin
     * runs property initializers and init blocks in source order. If it were moved below, it would
     * still be null when init reads it.
     */
    private val BASE_URL: String = "https://cloud.example/SpaceVision"

    companion object {

        /**
         * Reading this forces HttpRequestHolder to initialize, which builds the one HttpRequest
         * and runs its init block.
         */
        val instance: HttpRequest = HttpRequestHolder.request
    }

    init {
        // Runs once, when the single instance is built.
        StringRequest.instance.init(BASE_URL)
    }

    private object HttpRequestHolder {
        val request = HttpRequest()
    }

    fun httpGetCameraParas(
        cameraWifiIP: String, callback: Callback,
        reqCode: Int
    ) {
        // Reads the camera's image settings and passes the JSON text through without parsing.
        val url = "http://$cameraWifiIP/cgi-bin/entry.cgi/image/0"
        StringRequest.instance.get(url, url, object : Callback {
            // This reqCode is the value StringRequest reports, and it shadows the method
            // parameter. Every forwarding callback in this class uses the same pattern.
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }

    fun httpPutCameraParas(
        cameraWifiIP: String, pos: Int, paras: CameraParasResp, callback: RespCallback,
        reqCode: Int
    ) {
        // pos indexes CommonField.CAMERA_PUT_PARAM to pick the last path segment, so it must be a
        // valid index into that array or the lookup throws.
        val url =
            "http://$cameraWifiIP/cgi-bin/entry.cgi/image/0/${CommonField.CAMERA_PUT_PARAM[pos]}"
        // Only the part that holds the changed setting is sent. Brightness, contrast, sharpness,
        // saturation and hue send imageAdjustment, spatial denoise and dehaze send
        // imageEnhancement, rotate sends videoAdjustment, and white balance sends whiteBlance. Any
        // other pos sends the whole CameraParasResp.
        val newParas = when (pos) {
            CommonField.CAMERA_PARA_BRIGHTNESS, CommonField.CAMERA_PARA_CONTRAST, CommonField.CAMERA_PARA_SHARPNESS,
            CommonField.CAMERA_PARA_SATURATION, CommonField.CAMERA_PARA_HUE -> {
                JSON.toJSONString(paras.imageAdjustment)
            }
            CommonField.CAMERA_PARA_SPATIAL_DENOISE_LEVEL, CommonField.CAMERA_PARA_DEHAZE_LEVEL -> {
                JSON.toJSONString(paras.imageEnhancement)
            }
            CommonField.CAMERA_PARA_ROTATE -> {
                JSON.toJSONString(paras.videoAdjustment)
            }
            CommonField.CAMERA_PARA_WHITE_BALANCE -> {
                JSON.toJSONString(paras.whiteBlance)
            }

            else -> {
                JSON.toJSONString(paras)
            }
        }
        StringRequest.instance.putJson(url, url, newParas, object : Callback {
            override fun success(json: String?, reqCode: Int) {
                // Unlike the GET methods, this parses the reply into BaseResponse before it
                // reaches the RespCallback, and the callback runs only when parseJson returns a
                // non-null object.
                JsonManager.parseJson(json, BaseResponse::class.java)?.apply {
                    callback.success(this, reqCode)
                }
            }

            override fun fail(msg: String?, reqCode: Int) {
                // A null failure message is replaced with an empty string before it is passed on.
                callback.fail(msg ?: "", reqCode)
            }
        }, reqCode)
    }

    /**
     * 查询相机 rtsp 状态
     */
    fun httpGetCameraRTSPStatus(
        cameraWifiIP: String,
        callback: Callback,
        reqCode: Int
    ) {
        // Passes the camera's raw RTSP status JSON to the caller.
        val url = "http://$cameraWifiIP/cgi-bin/entry.cgi/network/rtsp_status"
        StringRequest.instance.get(url, url, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }

    /**
     * 查询相机分区容量信息
     */
    fun httpGetCameraStorageOccupancy(
        cameraWifiIP: String,
        callback: Callback,
        reqCode: Int
    ) {
        // Passes the camera's raw storage quota JSON to the caller.
        val url = "http://$cameraWifiIP/cgi-bin/entry.cgi/storage/quota"
        StringRequest.instance.get(url, url, object : Callback {
            override fun success(json: String, reqCode: Int) {

                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {

                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }

    /**
     * 查询相机网络流量
     */
    fun httpGetCameraBaudRate(
        cameraWifiIP: String,
        callback: Callback,
        reqCode: Int
    ) {
        // Passes the camera's raw network traffic JSON to the caller.
        val url = "http://$cameraWifiIP/cgi-bin/entry.cgi/network/traffic"
        StringRequest.instance.get(url, url, object : Callback {
            override fun success(json: String, reqCode: Int) {

                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {

                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }

    /**
     * 实现获取验证码接口(登录/注册)
     */
    fun httpGetSmsCode(
        url: String,
        phoneNumber: String,
        callback: Callback
    ) {
        val jsonObject = JSONObject()
        // The phone number goes in under the key ph.
        jsonObject.put("ph", phoneNumber)
        val json = JSON.toJSONString(jsonObject)
        // The command is carried in the query string, while url itself is also passed as the first
        // argument to postJson.
        val fullUrl = "$url/Profile?Login&Cmd=GetCode"
        // The request code is fixed to CommonField.POST_GET_SMS_VERIFY_CODE rather than taken as a
        // parameter, so callers tell this reply apart by that constant.
        StringRequest.instance.postJson(url, fullUrl, json, object : Callback {
            override fun success(json: String?, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, CommonField.POST_GET_SMS_VERIFY_CODE)
    }

    /**
     * 验证码校验(登录/注册)
     */
    fun httpCheckMobileCode(
        url: String,
        phone: String,
        code: String,
        callback: Callback
    ) {
        val jsonObject = JSONObject()
        // The phone goes under ph and the code under pa, the same key the signup and update bodies
        // use for the password.
        jsonObject["ph"] = phone
        jsonObject["pa"] = code
        val json = JSON.toJSONString(jsonObject)
        // The same base-plus-query pattern as the SMS code request, with Verify as the command.
        val fullUrl = "$url/Profile?Login&Cmd=Verify"
        StringRequest.instance.postJson(url, fullUrl, json, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, CommonField.POST_CHECK_SMS_VERIFY_CODE)
    }

    // 注册账号
    fun httpSignupWithPhoneNumber(
        url: String,
        phone: String,
        password: String,
        callback: Callback
    ) {
        // Every field except phone and password is sent as an empty string, so the body always
        // carries all seven keys.
        val jsonObject = JSONObject()
        jsonObject["ph"] = phone
        jsonObject["ottid"] = ""
        jsonObject["ni"] = ""
        jsonObject["pa"] = password
        jsonObject["sex"] = ""
        jsonObject["introduce"] = ""
        jsonObject["logo"] = ""
        val json = JSON.toJSONString(jsonObject)
        val fullUrl = "$url/Profile?Signup"
        // Unlike the other server calls, this one uses the literal request code 1003 rather than a
        // CommonField constant.
        StringRequest.instance.postJson(url, fullUrl, json, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, 1003)
    }

    // 上传远程IP到相机
    fun httpUpdateRemoteIpToCamera(
        cameraWifiIP: String,
        remoteIp: String,
        port: String,
        callback: Callback
    ) {
        // Both overloads post to the same camera endpoint with the same request code. This one
        // sends only u and p.
        val jsonObject = JSONObject()
        jsonObject["u"] = remoteIp
        jsonObject["p"] = port
        val json = JSON.toJSONString(jsonObject)
        val url = "http://$cameraWifiIP/cgi-bin/entry.cgi/network/internet"
        StringRequest.instance.postJson(url, url, json, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, CommonField.UPDATE_REMOTE_IP_TO_CAMERA)
    }

    // 上传远程IP到相机
    fun httpUpdateRemoteIpToCamera(
        cameraWifiIP: String,
        remoteIp: String,
        port: String,
        phone: String,
        pwd: String,
        callback: Callback
    ) {
        // Adds us and pa to the body, on top of the u and p keys of the shorter overload.
        val jsonObject = JSONObject()
        jsonObject["u"] = remoteIp
        jsonObject["p"] = port
        jsonObject["us"] = phone
        jsonObject["pa"] = pwd
        val json = JSON.toJSONString(jsonObject)
        val url = "http://$cameraWifiIP/cgi-bin/entry.cgi/network/internet"
        StringRequest.instance.postJson(url, url, json, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, CommonField.UPDATE_REMOTE_IP_TO_CAMERA)
    }

    /**
     * 更新用户头像到服务器
     */
    fun httpUpdateUserImageToServer(
        phone: String, information: CameraRegisterInformation,
        callback: Callback
    ) {
        // Sends only ph and logo, where logo comes from information.profilePhoto.
        val jsonObject = JSONObject()
        jsonObject["ph"] = phone
        jsonObject["logo"] = information.profilePhoto
        val json = JSON.toJSONString(jsonObject)
        // The server base comes from information.hostServer over HTTPS rather than from the base
        // address given to StringRequest. It is passed as the first argument, with the SaveLogo
        // command added for the full URL.
        val url = "https://${information.hostServer}/SpaceVision"
        StringRequest.instance.postJson(
            url, "$url/Profile?SaveLogo",
            json, object : Callback {
                override fun success(json: String, reqCode: Int) {
                    callback.success(json, reqCode)
                }

                override fun fail(msg: String?, reqCode: Int) {
                    callback.fail(msg, reqCode)
                }
            }, CommonField.POST_UPDATE_USER_IMAGE
        )
    }

    /**
     * 更新用户信息到服务器
     */
    fun httpUpdateUserInformationToServer(
        phone: String, information: CameraRegisterInformation,
        pwd: String, callback: Callback
    ) {
        // Maps nick to nick, gender to sex and personalProfile to introduce, and sends the
        // password under pa.
        val jsonObject = JSONObject()
        jsonObject["ph"] = phone
        jsonObject["nick"] = information.nick
        jsonObject["sex"] = information.gender
        jsonObject["introduce"] = information.personalProfile
        jsonObject["pa"] = pwd
        val json = JSON.toJSONString(jsonObject)
        // Uses the same hostServer-derived base as the logo upload, with the Update command.
        val url = "https://${information.hostServer}/SpaceVision"
        StringRequest.instance.postJson(
            url, "$url/Profile?Update",
            json, object : Callback {
                override fun success(json: String, reqCode: Int) {
                    callback.success(json, reqCode)
                }

                override fun fail(msg: String?, reqCode: Int) {
                    callback.fail(msg, reqCode)
                }
            }, CommonField.POST_UPDATE_USER_INFORMATION
        )
    }

    /**
     * 查询相机当前版本号
     */
    fun httpGetCameraCurrentVersion(
        cameraWifiIP: String,
        callback: Callback,
        reqCode: Int
    ) {
        val url = "http://$cameraWifiIP/cgi-bin/entry.cgi/system/get-version"
        // The version query is sent as a PUT with no body rather than a GET.
        StringRequest.instance.put(url, url, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }

    /**
     * 查询服务器上最新的相机软件版本号
     */
    fun httpGetCameraLatestVersion(
        url: String,
        callback: Callback,
        reqCode: Int
    ) {
        // url is the server base. The query string selects the command, and the base is also
        // passed on its own as the first argument.
        StringRequest.instance.get(url, "$url/Profile?GetLastestVersion", object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }

    /**
     * 更新相机软件版本
     */
    fun httpPutCameraSoftwareVersion(
        cameraWifiIP: String,
        ver: String,
        file: ByteArray,
        callback: Callback,
        reqCode: Int
    ) {
        // baseUrl ends at the system path and is passed as the first argument, while the full URL
        // adds patch-upgrade.
        val baseUrl = "http://$cameraWifiIP/cgi-bin/entry.cgi/system"
        // ver is put into the query string exactly as given, with no encoding.
        val url =
            "$baseUrl/patch-upgrade?ver=$ver"
        // The whole firmware image is sent as the PUT body in a single request.
        StringRequest.instance.putBytes(baseUrl, url, file, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, reqCode)

    }

    /**
     * 获取视频文件列表
     */
    fun httpGetCameraVideoList(
        cameraWifiIP: String, callback: Callback,
        reqCode: Int
    ) {
        // The same URL is used for both arguments, and the raw video list JSON is passed on
        // without parsing.
        val baseUrl = "http://$cameraWifiIP/cgi-bin/entry.cgi/storage/video-list"
        StringRequest.instance.get(baseUrl, baseUrl, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }

    /**
     * 获取鱼病照片列表
     */
    fun httpGetCameraFishDiseasePictureList(
        cameraWifiIP: String, callback: Callback,
        reqCode: Int
    ) {
        // The same URL is used for both arguments, and the raw disease picture list JSON is passed
        // on without parsing.
        val baseUrl = "http://$cameraWifiIP/cgi-bin/entry.cgi/storage/disease-list"
        StringRequest.instance.get(baseUrl, baseUrl, object : Callback {
            override fun success(json: String, reqCode: Int) {
                callback.success(json, reqCode)
            }

            override fun fail(msg: String?, reqCode: Int) {
                callback.fail(msg, reqCode)
            }
        }, reqCode)
    }
}
