package com.huawei.hms.scankit.p;

/**
 * Stand-in for the scan kit's code format (not the real library): the format of a result held by
 * z, NONE when there is none.
 */
public enum f {
    NONE,
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    PDF_417,
    QR_CODE,
    UPC_A,
    UPC_E
}
