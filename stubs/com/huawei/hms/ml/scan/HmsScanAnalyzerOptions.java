package com.huawei.hms.ml.scan;

/**
 * Stand-in for the scan kit's scanner options (not the real library): the app sets none, so the
 * stand-in has only the builder it calls.
 */
public class HmsScanAnalyzerOptions {
    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
