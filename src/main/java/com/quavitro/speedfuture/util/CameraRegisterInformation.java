/*
 * Maps a registration JSON object onto named fields: key logo fills profilePhoto, u fills
 * hostServer, p fills port, introduce fills personalProfile, and sex fills gender.
 */
package com.quavitro.speedfuture.util;

import com.alibaba.fastjson2.annotation.JSONField;

public class CameraRegisterInformation {
    @JSONField(name = "logo")
    public String profilePhoto;
    @JSONField(name = "nick")
    public String nick;
    @JSONField(name = "u")
    public String hostServer;
    @JSONField(name = "p")
    public String port;
    @JSONField(name = "introduce")
    public String personalProfile;
    @JSONField(name = "sex")
    public String gender;
}
