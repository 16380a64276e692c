/*
 * Finds the point at a given angle on a circle in screen coordinates, where y grows downward, so
 * positive angles turn clockwise. The sweep overload adds the start and sweep angles, wraps the
 * sum with % 360, and passes it to the angle overload. That overload picks a quadrant branch and
 * offsets the start point by the radius times cosine and sine.
 */
package com.quavitro.speedfuture.util;

import android.graphics.PointF;

public class ChartUtils {
    /**
     * 根据起始角度、半径、起始坐标，计算扇形路径末端坐标
     *
     * @param startX     起始坐标X
     * @param startY     起始坐标Y
     * @param radius     扇形半径
     * @param startAngle 起始角度（顺时针方向）
     * @param sweep      扇形角度（顺时针方向）
     */
    public static PointF calcArcEndPointXY(float startX, float startY, float radius, float startAngle, float sweep) {
        // For example, a start of 300 plus a sweep of 90 gives 390 % 360 = 30. A negative sum
        // stays negative, such as -30, and goes down the under-90 branch, where cos and sin give
        // the same point as 330.
        float angle = (startAngle + sweep) % 360;
        return calcArcEndPointXY(startX, startY, radius, angle);
    }

    /**
     * 计算末端坐标
     *
     * @param angle  角度，单位为度（°）
     */
    public static PointF calcArcEndPointXY(float startX, float startY, float radius, float angle) {
        float endPointX;
        float endPointY;
        float arcAngle = (float) (angle * Math.PI / 180.0);

        // Each later branch turns the angle into an acute reference angle and flips signs. For
        // example, 120 uses 60, giving x = startX - 0.5·radius and y = startY + 0.866·radius.
        if (angle < 90) {
            endPointX = startX + (float) Math.cos(arcAngle) * radius;
            endPointY = startY + (float) Math.sin(arcAngle) * radius;
        } else if (angle == 90) {
            endPointX = startX;
            endPointY = startY + radius;
        } else if (angle > 90 && angle < 180) {
            arcAngle = (float) ((180 - angle) * Math.PI / 180.0);
            endPointX = startX - (float) Math.cos(arcAngle) * radius;
            endPointY = startY + (float) Math.sin(arcAngle) * radius;
        } else if (angle == 180) {
            endPointX = startX - radius;
            endPointY = startY;
        } else if (angle > 180 && angle < 270) {
            arcAngle = (float) ((angle - 180) * Math.PI / 180.0);
            endPointX = startX - (float) Math.cos(arcAngle) * radius;
            endPointY = startY - (float) Math.sin(arcAngle) * radius;
        } else if (angle == 270) {
            endPointX = startX;
            endPointY = startY - radius;
        } else {
            // Covers 270 to 360. Exactly 360 gives a reference angle of 0, so x = startX + radius.
            arcAngle = (float) ((360 - angle) * Math.PI / 180.0);
            endPointX = startX + (float) Math.cos(arcAngle) * radius;
            endPointY = startY - (float) Math.sin(arcAngle) * radius;
        }

        return new PointF(endPointX, endPointY);
    }
}
