/*
 * Downloads one URL to a file while the progress dialog is shown. initView picks the target file
 * and starts a worker thread that runs download. That thread streams the response body to disk and
 * posts each progress step, and the final success or failure, through mHandler to the main thread,
 * where the bar, the label and the listener are updated. savePath is read in initView, so
 * setSavePath only counts if called before then. The listener is read inside each posted task, so
 * it has to be set before the first of them runs.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.databinding.PopupDownloadProgressLayoutBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url over HTTP while showing popup_download_progress_layout with its progress bar. The
 * download starts when the dialog is first shown and runs on a background thread; the listener is
 * called on the main thread, and the dialog closes itself when the download ends.
 */
public class DownloadProgressDialog extends CenterStyleDialog {
    private static final String TAG = "DownloadProgressDialog";

    private final String url;
    private final String fileName;
    /** 保存文件的完整路径，未设置时保存到应用外部文件目录的 Download/fileName */
    private String savePath;
    private OnDownloadListener onDownloadListener;
    private PopupDownloadProgressLayoutBinding binding;
    /**
     * Bound to the main looper, so the binding views and the listener are only touched on the UI
     * thread, never on the download thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadProgressDialog(Context context, String url, String fileName) {
        super(context, R.layout.popup_download_progress_layout);
        this.url = url;
        this.fileName = fileName;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    @Override
    public void initView() {
        binding = PopupDownloadProgressLayoutBinding.bind(view);
        File file = savePath != null ? new File(savePath)
                : new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // Network I/O may not run on the main thread, so the whole download runs on a new plain
        // thread and reports back only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(file);
            }
        }).start();
    }

    private void download(File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A non-200 status is turned into an exception so it takes the same path as an I/O
            // error: log, delete the file, dismiss, then onDownloadFailed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("response = " + connection.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length; percent then stays -1,
            // never exceeds lastPercent, and the bar is never updated.
            int total = connection.getContentLength();
            // Creates any missing parent folders so FileOutputStream can open the file.
            file.getParentFile().mkdirs();
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8 * 1024];
                int progress = 0;
                int lastPercent = -1;
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                    progress += n;
                    // 每增加1%刷新一次进度，大小未知时不显示进度
                    int percent = total > 0 ? (int) (progress * 100L / total) : -1;
                    // A post happens only when the whole percent rises, so a large file causes at
                    // most about 101 UI updates instead of one per 8 KB chunk. For example, total
                    // 1000 and progress 512 give 51. The product uses 100L so it stays a long past
                    // about 21 MB, where progress * 100 would overflow an int.
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        showProgress(total, progress, percent);
                    }
                }
            }
            // Reached only after the copy loop ended and try-with-resources closed both streams,
            // so the listener is handed a complete file.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    onDownloadListener.onDownloadSuccess(file.getAbsolutePath());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "download " + url + " fail: " + e);
            // 下载失败删除不完整的文件
            file.delete();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    onDownloadListener.onDownloadFailed();
                }
            });
        } finally {
            // connection is still null if building the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * total is the size the server announced, progress the bytes saved so far.
     */
    private void showProgress(int total, int progress, int percent) {
        // total, progress and percent are captured by value when the task is posted, so the main
        // thread shows this chunk's numbers while the worker keeps counting.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                binding.progressDownload.setProgress(percent);
                binding.progressDownload.setLabelText(percent + "%");
                onDownloadListener.onDownloadProgress(total, progress);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadProgress(int total, int progress);

        void onDownloadSuccess(String savedFile);

        void onDownloadFailed();
    }
}
