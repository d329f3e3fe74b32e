// Stand-in for PictureSelector's LocalMedia (the library is an Android AAR Maven cannot put on a
// classpath; see com.luck.picture.lib.PictureSelector).
package com.luck.picture.lib.entity;

/** One picked file. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
