/*
 * fastjson2 binds the JSON key "ver" to the public ver field.
 */
package com.quavitro.speedfuture.util;

import com.alibaba.fastjson2.annotation.JSONField;

public class CameraGetCurrentVersionResp {
    @JSONField(name = "ver")
    public String ver;
}
