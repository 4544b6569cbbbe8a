/*
 * Holds a folder name and a mutable picture list that callers fill in place through getImages.
 */
package com.dalvevio.live.image;

import java.util.ArrayList;

/**
 * A named group of local pictures.
 */
public class Folder {
    private String name;
    /**
     * Starts empty and is handed out by reference, not copied.
     */
    private ArrayList<Image> images = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
