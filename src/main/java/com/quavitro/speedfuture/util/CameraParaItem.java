package com.quavitro.speedfuture.util;

/**
 * One camera parameter in the horizontal list: its name and icon.
 */
public class CameraParaItem {
    private String name;
    private int imageId;

    public CameraParaItem(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
