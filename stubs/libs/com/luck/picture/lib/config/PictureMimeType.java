// Stand-in for PictureSelector (com.luck.picture.lib.config): the media kind passed to openGallery; only images are offered.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
