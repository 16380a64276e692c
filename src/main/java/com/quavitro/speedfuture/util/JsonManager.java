package com.quavitro.speedfuture.util;

import com.alibaba.fastjson2.JSON;

public class JsonManager {
    /**
     * Maps a JSON reply onto clazz with fastjson2; a null reply gives null.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
