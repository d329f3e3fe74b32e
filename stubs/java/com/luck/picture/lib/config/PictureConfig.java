// Stand-in for PictureSelector's PictureConfig constants (the library is an Android AAR Maven cannot
// put on a classpath; see com.luck.picture.lib.PictureSelector).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
