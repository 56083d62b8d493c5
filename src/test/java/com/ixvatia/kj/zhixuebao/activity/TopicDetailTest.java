/*
 * Exercises the question screens under Robolectric on a fixed 360 by 640 dp xhdpi screen, so
 * measured sizes are the same in every run. Most tests start the backend, optionally log in a
 * seeded user, and reach a question through openQuestion. openQuestion taps through the Q&A tab as
 * a user would, and it keeps the main activity in a field so a test can inspect the tab after the
 * question closes. Replies are found by their text through replyRow. addReply writes extra replies
 * straight into the store, and pausing and resuming the open screen brings them up. Results are
 * checked both on screen and in the store.
 */
package com.ixvatia.kj.zhixuebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.SeedUser;
import com.ixvatia.kj.zhixuebao.Views;
import com.ixvatia.kj.zhixuebao.Waits;
import com.ixvatia.kj.zhixuebao.data.cache.MyConfig;
import com.ixvatia.kj.zhixuebao.widgets.NineGridTestLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;
import backend.Store;

/** J10, J11, J12: a question with its replies, answering it, one reply with its pictures; the picture grid of a reused row. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicDetailTest {

    /**
     * Set by each openQuestion call; theAskerLikesAndAcceptsAReply reads it after the question
     * screen finishes.
     */
    private MainActivity main;

    @Test
    public void theAskerLikesAndAcceptsAReply() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000002");
        // 13800000002 logs in as u-li, who appears below as the user who liked the reply.
        QuestoinDetailActivity detail = openQuestion("教师资格证笔试考几科？", false).get();
        View screen = detail.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "小学考两科，中学考三科。") != null);
        assertTrue(Views.find(screen, "1 个回答") != null);
        // This is reply 3 in the store, as the assertions below show.
        View reply = replyRow(screen, "小学考两科，中学考三科。");

        // The like shows as 1有用 and reaches the store: u-li in praiseUsers and praisePoints at 1.
        reply.findViewById(R.id.zanDesc).performClick();
        Waits.until(() -> Views.find(screen, "1有用") != null);
        assertEquals(Arrays.asList("u-li"), store.reply(3).praiseUsers);
        assertEquals(1, store.reply(3).praisePoints);

        // Accepting marks reply 3 as adopted and topic t-2 as solved, and shows the solved icon.
        reply.findViewById(R.id.acceptDesc).performClick();
        Waits.until(() -> Views.find(screen, "已采纳") != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.solveIcon).getVisibility());
        assertEquals(1, store.reply(3).isAdopt);
        assertEquals(1, store.topicByUuid("t-2").solveStatus);

        // back with event "102": the tab shows the solved questions, now with this one
        detail.findViewById(R.id.backBtn).performClick();
        assertTrue(detail.isFinishing());
        // The Q&A tab is the fragment in mainContainer.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        ViewPager pager = tab.getView().findViewById(R.id.vp_pager);
        // FragmentPagerAdapter tags its items "android:switcher:<pager id>:<position>", so this
        // finds the fragment at position 1.
        Fragment solved = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_pager + ":1");
        // Both conditions are needed: the pager has moved to position 1, and that list has loaded
        // the newly solved question.
        Waits.until(() -> pager.getCurrentItem() == 1 && Views.find(solved.getView(), "教师资格证笔试考几科？") != null);
    }

    @Test
    public void likingAndAcceptingAreChecked() throws Exception {
        Store store = BackendServer.start().store();
        // No one is logged in; reply 4 by u-li is added to t-2 beside the seeded reply.
        addReply(store, 4, "t-2", "u-li", "补充：笔试都在网上报名。", "2024-03-06 08:00:00");
        QuestoinDetailActivity detail = openQuestion("教师资格证笔试考几科？", false).get();
        View screen = detail.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "补充：笔试都在网上报名。") != null);

        // A like without login is refused with 请先进行登录.
        replyRow(screen, "小学考两科，中学考三科。").findViewById(R.id.zanDesc).performClick();
        assertEquals("请先进行登录", ShadowToast.getTextOfLatestToast());
        // Accepting reply 4 is refused with 不能采纳自己的回复.
        replyRow(screen, "补充：笔试都在网上报名。").findViewById(R.id.acceptDesc).performClick();
        assertEquals("不能采纳自己的回复", ShadowToast.getTextOfLatestToast());

        // u-zhang opens a question that is already solved; accepting another reply there gives
        // 只能采纳一个答案.
        SeedUser.logIn(store, "13800000001");
        QuestoinDetailActivity solved = openQuestion("复式记账怎么理解？", true).get();
        View solvedScreen = solved.getWindow().getDecorView();
        Waits.until(() -> Views.find(solvedScreen, "可以看课程《会计基础入门》第三讲。") != null);
        replyRow(solvedScreen, "可以看课程《会计基础入门》第三讲。").findViewById(R.id.acceptDesc).performClick();
        assertEquals("只能采纳一个答案", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the store: reply 2 stays unadopted and reply 3 keeps zero likes.
        assertEquals(0, store.reply(2).isAdopt);
        assertEquals(0, store.reply(3).praisePoints);
    }

    @Test
    public void anAnswerWithPicturesShowsUnderTheQuestion() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000002");
        // The controller is kept so the screen can later be paused and resumed to reload its
        // replies.
        ActivityController<QuestoinDetailActivity> detailController = openQuestion("人力资源三级好考吗？", false);
        QuestoinDetailActivity detail = detailController.get();
        View screen = detail.getWindow().getDecorView();
        // Topic t-3 starts with no answers.
        Waits.until(() -> Views.find(screen, "0 个回答") != null);
        // The answer button starts the answer screen with the topic's uuid in the extra topicUuid.
        detail.findViewById(R.id.replyText).performClick();
        Intent answer = shadowOf(detail).getNextStartedActivity();
        assertEquals("t-3", answer.getStringExtra("topicUuid"));

        ReplyTopicActivity reply = Robolectric.buildActivity(ReplyTopicActivity.class, answer).setup().get();
        RecyclerView grid = reply.findViewById(R.id.imgRecycle);
        // Six pictures are picked through the first tile of the grid.
        Views.pickPictures(reply, grid.getChildAt(0).findViewById(R.id.showImg), 6);
        // The wait needs six items in the adapter, six children laid out, and upLayout gone.
        Waits.until(() -> grid.getAdapter().getItemCount() == 6 && grid.getChildCount() == 6
                && reply.findViewById(R.id.upLayout).getVisibility() == View.GONE);
        // Every picked picture was uploaded: six files in the store.
        assertEquals(6, store.files.size());
        // deleting one of six pictures brings the add tile back as the last tile
        Views.click(grid.getChildAt(0).findViewById(R.id.delLayout));
        // Still six children after the delete: five pictures and the add tile.
        Waits.until(() -> grid.getChildCount() == 6);
        // The sixth tile shows no delete button, which marks it as the add tile.
        assertEquals(View.GONE, grid.getChildAt(5).findViewById(R.id.delLayout).getVisibility());

        ((TextView) reply.findViewById(R.id.contentEdit)).setText("零基础大约准备三个月。");
        reply.findViewById(R.id.publishQustionBtn).performClick();
        Waits.until(reply::isFinishing);
        assertEquals("回答成功,我们会尽快进行审核", ShadowToast.getTextOfLatestToast());
        // The last reply in the store is the one just sent.
        Store.Reply stored = store.replies.get(store.replies.size() - 1);
        assertEquals("t-3", stored.topicUuid);
        assertEquals("u-li", stored.replyUser);
        assertEquals("零基础大约准备三个月。", stored.replyContent);
        // replyImgs holds ';'-separated file names: five, without the deleted picture, although
        // its upload stays in files (six files against five names).
        String[] names = stored.replyImgs.split(";");
        assertEquals(5, names.length);
        for (String name : names) {
            assertTrue(name, store.files.containsKey(name));
        }

        // Pausing and resuming reloads the reply list on the still-open question screen.
        detailController.pause().resume();
        Waits.until(() -> Views.find(screen, "零基础大约准备三个月。") != null);
        assertTrue(Views.find(screen, "1 个回答") != null);
        ViewGroup pictures = replyRow(screen, "零基础大约准备三个月。").findViewById(R.id.layout_nine_grid);
        assertEquals(5, pictures.getChildCount());

        // a newer reply without pictures takes the top row, which showed the pictures
        addReply(store, 10, "t-3", "u-zhang", "先看教材再刷题。", "2024-03-07 08:00:00");
        detailController.pause().resume();
        Waits.until(() -> Views.find(screen, "先看教材再刷题。") != null);
        // The new reply shows no picture grid.
        assertEquals(View.GONE, replyRow(screen, "先看教材再刷题。").findViewById(R.id.layout_nine_grid).getVisibility());
        View picturesRow = replyRow(screen, "零基础大约准备三个月。").findViewById(R.id.layout_nine_grid);
        // The picture reply, now in a lower row, shows all five pictures again.
        assertEquals(View.VISIBLE, picturesRow.getVisibility());
        assertEquals(5, ((ViewGroup) picturesRow).getChildCount());
    }

    @Test
    public void anAnswerIsSentWithoutTheBatchOfPicturesThatFailed() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000002");
        ReplyTopicActivity reply = Robolectric.buildActivity(ReplyTopicActivity.class,
                new Intent().putExtra("topicUuid", "t-3")).setup().get();
        RecyclerView grid = reply.findViewById(R.id.imgRecycle);
        // After this helper, one file has reached the store and the grid holds one item; the reply
        // sent below carries no replyImgs at all.
        Views.pickPicturesTheSecondGone(reply, grid.getChildAt(0).findViewById(R.id.showImg));
        assertEquals(1, store.files.size());
        assertEquals(1, grid.getAdapter().getItemCount());

        ((TextView) reply.findViewById(R.id.contentEdit)).setText("零基础大约准备三个月。");
        reply.findViewById(R.id.publishQustionBtn).performClick();
        Waits.until(reply::isFinishing);
        assertNull(store.replies.get(store.replies.size() - 1).replyImgs);
    }

    @Test
    public void anAnswerNeedsADescription() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000002");
        ReplyTopicActivity reply = Robolectric.buildActivity(ReplyTopicActivity.class,
                new Intent().putExtra("topicUuid", "t-3")).setup().get();
        // Publishing with an empty description is refused, and the store keeps its three replies.
        reply.findViewById(R.id.publishQustionBtn).performClick();
        assertEquals("问题描述不能空!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, store.replies.size());
    }

    @Test
    public void aReplyShowsWithItsPictureWhichOpensInTheGallery() throws Exception {
        // No login: a solved question and its replies open while signed out.
        BackendServer.start();
        QuestoinDetailActivity detail = openQuestion("复式记账怎么理解？", true).get();
        View screen = detail.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "可以看课程《会计基础入门》第三讲。") != null);
        // Tapping the reply body opens AnswerDetailActivity.
        replyRow(screen, "可以看课程《会计基础入门》第三讲。").findViewById(R.id.topicLayout).performClick();
        Intent answerIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), answerIntent.getComponent().getClassName());

        AnswerDetailActivity answer = Robolectric.buildActivity(AnswerDetailActivity.class, answerIntent).setup().get();
        View answerScreen = answer.getWindow().getDecorView();
        assertTrue(Views.find(answerScreen, "回复详情") != null);
        assertTrue(Views.find(answerScreen, "管理员") != null);
        assertTrue(Views.find(answerScreen, "可以看课程《会计基础入门》第三讲。") != null);
        ViewGroup pictures = answer.findViewById(R.id.layout_nine_grid);
        assertEquals(1, pictures.getChildCount());
        // The only picture opens the gallery with a one-entry list, MyConfig.VIDEO_PATH plus
        // reply_2_a.png, which the gallery shows as 1/1.
        pictures.getChildAt(0).performClick();
        Intent galleryIntent = shadowOf(answer).getNextStartedActivity();
        assertEquals(MyGalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());
        assertEquals(Arrays.asList(MyConfig.VIDEO_PATH + "reply_2_a.png"), galleryIntent.getStringArrayListExtra("imgList"));
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class, galleryIntent).setup().get();
        assertTrue(Views.find(gallery.getWindow().getDecorView(), "1/1") != null);

        // The back button finishes the answer screen.
        answer.findViewById(R.id.backBtn).performClick();
        assertTrue(answer.isFinishing());
    }

    @Test
    public void aGridRefilledBeforeItsOnePictureLoadsKeepsItsNewHeight() throws Exception {
        BackendServer.start();
        // A bare activity hosts the grid alone, its width matching the parent and its height
        // wrapping.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NineGridTestLayout grid = new NineGridTestLayout(activity);
        activity.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setUrlList(Arrays.asList(MyConfig.VIDEO_PATH + "grid_one.png"));
        // idleMainLooper runs the work queued on the main thread, so the first list is laid out.
        ShadowLooper.idleMainLooper();
        // Kept so the test can tell when this picture's load completes.
        ImageView one = (ImageView) grid.getChildAt(0);

        // the row is reused for three pictures while the one picture still loads
        grid.setUrlList(Arrays.asList(MyConfig.VIDEO_PATH + "grid_a.png", MyConfig.VIDEO_PATH + "grid_b.png",
                MyConfig.VIDEO_PATH + "grid_c.png"));
        ShadowLooper.idleMainLooper();
        // Waits until the single picture's bitmap arrives, which happens after the refill.
        Waits.until(() -> one.getDrawable() instanceof BitmapDrawable);
        assertEquals(3, grid.getChildCount());
        // The grid's height still matches its three-picture layout, so the late load of the single
        // picture did not reset it.
        assertEquals(grid.getChildAt(0).getHeight(), grid.getLayoutParams().height);
    }

    /** The question's screen as its list opens it: the Q&A tab (open or solved questions), a tap on its row. */
    private ActivityController<QuestoinDetailActivity> openQuestion(String title, boolean solved) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        // Opens the Q&A tab; solved questions sit on the 已解决 tab, tapped through its parent.
        Views.click(Views.find(decor, "问答"));
        if (solved) {
            Waits.until(() -> Views.find(decor, "已解决") != null);
            Views.click((View) Views.find(decor, "已解决").getParent());
        }
        // Waits for the list to load, then taps the row, which is the title's parent.
        Waits.until(() -> Views.find(decor, title) != null);
        ((View) Views.find(decor, title).getParent()).performClick();
        // Returns the set-up controller rather than the activity, so tests can pause and resume
        // it.
        return Robolectric.buildActivity(QuestoinDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** A reply without pictures, as another user posted it. */
    private static void addReply(Store store, int replyId, String topicUuid, String user, String content, String date) {
        // replyImgs stays null and the like and adopt fields keep their defaults.
        Store.Reply reply = new Store.Reply();
        reply.replyId = replyId;
        reply.topicUuid = topicUuid;
        reply.replyUser = user;
        reply.replyContent = content;
        reply.createDate = date;
        // Added straight to the store list, so it shows only once the screen reloads.
        store.replies.add(reply);
    }

    /** The row of the reply with this text. */
    private static View replyRow(View screen, String content) {
        // The row is two levels above the content text; every row lookup relies on this nesting.
        return (View) Views.find(screen, content).getParent().getParent();
    }
}
