/*
 * Plain data holder for one frame entry's name, link and thumbnail; the fields are public, so the
 * setters are optional.
 */
package com.telnoza.makarsankranti.photo.frame.b;

public class FrameDetails {
    public String name;
    public String link;
    public String thumbnail;

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
