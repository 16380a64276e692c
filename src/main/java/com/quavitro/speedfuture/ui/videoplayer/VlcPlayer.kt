/*
 * Wraps one shared LibVLC player that plays a local or network URI into a SurfaceView and can
 * record the stream to a file or save a still frame as JPEG. Callers get the object from
 * getInstance, call initVlc to build the LibVLC engine, then setData to create a MediaPlayer bound
 * to the view and media, then play, pause, stop or seek. The engine, player, view and recording
 * flag are fields shared by every method, so setData must run before most other calls. destroy
 * frees both player and engine, while release frees only the player so setData can build a new
 * one.
 */
package com.quavitro.speedfuture.ui.videoplayer

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView

import com.quavitro.speedfuture.consts.CommonField

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/**
 *  本类提供的功能：
 *  1.初始化VLC播放器，播放流视频，包括本地和网络流播放视频，
 *  2.录像、截图、停止等操作。
 */
class VlcPlayer private constructor() {
    /**
     * Built by initVlc; setData builds both its MediaPlayer and Media from it, so calling setData
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var mLibVLC: LibVLC
    /**
     * Replaced on every setData call. pause, stop, destroy and the callback snapshot check
     * isInitialized, but play, seekTo, getDuration and the other getters do not, so they throw
     * before setData.
     */
    private lateinit var mMediaPlayer: MediaPlayer
    /**
     * The surface from setData; setFullscreen, setAspectRatio and the PixelCopy snapshot read its
     * layout size, and setDisplay does not change it.
     */
    private lateinit var view: SurfaceView
    private lateinit var ip: String
    private lateinit var deviceId: String
    private var isRotate: Boolean = false
    /**
     * Set by startRecording and cleared by stopRecording and setData; stop and release read it to
     * call record(null) before stopping or freeing the player.
     */
    private var isRecord: Boolean = false
    private lateinit var context: Activity
    /**
     * Read only by the TextureView snapshot, which returns false while either value is 0.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    // 截图结果回调
    interface SnapshotCallback {
        /**
         * Receives the same path given to takeSnapShot; results after the copy arrive on the main
         * thread, but the early checks call onFailure on the caller's thread.
         */
        fun onSuccess(filePath: String)
        fun onFailure(error: String)
    }

    /**
     * The constructor is private and only getInstance calls it, so the returned instance is this
     * object and calls can be chained.
     */
    fun initVlc(context: Activity): VlcPlayer {
        this.context = context
        val options = ArrayList<String>().apply {
            add("--rtsp-tcp")
            add("--aout=opensles")
            add("--audio-time-stretch")
            add("--verbose=0")
            add("-vvv")
        }
        mLibVLC = LibVLC(context, options)
        return instance
    }

    //设置播放视图和数据源
    fun setData(view: SurfaceView, ip: String, deviceId: String, isRotate: Boolean, stateInterface: VlcPlayerStateInterface): VlcPlayer {
        this.view = view
        this.ip = ip
        this.deviceId = deviceId
        this.isRotate = isRotate
        view.holder.setKeepScreenOn(true)
        // Taken at call time, so a view that has not been laid out yet gives 0 for both and the
        // VLC window starts at 0x0.
        val width = view.width
        val height = view.height
        val uri = Uri.parse(ip)
        this.mMediaPlayer = MediaPlayer(mLibVLC)
        mMediaPlayer.vlcVout.setWindowSize(width, height)
        if (isRotate) {
            mMediaPlayer.aspectRatio = "9:16" //可根据自己需求设定.
        } else {
            mMediaPlayer.aspectRatio = "16:9" //可根据自己需求设定.
        }
        // A scale of 0 lets VLC fit the video to the window, with the forced aspect ratio above
        // deciding the shape.
        mMediaPlayer.scale = 0f
        android.util.Log.i("main", "宽:${width}高:${height}")
        mMediaPlayer.vlcVout.apply {
            setVideoView(view)
            attachViews() //将view视图依附到播放器上
        }
        val media = Media(mLibVLC, uri)
        val networkCaching = if (ip.contains("rtsp")) 3000 else 1000
        media.addOption(":network-caching=$networkCaching") // 网络缓存时间
        // 10 * 1024 gives 10240 ms of file caching.
        media.addOption(":file-caching=${10 * 1024}") // 文件缓存时间
        media.addOption(":live-caching=${1000}") // 直播流缓存时间
        media.addOption(":sout-mux-caching=$networkCaching") // 输出缓存时间
        media.addOption(":codec=mediacodec,iomx,all") // 使用硬件解码提升性能
        mMediaPlayer.setMedia(media)
        media.setHWDecoderEnabled(false, false) // 禁用硬解
        media.release() // the player holds its own reference
        // The new player has not started recording, so stop and release must not try to end one.
        this.isRecord = false
        // 将播放器事件类型原样转发给状态回调
        mMediaPlayer.setEventListener { event ->
            when (event?.type) {
                // Only these six event types reach the callback; any other type, such as end of
                // media or buffering, is dropped.
                MediaPlayer.Event.Playing -> {
                    stateInterface.onState(MediaPlayer.Event.Playing)
                }
                MediaPlayer.Event.EncounteredError -> {
                    stateInterface.onState(MediaPlayer.Event.EncounteredError)
                }
                MediaPlayer.Event.Paused -> {
                    stateInterface.onState(MediaPlayer.Event.Paused)
                }
                MediaPlayer.Event.Stopped -> {
                    stateInterface.onState(MediaPlayer.Event.Stopped)
                }
                MediaPlayer.Event.Vout -> {
                    stateInterface.onState(MediaPlayer.Event.Vout)
                }
                CommonField.MEDIAPLAYER_META_CHANGE -> {
                    stateInterface.onState(CommonField.MEDIAPLAYER_META_CHANGE)
                }
            }
        }
        return instance
    }

    /**
     * Sizes the view and the VLC window to the given pixel values; unlike setAspectRatio it does
     * not store isRotate in the field.
     */
    fun setFullscreen(isFull: Boolean, isRotate: Boolean, width: Int, height: Int) {
        val layoutParams = view.layoutParams
        mMediaPlayer.scale = 0f
        layoutParams.height = height
        layoutParams.width = width
        view.layoutParams = layoutParams
        mMediaPlayer.vlcVout.setWindowSize(width, height)
        if (isRotate) {
            mMediaPlayer.aspectRatio = "9:16" //可根据自己需求设定.
        } else {
            mMediaPlayer.aspectRatio = "16:9" //可根据自己需求设定.
        }
    }

    fun play() {
        mMediaPlayer.play()
    }

    fun pause() {
        if (::mMediaPlayer.isInitialized) {
            mMediaPlayer.pause()
        }

    }

    fun stop() {
        if (::mMediaPlayer.isInitialized) {
            // Ending the recording first closes the file output before playback stops.
            if (this.isRecord) {
                mMediaPlayer.record(null)
            }
            mMediaPlayer.stop()
        }
    }

    fun getDuration(): Int {
        // Length in ms narrowed to Int, so a value above Int.MAX_VALUE ms (about 24.8 days) wraps.
        return mMediaPlayer.length.toInt()
    }

    fun getCurrentPosition(): Long {
        // Position in ms; seekTo sets this same property.
        return mMediaPlayer.time
    }

    fun seekTo(pos: Long) {
        mMediaPlayer.time = pos
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer.isPlaying
    }

    //释放vlc资源
    fun destroy() {
        // Player is freed before the engine it was made from; afterwards both initVlc and setData
        // are needed before playing again.
        if (::mMediaPlayer.isInitialized && ::mLibVLC.isInitialized) {
            mMediaPlayer.release();
            mLibVLC.release();
        }
    }

    //仅仅释放视频资源
    fun release() {
        // Leaves the LibVLC engine alive so setData can build a new player without another
        // initVlc.
        if (this.isRecord) {
            mMediaPlayer.record(null)
        }
        if (::mMediaPlayer.isInitialized) {
            mMediaPlayer.release();
        }
    }

    fun getMediaPlayer(): MediaPlayer {
        return mMediaPlayer
    }

    fun getLibVLC(): LibVLC {
        return mLibVLC
    }

    /**
     * Attaches another surface to VLC output but keeps the stored view, so resizing and the
     * PixelCopy snapshot still use the view from setData.
     */
    fun setDisplay(view: SurfaceView) {
        mMediaPlayer.vlcVout.apply {
            setVideoView(view)
            attachViews() //将view视图依附到播放器上
        }
    }

    /**
     * Resizes the VLC window to the stored view's current size, so it should run after that view
     * has a layout size.
     */
    fun setAspectRatio(isRotate: Boolean) {
        this.isRotate = isRotate
        val vlcVout = mMediaPlayer.vlcVout
        val width = view.width
        val height = view.height
        vlcVout.setWindowSize(width, height)
        if (isRotate) {
            mMediaPlayer.aspectRatio = "9:16"
        } else {
            mMediaPlayer.aspectRatio = "16:9"
        }
        mMediaPlayer.scale = 0f
    }

    /**
     * Returns false with nothing changed when not playing; otherwise the result of
     * record(fileName) decides success.
     */
    fun startRecording(fileName: String): Boolean {
        if (!mMediaPlayer.isPlaying) {
            return false
        }
        this.isRecord = true

        // 指定mp4封装格式
        val mediaOption_ = ":sout=#duplicate{dst=display,dst=file{mux=mp4,dst=$fileName}}"
        val media = mMediaPlayer.media // a new reference, released below
        media?.addOption(mediaOption_)
        media?.addOption(":no-audio")
        media?.release()
        return mMediaPlayer.record(fileName)
    }

    fun stopRecording(): Boolean {
        this.isRecord = false
        return mMediaPlayer.record(null)
    }

    // 从TextureView截图并保存
    fun takeSnapShot(textureView: TextureView, path: String): Boolean {
        // Returns false until both video dimensions are non-zero, and when no bitmap can be read.
        if (videoHeight == 0 || videoWidth == 0) return false
        // TextureView.getBitmap copies the current frame at view size and gives null when no frame
        // can be read.
        val bitmap = textureView.bitmap ?: return false

        //计算相应的视频缩放比例，缩放截图
        val thumbWidth = textureView.width
        val thumbHeight = textureView.height
        //根据不同视频视图截图
        val scaledBitmap =
            if (thumbWidth.toFloat() / thumbHeight > videoWidth.toFloat() / videoHeight) {
                // Keeps full width and crops a centered band matching the video ratio: view
                // 1080x1080, video 1920x1080 gives 1080*1080/1920 = 607 rows with offsetY
                // (1080-607)/2 = 236.
                val thumbHeightActual = thumbWidth * videoHeight / videoWidth
                val offsetY = (thumbHeight - thumbHeightActual) / 2
                Bitmap.createBitmap(bitmap, 0, offsetY, thumbWidth, thumbHeightActual)
            } else {
                val thumbHeightActual = thumbWidth * videoHeight / videoWidth
                val offsetY = (thumbHeight - thumbHeightActual) / 2
                Bitmap.createBitmap(bitmap, 0, offsetY, thumbWidth, thumbHeightActual)
            }
        return try {
            val day: Date = java.util.Date(System.currentTimeMillis())
            // The name embeds Date.toString text, which contains spaces and colons.
            val file = File(path, "snapshot_" + day + ".jpg")
            // use closes the stream even when compress throws; only IOException is turned into
            // false.
            file.outputStream().use { outputStream ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            true
        } catch (e: IOException) {
            android.util.Log.e("VlcPlayer", e.message ?: "Snapshot Error", e)
            false
        }
    }

    // 通过PixelCopy从SurfaceView截图，并在后台线程保存到文件
    fun takeSnapShot(filePath: String, callback: SnapshotCallback){
        // Each check fails fast with onFailure on the caller's thread and returns before any
        // bitmap is made.
        if (!::mMediaPlayer.isInitialized || !mMediaPlayer.isPlaying) {
            android.util.Log.e("VlcPlayer", "takeSnapShot failed: player not initialized or not playing")
            callback.onFailure("player not initialized or not playing")
            return
        }
        if (!::view.isInitialized) {
            android.util.Log.e("VlcPlayer", "takeSnapShot failed: SurfaceView not initialized")
            callback.onFailure("SurfaceView not initialized")
            return
        }

        // 使用PixelCopy实现截图功能
        val width = view.width
        // The bitmap matches the view's size, so PixelCopy scales the surface content into exactly
        // these pixels.
        val height = view.height
        if (width <= 0 || height <= 0) {
            android.util.Log.e("VlcPlayer", "takeSnapShot failed: invalid surface size ${width}x$height")
            callback.onFailure("invalid surface size")
            return
        }

        val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        // PixelCopy delivers its result on this main-looper handler, and the save thread posts
        // back through it so success and save errors reach the callback on the main thread.
        val handler = Handler(Looper.getMainLooper())

        try {
            android.view.PixelCopy.request(view, bitmap, { copyResult ->
                if (copyResult == android.view.PixelCopy.SUCCESS) {
                    // JPEG compression and file writing run on a new thread to keep them off the
                    // main thread; the bitmap is recycled after the write or on error.
                    Thread {
                        try {
                            val outputFile = File(filePath)
                            // parentFile is null for a bare file name, in which case no directory
                            // is made.
                            outputFile.parentFile?.mkdirs()
                            outputFile.outputStream().use { outputStream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            }
                            bitmap.recycle()
                            android.util.Log.i("VlcPlayer", "Snapshot saved to: $filePath")
                            handler.post {
                                callback.onSuccess(filePath)
                            }
                        } catch (e: Exception) {
                            android.util.Log.e("VlcPlayer", "Failed to save snapshot: ${e.message}", e)
                            bitmap.recycle()
                            handler.post {
                                callback.onFailure("save failed: ${e.message}")
                            }
                        }
                    }.start()
                } else {
                    android.util.Log.e("VlcPlayer", "PixelCopy failed with result: $copyResult")
                    bitmap.recycle()
                    callback.onFailure("PixelCopy failed with result: $copyResult")
                }
            }, handler)
        } catch (e: Exception) {
            android.util.Log.e("VlcPlayer", "PixelCopy request error: ${e.message}", e)
            bitmap.recycle()
            callback.onFailure("PixelCopy request error: ${e.message}")
        }
    }

    /**
     * Holds the single shared player, created lazily on the first getInstance.
     */
    companion object {
        private lateinit var instance: VlcPlayer

        /**
         * Synchronized so two threads racing on the first call cannot each create an instance; the
         * player's own methods are not synchronized.
         */
        @Synchronized
        fun getInstance(): VlcPlayer {
            if (!(::instance.isInitialized)) {
                instance = VlcPlayer()
            }
            return instance
        }
    }

}
