package com.prirarix.fileselector.common;

/**
 * Keys of the file selector's result.
 */
public final class FileSelectorConstants {
    // Result extra: the paths of the picked files, a String ArrayList.
    public static final String SELECTED_PATHS = "selected_paths";
}
