package com.huawei.hms.hmsscankit;

/**
 * Stand-in for the scan kit's WriterException (not the real library): thrown by
 * ScanUtil.buildBitmap when the code can't be drawn.
 */
public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
