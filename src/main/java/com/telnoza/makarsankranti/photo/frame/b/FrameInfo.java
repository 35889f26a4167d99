/*
 * Mutable holder for a frame's index, title, URL and image path. The package-private fields can
 * also be set directly within this package, and index has a setter but no getter.
 */
package com.telnoza.makarsankranti.photo.frame.b;

public class FrameInfo {
    public void setIndex(int index) {
        this.index = index;
    }

    int index;

    String title;
    String url;
    String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
