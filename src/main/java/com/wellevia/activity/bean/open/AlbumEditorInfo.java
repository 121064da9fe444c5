/*
 * Carries the image to edit as raw bytes, a file path or both, and sets no rule here on which one
 * wins. The Builder writes into one instance and build returns it without copying. The byte array
 * is kept by reference, so later changes to it show through.
 */
package com.wellevia.activity.bean.open;

/**
 * An image to edit (bytes or path) and whether the result is saved to the album.
 */
public class AlbumEditorInfo {
    public byte[] imageData;
    public boolean saveAlbum;
    public String imagePath;

    public static class Builder {
        private final AlbumEditorInfo bean = new AlbumEditorInfo();

        public Builder setImageData(byte[] imageData) {
            bean.imageData = imageData;
            return this;
        }

        public Builder setSaveAlbum(boolean saveAlbum) {
            bean.saveAlbum = saveAlbum;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            bean.imagePath = imagePath;
            return this;
        }

        public AlbumEditorInfo build() {
            return bean;
        }
    }
}
