/*
 * Drives the Q&A tab against a local backend: the open and solved question lists, asking a
 * question with pictures, the administrator's deletes and the system messages. Tests open the tab
 * through openQuestionTab, find a question's row as the parent of its title through row, and wait
 * on backend answers with Waits.until. Asking happens in TopicMainActivity, built either from the
 * intent the tab records or from an empty intent. A finished ask closes that screen, and the new
 * topic is read back from the Store. The paging tests add rows to the Store and check the
 * end-of-data toast and the refresh state.
 */
package com.ixvatia.kj.zhixuebao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.ixvatia.kj.zhixuebao.activity.LoginActivity;
import com.ixvatia.kj.zhixuebao.activity.MainActivity;
import com.ixvatia.kj.zhixuebao.activity.MyMessagesActivity;
import com.ixvatia.kj.zhixuebao.activity.QuestoinDetailActivity;
import com.ixvatia.kj.zhixuebao.activity.TopicMainActivity;
import com.ixvatia.kj.zhixuebao.data.model.TopicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** J08, J09, J13, J14: the Q&A tab, asking, the administrator's deletes, the system messages. */
@RunWith(AppTestRunner.class)
public class QuestionTest {

    @Test
    public void theTabListsOpenAndSolvedQuestions() throws Exception {
        BackendServer.start();
        MainActivity main = openQuestionTab();
        View decor = main.getWindow().getDecorView();
        // The open list has loaded once this open question shows.
        Waits.until(() -> Views.find(decor, "人力资源三级好考吗？") != null);
        View open = row(decor, "教师资格证笔试考几科？");
        assertEquals("李同学", ((TextView) open.findViewById(R.id.tv_username)).getText().toString());
        // Each row shows the asker's name and the number of replies.
        assertEquals("1 个回答", ((TextView) open.findViewById(R.id.answerCountDesc)).getText().toString());
        // A solved question stays out of the open list until the 已解决 tab is chosen.
        assertNull(Views.find(decor, "复式记账怎么理解？"));

        ((View) Views.find(decor, "已解决").getParent()).performClick();
        Waits.until(() -> Views.find(decor, "复式记账怎么理解？") != null);
        // Tapping a row opens the detail screen with the row's topic as a serializable extra
        // carrying its uuid.
        row(decor, "复式记账怎么理解？").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestoinDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t-1", ((TopicModel.TopicDate.ListBean) detail.getSerializableExtra("topicModel")).getUuid());
    }

    @Test
    public void scrollingWhileAPullReloadsTheListKeepsTheRows() throws Exception {
        Store store = BackendServer.start().store();
        // Eight more questions by the same user, each with its own date, fill the list to ten
        // rows.
        for (int day = 1; day <= 8; day++) {
            Store.Topic topic = new Store.Topic();
            topic.topicId = 10 + day;
            topic.uuid = "t-" + topic.topicId;
            topic.topicUser = "u-li";
            topic.topicTitle = "问题" + day;
            topic.createDate = "2024-02-0" + day + " 10:00:00";
            store.topics.add(topic);
        }
        MainActivity main = openQuestionTab();
        View decor = main.getWindow().getDecorView();
        Waits.until(() -> Views.find(decor, "人力资源三级好考吗？") != null);
        View page = main.findViewById(R.id.refreshLayout);
        RecyclerView list = main.findViewById(R.id.courseRecyle);
        assertEquals(10, list.getAdapter().getItemCount());

        // A pull down followed at once by a pull up; the reload must still end with ten rows and
        // the list not left shifted.
        Views.drag(page, 300);
        Views.drag(page, -300);
        Waits.until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    @Test
    public void anEmptyListSaysSoOnOpeningAndAfterAPull() throws Exception {
        Store store = BackendServer.start().store();
        // Removing every topic whose solve status is 0 empties the open list.
        store.topics.removeIf(topic -> topic.solveStatus == 0);
        MainActivity main = openQuestionTab();
        Waits.until(() -> "暂时还没有发过问题".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the recorded toast means the second wait sees only a toast raised by the pull
        // itself.
        ShadowToast.reset();
        Views.drag(main.findViewById(R.id.refreshLayout), 300);
        Waits.until(() -> "暂时还没有发过问题".equals(ShadowToast.getTextOfLatestToast()));
        // After the empty reload the list is back at its resting position.
        assertEquals(0f, main.findViewById(R.id.courseRecyle).getTranslationY(), 0f);
    }

    @Test
    public void anAskedQuestionShowsInTheListWithItsPicture() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000002");
        MainActivity main = openQuestionTab();
        View decor = main.getWindow().getDecorView();
        Waits.until(() -> Views.find(decor, "教师资格证笔试考几科？") != null);

        // For a logged-in user the ask button opens the ask screen.
        main.findViewById(R.id.faTieImg).performClick();
        TopicMainActivity ask = Robolectric.buildActivity(TopicMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = ask.findViewById(R.id.imgRecycle);
        // One picture is picked from the first grid cell; once it is uploaded the grid grows to
        // two cells, the upload layout hides, and the backend holds one file.
        Views.pickPictures(ask, grid.getChildAt(0).findViewById(R.id.showImg), 1);
        Waits.until(() -> grid.getAdapter().getItemCount() == 2
                && ask.findViewById(R.id.upLayout).getVisibility() == View.GONE);
        assertEquals(1, store.files.size());
        // The stored file's key is what the new topic must reference.
        String key = store.files.keySet().iterator().next();

        ((TextView) ask.findViewById(R.id.quesTitle)).setText("会计分录怎么写？");
        ((TextView) ask.findViewById(R.id.contentEdit)).setText("收到货款应该借哪个科目？");
        ask.findViewById(R.id.publishQustionBtn).performClick();
        Waits.until(ask::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Store.Topic asked = store.topics.get(store.topics.size() - 1);
        assertEquals("会计分录怎么写？", asked.topicTitle);
        assertEquals("收到货款应该借哪个科目？", asked.topicContent);
        assertEquals("u-li", asked.topicUser);
        // With one picture, the topic's picture field is that picture's key followed by a
        // semicolon.
        assertEquals(key + ";", asked.topicImgs);

        // event "101" reloads the open questions; the picture comes from the backend's files
        Waits.until(() -> Views.find(decor, "会计分录怎么写？") != null);
        ViewGroup pictures = row(decor, "会计分录怎么写？").findViewById(R.id.layout_nine_grid);
        assertEquals(1, pictures.getChildCount());
        ImageView picture = (ImageView) pictures.getChildAt(0);
        // The picture loads from the backend's file asynchronously, and the wait ends when the
        // image view holds a bitmap 48 pixels wide.
        Waits.until(() -> {
            Drawable drawable = picture.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 48;
        });
    }

    @Test
    public void aQuestionIsPublishedWithoutTheBatchOfPicturesThatFailed() throws Exception {
        Store store = BackendServer.start().store();
        SeedUser.logIn(store, "13800000002");
        TopicMainActivity ask = Robolectric.buildActivity(TopicMainActivity.class, new Intent()).setup().get();
        RecyclerView grid = ask.findViewById(R.id.imgRecycle);
        // The helper picks a batch whose second picture is gone; one file still reaches the
        // backend, yet the grid keeps only its starting cell.
        Views.pickPicturesTheSecondGone(ask, grid.getChildAt(0).findViewById(R.id.showImg));
        assertEquals(1, store.files.size());
        assertEquals(1, grid.getAdapter().getItemCount());

        ((TextView) ask.findViewById(R.id.quesTitle)).setText("会计分录怎么写？");
        ((TextView) ask.findViewById(R.id.contentEdit)).setText("收到货款应该借哪个科目？");
        ask.findViewById(R.id.publishQustionBtn).performClick();
        Waits.until(ask::isFinishing);
        // The published topic carries no picture keys from that batch.
        assertNull(store.topics.get(store.topics.size() - 1).topicImgs);
    }

    @Test
    public void askingNeedsALoginATitleAndADescription() throws Exception {
        Store store = BackendServer.start().store();
        MainActivity main = openQuestionTab();
        main.findViewById(R.id.faTieImg).performClick();
        // Without a login the ask button only toasts and starts nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        SeedUser.logIn(store, "13800000002");
        // Built directly from an empty intent to test the field checks on their own.
        TopicMainActivity ask = Robolectric.buildActivity(TopicMainActivity.class, new Intent()).setup().get();
        ask.findViewById(R.id.publishQustionBtn).performClick();
        assertEquals("问题标题不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.quesTitle)).setText("会计分录怎么写？");
        ask.findViewById(R.id.publishQustionBtn).performClick();
        assertEquals("问题描述不能空!", ShadowToast.getTextOfLatestToast());
        // Neither failed publish reached the backend, which still holds its three topics.
        assertEquals(3, store.topics.size());
    }

    @Test
    public void theAdministratorDeletesAQuestionAndAReply() throws Exception {
        Store store = BackendServer.start().store();
        // Logs in the seeded administrator account, whose delete controls on questions and replies
        // are used below.
        SeedUser.logIn(store, "10000000000");
        MainActivity main = openQuestionTab();
        View decor = main.getWindow().getDecorView();
        Waits.until(() -> Views.find(decor, "人力资源三级好考吗？") != null);

        row(decor, "人力资源三级好考吗？").findViewById(R.id.delText).performClick();
        // Waiting for the deleted question to vanish while another one stays shows that the list
        // reloaded rather than emptied.
        Waits.until(() -> Views.find(decor, "人力资源三级好考吗？") == null
                && Views.find(decor, "教师资格证笔试考几科？") != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.topicById(3));

        row(decor, "教师资格证笔试考几科？").performClick();
        QuestoinDetailActivity detail = Robolectric.buildActivity(QuestoinDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "小学考两科，中学考三科。") != null);
        ((View) Views.find(screen, "小学考两科，中学考三科。").getParent()).findViewById(R.id.delText).performClick();
        // The reply count drops to zero, and the backend no longer has reply 3.
        Waits.until(() -> Views.find(screen, "0 个回答") != null);
        assertNull(Views.find(screen, "小学考两科，中学考三科。"));
        assertNull(store.reply(3));
    }

    @Test
    public void theMessagesOpenOnceLoggedIn() throws Exception {
        Store store = BackendServer.start().store();
        MainActivity main = openQuestionTab();
        main.findViewById(R.id.messageBtn).performClick();
        // Without a login the message button opens the login screen with 700 under "code" in its
        // extras.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(700, login.getIntExtra("code", 0));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) loginActivity.findViewById(R.id.phoneEdit)).setText("13800000001");
        ((TextView) loginActivity.findViewById(R.id.pwdEdit)).setText("123456");
        loginActivity.findViewById(R.id.newLoginBtn).performClick();
        Waits.until(loginActivity::isFinishing);

        // After the login the main screen goes on to the messages.
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMessagesActivity.class.getName(), messages.getComponent().getClassName());
        // Nine messages for the logged-in user are added before the messages screen loads; with
        // the seeded ones they make twelve, ten on the first page.
        for (int day = 1; day <= 9; day++) {
            Store.Message message = new Store.Message();
            message.userUuid = "u-zhang";
            message.meesageContent = "课程提醒" + day;
            message.createDate = "2024-04-0" + day + " 09:00:00";
            store.messages.add(message);
        }
        MyMessagesActivity messagesActivity = Robolectric.buildActivity(MyMessagesActivity.class, messages).setup().get();
        View screen = messagesActivity.getWindow().getDecorView();
        Waits.until(() -> Views.find(screen, "课程提醒9") != null);
        RecyclerView list = messagesActivity.findViewById(R.id.recycleView);
        View refreshLayout = messagesActivity.findViewById(R.id.refreshLayout);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolled to the last row so the pull up pages on.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        Views.drag(refreshLayout, -300);
        Waits.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        Waits.until(() -> Views.find(screen, "欢迎使用本平台，祝您学习愉快！") != null);
        Views.drag(refreshLayout, -300);
        // A further pull up shows the end-of-data toast and adds no rows.
        Waits.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // a refresh once the messages are gone ends with an empty list
        store.messages.clear();
        // Back at the top so the drag starts a pull-down refresh.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        Views.drag(refreshLayout, 300);
        Waits.until(() -> list.getAdapter().getItemCount() == 0);
        // The refresh layout must stop refreshing even when the reload returns nothing.
        assertFalse(Views.refreshing(refreshLayout));
    }

    private static MainActivity openQuestionTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only taps the 问答 tab; callers wait for the rows they need themselves.
        Views.click(Views.find(main.getWindow().getDecorView(), "问答"));
        return main;
    }

    /** The list row that shows the question of this title. */
    private static View row(View decor, String title) {
        // A title text sits directly in its row, so its parent is the row.
        return (View) Views.find(decor, title).getParent();
    }
}
