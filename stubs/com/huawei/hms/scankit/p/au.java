package com.huawei.hms.scankit.p;

/**
 * Stand-in for the scan kit's box (not the real library): a code's box as left, top, width and
 * height, which z turns into bounding rectangles.
 */
public class au {
    private final float left;
    private final float top;
    private final float width;
    private final float height;

    public au(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public float a() {
        return left;
    }

    public float b() {
        return top;
    }

    public float c() {
        return width;
    }

    public float d() {
        return height;
    }
}
