package com.quavitro.speedfuture.util;

/**
 * The rotation a video is recorded with.
 */
public class VideoOrientationUtil {

    /**
     * 读取视频的旋转角度（0、90、180或270），path 可以是本地路径或 http 地址；读取失败时为0
     */
    public static int getVideoOrientationFromCodec(String path) {
        MediaBaseDataRetriever retriever = new MediaBaseDataRetriever(path);
        int rotation = retriever.getMediaRotation();
        retriever.release();
        return rotation;
    }
}
