/*
 * Checks TypeConversion's hex, MAC and IPv4 helpers on the byte layouts of the BLE set-up.
 */
package com.quavitro.speedfuture.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The conversions of the BLE set-up: the Wi-Fi message sent as hex, the camera's MAC + IPv4 read back. */
public class TypeConversionTest {

    @Test
    public void wifiMessageGoesOutAsHexOfItsUtf8Bytes() {
        // é is two UTF-8 bytes, C3 and A9, so the 14 characters become 15 bytes and 30 uppercase
        // hex digits, and decoding the hex gives the same bytes back.
        String hex = TypeConversion.string2HexString("SSID:Café===p1");
        assertEquals("535349443A436166C3A93D3D3D7031", hex);
        assertArrayEquals("SSID:Café===p1".getBytes(StandardCharsets.UTF_8), TypeConversion.hexString2Bytes(hex));
        // The length argument limits the output to the first two bytes, so the third byte is
        // ignored.
        assertEquals("5353", TypeConversion.bytes2HexString(new byte[]{0x53, 0x53, 0x49}, 2));
    }

    @Test
    public void cameraReplyGivesMacThenIpv4AtOffsetSix() {
        // The casts hold values above 127 in a byte, and the helpers must read them unsigned:
        // (byte) 192 prints as 192, and 0x03 is padded to 03.
        byte[] reply = {(byte) 0xA1, (byte) 0xB2, 0x03, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, (byte) 192, (byte) 168, 1, (byte) 254};
        assertEquals("A1:B2:03:D4:E5:F6", TypeConversion.bytes2Mac(reply, 0));
        assertEquals("192.168.1.254", TypeConversion.bytes2Ip(reply, 6));
    }

    @Test
    public void shortReplyConvertsOnlyTheBytesThere() {
        byte[] reply = {(byte) 0xA1, (byte) 0xB2, 0x03, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, 10, 0};
        // With only two bytes after offset 6, the address has just two parts, and no exception is
        // thrown.
        assertEquals("10.0", TypeConversion.bytes2Ip(reply, 6));
        assertEquals("A1:B2", TypeConversion.bytes2Mac(new byte[]{(byte) 0xA1, (byte) 0xB2}, 0));
    }
}
