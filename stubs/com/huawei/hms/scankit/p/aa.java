package com.huawei.hms.scankit.p;

/**
 * Stand-in for the scan kit's result point (not the real library): a point of a code found in the
 * picture, held by z.
 */
public class aa {
    private final float x;
    private final float y;

    public aa(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
