/*
 * Drives the community screens end to end under Robolectric against the test server that Run
 * starts before each test and stops after it, with a user logged in and MainActivity already
 * running. Each test taps real views and waits with Run.until for the list or text it expects. It
 * then checks both what the screen shows and the rows the server's db holds, such as praises,
 * follows, comments and circles. Screens opened by a tap are reached through Run.follow, and
 * results go back with Robolectric's receiveResult so the calling screen can react. The private
 * helpers at the end switch tabs, open the publish screen and write the image and mp4 files the
 * pickers hand back.
 */
package com.alletra.qingmei;

import static com.alletra.qingmei.Run.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.activity.CommuniytInfoActivity;
import com.alletra.qingmei.activity.IssueChangeActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyDiaryActivity;
import com.alletra.qingmei.activity.NewMessageActivity;
import com.alletra.qingmei.fragment.BeautyCommunityFragment;
import com.alletra.qingmei.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.zhihu.matisse.PickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Area I: the diary feed, likes, follows, comments, publishing, user pages, messages, share. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * MainActivity as started in setUp; tests switch its bottom tabs through feed() and mine() and
     * follow the screens it opens.
     */
    private Activity main;

    @Before
    public void setUp() {
        // The order matters: server first, then login, then the activity, so the screen starts as
        // a logged-in user with a server already answering.
        Run.startServer();
        Run.login();
        main = Run.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        // Stops the server this test started, so no server outlives its test.
        Run.stopServer();
    }

    @Test
    public void feedPagesUnderItsBannerAndStrollTaskPays() {
        View feed = feed();
        RecyclerView rv = feed.findViewById(R.id.rv_list);
        // Six rows on the first load: row 0 holds the banner's viewpager and rows 1 to 5 are
        // diaries, as the next lines check.
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 6, 5000));
        assertNotNull(Run.scrolledRow(rv, 0).findViewById(R.id.viewpager));
        assertTrue(Run.texts(Run.scrolledRow(rv, 1)).contains("做完双眼皮一个月啦"));
        assertTrue(Run.texts(Run.scrolledRow(rv, 5)).contains("分享一个好用的补水面膜。"));
        // A pull of -300 on the refresh layout loads the next page here: the count grows from 6 to
        // 7 and the new diary lands at the end, in row 6. The publish test pulls +300 instead,
        // which reloads from the top.
        Run.pull(feed.findViewById(R.id.refresh), -300);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 7, 5000));
        assertTrue(Run.texts(Run.scrolledRow(rv, 6)).contains("双眼皮术后第七天，拆线啦。"));

        // Moving the clock on by 15500 ms lets the timed browse task finish; the hint then reports
        // 5 points and the user's stored credits read 205.
        Run.advance(15500);
        assertTrue(Run.until(() -> Run.hint().contains("逛社区任务完成，获得5积分"), 5000));
        assertEquals(205, Run.server.db.user(1).get("credits").getAsInt());
    }

    @Test
    public void likeAndUnlikeChangeTheCount() {
        RecyclerView rv = feedList();
        // Each like is checked three ways: the row's counter, the praises rows the server stored
        // for that diary's uc_id, and the points hint.
        click(Run.scrolledRow(rv, 1), R.id.lin_dot);
        assertTrue(Run.until(() -> text(Run.scrolledRow(rv, 1), R.id.tv_dot_sum).equals("1"), 5000));
        assertEquals(1, Run.server.db.where("praises", "uc_id", 1).size());
        // Row 2 already had one praise, so a second like shows 2 and leaves two praises rows for
        // uc_id 2.
        click(Run.scrolledRow(rv, 2), R.id.lin_dot);
        assertTrue(Run.until(() -> text(Run.scrolledRow(rv, 2), R.id.tv_dot_sum).equals("2"), 5000));
        assertEquals(2, Run.server.db.where("praises", "uc_id", 2).size());
        assertEquals("获得2积分", Run.hint());
    }

    @Test
    public void followAndUnfollowAnAuthor() {
        RecyclerView rv = feedList();
        assertEquals("关注", text(Run.scrolledRow(rv, 2), R.id.tv_attention));
        Run.scrolledRow(rv, 2).performClick();
        // The row's tap opened the author's page for a result. The intent is only peeked, not
        // taken, so Run.follow can still start that screen and receiveResult can answer it later.
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity info = Run.follow(main);
        TextView follow = info.findViewById(R.id.tv_attention);
        assertTrue(Run.until(() -> "关注".equals(follow.getText().toString()), 5000));
        follow.performClick();
        assertTrue(Run.until(() -> "已关注".equals(follow.getText().toString()), 5000));
        // follows(1, 3) counts server rows from user 1 to user 3, the author whose page was opened
        // from row 2.
        assertEquals(1, follows(1, 3));
        info.finish();
        // The info screen's result code and intent are handed to MainActivity here; the feed
        // checks that follow are made after the result arrives.
        shadowOf(main).receiveResult(opened, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("已关注", text(Run.scrolledRow(rv, 2), R.id.tv_attention));
        assertEquals("已关注", text(Run.scrolledRow(rv, 5), R.id.tv_attention));
        assertEquals("已关注", text(Run.scrolledRow(rv, 1), R.id.tv_attention));

        // Unfollowing from row 5 also resets row 2, since both rows carry the same author, and the
        // follows row from user 1 to user 3 is gone.
        click(Run.scrolledRow(rv, 5), R.id.tv_attention);
        assertTrue(Run.until(() -> text(Run.scrolledRow(rv, 2), R.id.tv_attention).equals("关注"), 5000));
        assertEquals("关注", text(Run.scrolledRow(rv, 5), R.id.tv_attention));
        assertEquals(0, follows(1, 3));
    }

    @Test
    public void diaryCommentsReplyAndLikeAComment() {
        RecyclerView rv = feedList();
        // Row 1 opens the diary's detail screen, which loads its comments into rv_msg.
        Run.scrolledRow(rv, 1).performClick();
        Activity info = Run.follow(main);
        assertTrue(info instanceof CommuniytInfoActivity);
        assertTrue(Run.until(() -> Run.texts(info).contains("恢复得真好！") && Run.texts(info).contains("爱美的小鹿:"), 5000));
        RecyclerView comments = info.findViewById(R.id.rv_msg);

        // Tapping the first comment's reply count opens the comment sheet as a reply; send fills
        // it. The reply earns 3 points and leaves two comments stored under top_id 1.
        click(Run.scrolledRow(comments, 0), R.id.tv_comment_sum);
        send("谢谢分享");
        assertTrue(Run.until(() -> Run.texts(info).contains("轻美小仙女:"), 5000));
        assertEquals("获得3积分", Run.hint());
        assertEquals(2, Run.server.db.where("comments", "top_id", 1).size());

        // Liking the first comment raises that comment's own counter to 1, apart from the diary's
        // praises.
        click(Run.scrolledRow(comments, 0), R.id.tv_dot_sum);
        assertTrue(Run.until(() -> text(Run.scrolledRow(comments, 0), R.id.tv_dot_sum).equals("1"), 5000));

        // This time the comment goes on the diary itself. Empty text is refused with a toast; a
        // real comment then heads the list and raises the diary's comment count to 4.
        info.findViewById(R.id.lin_comment_sum).performClick();
        send("");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send("我也想去做");
        assertTrue(Run.until(() -> text(Run.scrolledRow(comments, 0), R.id.tv_content).equals("我也想去做"), 5000));
        assertTrue(Run.until(() -> "4".equals(((TextView) info.findViewById(R.id.tv_comment_sum)).getText().toString()), 5000));
    }

    @Test
    public void publishImagesWithABoughtProjectShowsInTheFeed() throws IOException {
        // Album source; the publish screen then starts the gallery for a result, which the next
        // lines take and answer.
        Activity issue = addFrom(R.id.tv_album);
        assertTrue(issue instanceof IssueChangeActivity);
        ((EditText) issue.findViewById(R.id.et_content)).setText("术后第三天，消肿了");
        RecyclerView images = issue.findViewById(R.id.rv_img);
        ShadowActivity.IntentForResult open = shadowOf(issue).getNextStartedActivityForResult();
        // The picked file is a 300 by 200 png; that width is what the saved circle's first picture
        // reports later.
        Activity pick = pickInGallery(open, Uri.fromFile(png(issue, 300, 200)));
        Run.byText(pick, "确定").performClick();
        shadowOf(issue).receiveResult(open.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Only after the pick's result reaches the publish screen does its picture list grow to
        // two rows.
        assertTrue(Run.until(() -> images.getAdapter().getItemCount() == 2, 5000));

        issue.findViewById(R.id.tv_project_sel).performClick();
        assertTrue(Run.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_type) != null, 5000));
        RecyclerView projects = ShadowDialog.getLatestDialog().findViewById(R.id.rv_type);
        // The projects of the user's paid orders, not of the unpaid one (玻尿酸丰唇).
        assertTrue(Run.until(() -> projects.getAdapter().getItemCount() > 0, 5000));
        // The first row is fetched before the text search; the returned view itself is not used.
        Run.scrolledRow(projects, 0);
        View bought = Run.byText(projects, "光子嫩肤");
        assertNotNull(bought);
        assertEquals(null, Run.byText(projects, "玻尿酸丰唇"));
        ((View) bought.getParent()).performClick();
        // The project name is a text inside the clickable row, so its parent was clicked; the
        // choice now shows in tv_project_sel.
        assertEquals("光子嫩肤", ((TextView) issue.findViewById(R.id.tv_project_sel)).getText().toString());

        // Publishing pays 10 points and shows a dialog; cancelling that dialog finishes the
        // publish screen.
        issue.findViewById(R.id.btn_issue).performClick();
        assertTrue(Run.until(() -> Run.hint().equals("获得10积分"), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(issue.isFinishing());
        // The stored circle is found by uc_id 7, and its first picture keeps the picked width of
        // 300.
        JsonObject saved = Run.server.db.find("circles", "uc_id", 7);
        assertEquals(300, saved.getAsJsonArray("pics").get(0).getAsJsonObject().get("width").getAsInt());

        View feed = feed();
        RecyclerView rv = feed.findViewById(R.id.rv_list);
        // A +300 pull reloads from the top, so the new diary shows as row 1 right under the
        // banner, with its bought-project line and a visible image.
        Run.pull(feed.findViewById(R.id.refresh), 300);
        assertTrue(Run.until(() -> Run.texts(Run.scrolledRow(rv, 1)).contains("术后第三天，消肿了"), 5000));
        assertTrue(Run.texts(Run.scrolledRow(rv, 1)).contains("所购项目:光子嫩肤"));
        assertEquals(View.VISIBLE, Run.scrolledRow(rv, 1).findViewById(R.id.iv_img).getVisibility());
    }

    @Test
    public void publishOneVideoFromTheCamera() throws IOException {
        // Camera source: the publish screen starts the camera screen for a result.
        Activity issue = addFrom(R.id.tv_camera);
        RecyclerView images = issue.findViewById(R.id.rv_img);
        ShadowActivity.IntentForResult camera = shadowOf(issue).getNextStartedActivityForResult();
        // The camera screen is answered with result code 300 and two extras: this mp4's path and
        // the path of a 320 by 180 png as its frame.
        File video = mp4(issue, "clip.mp4");
        // What the camera screen hands back after recording: the video and its first frame.
        shadowOf(issue).receiveResult(camera.intent, 300, new Intent().putExtra("videoPath", video.getPath())
                .putExtra("imgPath", png(issue, 320, 180).getPath()));
        // publishesTheVideo waits for the play icon, publishes and checks is_video 1 and an .mp4
        // picture path; after the dialog is cancelled the refreshed feed's row 1 shows its video
        // box.
        publishesTheVideo(issue);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        View feed = feed();
        RecyclerView rv = feed.findViewById(R.id.rv_list);
        Run.pull(feed.findViewById(R.id.refresh), 300);
        assertTrue(Run.until(() -> Run.scrolledRow(rv, 1).findViewById(R.id.rel_video).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void publishOneVideoFromTheGallery() throws IOException {
        Activity issue = addFrom(R.id.tv_album);
        File video = mp4(issue, "walk.mp4");
        // Picked, the video goes up at once (the app closes the picking screen itself).
        pickInGallery(shadowOf(issue).getNextStartedActivityForResult(), Uri.fromFile(video));
        // The returned picking screen is not needed here, so the method's result is dropped.
        publishesTheVideo(issue);
    }

    @Test
    public void aRemovedVideoLeavesATextDiary() throws IOException {
        Activity issue = addFrom(R.id.tv_album);
        // A picked mp4 first becomes a video tile at row 0, with its play icon shown.
        pickInGallery(shadowOf(issue).getNextStartedActivityForResult(), Uri.fromFile(mp4(issue, "walk.mp4")));
        RecyclerView images = issue.findViewById(R.id.rv_img);
        assertTrue(Run.until(() -> Run.scrolledRow(images, 0).findViewById(R.id.iv_play).getVisibility() == View.VISIBLE, 5000));
        // Deleting that tile and publishing text alone stores the circle with is_video 0.
        click(Run.scrolledRow(images, 0), R.id.iv_del);
        ((EditText) issue.findViewById(R.id.et_content)).setText("还是只写几句");
        issue.findViewById(R.id.btn_issue).performClick();
        assertTrue(Run.until(() -> Run.hint().equals("获得10积分"), 5000));
        assertEquals(0, Run.server.db.find("circles", "uc_id", 7).get("is_video").getAsInt());
    }

    @Test
    public void myPageDeletesADiaryAndAnotherUsersPageFollows() {
        // tv_dongtai on the mine tab opens MyDiaryActivity, which shows one diary and a count of 2
        // new messages.
        mine().findViewById(R.id.tv_dongtai).performClick();
        Activity page = Run.follow(main);
        assertTrue(page instanceof MyDiaryActivity);
        RecyclerView rv = page.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 1 && Run.texts(page).contains("2条新消息"), 5000));
        assertTrue(Run.texts(page).contains("今日护肤打卡，坚持就是胜利！"));
        // Deleting asks first; the dialog's message is read through Run.hint, and only the ensure
        // button removes the row and the server's circle with uc_id 3.
        click(Run.scrolledRow(rv, 0), R.id.iv_del);
        assertEquals("确定要删除这条日记吗？", Run.hint());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 0, 5000));
        assertEquals(null, Run.server.db.find("circles", "uc_id", 3));

        RecyclerView feed = feedList();
        // Tapping the avatar of row 1 opens that author's page. The user already follows this
        // author, so the button reads 取消关注 and the counts include one fan.
        click(Run.scrolledRow(feed, 1), R.id.iv_icon);
        Activity other = Run.follow(main);
        assertTrue(Run.until(() -> Run.texts(other).contains("个人主页") && Run.texts(other).contains("取消关注"), 5000));
        assertTrue(Run.texts(other).contains("爱美的小鹿"));
        assertTrue(Run.texts(other).contains("粉丝:1\t\t关注:0"));
        assertTrue(Run.texts(other).contains("动态:3\t\t获赞:2"));
        RecyclerView theirs = other.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> theirs.getAdapter().getItemCount() == 3, 5000));
        RecyclerView pics = Run.scrolledRow(theirs, 0).findViewById(R.id.rv_img);
        // The second picture of their first diary opens the viewer with that picture's path as tag
        // and both paths of the diary in listpath.
        Run.scrolledRow(pics, 1).performClick();
        Intent viewer = shadowOf(other).getNextStartedActivity();
        assertEquals("img/diary2.png", viewer.getStringExtra("tag"));
        assertEquals(2, viewer.getStringArrayListExtra("listpath").size());
        // Unfollowing switches the button to + 关注, drops the fan count to 0 and removes the
        // follows row from user 1 to user 2.
        other.findViewById(R.id.tv_attention).performClick();
        assertTrue(Run.until(() -> Run.texts(other).contains("+ 关注") && Run.texts(other).contains("粉丝:0"), 5000));
        assertEquals(0, follows(1, 2));
    }

    @Test
    public void followingAndFansToggleFollow() {
        // tv_guanzhu lists the users this user follows. There is one row, and tapping its status
        // removes both the row and the follows row.
        mine().findViewById(R.id.tv_guanzhu).performClick();
        Activity following = Run.follow(main);
        RecyclerView rv = following.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 1, 5000));
        assertEquals("爱美的小鹿", text(Run.scrolledRow(rv, 0), R.id.tv_name));
        click(Run.scrolledRow(rv, 0), R.id.tv_status);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 0, 5000));
        assertEquals(0, follows(1, 2));

        // tv_fensi lists followers; following one back flips the row's status and stores a follows
        // row from user 1 to user 3.
        mine().findViewById(R.id.tv_fensi).performClick();
        Activity fans = Run.follow(main);
        RecyclerView fanList = fans.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> fanList.getAdapter().getItemCount() == 1, 5000));
        assertEquals("丽丽", text(Run.scrolledRow(fanList, 0), R.id.tv_name));
        assertEquals("+ 关注", text(Run.scrolledRow(fanList, 0), R.id.tv_status));
        click(Run.scrolledRow(fanList, 0), R.id.tv_status);
        assertTrue(Run.until(() -> text(Run.scrolledRow(fanList, 0), R.id.tv_status).equals("取消关注"), 5000));
        assertEquals(1, follows(1, 3));
    }

    @Test
    public void likesReceivedAndNewMessagesOpenTheDiary() {
        // tv_huozan opens the list of likes received; its single row opens the liked diary.
        mine().findViewById(R.id.tv_huozan).performClick();
        Activity likes = Run.follow(main);
        RecyclerView rv = likes.findViewById(R.id.rv_message);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 1, 5000));
        assertTrue(Run.texts(likes).contains("获赞消息"));
        assertEquals("赞了你的日记", text(Run.scrolledRow(rv, 0), R.id.tv_content));
        Run.scrolledRow(rv, 0).performClick();
        Activity diary = Run.follow(likes);
        assertTrue(Run.until(() -> Run.texts(diary).contains("今日护肤打卡，坚持就是胜利！"), 5000));

        mine().findViewById(R.id.tv_dongtai).performClick();
        Activity page = Run.follow(main);
        // The diary page now reports one new message; lin_msg opens NewMessageActivity, whose
        // second of two rows holds the comment text.
        assertTrue(Run.until(() -> Run.texts(page).contains("1条新消息"), 5000));
        page.findViewById(R.id.lin_msg).performClick();
        Activity news = Run.follow(page);
        assertTrue(news instanceof NewMessageActivity);
        RecyclerView list = news.findViewById(R.id.rv_message);
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("一起坚持！", text(Run.scrolledRow(list, 1), R.id.tv_content));
    }

    @Test
    public void shareADiaryOffersThePlatforms() {
        // The share icon of row 1 opens an AlertDialog titled 分享到 that lists the platforms in
        // order.
        click(Run.scrolledRow(feedList(), 1), R.id.iv_share);
        ShadowAlertDialog share = shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("分享到", share.getTitle().toString());
        assertEquals("微信", share.getItems()[0].toString());
        assertEquals("QQ", share.getItems()[1].toString());
    }

    /**
     * rb_1 selects the community tab; Run.settle(100) lets the switch take effect before the
     * fragment's view is fetched.
     */
    private View feed() {
        ((RadioButton) main.findViewById(R.id.rb_1)).performClick();
        Run.settle(100);
        return Run.fragmentView(main, BeautyCommunityFragment.class);
    }

    /**
     * Waits for the six first-page rows, so callers can address rows 1 to 5 at once.
     */
    private RecyclerView feedList() {
        RecyclerView rv = feed().findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> rv.getAdapter().getItemCount() == 6, 5000));
        return rv;
    }

    /**
     * rb_3 selects the mine tab, whose entries open the diary, following, fans and likes screens.
     */
    private View mine() {
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        Run.settle(100);
        return Run.fragmentView(main, MineFragment.class);
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    /** Types into the open comment sheet and taps send. */
    private static void send(String text) {
        // The sheet is the latest dialog, so the tap that opens it must come right before this
        // call.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_feedback)).setText(text);
        d.findViewById(R.id.tv_send).performClick();
    }

    /**
     * Counts the server's follows rows from user from to user to; 1 means following, 0 means not.
     */
    private static int follows(int from, int to) {
        return Run.server.db.where("follows", f -> f.get("user_id").getAsInt() == from && f.get("to_id").getAsInt() == to).size();
    }

    /** A w x h picture file, as the gallery or the camera leaves one. */
    /** The publish screen opened from the feed, with its add tile tapped and then source in the dialog. */
    private Activity addFrom(int source) {
        // ib_right on the feed opens the publish screen. The four permissions are granted before
        // the add tile is tapped, so choosing camera or album in the dialog can go ahead. source
        // is the id of that choice, tv_album or tv_camera.
        feed().findViewById(R.id.ib_right).performClick();
        Activity issue = Run.follow(main);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        click(Run.scrolledRow(issue.findViewById(R.id.rv_img), 0), R.id.rel_add);
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        return issue;
    }

    /** Once the video tile shows, publishing saves the uploaded mp4 as a video diary. */
    private static void publishesTheVideo(Activity issue) {
        RecyclerView images = issue.findViewById(R.id.rv_img);
        assertTrue(Run.until(() -> Run.scrolledRow(images, 0).findViewById(R.id.iv_play).getVisibility() == View.VISIBLE, 5000));
        issue.findViewById(R.id.btn_issue).performClick();
        assertTrue(Run.until(() -> Run.hint().equals("获得10积分"), 5000));
        JsonObject saved = Run.server.db.find("circles", "uc_id", 7);
        assertEquals(1, saved.get("is_video").getAsInt());
        assertTrue(saved.getAsJsonArray("pics").get(0).getAsJsonObject().get("pic").getAsString().endsWith(".mp4"));
    }

    /**
     * Writes 2048 bytes under the given name in the activity's cache dir; the path keeps that
     * name, so the saved picture's path can be checked for .mp4.
     */
    private static File mp4(Activity a, String name) throws IOException {
        File video = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        return video;
    }

    /** Opens the gallery's picking screen started by open, where the platform's picker answers picked. */
    private static Activity pickInGallery(ShadowActivity.IntentForResult open, Uri picked) {
        // PickActivity is started with the very intent the publish screen launched. It in turn
        // asks the platform picker with ACTION_GET_CONTENT, which is answered RESULT_OK with the
        // picked uri. Callers that need the picking screen's own result read it from the returned
        // activity.
        Activity pick = Run.start(PickActivity.class, open.intent);
        ShadowActivity.IntentForResult platform = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, platform.intent.getAction());
        shadowOf(pick).receiveResult(platform.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return pick;
    }

    private static File png(Activity a, int w, int h) throws IOException {
        // The file name carries w and h, so pictures of different sizes in one test get separate
        // files.
        File f = new File(a.getCacheDir(), "pic" + w + "x" + h + ".png");
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }
}
