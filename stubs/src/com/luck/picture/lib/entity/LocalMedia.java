// Stand-in for PictureSelector 2.x (com.luck.picture.lib): one picked picture. Not the original library.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** The compressed copy, or the picture itself when compression was off or failed. */
    public String getCompressPath() {
        return compressPath;
    }
}
