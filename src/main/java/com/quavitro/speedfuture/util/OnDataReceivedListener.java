/*
 * Callback with two events: a data string received, and an action completed.
 */
package com.quavitro.speedfuture.util;

public interface OnDataReceivedListener {
    void onDataReceived(String data);

    void onActionCompleted();
}
