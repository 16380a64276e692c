/*
 * Callbacks through which a download reports progress, success, failure, pause, cancellation or
 * error.
 */
package com.quavitro.speedfuture.util;

public interface DownloadListener {
    void onSuccess();
    void onFailed();
    void onProgress(int progress); //下载进度
    void onPaused(); //下载暂停
    void onCanceled(); //下载取消
    void onError();
}
