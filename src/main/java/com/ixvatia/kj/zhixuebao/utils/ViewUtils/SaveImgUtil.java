/*
 * Writes a bitmap as a full-quality JPEG into a new MediaStore image entry and reports the outcome
 * through an optional SaveListener. saveBmp2Gallery inserts the entry, opens its output stream,
 * compresses into it, and closes the stream in finally. On any failure it removes the entry it
 * inserted and calls saveError; otherwise it calls saveSuccess. Set the listener before saving, or
 * neither result is heard.
 */
package com.ixvatia.kj.zhixuebao.utils.ViewUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap into the gallery (MediaStore images, "Pictures") as a JPEG. The result goes to the
 * listener on the thread that called {@link #saveBmp2Gallery}.
 */
public class SaveImgUtil {

    private SaveListener saveListener;

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * @param picName file name without extension; ".jpg" is added
     */
    public void saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        // A null context or bitmap reports an error at once, before any gallery entry exists, so
        // there is nothing to delete.
        if (context == null || bmp == null) {
            onError();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, picName + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is a column only from API 29 on; below that it is not set at all.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        OutputStream out = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert can answer null instead of throwing; turning that into an IOException sends
            // it down the one catch path.
            if (uri == null) {
                throw new IOException("no gallery entry");
            }
            out = resolver.openOutputStream(uri);
            // compress returns false when it could not write the image; that and a null stream
            // both count as failure.
            if (out == null || !bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("image not written");
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A non-null uri means an empty entry was already created, and deleting it keeps a
            // broken image out of the gallery.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            onError();
            // Returning here skips saveSuccess; the finally block still closes the stream.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after insert, write and flush all worked; an exception from close is
        // printed and does not change the result.
        if (saveListener != null) {
            saveListener.saveSuccess();
        }
    }

    private void onError() {
        if (saveListener != null) {
            saveListener.saveError();
        }
    }

    public interface SaveListener {
        void saveSuccess();

        void saveError();
    }
}
