package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Stand-in for the scan kit's ScanUtil (not the real library, which no registry serves).
 * startScan stands for the camera scanner, a device: it starts an activity for result with the
 * action "com.huawei.hms.hmsscankit.SCAN", and the host side answers it with what the scanner
 * read (RESULT_OK, an HmsScan under RESULT). buildBitmap draws a real QR code with ZXing.
 */
public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    private static final String ACTION_SCAN = "com.huawei.hms.hmsscankit.SCAN";

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
    }

    /**
     * A QR code of the content, black on white, width x height pixels. The app asks for type 3, a
     * QR code, the one symbology this stand-in draws.
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option)
            throws WriterException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage());
        }
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
