/*
 * Supplies the grid's image loading, single-image sizing and click handling through an image
 * loader and a gallery screen. Grid cells are loaded directly. A lone image is loaded with a
 * listener that resizes it to one of three shapes once its bitmap's proportions are known. Tapping
 * any image opens the gallery activity with the tapped URL, the full list and its index.
 */
package com.ixvatia.kj.zhixuebao.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvatia.kj.zhixuebao.activity.MyGalleryActivity;
import com.ixvatia.kj.zhixuebao.widgets.utils.ImageLoaderUtil;

import java.util.ArrayList;

public class NineGridTestLayout extends NineGridLayout {
    /**
     * Height-to-width ratio above which an image counts as very tall.
     */
    protected static final int MAX_W_H_RATIO = 3;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        ImageLoaderUtil.getImageLoader(mContext).displayImage(url, imageView, ImageLoaderUtil.getPhotoImageOption());
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {
        // Loading is asynchronous, so the returned false makes the base class add the view
        // unpositioned, and the size is applied later in onLoadingComplete.
        ImageLoaderUtil.displayImage(mContext, imageView, url, ImageLoaderUtil.getPhotoImageOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
                // A later refresh has put other images in the grid; this size no longer applies.
                if (getChildCount() > 0 && indexOfChild(imageView) < 0) {
                    return;
                }
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                final int newW;
                final int newH;
                // Three shapes, with parentWidth 300: taller than 3:1 becomes 150 by 250, and
                // wider than tall becomes 200 by 133. Anything else keeps its proportions at width
                // 150, e.g. a 400 by 600 bitmap becomes 150 by 225 and a square one 150 by 150.
                if (h > w * MAX_W_H_RATIO) {//h:w = 5:3
                    newW = parentWidth / 2;
                    newH = newW * 5 / 3;
                } else if (h < w) {//h:w = 2:3
                    newW = parentWidth * 2 / 3;
                    newH = newW * 2 / 3;
                } else {//newH:h = newW:w;
                    newW = parentWidth / 2;
                    newH = newW * h / w;
                }
                setOneImageLayoutParams(imageView, newW, newH);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        return false;
    }

    @Override
    protected void onClickImage(int position, String url, ArrayList<String> urlList) {
        Intent intent = new Intent(mContext, MyGalleryActivity.class);
        Bundle bundle = new Bundle();
        // Extras keys the gallery reads: imgUrl, imgList and index.
        bundle.putString("imgUrl", url);
        bundle.putStringArrayList("imgList", urlList);
        bundle.putInt("index", position);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
