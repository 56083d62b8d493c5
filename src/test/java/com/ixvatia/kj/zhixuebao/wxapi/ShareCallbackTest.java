package com.ixvatia.kj.zhixuebao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** J33: WeChat starts WXEntryActivity with its answer in the intent's extras, as the OpenSDK's Resp.toBundle writes it. */
@RunWith(AppTestRunner.class)
public class ShareCallbackTest {

    private static WXEntryActivity answer(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aShareAnswerShowsItsResultAndCloses() {
        BackendServer.start();
        WXEntryActivity shared = answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shared.isFinishing());

        WXEntryActivity cancelled = answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void aSignInAnswerOrAFailedShareClosesWithoutMessage() {
        BackendServer.start();
        WXEntryActivity signedIn = answer(new SendAuth.Resp(), BaseResp.ErrCode.ERR_OK);
        WXEntryActivity failed = answer(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_SENT_FAILED);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(signedIn.isFinishing());
        assertTrue(failed.isFinishing());
    }
}
