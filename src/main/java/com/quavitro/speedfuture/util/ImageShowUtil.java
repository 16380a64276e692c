package com.quavitro.speedfuture.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures as Base64 text for the stored and uploaded profile photo.
 */
public class ImageShowUtil {

    /**
     * 图片以JPEG编码后转换为Base64字符串（不带 "data:image/;base64," 前缀，读取时两种格式都支持）
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
