/*
 * Pairs an image resource id with a display name for one cell of a file grid; both fields can be
 * changed after construction through their setters.
 */
package com.quavitro.speedfuture.util;

public class CameraFileGridItem {
    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private int imageId;
    private String name;

    public CameraFileGridItem(int imageId,String name){
        this.imageId = imageId;
        this.name = name;
    }
}
