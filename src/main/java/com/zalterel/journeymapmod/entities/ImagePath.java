package com.zalterel.journeymapmod.entities;

/**
 * One entry of a mod's "images" array: the name of a preview image in the assets.
 */
public class ImagePath {

    private String path;

    public String getPath() {
        return path;
    }
}
