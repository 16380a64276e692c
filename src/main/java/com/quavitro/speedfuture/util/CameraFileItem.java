/*
 * Exposes a string id and a name for one camera file; getImageId returns the sId field.
 */
package com.quavitro.speedfuture.util;

public class CameraFileItem {
    public String getImageId() {
        return sId;
    }

    public String getName() {
        return sName;
    }



    private String sId;
    private String sName;

}
