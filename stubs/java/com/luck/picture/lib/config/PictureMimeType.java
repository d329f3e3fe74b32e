// Stand-in for PictureSelector's PictureMimeType (the library is an Android AAR Maven cannot put on
// a classpath; see com.luck.picture.lib.PictureSelector).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
