package com.ixvatia.kj.zhixuebao.wxapi;

import android.os.Bundle;

import com.sobot.chat.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResp(BaseResp resp) {
        // The parent hands the result to the share and sign-in listeners and closes this screen.
        super.onResp(resp);
        switch (resp.errCode) {
            // A successful SendAuth response gets no toast, so only share results report success.
            case BaseResp.ErrCode.ERR_OK:
                // 分享成功
                if (resp instanceof SendAuth.Resp) {
                    break;
                }
                ToastUtil.showToast(this,"分享成功");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 分享取消
                ToastUtil.showToast(this,"分享取消");
                finish();
                break;
            // Other error codes show no message.
            default:
                break;
        }
    }
}
