/*
 * Tests the payment screens reached from the mine page: sign-ups, paying one with a coupon,
 * coupons, buying points and orders. The @Before method starts a fresh backend and logs in the
 * seeded user before each test. openFromMinePage taps a mine-page row by its text, open builds
 * whatever activity an intent names, clickAndGetStarted taps by text and removes the started
 * intent, and rowOf finds the list row that holds a view. In this environment payments end with
 * the 支付被取消 toast, so the tests check that an unpaid order was stored.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.data.model.BaoMingRecordData;
import com.ixvatia.kj.zhixuebao.data.model.TrainModes;
import com.ixvatia.kj.zhixuebao.fragment.BaoMingDetailActivity;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;
import com.ixvatia.kj.zhixuebao.widgets.AmountView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** J26–J30: sign-ups, paying one (with a coupon), coupons, buying points and orders, from the mine page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PaymentsTest {

    private Store store;

    @Before
    public void logInAsZhang() {
        store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000001");
    }

    @Test
    public void mySignUpsListTheRecordsAndOpenPayment() throws Exception {
        // MyConfig.couponInfoDOSBeans is static; clearing it and loading the coupons screen first
        // means the sign-up list is checked after a coupon load made within this test.
        MyConfig.couponInfoDOSBeans = null;
        Activity coupons = open(openFromMinePage("我的优惠券"));
        Waits.until(() -> Views.find(coupons.getWindow().getDecorView(), "平台通用") != null);
        Activity signUps = open(openFromMinePage("我的报名"));
        View screen = signUps.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "初级会计职称班(自己报名)") != null);
        assertNotNull(Views.find(screen, "1200.0元"));
        // The 8.5折 coupon on the 1200.0 sign-up gives 1200 × 0.15 = 180.0, the largest discount
        // named in the hint.
        assertNotNull(Views.find(screen, "(有2个可用优惠券,最大可优惠180.0元)"));
        assertNotNull(Views.find(screen, "成考专升本班(10000000000推荐报名)"));
        assertNotNull(Views.find(screen, "等待试听"));

        Intent pay = clickAndGetStarted(signUps, "去支付");
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the sign-up record as a serialized extra; the first record has
        // id 1.
        assertEquals(1, ((BaoMingRecordData) pay.getSerializableExtra("baomingRecord")).getId());
    }

    @Test
    public void payingASignUpWithACouponStoresAnUnpaidOrder() throws Exception {
        Activity signUps = open(new Intent(RuntimeEnvironment.getApplication(), MybaoMingActivity.class));
        Waits.until(() -> Views.find(signUps.getWindow().getDecorView(), "去支付") != null);
        Activity pay = open(clickAndGetStarted(signUps, "去支付"));
        View screen = pay.getWindow().getDecorView();
        assertNotNull(Views.find(screen, "明德职业培训学校"));
        assertNotNull(Views.find(screen, "￥1200.0"));

        Views.click(pay.findViewById(R.id.couponLayout));
        Intent couponIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), couponIntent.getComponent().getClassName());
        // Opened from payment, the coupon screen gets jumpType 1 and transId 1, unlike the
        // jumpType 0 it gets from the mine page.
        assertEquals(1, couponIntent.getIntExtra("jumpType", 0));
        assertEquals(1, couponIntent.getIntExtra("transId", 0));
        Activity coupons = open(couponIntent);
        Waits.until(() -> Views.find(coupons.getWindow().getDecorView(), "8.5折") != null);
        // Tapping the row's payBtn selects that coupon and finishes the coupon screen; the pay
        // screen then shows -￥180.0 and a total of 1200 − 180 = 1020.0.
        rowOf(Views.find(coupons.getWindow().getDecorView(), "8.5折")).findViewById(R.id.payBtn).performClick();
        assertTrue(coupons.isFinishing());
        assertNotNull(Views.find(screen, "-￥180.0"));
        assertNotNull(Views.find(screen, "￥1020.0"));

        Views.click(pay.findViewById(R.id.payBtn));
        // Payment ends in cancellation, so the pay screen stays open while the backend keeps an
        // unpaid order with the coupon and the discounted total.
        Waits.until(() -> "支付被取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        Store.PayOrder order = store.payOrders.get(store.payOrders.size() - 1);
        assertEquals("u-zhang", order.userUuid);
        assertEquals(1, order.baomingRecordId);
        assertEquals("c-zhang-1", order.couponUuid);
        assertEquals(1020.0, order.totalAmount, 0.001);
        assertFalse(order.paid);
    }

    @Test
    public void myCouponsOpenTheirInstitution() throws Exception {
        Activity coupons = open(openFromMinePage("我的优惠券"));
        View screen = coupons.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "平台通用") != null);
        assertNotNull(Views.find(screen, "有效期:2024-01-01 至 2030-12-31"));
        // When opened from the mine page, each coupon's payBtn is invisible, so no coupon can be
        // selected.
        assertEquals(View.INVISIBLE, rowOf(Views.find(screen, "8.5折")).findViewById(R.id.payBtn).getVisibility());

        Views.drag(coupons.findViewById(R.id.refreshLayout), -300);
        Waits.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping an institution's coupon finishes the coupon screen and opens
        // BaoMingDetailActivity with that institution's TrainModes.
        rowOf(Views.find(screen, "明德职业培训学校")).findViewById(R.id.couponLayout).performClick();
        Waits.until(coupons::isFinishing);
        Intent detail = shadowOf(coupons).getNextStartedActivity();
        assertEquals(BaoMingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("明德职业培训学校", ((TrainModes) detail.getSerializableExtra("schoolModel")).getName());
    }

    @Test
    public void buyingPointsStoresAnUnpaidOrder() throws Exception {
        Activity payScore = open(openFromMinePage("积分充值"));
        View screen = payScore.getWindow().getDecorView();
        assertNotNull(Views.find(screen, "800"));
        payScore.findViewById(R.id.btnIncrease).performClick();
        payScore.findViewById(R.id.btnIncrease).performClick();
        payScore.findViewById(R.id.btnDecrease).performClick();
        // After two increases and one decrease the amount reads 1000, priced at ￥10.0; that is 100
        // points per yuan, like the 500-point order for ￥5.0 in the orders test.
        assertNotNull(Views.find(screen, "1000"));
        assertNotNull(Views.find(screen, "￥10.0"));

        Views.click(payScore.findViewById(R.id.aliPayLayout));
        Views.click(payScore.findViewById(R.id.buyBtn));
        Waits.until(() -> "支付被取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(payScore.isFinishing());
        // The unpaid order leaves the score at 800, both in preferences and in the Store.
        assertEquals("800", PreferencesUtil.readPreferences(payScore, "user", "score"));
        Store.PayOrder order = store.payOrders.get(store.payOrders.size() - 1);
        assertEquals(1, order.goodsType);
        assertEquals(1000, order.score);
        assertEquals(10.0, order.totalAmount, 0.001);
        assertFalse(order.paid);
        assertEquals(800, store.userByUuid("u-zhang").score);
    }

    @Test
    public void pointsCannotBeBoughtBeforeAnAmountIsChosen() {
        // On a fresh screen the amount is 0, so choosing Alipay gives a refusal toast, leaves
        // buyBtn disabled and stores no order.
        PayScoreActivity payScore = Robolectric.buildActivity(PayScoreActivity.class).setup().get();
        int orders = store.payOrders.size();
        Views.click(payScore.findViewById(R.id.aliPayLayout));
        assertEquals("购买积分数量为0", ShadowToast.getTextOfLatestToast());
        assertFalse(payScore.findViewById(R.id.buyBtn).isEnabled());
        assertEquals(orders, store.payOrders.size());
    }

    @Test
    public void aPointsAmountTooLongForAnIntIsCappedAtTheLimit() {
        PayScoreActivity payScore = Robolectric.buildActivity(PayScoreActivity.class).setup().get();
        EditText amount = payScore.findViewById(R.id.etAmount);
        // Eleven digits do not fit in an int, and the field replaces them with 1000000000.
        amount.setText("99999999999");
        assertEquals("1000000000", amount.getText().toString());
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void theAmountFieldTakesTheTextSizeItIsGiven() {
        // Both text sizes are 18sp; under +xhdpi (density 2) the sizes are compared in pixels, so
        // the button and amount field must both come out at the same scaled size.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btnTextSize, "18sp").addAttribute(R.attr.tvTextSize, "18sp").build();
        AmountView amountView = new AmountView(RuntimeEnvironment.getApplication(), attrs);
        float button = ((TextView) amountView.findViewById(R.id.btnIncrease)).getTextSize();
        assertEquals(button, ((TextView) amountView.findViewById(R.id.etAmount)).getTextSize(), 0.01f);
    }

    @Test
    public void myOrdersDialTheirOwnInstitution() throws Exception {
        // An order at a second institution (transId 2) lets the loop below check that each row
        // dials its own institution's number.
        Store.PayOrder order = new Store.PayOrder();
        order.tradeNo = "202403010800001111";
        order.userUuid = "u-zhang";
        order.subject = "【启航教育】教师资格证笔试班";
        order.gmtCreate = "2024-03-01 08:00:00";
        order.transId = 2;
        order.totalAmount = 980.0;
        order.orginPrice = 980.0;
        store.payOrders.add(order);

        Activity orders = open(openFromMinePage("我的订单"));
        View screen = orders.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "【明德职业培训学校】人力资源三级班") != null);
        assertNotNull(Views.find(screen, "支付方式\n购买了500个积分,花费了￥5.0"));
        assertNotNull(Views.find(screen, "-￥270.0"));

        String[][] rows = {{"启航教育", "tel:057188880002"}, {"明德职业培训学校", "tel:057188880001"}};
        for (String[] row : rows) {
            // The row's phoneLayout starts ACTION_DIAL with a tel: URI for that institution.
            rowOf(Views.find(screen, row[0])).findViewById(R.id.phoneLayout).performClick();
            Intent dial = shadowOf(orders).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(row[1], dial.getDataString());
        }
    }

    @Test
    public void aRefreshThatFindsNothingEndsWithAnEmptyList() throws Exception {
        String[] rows = {"我的优惠券", "我的报名", "我的订单"};
        Activity[] screens = new Activity[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Each screen is kept in screens so it can be refreshed after the Store is emptied;
            // the wait ensures its first load has filled the list.
            RecyclerView list = (screens[i] = open(openFromMinePage(rows[i]))).findViewById(R.id.recycleView);
            Waits.until(() -> list.getAdapter().getItemCount() > 0);
        }
        store.coupons.clear();
        store.signUps.clear();
        store.payOrders.clear();
        for (Activity screen : screens) {
            RecyclerView list = screen.findViewById(R.id.recycleView);
            // A refresh against the emptied Store must leave an empty adapter with the spinner
            // stopped.
            Views.drag(screen.findViewById(R.id.refreshLayout), 300);
            Waits.until(() -> list.getAdapter().getItemCount() == 0);
            assertFalse(Views.refreshing(screen.findViewById(R.id.refreshLayout)));
        }
    }

    /** Opens the mine tab of the main screen, taps the row with that text and returns what it starts. */
    private static Intent openFromMinePage(String row) {
        // A new MainActivity on every call, so each lookup starts from a fresh main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.click(Views.find(main.getWindow().getDecorView(), "我的"));
        return clickAndGetStarted(main, row);
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent clickAndGetStarted(Activity activity, String text) {
        Views.find(activity.getWindow().getDecorView(), text).performClick();
        // Removes and returns the intent that the tap started, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list row (a direct child of a RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        // The view must lie inside a RecyclerView row; the loop climbs parents until one sits
        // directly under the list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
