/*
 * Checks the home tab of the main screen against a local backend. The banner, the six hot courses
 * and the news list load on start; a pull down reloads them and a pull up pages the news on. Row
 * taps record intents for the video player or a news page, which are read back and asserted, and
 * the more link switches to the course tab. The texts helper collects one text view from every
 * attached row of a list in order, so its result covers only rows that are laid out. The last test
 * drives the base fragment's loading dialog directly.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.activity.NewsActivity;
import com.ixvatia.kj.zhixuebao.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The home tab (J02–J04): banner and hot courses, the news list, and where their taps lead. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void bannerAndHotCoursesLoadAndPullingDownLoadsThemAgain() throws Exception {
        Store store = BackendServer.start().store();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        RecyclerView grid = main.findViewById(R.id.courseRecycleView);
        // The hot grid is ready once all six course rows are attached.
        Waits.until(() -> grid.getChildCount() == 6);

        assertNotNull(Views.find(screen, "首页"));
        assertEquals(Arrays.asList("会计基础入门", "教师资格证", "财务报表分析", "人力资源管理师", "税务实操", "成人高考英语"),
                texts(grid, R.id.courseTitle));
        // Each price line reads either 免费 or 积分兑换, depending on the course.
        assertEquals(Arrays.asList("免费", "免费", "免费", "免费", "积分兑换", "免费"), texts(grid, R.id.coursePrice));
        assertEquals("320", texts(grid, R.id.watchVideoNum).get(0));
        // The banner's first child is its ViewPager, whose adapter holds the three slides.
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());

        // Raising this course, last in the grid, to 500 views puts it first after the pull down,
        // so the grid follows the watch counts in descending order.
        store.courseTags.get(2).resources.get(0).downloadCount = 500;
        Views.drag(main.findViewById(R.id.refreshLayout), 300);
        Waits.until(() -> "成人高考英语".equals(texts(grid, R.id.courseTitle).get(0)));
        assertEquals("500", texts(grid, R.id.watchVideoNum).get(0));
    }

    @Test
    public void anEmptyHotListToasts() throws Exception {
        // With no course tags the backend has no hot courses to return.
        BackendServer.start().store().courseTags.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        Waits.until(() -> "没有热门资源可加载".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newsPageOnWhenPulledUpAndATapShowsTheItem() throws Exception {
        Store store = BackendServer.start().store();
        // Eight news items with ids 5 to 12 join the seeded ones; a first page of ten leaves two
        // for the pull up, twelve in all.
        for (int id = 5; id <= 12; id++) {
            Store.News news = new Store.News();
            news.id = id;
            news.title = "资讯" + id;
            news.content = "内容" + id;
            store.news.add(news);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        RecyclerView list = main.findViewById(R.id.newsRecycleView);
        Waits.until(() -> list.getChildCount() == 10);
        assertEquals("2024年初级会计考试报名通知", texts(list, R.id.titleText).get(0));

        ViewGroup refreshLayout = main.findViewById(R.id.refreshLayout);
        ((NestedScrollView) refreshLayout.getChildAt(0)).fullScroll(View.FOCUS_DOWN);
        // The scroll view is at its bottom, which the pull up needs before it loads more news.
        Views.drag(refreshLayout, -300);
        Waits.until(() -> list.getChildCount() == 12);
        assertEquals("资讯12", texts(list, R.id.titleText).get(11));

        ((View) Views.find(screen, "教师资格证笔试成绩公布").getParent()).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        // The news row passes only its id, and the news page fetches the title and content itself.
        assertEquals(2, opened.getIntExtra("newsId", -1));
        View newsScreen = Robolectric.buildActivity(NewsActivity.class, opened).setup().get().getWindow().getDecorView();
        Waits.until(() -> Views.find(newsScreen, "教师资格证笔试成绩公布") != null);
        assertNotNull(Views.find(newsScreen, "本次教师资格证笔试成绩已可查询，合格者可报名面试。"));
    }

    @Test
    public void aHotCourseOpensThePlayerAndMoreShowsTheCourseTab() throws Exception {
        BackendServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "税务实操") != null);

        ((View) Views.find(screen, "税务实操").getParent()).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("103", play.getStringExtra("pid"));
        assertEquals("1", play.getStringExtra("isNeedPay"));
        assertEquals("200", play.getStringExtra("price"));
        assertEquals("http://127.0.0.1:18089/files/res_103.png", play.getStringExtra("videBg"));

        main.findViewById(R.id.moreTex).performClick();
        Waits.until(() -> Views.find(screen, "会计实务") != null);
        assertNull(Views.find(screen, "热门课程"));
    }

    @Test
    public void aProgressDialogLeftOpenClosesWhenTheScreenPauses() {
        BackendServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs the activity through resume, and the home fragment is the one in
        // mainContainer.
        BaseNewFragment home = (BaseNewFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.mainContainer);
        home.showLoading(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // loadFinished(false) leaves the dialog showing, which is the case pausing has to clean
        // up.
        home.loadFinished(false);
        assertTrue(dialog.isShowing());

        // Pausing the activity dismisses the dialog that was left open.
        controller.pause();
        assertFalse(dialog.isShowing());
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are missing from the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
