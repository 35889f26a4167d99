/*
 * Title and value pair, where title can only be set and value can be both set and read.
 */
package com.telnoza.makarsankranti.photo.frame.b;

public class FrameLabel {

    String title;
    String value;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
