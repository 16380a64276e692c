package com.quavitro.speedfuture.util;

/**
 * The camera's traffic counters (network/traffic): its timestamp in seconds and the bytes sent
 * and received so far. fastjson2 reads the JSON keys of the same names.
 */
public class CameraBaudRateResp {
    public long seconds;
    public long sendBytes;
    public long recvBytes;
}
