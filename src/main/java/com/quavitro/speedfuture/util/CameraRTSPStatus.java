/*
 * Carries an RTSP status reply: the connected and actived flags as ints and the qos text.
 */
package com.quavitro.speedfuture.util;

import com.alibaba.fastjson2.annotation.JSONField;

public class CameraRTSPStatus {
    @JSONField(name = "connected")
    public int connected;
    @JSONField(name = "qos")
    public String qos;
    @JSONField(name = "actived")
    public int actived;
}
