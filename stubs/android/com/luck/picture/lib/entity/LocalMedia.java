package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia: a picked picture's file, its cropped copy and its
 * compressed copy, where there are such copies.
 */
public class LocalMedia {

    private final String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
