/*
 * Creates empty, uniquely named JPEG files on external storage for camera and compression output.
 * Both methods build a folder under the storage root, create it with mkdirs when it is missing,
 * and ask File.createTempFile for a new file in it.
 */
package com.zenralix.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Description:图片文件生成
 */
public class ImageFileUtils {
    private static final String TAG = "hao";
    public static final String DOWNlOAD_FILE_DIR = "Download";
    public static final String APP_FILE_DIR = "LongZhuBao";
    public static final String IMG_FILE_DIR = "Image";
    public static final String COMPRESS_IMG_FILE_DIR = "CompressImage";

    public static File createImageFile() throws IOException {
        // Create an image file name
        // 拍照设置保存图片的路径
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + APP_FILE_DIR + "/" + IMG_FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long dataTake = System.currentTimeMillis();
        // The millisecond prefix is always well over the three-character minimum createTempFile
        // demands, and the random part it adds keeps names distinct even within one millisecond.
        File image = File.createTempFile(dataTake + "", ".jpg", dir);
        return image;
    }

    public static String getCompressImagePath() throws IOException {
        // Create an image file name
        // 拍照设置保存图片的路径
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + APP_FILE_DIR + "/" + IMG_FILE_DIR + "/" + COMPRESS_IMG_FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long dataTake = System.currentTimeMillis();
        File compressImage = File.createTempFile(dataTake + "", ".jpg", dir);
        return compressImage.getAbsolutePath();
    }

}
