/*
 * Holds one storage usage figure as a float, exposed through getUsed under the JSON key used.
 */
package com.quavitro.speedfuture.util;

import com.alibaba.fastjson2.annotation.JSONField;

public class CameraStorageOccupancyResp {
    public float used;
    @JSONField(name = "used")
    public float getUsed()
    {
        return this.used;
    }
}
