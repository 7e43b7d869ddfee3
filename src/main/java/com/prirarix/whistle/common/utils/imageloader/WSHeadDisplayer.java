package com.prirarix.whistle.common.utils.imageloader;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows loaded heads and cards with rounded corners of the given radius in pixels; a radius of
 * half the side gives a round head.
 */
public class WSHeadDisplayer extends RoundedBitmapDisplayer {

    public WSHeadDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
