/*
 * Builds the two intents for the profile picture and turns what comes back into something that can
 * be stored. For a photo the output file is chosen by the caller. For a gallery pick,
 * getImageOnKitKatPath resolves the returned Uri to a file path by querying the DATA column.
 * compression then scales the bitmap down. The methods are static and share no state.
 */
package com.quavitro.speedfuture.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents for taking or picking the profile picture, the file path of a picked picture, and the
 * down-scaling of the picture before it is stored.
 */
public class CameraSelectorUtils {

    /**
     * Must match the FileProvider authority declared in the manifest; getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.quavitro.speedfuture.fileprovider";

    /** 头像的最长边（像素） */
    private static final int MAX_PORTRAIT_SIZE = 300;

    /**
     * 拍照：相机把照片直接写入 outputFile，通过 FileProvider 授权写入
     */
    public static Intent getTakePhotoIntent(Context context, File outputFile) {
        Uri imageUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, outputFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The grants let the camera app write to, and read, the content Uri of the app's file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 从相册选择一张图片
     */
    public static Intent getSelectPhotoIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Path of the picture picked with getSelectPhotoIntent: media and downloads documents, content
     * and file Uris. Returns null when no path is found.
     */
    public static String getImageOnKitKatPath(Intent data, Context context) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        // Document Uris come from the system picker, and what their document id means depends on
        // the provider's authority.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 媒体文档id格式为 "image:123"
                String id = docId.split(":")[1];
                return getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=" + id);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The downloads document id is parsed as a number and appended to the public
                // downloads Uri before the DATA column is queried.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return getImagePath(context, contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content Uris are queried directly, with no selection.
            return getImagePath(context, uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already holds the path.
            return uri.getPath();
        }
        return null;
    }

    private static String getImagePath(Context context, Uri uri, String selection) {
        String path = null;
        // Only the DATA column is asked for, and only the first row is read; with no matching row
        // the path stays null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 按比例缩小图片，最长边不超过 MAX_PORTRAIT_SIZE，较小的图片原样返回
     */
    public static Bitmap compression(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A 1200×800 picture gives a scale of 0.25 and becomes 300×200. A 200×100 picture gives
        // 1.5 and is returned as the same object.
        float scale = (float) MAX_PORTRAIT_SIZE / Math.max(width, height);
        if (scale >= 1) {
            return bitmap;
        }
        // filter true gives smoother down-scaling; Math.round keeps the aspect ratio to within a
        // pixel.
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
