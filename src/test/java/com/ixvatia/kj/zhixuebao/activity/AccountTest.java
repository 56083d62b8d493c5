/*
 * Robolectric tests that drive the login, registration, password-reset and real-name certification
 * screens against the in-process backend from BackendServer.start(), then check its Store and the
 * saved "user" preferences. Each test builds an activity, types through the text helper and taps
 * with Views.click. It follows navigation by building the next activity from the intent that the
 * shadow recorded. Replies from the server come back asynchronously, so the tests wait with
 * Waits.until on a toast or on the screen finishing. The logIn helper returns only once the login
 * screen is finishing, so callers read preferences or the next started intent after it.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.data.model.TrainModes;
import com.ixvatia.kj.zhixuebao.fragment.BaoMingDetailActivity;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import backend.Store;

/** J21–J24: log in, register, reset the password, certify the real name; then the checks these screens make. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    @Test
    public void loginFromTheMinePageShowsTheUserThere() throws Exception {
        BackendServer.start();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Tapping the tab labelled 我的 brings up the mine page whose login button is tapped next;
        // that tap only records an intent, and the next statement builds LoginActivity from it.
        Views.click(Views.find(main.getWindow().getDecorView(), "我的"));
        Views.click(main.findViewById(R.id.mineLoginBtn));

        // getNextStartedActivity removes the intent it returns, so a later call on the same shadow
        // sees only newer starts, such as the MainActivity start checked after login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        logIn(login, "13800000001", "123456");
        // The seeded account for this phone has uuid u-zhang, and a successful login saves it in
        // the "user" preferences.
        assertEquals("u-zhang", PreferencesUtil.readPreferences(login, "user", "uuid"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // MainActivity is singleTask: the one below comes back to the front.
        mainController.pause().resume();
        // The name and phone only count as shown if the mine page picked up the login that
        // LoginActivity saved, which the pause/resume above gives it the chance to do.
        assertNotNull(Views.find(main.getWindow().getDecorView(), "张同学"));
        assertNotNull(Views.find(main.getWindow().getDecorView(), "13800000001"));
    }

    @Test
    public void aUserRegisteredThroughTheScreenCanLogIn() throws Exception {
        Store store = BackendServer.start().store();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Views.click(login.findViewById(R.id.registText));
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();

        // The agreement link opens XieyiActivity; its back button must finish it, leaving the
        // registration form untouched for the steps below.
        Views.click(regist.findViewById(R.id.xieyiTex));
        Intent xieyi = shadowOf(regist).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), xieyi.getComponent().getClassName());
        XieyiActivity agreement = Robolectric.buildActivity(XieyiActivity.class, xieyi).setup().get();
        assertNotNull(Views.find(agreement.getWindow().getDecorView(), "用户协议"));
        Views.click(agreement.findViewById(R.id.backBtn));
        assertTrue(agreement.isFinishing());

        text(regist, R.id.phoneEdit, "13900000003");
        Button sendSmsBtn = regist.findViewById(R.id.sendSmsBtn);
        Views.click(sendSmsBtn);
        // The code request is asynchronous, so the test waits for the success toast before
        // checking the countdown on the button.
        Waits.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60秒", sendSmsBtn.getText().toString());
        assertFalse(sendSmsBtn.isClickable());
        // The button shows a 60-second countdown and is not clickable meanwhile; idling the main
        // looper for 60 simulated seconds runs the countdown out, so the label and clickability
        // return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", sendSmsBtn.getText().toString());
        assertTrue(sendSmsBtn.isClickable());

        text(regist, R.id.pwdEdit, "abc123");
        text(regist, R.id.confirmPwdEdit, "abc123");
        // The backend keeps each sent code in smsCodes under the phone plus a suffix: "/1" for
        // this registration code and "/2" for the reset code used later.
        text(regist, R.id.smsEdit, store.smsCodes.get("13900000003/1"));
        Views.click(regist.findViewById(R.id.registBtn));
        // The screen finishes once registration succeeds, which is the cue to check the toast.
        Waits.until(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // A new LoginActivity shows that the account lives in the Store and not in this screen.
        // The uuid is compared with the stored user's because the backend assigns it.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(again, "13900000003", "abc123");
        assertEquals(store.userByPhone("13900000003").uuid, PreferencesUtil.readPreferences(again, "user", "uuid"));
    }

    @Test
    public void aResetPasswordLogsIn() throws Exception {
        Store store = BackendServer.start().store();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Views.click(login.findViewById(R.id.findPwdText));
        // FindPwdActivity is built from the intent that the 找回密码 text recorded on the login
        // screen.
        FindPwdActivity findPwd = Robolectric.buildActivity(FindPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        text(findPwd, R.id.phoneEdit, "13800000002");
        text(findPwd, R.id.pwdEdit, "newpass");
        text(findPwd, R.id.confirmPwdEdit, "newpass");
        Views.click(findPwd.findViewById(R.id.sendSmsBtn));
        Waits.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The reset code is stored under the "/2" suffix, unlike the "/1" registration code.
        text(findPwd, R.id.smsEdit, store.smsCodes.get("13800000002/2"));
        Views.click(findPwd.findViewById(R.id.registBtn));
        Waits.until(findPwd::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The first login screen stayed open under FindPwdActivity, so it is reused; u-li is the
        // seeded uuid for this phone.
        logIn(login, "13800000002", "newpass");
        assertEquals("u-li", PreferencesUtil.readPreferences(login, "user", "uuid"));
    }

    @Test
    public void certifiedUserBecomesAnAgent() throws Exception {
        Store store = BackendServer.start().store();
        // Gson fills only the id and name of the TrainModes that the detail screen reads from its
        // "schoolModel" extra.
        TrainModes school = new Gson().fromJson("{\"trainingInstitutionsInfoId\":1,\"name\":\"明德职业培训学校\"}",
                TrainModes.class);
        Intent open = new Intent().putExtra("schoolModel", school);
        // Logs in the seeded, not yet certified user without going through the login screen.
        SeedUser.logIn(store, "13800000002");
        BaoMingDetailActivity detail = Robolectric.buildActivity(BaoMingDetailActivity.class, open).setup().get();
        View screen = detail.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "初级会计职称班") != null);

        // The recommend button brings up the 成为推荐人 form; because the user is not certified,
        // confirming it starts CertificationActivity instead of making them an agent.
        Views.click(detail.findViewById(R.id.tuijianButton));
        Waits.until(() -> Views.find(screen, "成为推荐人") != null);
        ((EditText) screen.findViewById(R.id.agentNameEdit)).setText("李四");
        Views.click(screen.findViewById(R.id.agreeLayout));
        View okBtn = Views.find(screen, "确定");
        Views.click(okBtn);
        // peekNextStartedActivity leaves the intent in place, so the wait does not consume what
        // getNextStartedActivity reads next.
        Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent certify = shadowOf(detail).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), certify.getComponent().getClassName());

        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class, certify)
                .setup().get();
        text(certification, R.id.realNameEdit, "李四");
        text(certification, R.id.idCardEdit, "11010519491231002X");
        text(certification, R.id.accountCard, "6222020200112233445");
        text(certification, R.id.phoneEdit, "13800000002");
        Views.click(certification.findViewById(R.id.okBtn));
        Waits.until(certification::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.userByUuid("u-li").certified);

        // The same 确定 button is tapped again after certification; now it leads to
        // RecommndCodeActivity, and the Store lists u-li as an agent.
        Views.click(okBtn);
        Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(RecommndCodeActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.isAgent("u-li"));
    }

    @Test
    public void loginChecksThePhonePasswordAndShowsTheServerMessage() throws Exception {
        BackendServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View newLoginBtn = login.findViewById(R.id.newLoginBtn);
        // The empty-phone and empty-password checks happen before any request, so their toasts are
        // asserted at once; only the wrong password reaches the server, whose message is awaited.
        Views.click(newLoginBtn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        text(login, R.id.phoneEdit, "13800000001");
        Views.click(newLoginBtn);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        text(login, R.id.pwdEdit, "wrong");
        Views.click(newLoginBtn);
        Waits.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The screen stays open and nothing is saved: the uuid preference still reads as an empty
        // string.
        assertEquals("", PreferencesUtil.readPreferences(login, "user", "uuid"));
    }

    @Test
    public void registrationChecksThePhoneAndThePasswords() {
        Store store = BackendServer.start().store();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        View sendSmsBtn = regist.findViewById(R.id.sendSmsBtn);
        Views.click(sendSmsBtn);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits, which the screen rejects as an invalid phone number.
        text(regist, R.id.phoneEdit, "1390000000");
        Views.click(sendSmsBtn);
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());

        text(regist, R.id.pwdEdit, "abc123");
        text(regist, R.id.confirmPwdEdit, "abc124");
        Views.click(regist.findViewById(R.id.registBtn));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        text(regist, R.id.confirmPwdEdit, "abc123");
        Views.click(regist.findViewById(R.id.registBtn));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // An empty smsCodes map shows that none of these refusals sent a request to the backend.
        assertTrue(store.smsCodes.isEmpty());
    }

    @Test
    public void certificationRefusesABadIdNumber() {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000002");
        // No Waits are needed here because the bad ID number is refused on the screen before any
        // request.
        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        text(certification, R.id.realNameEdit, "李四");
        text(certification, R.id.idCardEdit, "110105194912310021");
        text(certification, R.id.accountCard, "6222020200112233445");
        text(certification, R.id.phoneEdit, "13800000002");
        Views.click(certification.findViewById(R.id.okBtn));
        assertEquals("身份证格式不对", ShadowToast.getTextOfLatestToast());
        // On refusal the screen clears the ID field and the user stays uncertified in the Store.
        assertEquals("", ((EditText) certification.findViewById(R.id.idCardEdit)).getText().toString());
        assertFalse(store.userByUuid("u-li").certified);
    }

    /**
     * Sets the text of the EditText with that id on the activity; the cast fails if the id names
     * another kind of view.
     */
    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void logIn(LoginActivity login, String phone, String password) throws Exception {
        text(login, R.id.phoneEdit, phone);
        text(login, R.id.pwdEdit, password);
        Views.click(login.findViewById(R.id.newLoginBtn));
        // Success is observed only through the screen finishing; the preference and next-intent
        // checks in callers depend on this wait.
        Waits.until(login::isFinishing);
    }
}
