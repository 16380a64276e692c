/*
 * A host and port pair, both strings, mapped by fastjson2 from the JSON keys "u" and "p".
 */
package com.quavitro.speedfuture.util;

import com.alibaba.fastjson2.annotation.JSONField;

public class RemoteIp {

    @JSONField(name = "u")
    public String hostServer;

    @JSONField(name = "p")
    public String port;
}
