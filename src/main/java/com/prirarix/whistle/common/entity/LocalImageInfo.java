package com.prirarix.whistle.common.entity;

/** An image on the device, and whether the user picked it. */
public class LocalImageInfo {
    public String imageId;
    public String name;
    public String imagePath;
    public String dateModified;
    public long size;
    public boolean isSelected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
