/*
 * Static helpers that turn bytes into hex text and back, and format byte slices as MAC or IPv4
 * strings. Every hex output goes through bytes2HexString(bytes, length), which splits each byte
 * into its high and low nibble and looks each one up in HEX_DIGITS.
 */
package com.quavitro.speedfuture.util;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between text, hex strings and bytes for the BLE set-up. Hex strings are upper case
 * with two digits per byte and no separators.
 */
public class TypeConversion {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串的UTF-8字节转换为十六进制字符串，例如 "SSID" -> "53534944"
     */
    public static String string2HexString(String str) {
        return bytes2HexString(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 十六进制字符串转换为字节数组，string2HexString 的逆转换
     */
    public static byte[] hexString2Bytes(String hex) {
        // An odd length drops the last digit: "ABC" gives the one byte 0xAB. parseInt also accepts
        // lower-case a to f.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255 and the cast keeps the low 8 bits, so "FF" becomes byte -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytes2HexString(byte[] bytes) {
        return bytes2HexString(bytes, bytes.length);
    }

    /**
     * 前 length 个字节转换为十六进制字符串
     */
    public static String bytes2HexString(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // A negative byte shifts in sign bits, and the mask removes them: -1 >> 4 is -1,
            // masked to 15, so the byte prints as FF.
            sb.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]).append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 从 offset 起6个字节转换为MAC地址，例如 "A1:B2:C3:D4:E5:F6"。数据不足6个字节时只转换已有的字节。
     */
    public static String bytes2Mac(byte[] bytes, int offset) {
        StringBuilder sb = new StringBuilder();
        // The loop also stops at the array's end, so a short array gives fewer groups and an
        // offset past the end gives an empty string.
        for (int i = offset; i < offset + 6 && i < bytes.length; i++) {
            if (i > offset) {
                sb.append(':');
            }
            sb.append(bytes2HexString(new byte[]{bytes[i]}));
        }
        return sb.toString();
    }

    /**
     * 从 offset 起4个字节转换为IPv4地址，例如 "192.168.1.10"。数据不足4个字节时只转换已有的字节。
     */
    public static String bytes2Ip(byte[] bytes, int offset) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + 4 && i < bytes.length; i++) {
            if (i > offset) {
                sb.append('.');
            }
            // & 0xFF reads the byte as unsigned, so byte -64 prints as 192.
            sb.append(bytes[i] & 0xFF);
        }
        return sb.toString();
    }
}
