/*
 * Tests the viewing-history screen MyHistoryVideosActivity. It lists the videos the logged-in user
 * opened, newest first, reloads them from the backend on pull-to-refresh and pages on a drag up.
 * Tapping a row starts VideoPlayActivity with extras taken from that row. The second test empties
 * the backend's views, then removes the user, to check that a refresh ends its spinner both on an
 * empty answer and on a server error.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** J07: the videos the user opened, latest first; a tap opens the player. */
@RunWith(AppTestRunner.class)
public class MyHistoryVideosTest {

    @Test
    public void theVideosTheUserOpenedAreListedLatestFirst() throws Exception {
        // Logs in the seeded user, who has two viewed videos in the Store.
        SeedUser.logIn(BackendServer.start().store(), "13800000001");
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.find(main.getWindow().getDecorView(), "我的").performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mineHistory).performClick();
        Intent history = shadowOf(main).getNextStartedActivity();

        MyHistoryVideosActivity screen = Robolectric.buildActivity(MyHistoryVideosActivity.class, history).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waiting for two child rows marks the end of the first load.
        Waits.until(() -> list.getChildCount() == 2);
        assertNotNull(Views.find(screen.getWindow().getDecorView(), "最近浏览"));
        assertEquals("会计基础入门", title(list, 0));
        assertEquals("人力资源管理师", title(list, 1));

        // Playing video 102 directly adds a view to the backend, which the refresh below picks up
        // as a third row on top.
        Intent play = new Intent(app, VideoPlayActivity.class).putExtra("pid", "102");
        View player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get().getWindow().getDecorView();
        // Waiting for the player's lesson title ensures its request has finished before the
        // history is refreshed.
        Waits.until(() -> Views.find(player, "第二讲 利润表") != null);
        Views.drag(screen.findViewById(R.id.refreshLayout), 300);
        Waits.until(() -> list.getChildCount() == 3 && "财务报表分析".equals(title(list, 0)));
        // A drag up finds no further page, which is shown as 没有更多数据.
        Views.drag(screen.findViewById(R.id.refreshLayout), -300);
        Waits.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(0).findViewById(R.id.courseLayout).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("pid"));
        // videBg is the backend's file address for resource 102, taken from the row data.
        assertEquals("http://127.0.0.1:18089/files/res_102.png", opened.getStringExtra("videBg"));
        // isNeedPay and price are passed as strings, both "0" for this video.
        assertEquals("0", opened.getStringExtra("isNeedPay"));
        assertEquals("0", opened.getStringExtra("price"));
    }

    @Test
    public void aRefreshThatFindsNothingOrFailsEndsItsSpinner() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000001");
        Intent history = new Intent(RuntimeEnvironment.getApplication(), MyHistoryVideosActivity.class);
        MyHistoryVideosActivity screen = Robolectric.buildActivity(MyHistoryVideosActivity.class, history).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleView);
        View refreshLayout = screen.findViewById(R.id.refreshLayout);
        Waits.until(() -> list.getChildCount() == 2);

        // With no views stored, a refresh gets an empty answer, shows the no-data toast and must
        // leave the adapter empty with the spinner stopped.
        store.views.clear();
        Views.drag(refreshLayout, 300);
        Waits.until(() -> "没有相资源关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(Views.refreshing(refreshLayout));

        // the server no longer knows the user and answers 500
        store.users.remove(store.userByUuid("u-zhang"));
        Views.drag(refreshLayout, 300);
        Waits.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Views.refreshing(refreshLayout));
    }

    /**
     * Reads the title of the visible child at that index, not the adapter position; the two agree
     * here because the list is short enough to lay out every row.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.courseTitle)).getText().toString();
    }
}
