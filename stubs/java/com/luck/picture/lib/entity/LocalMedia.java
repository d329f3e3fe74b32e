package com.luck.picture.lib.entity;

/** Stand-in for PictureSelector's LocalMedia (see com.luck.picture.lib.PictureSelector): one picked file. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
