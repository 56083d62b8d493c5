/*
 * Tests the balance screen GetAccountMoneyActivity. It shows the balance passed in the
 * "acountPrice" float extra, loads the backend's records into a paged RecyclerView, and sends
 * withdrawal requests from the form behind 提现. The @Before method starts a fresh backend for each
 * test and keeps its Store, so the tests can check balances and records after the screen acts.
 * Screens are either reached from the mine page or built by open with a chosen balance, and
 * withdraw fills and submits the form.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** J31: the balance, its records page by page, and a withdrawal request, from the mine page. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BalanceTest {

    /**
     * Store of the backend started for the current test.
     */
    private Store store;

    @Before
    public void startBackend() {
        store = BackendServer.start().store();
    }

    @Test
    public void withdrawalFromTheMinePageIsStoredAndShown() throws Exception {
        SeedUser.logIn(store, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.click(Views.find(main.getWindow().getDecorView(), "我的"));
        Views.click(Views.find(main.getWindow().getDecorView(), "我的余额"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The mine page passes the seeded user's balance of 268.5 in the misspelled "acountPrice"
        // extra, which the tests reuse as is.
        assertEquals(268.5f, intent.getFloatExtra("acountPrice", 0), 0);
        GetAccountMoneyActivity account = Robolectric.buildActivity(GetAccountMoneyActivity.class, intent).setup().get();
        View screen = account.getWindow().getDecorView();
        assertNotNull(Views.find(screen, "￥268.5元"));
        Waits.until(() -> Views.find(screen, "2024-02-12 10:00:00") != null);
        RecyclerView records = account.findViewById(R.id.recycleView);
        // A drag of -300 pulls up to load the next page: the first load holds 10 records, and the
        // second brings the count to 12.
        Views.drag(account.findViewById(R.id.refreshLayout), -300);
        Waits.until(() -> records.getAdapter().getItemCount() == 12);

        withdraw(account, "100");
        Waits.until(() -> "提现申请提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing 100 from 268.5 leaves 168.5, which the screen shows straight away.
        assertNotNull(Views.find(screen, "￥168.5元"));
        // the list starts again from the first page, with the new record on top
        Waits.until(() -> Views.find(screen, "提现 审核中..") != null);
        // After the request the list reloads from page one, so it holds 10 rows again with the new
        // request first, shown as -100.0元.
        assertEquals(10, records.getAdapter().getItemCount());
        assertNotNull(Views.find(records.getChildAt(0), "-100.0元"));
        // Tapping the mine entry again passes the new balance, 168.5, to the screen it opens.
        Views.click(Views.find(main.getWindow().getDecorView(), "我的余额"));
        assertEquals(168.5f, shadowOf(main).getNextStartedActivity().getFloatExtra("acountPrice", 0), 0);
        assertEquals(168.5, store.userByUuid("u-zhang").balance, 0.001);
        // The newest request is the last entry in balanceRecords; its status and auitStatus values
        // are the ones the backend gives a fresh request.
        Store.BalanceRecord request = store.balanceRecords.get(store.balanceRecords.size() - 1);
        assertEquals("u-zhang", request.userUuid);
        assertEquals(1, request.status);
        assertEquals(100.0, request.recordPrice, 0.001);
        assertEquals(0, request.auitStatus);
    }

    @Test
    public void recordsPageOnPastTheFirstPageAndARefreshStartsAgain() throws Exception {
        SeedUser.logIn(store, "13800000001");
        GetAccountMoneyActivity account = open(268.5f);
        View screen = account.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "2024-02-12 10:00:00") != null);
        assertNotNull(Views.find(screen, "2024-02-03 10:00:00"));
        // The first page holds exactly 10 rows.
        assertEquals(10, account.<RecyclerView>findViewById(R.id.recycleView).getAdapter().getItemCount());

        Views.drag(account.findViewById(R.id.refreshLayout), -300);
        Waits.until(() -> Views.find(screen, "2024-02-01 10:00:00") != null);
        assertEquals(12, account.<RecyclerView>findViewById(R.id.recycleView).getAdapter().getItemCount());
        // A third drag finds no further page and only shows 没有更多数据.
        Views.drag(account.findViewById(R.id.refreshLayout), -300);
        Waits.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // a refresh once the records are gone ends with an empty list
        store.balanceRecords.clear();
        // A positive drag is pull-to-refresh; with the Store emptied it ends with an empty list,
        // the 还没有记录哦~ toast and the spinner stopped.
        Views.drag(account.findViewById(R.id.refreshLayout), 300);
        Waits.until(() -> "还没有记录哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, account.<RecyclerView>findViewById(R.id.recycleView).getAdapter().getItemCount());
        assertFalse(Views.refreshing(account.findViewById(R.id.refreshLayout)));
    }

    @Test
    public void withdrawalsTheScreenRefuses() throws Exception {
        SeedUser.logIn(store, "13800000001");
        // With a balance of 0, 提现 is refused before the request form is used.
        Views.click(open(0f).findViewById(R.id.tixianBtn));
        assertEquals("当前账户已经没有可提现的金额", ShadowToast.getTextOfLatestToast());

        GetAccountMoneyActivity account = open(268.5f);
        // Pairs of an entered amount and the refusal toast it must give: empty, zero, and 268.51,
        // which is 0.01 over the 268.5 balance.
        String[][] cases = {{"", "请输入您要提现的金额"}, {"0", "提现金额不能为0元"}, {"268.51", "要提现的金额不能大于当前账户余额"}};
        for (String[] amount : cases) {
            withdraw(account, amount[0]);
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }
        // Runs any work still posted on the main looper, so the Store checks below come after
        // anything the refused attempts could have sent.
        ShadowLooper.idleMainLooper();
        assertEquals(268.5, store.userByUuid("u-zhang").balance, 0.001);
        // The Store still holds its 13 records, so none of the refused attempts added one.
        assertEquals(13, store.balanceRecords.size());
    }

    @Test
    public void withdrawalOfAnUncertifiedUserOpensCertification() throws Exception {
        // u-li starts uncertified, so a withdrawal sends the user to certification instead of
        // creating a request.
        SeedUser.logIn(store, "13800000002");
        GetAccountMoneyActivity account = open(50f);
        withdraw(account, "10");
        Waits.until(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(CertificationActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50.0, store.userByUuid("u-li").balance, 0.001);
        assertEquals(13, store.balanceRecords.size());
    }

    /** The screen as the mine page opens it, with that balance. */
    private static GetAccountMoneyActivity open(float balance) {
        // Built with the application context, as the mine page would start it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetAccountMoneyActivity.class);
        intent.putExtra("acountPrice", balance);
        return Robolectric.buildActivity(GetAccountMoneyActivity.class, intent).setup().get();
    }

    /** 提现, then the amount, the agreement (once) and 确认提现 in the request form. */
    private static void withdraw(GetAccountMoneyActivity account, String amount) {
        Views.click(account.findViewById(R.id.tixianBtn));
        View okBtn = account.findViewById(R.id.okBtn);
        // Tapping the agreement enables okBtn; tapping it only while the button is disabled keeps
        // repeated calls from unticking it.
        if (!okBtn.isEnabled()) {
            Views.click(account.findViewById(R.id.agreeLayout));
        }
        ((EditText) account.findViewById(R.id.agentPriceEdit)).setText(amount);
        Views.click(okBtn);
    }
}
