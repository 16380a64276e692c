/*
 * Wraps Retrofit in a single shared object so callers can send GET, POST, PUT, JSON, byte and
 * file-upload requests by host and path, and receive the reply text through a Callback tagged with
 * a request code they choose. The shared Retrofit is built by connect() with the string call
 * adapter and converter factories and the optional okHttpClient. init() or putBytes() must run
 * before the host-based methods, which compare the requested host with that instance's base URL
 * and rebuild it only when the two differ. The upload methods build their own Retrofit for each
 * call. Every enqueued call reports transport failures through fail() and every HTTP reply,
 * successful or not, through success().
 */
package com.quavitro.speedfuture.retrofit

import android.util.Log
import com.quavitro.speedfuture.retrofit.adapter.StringCallAdapterFactory
import com.quavitro.speedfuture.retrofit.converter.StringConverterFactory
import com.quavitro.speedfuture.retrofit.request.GetRequest
import com.quavitro.speedfuture.retrofit.request.JsonRequest
import com.quavitro.speedfuture.retrofit.request.PostRequest
import com.quavitro.speedfuture.retrofit.request.PutBytesRequest
import com.quavitro.speedfuture.retrofit.request.PutFileRequest
import com.quavitro.speedfuture.retrofit.request.PutRequest
import com.quavitro.speedfuture.retrofit.request.UploadRequest
import java.io.File
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.Call
import retrofit2.Response

/**
 * The private constructor means the only instance is the one reached through the companion's
 * instance property, so all callers share the host, the client and the Retrofit state.
 */
class StringRequest private constructor() {
    /**
     * Holds the host last passed to init(). It starts empty, so the first init() with any
     * non-empty host triggers connect(). connectOnHostChanged() and putBytes() rebuild retrofit
     * without touching this field, so reconnect() goes back to the init() host, not the host used
     * most recently.
     */
    private var host = ""
    /**
     * Read only when a Retrofit is built, so assigning it after init() has no effect on the shared
     * instance until the next rebuild. When it is null, Retrofit uses its own default client.
     */
    var okHttpClient: OkHttpClient? = null
    /**
     * Shared Retrofit used by the get, post, put and JSON methods. If one of them runs before
     * init() or putBytes() has assigned it, the lateinit access in connectOnHostChanged() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var retrofit: Retrofit

    /**
     * Calling again with the same host does nothing; a new host replaces the stored one and
     * rebuilds retrofit.
     */
    fun init(host: String) {
        if (this.host != host) {
            this.host = host
            connect(host)
        }
    }

    /**
     * Rebuilds retrofit for the init() host only when a single ping to a fixed external host
     * succeeds. ping() starts a process and waits for it to exit, so this blocks the calling
     * thread until the ping ends.
     */
    fun reconnect() {
        if (ping("www.baidu.com")) connect(host)
    }

    private fun connect(host: String) {
        // The slash is appended because Retrofit requires a base URL ending in "/" and resolves
        // relative paths against it. connectOnHostChanged() strips that same character off again
        // when it compares hosts.
        val builder = Retrofit.Builder()
            .baseUrl(host + "/")
        okHttpClient?.let { builder.client(it) }

        // The string adapter and converter factories make the request interfaces yield String
        // replies, which is the type every callback in this class receives.
        this.retrofit = builder.addCallAdapterFactory(StringCallAdapterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .build()
    }

    /**
     * Keeps the shared retrofit pointed at the requested host and calls connect() only on a
     * mismatch. The rebuild does not update the host field.
     */
    private fun connectOnHostChanged(host: String) {
        // The base URL carries the trailing "/" appended in connect()
        val baseUrl = retrofit.baseUrl().url().toString()
        // Drops the final slash so the bare host can be compared. For example, a base URL built
        // from host H plus "/" reduces back to H, equals an argument of H, and so skips the
        // rebuild.
        val currentHost = baseUrl.substring(0, baseUrl.length - 1)
        // A host that Retrofit normalizes when parsing, for instance by lowercasing letters, never
        // matches its stored form here, so it triggers a rebuild on every call.
        if (currentHost != host) {
            connect(host)
        }

    }

    /**
     * Sends a GET to path on host with no parameters. The reply arrives later through callback,
     * with reqCode passed back unchanged so one callback can tell several requests apart. Because
     * it is an operator, callers can also write it as an index expression on the instance.
     */
    operator fun get(host: String, path: String, callback: Callback, reqCode: Int) {
        connectOnHostChanged(host)
        // A new service proxy is created from the current retrofit on each call, and the reply is
        // delivered later to the anonymous callback below.
        retrofit.create(GetRequest::class.java).get(path)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    // The failed call is cancelled before the caller is told. The message passed
                    // on may be null when either the throwable or its message is null.
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    // Any HTTP reply counts as delivered. A 2xx status passes the converted body,
                    // which may be null, to success().
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        // For a non-2xx status the raw error body text also goes to success(), so
                        // callers must inspect the text themselves to tell an error reply from a
                        // normal one.
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        // string() reads the whole body into memory and closes it, so this is the
                        // body's only read.
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * Same flow as the parameterless get(), except that params goes to GetRequest together with
     * path.
     */
    operator fun get(
        host: String,
        path: String,
        params: HashMap<String, Any>,
        callback: Callback,
        reqCode: Int
    ) {
        connectOnHostChanged(host)
        retrofit.create(GetRequest::class.java).get(path, params)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * Sends params to path through PostRequest. The host check, failure reporting and reply
     * delivery follow the same steps as get().
     */
    fun post(
        host: String,
        path: String,
        params: HashMap<String, Any>,
        callback: Callback,
        reqCode: Int
    ) {
        connectOnHostChanged(host)
        retrofit.create(PostRequest::class.java).post(path, params)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * The json text goes to JsonRequest.postJson exactly as given. Nothing here checks that it is
     * valid JSON.
     */
    fun postJson(host: String, path: String, json: String, callback: Callback, reqCode: Int) {
        connectOnHostChanged(host)
        retrofit.create(JsonRequest::class.java).postJson(path, json)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * PUT counterpart of postJson(), sent through PutRequest.putJson.
     */
    fun putJson(host: String, path: String, json: String, callback: Callback, reqCode: Int) {
        connectOnHostChanged(host)
        retrofit.create(PutRequest::class.java).putJson(path, json)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * Unlike the other host-based methods, this one skips connectOnHostChanged() and always
     * rebuilds. The result is assigned to the shared retrofit field, so later get, post and put
     * calls keep using this host until another host is requested.
     */
    fun putBytes(host: String, path: String, bytes: ByteArray, callback: Callback, reqCode: Int) {

        val builder = Retrofit.Builder()
            .baseUrl(host + "/")
        okHttpClient?.let { builder.client(it) }

        // The whole array becomes one application/octet-stream body; an empty array sends a body
        // of zero length.
        val requestBody =
            RequestBody.create(MediaType.parse("application/octet-stream"), bytes)
        this.retrofit = builder.addCallAdapterFactory(StringCallAdapterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .build()

        retrofit.create(PutBytesRequest::class.java).putByte(path, requestBody)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * A PUT with no payload, reusing putJson() with an empty string as the body.
     */
    fun put(host: String, path: String, callback: Callback, reqCode: Int) {
        connectOnHostChanged(host)
        retrofit.create(PutRequest::class.java).putJson(path, "")
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * Uploads every file in one request through UploadRequest.uploadImages. It uses a Retrofit
     * built only for this call, so the shared retrofit stays untouched. The base URL is host
     * exactly as given, without the slash the other methods append.
     */
    fun uploadImages(host: String, url: String, files: List<File>, callback: Callback, reqCode: Int) {
        val builder = Retrofit.Builder()
            .baseUrl(host)
        okHttpClient?.let { builder.client(it) }

        // Parts are keyed by file name in a HashMap, so of two files with the same name only the
        // later one is kept. The parts follow the map's iteration order, not the order of the
        // list, and an empty list produces an empty map.
        val params = HashMap<String, RequestBody>()
        for (file in files) {
            val requestBody =
                RequestBody.create(MediaType.parse("application/octet-stream"), file)
            // one part per file, each named "file" and told apart by its file name
            params["file\"; filename=\"" + file.name] = requestBody
        }

        // Building, creating the service and enqueueing happen in one chain, and the built
        // Retrofit is not kept anywhere.
        builder.addCallAdapterFactory(StringCallAdapterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .build()
            .create(UploadRequest::class.java).uploadImages(url, params)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })

    }

    /**
     * Sends a single file as a multipart part through a Retrofit built for this call, again using
     * host as the base URL without an added slash.
     */
    fun uploadImage(host: String, url: String, file: File, callback: Callback, reqCode: Int) {

        val builder = Retrofit.Builder()
            .baseUrl(host)
        okHttpClient?.let { builder.client(it) }

        val requestBody =
            RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // The part is named "file" and carries the file's own name as its filename, which is how
        // the server sees it.
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        // This local val shadows the shared retrofit field, so the upload never changes the
        // instance used by the host-based methods.
        val retrofit = builder.addCallAdapterFactory(StringCallAdapterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .build()

        retrofit.create(UploadRequest::class.java).uploadImage(url, body)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })

    }

    /**
     * Sends one file as a multipart part through PutFileRequest, using a Retrofit built for this
     * call. Unlike uploadImage(), the base URL here gets the trailing slash.
     */
    fun uploadFileByPut(host: String, url: String, file: File, callback: Callback, reqCode: Int) {

        val builder = Retrofit.Builder()
            .baseUrl(host + "/")
        okHttpClient?.let { builder.client(it) }

        val requestBody =
            RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val retrofit = builder.addCallAdapterFactory(StringCallAdapterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .build()

        retrofit.create(PutFileRequest::class.java).uploadFileByPut(url, body)
            .enqueue(object : retrofit2.Callback<String> {
                override fun onFailure(
                    call: Call<String>?,
                    throwable: Throwable?
                ) {
                    call?.cancel()
                    callback.fail(throwable?.message, reqCode)
                    Log.d(TAG, "请求失败：" + throwable?.message)
                }

                override fun onResponse(
                    call: Call<String>?,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        Log.d(TAG, "请求成功：" + response.body())
                        callback.success(response.body(), reqCode)
                    } else {
                        Log.d(TAG, "请求成功：" + response.errorBody())
                        callback.success(response.errorBody()!!.string(), reqCode)
                    }
                }
            })
    }

    /**
     * Runs the system ping binary once against host and reports whether it exited with status 0.
     */
    private fun ping(host: String): Boolean {
        var p: Process? = null
        var result = false
        try {
            // The host is inserted into one command string, which exec splits on whitespace into
            // the program and its arguments.
            p = Runtime.getRuntime().exec("/system/bin/ping -c 1 $host")
            // waitFor() blocks until the process exits. Any nonzero status, such as the one
            // returned for an unreachable host, leaves result false.
            result = p!!.waitFor() == 0
        } catch (e: Exception) {
            // Any exception, including an interrupted wait or a missing binary, is printed and the
            // host is treated as unreachable.
            e.printStackTrace()
        } finally {
            // destroy() runs on every path so the child process does not outlive the check. p
            // stays null if exec itself threw.
            p?.destroy()
        }
        return result
    }

    companion object {

        private const val TAG = "StringRequest"

        val instance: StringRequest
            get() = StringRequestHolder.holder
    }

    /**
     * The holder's property is set up once, on first access, under the JVM's class-initialization
     * lock. Concurrent first calls to instance therefore still see the same single object.
     */
    private object StringRequestHolder {
        val holder = StringRequest()
    }
}
