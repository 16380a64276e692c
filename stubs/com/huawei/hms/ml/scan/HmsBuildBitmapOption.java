package com.huawei.hms.ml.scan;

/**
 * Stand-in for the scan kit's code drawing options (not the real library): the app sets none, so
 * ScanUtil.buildBitmap draws black on white and this has only the builder the app calls.
 */
public class HmsBuildBitmapOption {
    public static class Creator {
        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption();
        }
    }
}
