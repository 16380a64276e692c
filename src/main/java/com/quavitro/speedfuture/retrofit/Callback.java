package com.quavitro.speedfuture.retrofit;

/**
 * Raw reply of a StringRequest call. A non-2xx reply still arrives in success() with its error
 * body; only transport errors reach fail(), whose reason may be null.
 */
public interface Callback {
    void success(String response, int requestCode);

    void fail(String reason, int requestCode);
}
