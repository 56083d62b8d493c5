package com.ixvatia.kj.zhixuebao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.ixvatia.kj.zhixuebao.utils.ossUtils.OssUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Finds what the user sees on a screen. */
public final class Views {
    private Views() {
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger put on the view's middle and dragged dy pixels (down if positive), as a user pulls a list. */
    public static void drag(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float[] steps = {0, dy / 2, dy, dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + 10 * i, actions[i], x, y + steps[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Whether a pull-to-refresh layout still shows its refresh header, which spins until the screen ends the refresh. */
    public static boolean refreshing(View refreshLayout) {
        ViewGroup layout = (ViewGroup) refreshLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RefreshHeader && layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** A tap, then the main looper runs what it posted: ButterKnife's listeners take no other click until it has. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user picking pictures: storage and camera allowed, a tap on the add tile, and the system picker answering with
     * count PNG files of 48 x 32 pixels from the app's cache folder.
     */
    public static void pickPictures(Activity activity, View addTile, int count) throws Exception {
        pickPictures(activity, addTile, count, -1);
    }

    /** As above, the picture at index gone deleted before the app reads it. */
    private static void pickPictures(Activity activity, View addTile, int count, int gone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        addTile.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        if (request == null || !Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            throw new AssertionError("no picture picker opened: " + request);
        }
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("picked", ".png", activity.getCacheDir());
            ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "png", file);
            if (i == gone) {
                file.delete();
            }
            if (clip == null) {
                clip = ClipData.newRawUri("picked", Uri.fromFile(file));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Two pictures picked, the second gone: returns once the first is stored and the app has heard of both. */
    public static void pickPicturesTheSecondGone(Activity activity, View addTile) throws Exception {
        pickPictures(activity, addTile, 2, 1);
        // the first picture is stored before the app hears that the second could not be read
        OSSAsyncTask<?> upload = OssUtils.getInstance().getTask();
        for (int i = 0; i < 750 && !upload.isCompleted(); i++) {
            Thread.sleep(20);
        }
        Waits.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
