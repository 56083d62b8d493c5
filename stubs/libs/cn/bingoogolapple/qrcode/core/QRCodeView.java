// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core): the scanner view. No camera is driven here: while spotting
// (after startSpot / startSpotAndShowRect, until a result), decode(text) plays the camera's part and hands the decoded text
// to the delegate, as a scan would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
    }

    public void stopCamera() {
        mSpotting = false;
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** The text the camera decoded: handed to the delegate once per spot, as a scan result. */
    public void decode(String text) {
        if (!mSpotting || mDelegate == null) {
            return;
        }
        mSpotting = false;
        mDelegate.onScanQRCodeSuccess(text);
    }
}
