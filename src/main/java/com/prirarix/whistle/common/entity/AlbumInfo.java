package com.prirarix.whistle.common.entity;

import java.util.List;

/** A folder of local images. */
public class AlbumInfo {
    public String id;
    public List<LocalImageInfo> imageList;
}
