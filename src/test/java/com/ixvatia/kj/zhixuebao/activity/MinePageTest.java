/*
 * One test that opens the mine tab of MainActivity without a logged-in user and checks which
 * activity the login button and each entry row start. The intents are only inspected and never
 * built into activities. The entries and screens arrays are parallel and are read with the same
 * index.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.Views;

import com.ixvatia.kj.zhixuebao.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** J25: the mine tab opens the screens that nothing else opens. */
@RunWith(AppTestRunner.class)
public class MinePageTest {

    @Test
    public void eachEntryOfTheMinePageOpensItsScreen() {
        BackendServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.find(main.getWindow().getDecorView(), "我的").performClick();
        // Runs the work posted by the tab switch, so the mine page's views can be found.
        ShadowLooper.idleMainLooper();

        main.findViewById(R.id.mineLoginBtn).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with no extras.
        assertNull(login.getExtras());

        int[] entries = {R.id.mineBaoMing, R.id.mineCoupon, R.id.mineOrders, R.id.mineHistory, R.id.minePayScore,
                R.id.mineAccount};
        Class<?>[] screens = {MybaoMingActivity.class, MyCouponActivity.class, MyPayOrdersActivity.class,
                MyHistoryVideosActivity.class, PayScoreActivity.class, GetAccountMoneyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent, so each pass of the loop sees only the
            // start caused by its own click.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (screens[i] == MyCouponActivity.class) {
                // From the mine page the coupon screen gets jumpType 0; the payment screen opens
                // it with 1 instead.
                assertEquals(0, opened.getIntExtra("jumpType", -1));
            }
        }
    }
}
