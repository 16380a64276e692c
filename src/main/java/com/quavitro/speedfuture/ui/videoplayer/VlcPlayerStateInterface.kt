/*
 * A single callback through which a listener receives player state as an integer.
 */
package com.quavitro.speedfuture.ui.videoplayer

interface VlcPlayerStateInterface {
    fun onState(state: Int)
}
