/*
 * Feeds canned WeChat token answers into a WxAccessTokenReq and checks which callback of its
 * WxAccessTokenResp fires, and with what. handle wraps a recording proxy in the request, lets the
 * test send a success or failure message, then runs the main looper until some callback has been
 * recorded; answer is the shortcut for a success message with a UTF-8 body and no headers. The
 * returned map holds each callback's first argument under its method name.
 */
package com.ixvatia.kj.zhixuebao.utils.wxUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.Waits;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * J34: a WeChat token answer handed to the handler as android-async-http does (sendSuccessMessage with the body's bytes,
 * delivered on the main looper).
 */
@RunWith(AppTestRunner.class)
public class WxAccessTokenTest {

    private static Map<String, Object> answer(int status, String body) throws Exception {
        return handle(req -> req.sendSuccessMessage(status, new Header[0], body.getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> handle(Consumer<WxAccessTokenReq> send) throws Exception {
        Map<String, Object> calls = new HashMap<>();
        send.accept(new WxAccessTokenReq(Waits.recordingView(WxAccessTokenResp.class, calls)));
        // Waits.until fails after 15 seconds, so a request that calls no callback fails the test
        // instead of returning an empty map.
        Waits.until(() -> !calls.isEmpty());
        return calls;
    }

    @Test
    public void aTokenAnswerReachesOnSuccessWithItsFields() throws Exception {
        BackendServer.start();
        Map<String, Object> calls = answer(200, "{\"access_token\":\"ACCESS_1\",\"expires_in\":7200,"
                + "\"refresh_token\":\"REFRESH_1\",\"openid\":\"OPENID_1\",\"scope\":\"snsapi_userinfo\",\"unionid\":\"UNION_1\"}");
        // The onSuccess argument is the parsed token: each JSON field must come back on its
        // getter, expires_in as the int 7200.
        WxAccessToken token = (WxAccessToken) calls.get("onSuccess");
        assertEquals("ACCESS_1", token.getAccess_token());
        assertEquals(7200, token.getExpires_in());
        assertEquals("REFRESH_1", token.getRefresh_token());
        assertEquals("OPENID_1", token.getOpenid());
        assertEquals("snsapi_userinfo", token.getScope());
        assertEquals("UNION_1", token.getUnionid());
    }

    @Test
    public void aBodyWithoutATokenReportsTheStatus() throws Exception {
        BackendServer.start();
        // An empty body, text that is not JSON, and JSON with no access_token (its expires_in a
        // string) must each end in onFailed carrying the HTTP status 200, never in onSuccess; the
        // body doubles as the assertion message to tell the cases apart.
        String[] bodies = {"", "not json", "{\"expires_in\":\"soon\"}"};
        for (String body : bodies) {
            Map<String, Object> calls = answer(200, body);
            assertEquals(body, 200, calls.get("onFailed"));
            assertFalse(body, calls.containsKey("onSuccess"));
        }
    }

    @Test
    public void aFailedRequestReportsItsStatus() throws Exception {
        BackendServer.start();
        Map<String, Object> error = handle(req -> req.sendFailureMessage(500, new Header[0], new byte[0], new IOException("500")));
        assertEquals(500, error.get("onFailed"));
        // With no answer at all the status is 0 and headers and body are null; onFailed must still
        // get 0, so these nulls may not throw.
        Map<String, Object> noAnswer = handle(req -> req.sendFailureMessage(0, null, null, new IOException("refused")));
        assertEquals(0, noAnswer.get("onFailed"));
    }
}
