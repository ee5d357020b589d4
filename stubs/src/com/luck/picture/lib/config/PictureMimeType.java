// Stand-in for PictureSelector 2.x (com.luck.picture.lib): media type constants. Not the original library.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
