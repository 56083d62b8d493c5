/*
 * Plays a course's three videos through VideoPlayActivity under Robolectric. It checks which file
 * the player holds, which row is highlighted, and which index is saved to preferences when the
 * screen is destroyed. The helper open builds the screen with the extras used for course 101 and
 * waits for the list. isPlaying compares row colours. A saved index carries from one visit to the
 * next within a test, through the "play" preferences.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.CustomJzvd.MyJzvdStd;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.Store;

/** J06: the player plays a course's videos, a tapped row or the end of a video moves on, and a later visit resumes. */
@RunWith(AppTestRunner.class)
public class VideoPlayTest {

    /**
     * The backend's file address; each video URL is this plus the video's file name.
     */
    private static final String FILES = "http://127.0.0.1:18089/files/";

    @Test
    public void videosPlayInTurnAndTheNextVisitResumesWhereThisOneStopped() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000001");
        Context app = RuntimeEnvironment.getApplication();

        ActivityController<VideoPlayActivity> visit = open();
        View screen = visit.get().getWindow().getDecorView();
        MyJzvdStd player = visit.get().findViewById(R.id.jz_video);
        assertNotNull(Views.find(screen, "课程播放"));
        // The first visit starts at the first video.
        assertEquals(FILES + "video_101_1.mp4", player.jzDataSource.getCurrentUrl());
        assertEquals("第一讲 会计要素", player.titleTextView.getText().toString());
        Waits.until(() -> isPlaying(screen, "第一讲 会计要素"));
        // Opening the course sets resource 101's downloadCount to 321 and adds a view entry for
        // 101.
        assertEquals(321, store.resource("101").downloadCount);
        assertEquals("101", store.views.get(store.views.size() - 1).resourceId);

        ((View) Views.find(screen, "第二讲 会计科目").getParent()).performClick();
        // The URL switches at once on the tap; the highlight follows later, hence the wait.
        assertEquals(FILES + "video_101_2.mp4", player.jzDataSource.getCurrentUrl());
        Waits.until(() -> isPlaying(screen, "第二讲 会计科目"));

        // the media player reports the end of the second video, then of the third, the last
        player.onAutoCompletion();
        assertEquals(FILES + "video_101_3.mp4", player.jzDataSource.getCurrentUrl());
        Waits.until(() -> isPlaying(screen, "第三讲 复式记账"));
        // At the last video, the end keeps the player on it.
        player.onAutoCompletion();
        assertEquals(FILES + "video_101_3.mp4", player.jzDataSource.getCurrentUrl());
        // Closing saves "2", the zero-based index of the third video: video_101_1 is "0",
        // video_101_2 is "1" and video_101_3 is "2".
        visit.pause().stop().destroy();
        assertEquals("2", PreferencesUtil.readPreferences(app, "play", "101"));

        ActivityController<VideoPlayActivity> second = open();
        MyJzvdStd resumed = second.get().findViewById(R.id.jz_video);
        // The second visit resumes at the saved index 2.
        assertEquals(FILES + "video_101_3.mp4", resumed.jzDataSource.getCurrentUrl());
        ((View) Views.find(second.get().getWindow().getDecorView(), "第一讲 会计要素").getParent()).performClick();
        second.pause().stop().destroy();
        // Choosing the first video and then closing saves "0", so the third visit starts at
        // video_101_1.
        assertEquals("0", PreferencesUtil.readPreferences(app, "play", "101"));

        MyJzvdStd third = open().get().findViewById(R.id.jz_video);
        assertEquals(FILES + "video_101_1.mp4", third.jzDataSource.getCurrentUrl());
    }

    @Test
    public void aSavedVideoPastTheEndOfTheCourseStartsAtTheFirst() throws Exception {
        BackendServer.start();
        // "3" is one past the last index, 2, of the three videos, so the player falls back to the
        // first.
        PreferencesUtil.writePreferences(RuntimeEnvironment.getApplication(), "play", "101", "3");
        MyJzvdStd player = open().get().findViewById(R.id.jz_video);
        assertEquals(FILES + "video_101_1.mp4", player.jzDataSource.getCurrentUrl());
    }

    /** The player as the course grids open it for 会计基础入门. */
    private static ActivityController<VideoPlayActivity> open() throws Exception {
        // pid 101 selects the resource whose videos are named video_101_*.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("videBg", FILES + "res_101.png").putExtra("pid", "101")
                .putExtra("isNeedPay", "0").putExtra("price", "0");
        ActivityController<VideoPlayActivity> visit = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        View screen = visit.get().getWindow().getDecorView();
        // The third row's text appearing means the whole list has loaded.
        Waits.until(() -> Views.find(screen, "第三讲 复式记账") != null);
        return visit;
    }

    /** The row of the playing video is the only one in the main colour. */
    private static boolean isPlaying(View screen, String name) {
        int mainColor = screen.getResources().getColor(R.color.main_color);
        for (String row : new String[]{"第一讲 会计要素", "第二讲 会计科目", "第三讲 复式记账"}) {
            // A row fails when being in the main colour differs from being the named row; asking
            // for 第二讲, a main-coloured 第一讲 or a plain 第二讲 returns false.
            if ((Views.find(screen, row).getCurrentTextColor() == mainColor) != row.equals(name)) {
                return false;
            }
        }
        return true;
    }
}
