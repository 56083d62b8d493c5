/*
 * Calls presenters directly against the backend, through a recording view that stores each
 * callback's argument in calls under the callback's name. answer waits for a name and removes it,
 * so a second request with the same callback waits for its own answer. A fresh backend and
 * UserPresenter are made before each test.
 */
package com.ixvatia.kj.zhixuebao.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.UserInfoModel;
import com.ixvatia.kj.zhixuebao.data.presenter.MessagePresenter;
import com.ixvatia.kj.zhixuebao.data.presenter.UserPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.view.MessageView;
import com.ixvatia.kj.zhixuebao.data.view.UserView;

import com.ixvatia.kj.zhixuebao.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer;

/** The data layer as the screens reach it: presenters against the backend replacement, answers on the main thread. */
@RunWith(AppTestRunner.class)
public class PresenterRulesTest {
    /**
     * Concurrent, so the recording view can write to it from another thread while the test reads
     * it.
     */
    private final Map<String, Object> calls = new ConcurrentHashMap<>();
    private BackendServer backend;
    private UserPresenter users;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        users = new UserPresenter(Waits.recordingView(UserView.class, calls));
    }

    private Object answer(String callback) throws Exception {
        Waits.until(() -> calls.containsKey(callback));
        // Removing the answer means the next wait on the same callback sees only a new answer.
        return calls.remove(callback);
    }

    @Test
    public void loginChecksThePasswordAndAnswersOnTheMainThread() throws Exception {
        users.userLogin("13800000001", "123456");
        UserInfoModel ok = (UserInfoModel) answer("loginOk");
        assertEquals(200, ok.getCode());
        assertEquals("u-zhang", ok.getData().getUuid());
        // The callback was read on this thread, which is the main looper's.
        assertTrue(Looper.getMainLooper().isCurrentThread());

        users.userLogin("13800000001", "wrong");
        // Codes differ in type: an int in UserInfoModel and a String in BaseResultModel.
        UserInfoModel refused = (UserInfoModel) answer("loginOk");
        assertNotEquals(200, refused.getCode());
        assertEquals("密码错误", refused.getMsg());
    }

    @Test
    public void registrationTakesTheGeneratedCodeOnly() throws Exception {
        users.sendCheckCode("13911112222", "1");
        assertEquals("200", ((BaseResultModel) answer("sendSmsOk")).getCode());
        // The backend keeps each sent code under "phone/type".
        String code = backend.store().smsCodes.get("13911112222/1");

        // Picks a code sure to differ from the generated one: 111111 when the generated code is
        // 000000, and 000000 otherwise.
        users.registUser("13911112222", "pw1234", "000000".equals(code) ? "111111" : "000000");
        assertNotEquals("200", ((BaseResultModel) answer("registUserOk")).getCode());

        users.registUser("13911112222", "pw1234", code);
        assertEquals("200", ((BaseResultModel) answer("registUserOk")).getCode());
        users.userLogin("13911112222", "pw1234");
        assertEquals(200, ((UserInfoModel) answer("loginOk")).getCode());
    }

    @Test
    public void aFailedRequestArrivesAsHttpExceptionWithItsCode() throws Exception {
        new MessagePresenter(Waits.recordingView(MessageView.class, calls)).list(null, 0);
        HttpException error = (HttpException) answer("setError");
        // A list call with a null first argument fails as an HttpException with code -1, and its
        // message names useUuid.
        assertEquals(-1, error.code());
        assertTrue(error.getMessage().contains("useUuid"));
    }
}
