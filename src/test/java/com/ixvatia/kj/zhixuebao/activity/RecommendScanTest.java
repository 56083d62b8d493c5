/*
 * Drives the recommend-and-scan flow through real activities under Robolectric, against a local
 * backend started before each test. The helper recommendScreen walks from the main screen's
 * sign-up tab, through an institution's page, to the recommend screen. The helper shownCode reads
 * the QR bitmap on that screen back to its text with zxing, so the tests compare the '&'-separated
 * code itself rather than the image. The scan tests feed such texts straight into the camera
 * view's decode, switching the logged-in user between agent and student, and check the form, the
 * toasts and the stored sign-ups.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.fragment.BaoMingDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.Store;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

/** J18, J19: an agent's recommend code of a course, and a student who scans it and signs up through the agent. */
@RunWith(AppTestRunner.class)
public class RecommendScanTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
    }

    @Test
    public void theAgentPicksACourseSeesItsCodeAndSavesIt() throws Exception {
        // The agent logs in; the code on the recommend screen carries this phone number as its
        // eighth field and the agent's uuid as its last.
        SeedUser.logIn(backend.store(), "10000000000");
        RecommndCodeActivity code = recommendScreen();
        View screen = code.getWindow().getDecorView();
        assertNotNull(Views.find(screen, "推荐报名"));
        assertNotNull(Views.find(screen, "明德职业培训学校"));
        // The first course is selected on opening; its third field, 11, is what the scan test
        // later finds as the sign-up's courseInfoId.
        assertEquals("10&1&11&初级会计职称班&1&明德职业培训学校&1200.0&10000000000&1&u-admin", shownCode(code));

        // Tapping another course builds a new code: the second field goes from 1 to 2, the third
        // from 11 to 12, and the price from 1200.0 to 1800.0, with the name changed and the agent
        // fields kept.
        Views.find(screen, "人力资源三级班").performClick();
        assertEquals("10&2&12&人力资源三级班&1&明德职业培训学校&1800.0&10000000000&1&u-admin", shownCode(code));

        // A long press saves the QR image; waiting for the success toast lets the save complete
        // before the content resolver's inserts are read.
        code.findViewById(R.id.baomingCodeImg).performLongClick();
        Waits.until(() -> "二维码图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(code.getContentResolver()).getInsertStatements();
        // Exactly one insert, into the external images collection, under the name zxb_saoma.jpg; a
        // second save or another collection fails here.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues image = inserts.get(0).getContentValues();
        assertEquals("zxb_saoma.jpg", image.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void aStudentScansTheCodeAndSignsUpThroughTheAgent() throws Exception {
        SeedUser.logIn(backend.store(), "10000000000");
        // The code is read while the agent is logged in, because the code holds the logged-in
        // agent's phone and uuid.
        String scanned = shownCode(recommendScreen());
        // 13800000001 logs in as u-zhang, the userUuid checked on the stored sign-up.
        SeedUser.logIn(backend.store(), "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.getWindow().getDecorView();
        Views.find(tab, "报名").performClick();
        Waits.until(() -> Views.find(tab, "扫码") != null);
        Views.click(Views.find(tab, "扫码"));
        // The scan screen is built from the intent that the 扫码 tap started, so it gets the extras
        // the app passes.
        StuSaoMaAactivity scan = Robolectric.buildActivity(StuSaoMaAactivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = scan.getWindow().getDecorView();

        // a first code, closed again, leaves nothing of itself in the next code's form
        ZBarView camera = scan.findViewById(R.id.zbarview);
        camera.decode("10&2&12&人力资源三级班&1&明德职业培训学校&1800.0&10000000000&1&u-admin");
        scan.findViewById(R.id.closeBtn).performClick();
        camera.decode(scanned);
        // Each expected text is also the assertion message, so a failure names the missing text,
        // such as the price with its ￥ sign.
        for (String shown : new String[]{"明德职业培训学校", "初级会计职称班", "￥1200.0", "10000000000"}) {
            assertNotNull(shown, Views.find(screen, shown));
        }
        ((EditText) scan.findViewById(R.id.userNameEdit)).setText("张伟");
        // The agreement row is tapped before 确认报名; the wait then lets the sign-up request finish,
        // after which the screen closes.
        scan.findViewById(R.id.agreeLayout).performClick();
        Views.find(screen, "确认报名").performClick();
        Waits.until(scan::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Index 2 is the new entry, since the store holds two sign-ups before this test. It
        // records the student, the typed name, course 11 and the agent's uuid and phone, all taken
        // from the scanned code.
        Store.SignUp signUp = backend.store().signUps.get(2);
        assertEquals("u-zhang", signUp.userUuid);
        assertEquals("张伟", signUp.realName);
        assertEquals(11, signUp.courseInfoId);
        assertEquals("u-admin", signUp.agentUserUuid);
        assertEquals("10000000000", signUp.agentPhone);
    }

    @Test
    public void theScanRefusesOtherTextsAndTheAgentsOwnCode() throws Exception {
        SeedUser.logIn(backend.store(), "10000000000");
        String ownCode = shownCode(recommendScreen());
        // Built without an intent, while the agent is still logged in.
        StuSaoMaAactivity scan = Robolectric.buildActivity(StuSaoMaAactivity.class).setup().get();
        ZBarView camera = scan.findViewById(R.id.zbarview);

        // A text that is not a recommend code gives 扫描失败.
        camera.decode("http://127.0.0.1:18089/");
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
        // The agent scanning their own code is refused with its own message, and no 确认报名 appears,
        // so the form never opens.
        camera.decode(ownCode);
        assertEquals("推荐人和报名用户不能为同一个用户", ShadowToast.getTextOfLatestToast());
        assertNull(Views.find(scan.getWindow().getDecorView(), "确认报名"));
        // This code names another agent, but its first field is not a number; after the form is
        // filled and OK is tapped, the latest toast is 扫描失败 and the store still holds two
        // sign-ups.
        camera.decode("十&1&11&初级会计职称班&1&明德职业培训学校&1200.0&13800000002&1&u-li");
        ((EditText) scan.findViewById(R.id.userNameEdit)).setText("张伟");
        scan.findViewById(R.id.agreeLayout).performClick();
        scan.findViewById(R.id.okBtn).performClick();
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.store().signUps.size());
    }

    /** The recommend screen as an agent's tap on 我要推荐 opens it from the institution's page on the sign-up tab. */
    private static RecommndCodeActivity recommendScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.getWindow().getDecorView();
        Views.find(tab, "报名").performClick();
        // Waits for the tab's list to load, then taps the row, which is the institution name's
        // parent.
        Waits.until(() -> Views.find(tab, "明德职业培训学校") != null);
        ((View) Views.find(tab, "明德职业培训学校").getParent()).performClick();
        // getNextStartedActivity takes the intent that main started, so each started screen is
        // read once.
        BaoMingDetailActivity detail = Robolectric.buildActivity(BaoMingDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        Waits.until(() -> Views.find(page, "我要推荐") != null);
        Views.click(Views.find(page, "我要推荐"));
        // peek leaves the intent queued, so the get on the next line still returns it; the wait
        // covers the tap starting its screen only later.
        Waits.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Fails at once if the tap started some other screen.
        assertEquals(RecommndCodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RecommndCodeActivity.class, next).setup().get();
    }

    /** The text of the QR code on the screen, read back from its bitmap with zxing. */
    private static String shownCode(RecommndCodeActivity code) throws Exception {
        ImageView image = code.findViewById(R.id.baomingCodeImg);
        // A hidden image fails here rather than being read.
        assertTrue(image.getVisibility() == View.VISIBLE);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, with the row stride equal to the width; a 400 by 400 bitmap
        // fills 160000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer reduces luminance to black and white; QRCodeReader.decode throws when it
        // finds no code, and that fails the test.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new QRCodeReader().decode(binary).getText();
    }
}
