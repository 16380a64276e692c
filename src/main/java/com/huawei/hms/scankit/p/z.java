/*
 * Holds one result: text, raw bytes with their bit count, aa points, an f format, a timestamp, a
 * scale, a brightness level and rectangles. The scale-only constructor makes an empty record. The
 * other constructors fix scale at 1.0 and derive the bit count and timestamp when they are not
 * passed. Later calls append, replace or clear the points, append rectangles built from au boxes,
 * and map a brightness value to a level from -2 to 2.
 */
package com.huawei.hms.scankit.p;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class z {
    private final String text;
    private final f format;
    private final byte[] rawBytes;
    private aa[] points;
    private final long timestamp;
    private final int numBits;
    private final boolean extraFlag;
    private int brightnessLevel;
    private List<Rect> boundingBoxes;
    private final float scale;
    private boolean flag = false;

    /**
     * Empty record: null text, zero-length bytes and points, format f.NONE and timestamp 0; only
     * the scale is taken from the caller.
     */
    public z(float scale) {
        this.scale = scale;
        this.text = null;
        this.rawBytes = new byte[0];
        this.numBits = 0;
        this.points = new aa[0];
        this.format = f.NONE;
        this.timestamp = 0;
        this.extraFlag = false;
        this.brightnessLevel = 0;
        this.boundingBoxes = new ArrayList<>();
    }

    public z(String text, byte[] rawBytes, aa[] points, f format) {
        this(text, rawBytes, points, format, System.currentTimeMillis());
    }

    public z(String text, byte[] rawBytes, aa[] points, f format, long timestamp) {
        // Uses eight bits per byte, e.g. 3 bytes give 24; null bytes give 0 instead of throwing.
        this(text, rawBytes, rawBytes == null ? 0 : rawBytes.length * 8, points, format, timestamp);
    }

    public z(String text, byte[] rawBytes, int numBits, aa[] points, f format, long timestamp) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.numBits = numBits;
        this.points = points;
        this.format = format;
        this.timestamp = timestamp;
        this.scale = 1.0f;
        this.extraFlag = false;
        this.boundingBoxes = new ArrayList<>();
    }

    // Each box is given as left, top, width, height.
    public void a(List<au> list) {
        for (au box : list) {
            int left = (int) box.a();
            int top = (int) box.b();
            // Rect takes right and bottom, so width and height are added to the origin after each
            // value is truncated to int, e.g. 10, 20, 30, 40 becomes Rect(10, 20, 40, 60).
            this.boundingBoxes.add(new Rect(left, top, ((int) box.c()) + left, ((int) box.d()) + top));
        }
    }

    public void a(aa[] newPoints) {
        aa[] oldPoints = this.points;
        if (oldPoints == null) {
            this.points = newPoints;
        } else if (newPoints != null && newPoints.length > 0) {
            // Old points come first, e.g. 3 old and 2 new give 5 with the new ones at indexes 3
            // and 4; null or empty new points change nothing.
            aa[] merged = new aa[(oldPoints.length + newPoints.length)];
            System.arraycopy(oldPoints, 0, merged, 0, oldPoints.length);
            System.arraycopy(newPoints, 0, merged, oldPoints.length, newPoints.length);
            this.points = merged;
        }
    }

    public float a() {
        return this.scale;
    }

    // Darker input gives a higher level; values above 255 leave the level unchanged.
    public void a(float brightness) {
        // Upper bounds are exclusive, e.g. 50 gives 1 and 190 gives -2; NaN fails every test and
        // also leaves the level unchanged.
        if (brightness < 50.0f) {
            this.brightnessLevel = 2;
        } else if (brightness < 90.0f) {
            this.brightnessLevel = 1;
        } else if (brightness < 140.0f) {
            this.brightnessLevel = 0;
        } else if (brightness < 190.0f) {
            this.brightnessLevel = -1;
        } else if (brightness <= 255.0f) {
            this.brightnessLevel = -2;
        }
    }

    public void a(boolean flag) {
        this.flag = flag;
    }

    public int b() {
        return this.brightnessLevel;
    }

    public void b(aa[] points) {
        this.points = points;
    }

    public List<Rect> c() {
        return this.boundingBoxes;
    }

    public String d() {
        return this.text;
    }

    public byte[] e() {
        return this.rawBytes;
    }

    public aa[] f() {
        return this.points;
    }

    public f g() {
        return this.format;
    }

    public void h() {
        // Empty rather than null, so a later a(aa[]) concatenates instead of taking the new array
        // as is.
        this.points = new aa[0];
    }

    public String toString() {
        return this.text;
    }
}
