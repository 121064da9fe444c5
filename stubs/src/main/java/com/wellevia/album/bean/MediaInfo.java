// Part of the stand-in for the maker's album SDK (media picker and crop), which can't be had.
package com.wellevia.album.bean;

/** A picked image or video: its file, and the compressed copy when one was made. */
public class MediaInfo {
    public String path;
    public String compressPath;
    public String originalPath;

    /** The file to show: the original unless it is gone. */
    public String getShowPath() {
        return originalPath != null ? originalPath : path;
    }
}
