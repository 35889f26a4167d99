/*
 * Holds the values StickerView.setComponentInfo applies: x and y as the view's pixel position,
 * width and height as its layout size, rotation in degrees and resId as the drawable shown.
 * stickerName is stored but setComponentInfo never reads it.
 */
package com.telnoza.makarsankranti.photo.frame.msl.ImageStickerView.view;

/**
 * Place, size and drawable of one picture sticker. The fields are package-private, so
 * StickerView reads them without getters.
 */
public class StickerModel {
    int x, y, width, height, resId;
    float rotation;
    String stickerName;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }
}
