package com.hyphenate.easeui.utils;

import java.io.File;

/** Stand-in for EaseUI's image helpers. */
public class EaseImageUtils {
    /** Where the thumbnail of an image is kept: beside it, its name prefixed with "th". */
    public static String getThumbnailImagePath(String imagePath) {
        File image = new File(imagePath);
        return new File(image.getParentFile(), "th" + image.getName()).getPath();
    }
}
