/*
 * Exercises the course tab against a local backend, where each course tag heads its own page of
 * resources. A pull down reloads the page, a pull up fetches the next page, and a tap on a
 * resource opens the video player with the resource's details in the intent. The tests change the
 * Store after the screen has loaded to prove the screen reads from the backend again.
 * refreshLayoutAbove finds the refresh layout that wraps a given row so the drags reach it.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.activity.VideoPlayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** J05: the course tab, one page of courses per course tag. */
@RunWith(AppTestRunner.class)
public class CourseTest {

    @Test
    public void eachTagListsItsCoursesAndATapOpensThePlayer() throws Exception {
        Store store = BackendServer.start().store();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        Views.find(screen, "课程").performClick();
        // Running the main looper lets the tab switch finish before the wait for the tag titles.
        ShadowLooper.idleMainLooper();
        Waits.until(() -> Views.find(screen, "税务实操") != null);
        assertNotNull(Views.find(screen, "会计实务"));
        assertNotNull(Views.find(screen, "学历提升"));
        assertNotNull(Views.find(screen, "会计基础入门"));
        assertNotNull(Views.find(screen, "财务报表分析"));

        ((View) Views.find(screen, "职业资格").getParent()).performClick();
        // Tapping a tag's title switches to that tag's page of resources.
        Waits.until(() -> Views.find(screen, "教师资格证") != null);
        assertNotNull(Views.find(screen, "人力资源管理师"));

        Store.Resource added = new Store.Resource();
        added.resourceId = "203";
        added.name = "心理咨询师";
        // The resource is added to the second tag after its page has loaded, so it appears only if
        // the pull down fetches again.
        store.courseTags.get(1).resources.add(added);
        Views.drag(refreshLayoutAbove(Views.find(screen, "教师资格证")), 300);
        Waits.until(() -> Views.find(screen, "心理咨询师") != null);

        ((View) Views.find(screen, "教师资格证").getParent()).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The intent carries the resource id, whether payment is needed, the price, and a picture
        // URL built from the backend's files path and the resource id.
        assertEquals("202", play.getStringExtra("pid"));
        assertEquals("0", play.getStringExtra("isNeedPay"));
        assertEquals("0", play.getStringExtra("price"));
        assertEquals("http://127.0.0.1:18089/files/res_202.png", play.getStringExtra("videBg"));
    }

    @Test
    public void pullingUpPagesOnUntilTheEndAndAnEmptyTagSaysSo() throws Exception {
        Store store = BackendServer.start().store();
        // Nine resources on top of the first tag's seeded ones make twelve, so a first page of ten
        // leaves two for the next page.
        for (int i = 1; i <= 9; i++) {
            Store.Resource resource = new Store.Resource();
            resource.resourceId = "11" + i;
            resource.name = "会计课" + i;
            store.courseTags.get(0).resources.add(resource);
        }
        // The third tag is emptied to reach the no-data toast.
        store.courseTags.get(2).resources.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        Views.find(screen, "课程").performClick();
        ShadowLooper.idleMainLooper();
        Waits.until(() -> Views.find(screen, "会计基础入门") != null);
        SmartRefreshLayout page = refreshLayoutAbove(Views.find(screen, "会计基础入门"));
        RecyclerView list = (RecyclerView) page.getChildAt(0);
        assertEquals(10, list.getAdapter().getItemCount());

        // The pull up loads more only once the list sits at its last row.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        Views.drag(page, -300);
        Waits.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        Waits.until(() -> Views.find(screen, "会计课9") != null);
        // No toast yet, so fetching the second page did not end the paging.
        assertNull(ShadowToast.getTextOfLatestToast());
        Views.drag(page, -300);
        // A pull up past the last page shows the end-of-data toast.
        Waits.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        ((View) Views.find(screen, "学历提升").getParent()).performClick();
        Waits.until(() -> "没有相资源关数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SmartRefreshLayout refreshLayoutAbove(View view) {
        // Walks up the parent chain, so the view must lie inside a SmartRefreshLayout.
        while (!(view instanceof SmartRefreshLayout)) {
            view = (View) view.getParent();
        }
        return (SmartRefreshLayout) view;
    }
}
