/*
 * Three JUnit tests run under Robolectric so android.graphics.Rect works. Each builds z through
 * one of its two constructors and asserts what f, b and c report after calls to a and h.
 */
package com.huawei.hms.scankit.p;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The scan result holder's own rules: points appended, brightness level, boxes. */
@RunWith(RobolectricTestRunner.class)
public class ZTest {

    @Test
    public void pointsAppendAfterTheCurrentOnes() {
        aa p1 = new aa(1, 1), p2 = new aa(2, 2), p3 = new aa(3, 3);
        z result = new z("code", new byte[]{1, 2}, new aa[]{p1, p2}, f.QR_CODE);
        result.a(new aa[]{p3});
        assertArrayEquals(new aa[]{p1, p2, p3}, result.f());
        // An empty array is expected to leave the count at three.
        result.a(new aa[0]);
        assertEquals(3, result.f().length);
        // After h, the next append is expected to start from an empty list, leaving only p2.
        result.h();
        result.a(new aa[]{p2});
        assertArrayEquals(new aa[]{p2}, result.f());

        // Built with null byte and point arrays, an append is still expected to give just p1.
        z none = new z("code", null, null, f.QR_CODE);
        none.a(new aa[]{p1});
        assertArrayEquals(new aa[]{p1}, none.f());
    }

    @Test
    public void darkerBrightnessGivesHigherLevel() {
        z result = new z(1f);
        int[] levels = new int[5];
        // The values sit on expected boundaries: 49.9 gives 2, exactly 50 gives 1, 90 gives 0, 140
        // gives -1 and 255 gives -2.
        float[] brightness = {49.9f, 50f, 90f, 140f, 255f};
        for (int i = 0; i < brightness.length; i++) {
            result.a(brightness[i]);
            levels[i] = result.b();
        }
        assertArrayEquals(new int[]{2, 1, 0, -1, -2}, levels);
        result.a(140f);
        // 256 after 140 is expected to leave the level at -1.
        result.a(256f);
        assertEquals(-1, result.b());
    }

    @Test
    public void boxesBecomeRectsFromLeftTopWidthHeight() {
        z result = new z(2f);
        // The expected Rect takes right as left plus width and bottom as top plus height,
        // fractions cut off: 10.7 becomes 10 and 20 + 40.9 = 60.9 becomes 60.
        result.a(Arrays.asList(new au(10.7f, 20f, 30f, 40.9f)));
        // A second call is expected to add its box after the first, not replace it.
        result.a(Collections.singletonList(new au(0f, 0f, 5f, 5f)));
        assertEquals(Arrays.asList(new Rect(10, 20, 40, 60), new Rect(0, 0, 5, 5)), result.c());

        z text = new z("code", new byte[]{1}, null, f.QR_CODE);
        // A z made with the text constructor is expected to convert boxes the same way: 1 + 3 = 4
        // and 2 + 4 = 6.
        text.a(Collections.singletonList(new au(1f, 2f, 3f, 4f)));
        assertEquals(Collections.singletonList(new Rect(1, 2, 4, 6)), text.c());
    }
}
