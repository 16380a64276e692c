package com.quavitro.speedfuture.util;

public class CameraFileGridItem {
    public int getImageId() {
        return iId;
    }

    public void setImageId(int _id) {
        this.iId = _id;
    }

    public String getName() {
        return iName;
    }

    public void setName(String _name) {
        this.iName = _name;
    }

    private int iId;
    private String iName;

    public CameraFileGridItem(int _id,String _name){
        iId = _id;
        iName = _name;
    }
}
