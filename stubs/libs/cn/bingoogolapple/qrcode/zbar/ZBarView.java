// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple.qrcode.zbar): the ZBar flavour of the scanner view; all of its
// behaviour is QRCodeView's (decode(text) stands in for the camera).
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
