/*
 * Robolectric tests for daily sign-in, the two lottery screens, prize and gift claiming, and the
 * timed point tasks. Each test runs real activities and dialogs against a test server that is
 * started before the test and stopped after it. Tests adjust the server's records through
 * Run.server.db, tap views and wait for the UI. They then check both the text on screen and the
 * user's stored credits and sign-in index. Shared helpers pass the pop-ups MainActivity shows in
 * order, pick a shipping address, run one lottery spin to its result dialog, and lay out a
 * RecyclerView so its rows can be tapped.
 */
package com.alletra.qingmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.activity.LuckActivity;
import com.alletra.qingmei.activity.LuckDrawActivty;
import com.alletra.qingmei.activity.LuckRecordActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyGiftActivity;
import com.alletra.qingmei.activity.SignInActivity;
import com.alletra.qingmei.fragment.BeautyBuyFragment;
import com.alletra.qingmei.fragment.BeautyCommunityFragment;
import com.alletra.qingmei.fragment.MineFragment;
import com.alletra.qingmei.server.Store;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.views.dialog.AdvertisingDialog;
import com.alletra.qingmei.views.dialog.LocationSelDialog;
import com.alletra.qingmei.views.dialog.LuckDrawDialog;
import com.alletra.qingmei.views.dialog.SignEndHintDialog;
import com.alletra.qingmei.views.dialog.SignInDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area H: daily sign-in, the lottery, prizes and gifts, point tasks (jobs H1–H6). */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

    @Before
    public void setUp() {
        Run.startServer();
        Run.login();
        // currentItem is static, so a value set in one test would otherwise carry into the next;
        // resetting it gives every test's MainActivity the same starting tab.
        MainActivity.currentItem = 0;
    }

    @After
    public void tearDown() {
        Run.stopServer();
    }

    @Test
    public void h1_dailySignInDialogAfterThePopups() {
        MainActivity main = Run.start(MainActivity.class);
        Dialog sign = signInDialog();
        assertTrue(text(sign).contains("已签到0天,连续签到赢大奖"));
        assertEquals("立即签到", ((TextView) sign.findViewById(R.id.tv_sign)).getText().toString());
        sign.findViewById(R.id.tv_sign).performClick();
        assertTrue(Run.until(() -> Run.shown(SignEndHintDialog.class) != null, 10000));
        Dialog reward = Run.shown(SignEndHintDialog.class);
        assertTrue(text(reward).contains("5积分"));
        // Signing in adds the 5 points named in the reward dialog, so 205 means the seeded user
        // starts with 200 credits; sign_idx goes from 0 to 1.
        assertEquals(205, user().get("credits").getAsInt());
        assertEquals(1, user().get("sign_idx").getAsInt());
        reward.findViewById(R.id.iv_close).performClick();
        // Closing the reward dialog also closes the sign-in dialog behind it, and no new screen is
        // started from MainActivity.
        assertFalse(sign.isShowing());
        assertNull(Run.nextStarted(main));

        // The community tab's sign-in icon shows today as done.
        ((RadioButton) main.findViewById(R.id.rb_1)).performClick();
        // On the community tab, ib_back reopens the same sign-in dialog; it now reports one day
        // done, and its button no longer pays, so credits stay 205.
        Run.fragmentView(main, BeautyCommunityFragment.class).findViewById(R.id.ib_back).performClick();
        assertTrue(Run.until(() -> sign.isShowing(), 10000));
        assertTrue(text(sign).contains("已签到1天,连续签到赢大奖"));
        assertEquals("已签到", ((TextView) sign.findViewById(R.id.tv_sign)).getText().toString());
        sign.findViewById(R.id.tv_sign).performClick();
        // Gives any request from the second tap time to finish before credits are checked.
        Run.settle(200);
        assertEquals(205, user().get("credits").getAsInt());
    }

    @Test
    public void h1_secondSignInTheSameDayIsRefused() {
        // Signing in straight through the server first makes the tap on the page's first day a
        // second attempt on the same day, which is refused without changing credits.
        Run.post("sign", "si_id=1");
        Activity page = Run.start(SignInActivity.class);
        RecyclerView days = page.findViewById(R.id.rv_sign);
        // Rows are tapped only once all seven days are listed.
        assertTrue(Run.until(() -> days.getAdapter().getItemCount() == 7, 10000));
        tapRow(days, 0);
        assertTrue(Run.until(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(205, user().get("credits").getAsInt());
    }

    @Test
    public void h2_signInGiftShippedToAnAddressPickedInTheDialog() {
        MainActivity main = Run.start(MainActivity.class);
        signInDialog().findViewById(R.id.my_gift).performClick();
        // The gift button in the sign-in dialog opens MyGiftActivity.
        Activity gifts = Run.follow(main);
        assertTrue(gifts instanceof MyGiftActivity);
        RecyclerView list = gifts.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 1, 10000));
        assertTrue(Run.texts(list).contains("化妆棉礼盒") && Run.texts(list).contains("去使用"));
        // Tapping the unused gift opens the address dialog; shipTo then picks and confirms the
        // first address.
        tapRow(list, 0);
        shipTo(0);
        assertTrue(Run.until(() -> Run.texts(list).contains("已使用"), 10000));
        assertEquals("礼品领取成功", ShadowToast.getTextOfLatestToast());
        // The gift's server record (ul_id 2) is marked used with status 1 and tied to address 1,
        // the row picked.
        JsonObject gift = Run.server.db.find("lottery_records", "ul_id", 2);
        assertEquals(1, gift.get("status").getAsInt());
        assertEquals(1, gift.get("ua_id").getAsInt());
    }

    @Test
    public void h3_drawOnceThenTenTimes() {
        // 500 credits covers one draw and a ten-draw at 20 each: after one spin credits are 500 -
        // 20 + prize points, after all eleven 500 - 220 + all prize points.
        user().addProperty("credits", 500);
        Activity draw = Run.start(LuckDrawActivty.class);
        assertTrue(Run.until(() -> Run.texts(draw).contains("水光针体验"), 10000));
        assertTrue(Run.texts(draw).contains("光子嫩肤体验或水光针体验"));
        int records = Run.server.db.t("lottery_records").size();
        draw.findViewById(R.id.one).performClick();
        int points = spin(draw);
        assertEquals(500 - 20 + points, user().get("credits").getAsInt());
        draw.findViewById(R.id.ten).performClick();
        // A ten-draw shows a result dialog per spin; spin waits for each one, checks it and closes
        // it before the next.
        for (int i = 0; i < 10; i++) points += spin(draw);
        assertEquals("十连抽已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(500 - 220 + points, user().get("credits").getAsInt());
        assertTrue(Run.server.db.t("lottery_records").size() > records);
        assertTrue(draw.findViewById(R.id.one).isEnabled());
    }

    @Test
    public void h3_drawRefusedWhenPointsAreShort() {
        // 10 credits is below the 20 a draw costs, so the draw is refused, nothing is charged and
        // the button stays enabled.
        user().addProperty("credits", 10);
        Activity draw = Run.start(LuckDrawActivty.class);
        assertTrue(Run.until(() -> Run.texts(draw).contains("水光针体验"), 10000));
        draw.findViewById(R.id.one).performClick();
        assertTrue(Run.until(() -> "积分不足，抽奖需要20积分".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(draw.findViewById(R.id.one).isEnabled());
        assertEquals(10, user().get("credits").getAsInt());
    }

    @Test
    public void h4_myPrizesAndClaimingOne() {
        Activity draw = Run.start(LuckDrawActivty.class);
        // tv_right opens the list of the user's prizes.
        draw.findViewById(R.id.tv_right).performClick();
        Activity prizes = Run.follow(draw);
        assertTrue(prizes instanceof LuckRecordActivity);
        RecyclerView list = prizes.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 2, 10000));
        assertTrue(Run.texts(list).contains("光子嫩肤体验") && Run.texts(list).contains("保温杯"));
        tapRow(list, 0);
        // Tapping the first prize starts a screen carrying id 3 and the record's ul_id 4;
        // getNextStartedActivity consumes that intent.
        Intent project = shadowOf(prizes).getNextStartedActivity();
        assertEquals(3, project.getIntExtra("id", 0));
        assertEquals(4, project.getIntExtra("ul_id", 0));
        // The second prize (ul_id 3) is shipped to an address like a gift.
        tapRow(list, 1);
        shipTo(0);
        assertTrue(Run.until(() -> Run.texts(list).contains("已使用"), 10000));
        assertEquals(1, Run.server.db.find("lottery_records", "ul_id", 3).get("status").getAsInt());
    }

    @Test
    public void h4_morePrizesLoadEachOnce() {
        // Copies record ul_id 3 under ids 10 to 32, 23 rows added to the 2 seeded ones: 25 in all.
        // The first page shows 20 and one pull up adds the other 5, so a page loaded twice would
        // give a count other than 25.
        for (int id = 10; id < 33; id++) {
            JsonObject copy = Run.server.db.find("lottery_records", "ul_id", 3).deepCopy();
            copy.addProperty("ul_id", id);
            Run.server.db.t("lottery_records").add(copy);
        }
        Activity prizes = Run.start(LuckRecordActivity.class);
        RecyclerView list = prizes.findViewById(R.id.rv_list);
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 20, 10000));
        Run.pullUp(prizes.findViewById(R.id.refresh));
        assertTrue(Run.until(() -> list.getAdapter().getItemCount() == 25, 10000));
    }

    @Test
    public void h5_luckWheelAndWinnersTicker() {
        // Sets weight 0 on every prize except lp_id 4.
        for (JsonObject p : Run.server.db.t("prizes")) if (p.get("lp_id").getAsInt() != 4) p.addProperty("weight", 0);
        Activity luck = Run.start(LuckActivity.class);
        RecyclerView wheel = luck.findViewById(R.id.lrv_get_prize);
        RecyclerView ticker = luck.findViewById(R.id.rv_banner);
        assertTrue(Run.until(() -> wheel.getAdapter().getItemCount() == 9 && ticker.getAdapter() != null, 10000));
        // Alongside the nine wheel cells, the winners ticker lists 3 entries.
        assertEquals(3, ticker.getAdapter().getItemCount());
        assertTrue(Run.texts(row(ticker, 0)).contains("补水面膜"));
        // Tapping the fifth of the nine cells starts the wheel; each check advances the clock 500
        // ms so the spin can run to its end.
        tapRow(wheel, 4);
        assertTrue(Run.until(() -> {
            Run.advance(500);
            return showing("恭喜您抽到50积分奖品");
        }, 20000));
        // The won prize sits in the fourth cell (position 3), which is lit cyan.
        View won = row(wheel, 3).findViewById(R.id.lin_item);
        assertEquals(luck.getColor(R.color.cyan), ((ColorDrawable) won.getBackground()).getColor());
        // 230 = 200 starting credits - 20 for the draw + 50 won.
        assertEquals(230, user().get("credits").getAsInt());
    }

    @Test
    public void h5_aPrizeOffTheWheelIsStillShown() {
        // Only lp_id 12 keeps its weight; that prize is not one of the wheel cells, yet its result
        // dialog must still appear.
        for (JsonObject p : Run.server.db.t("prizes")) if (p.get("lp_id").getAsInt() != 12) p.addProperty("weight", 0);
        Activity luck = Run.start(LuckActivity.class);
        RecyclerView wheel = luck.findViewById(R.id.lrv_get_prize);
        assertTrue(Run.until(() -> wheel.getAdapter().getItemCount() == 9, 10000));
        tapRow(wheel, 4);
        assertTrue(Run.until(() -> showing("恭喜您抽到新人券满500减50奖品"), 10000));
    }

    @Test
    public void h5_signInPageKeepsTheStreak() {
        // Store.now() is counted in seconds here, so 86400 back is one day; a streak of 1 ending
        // yesterday is one today's sign-in continues.
        long yesterday = Store.now() - 86400;
        user().addProperty("sign_idx", 1);
        user().addProperty("last_sign_at", yesterday);
        // 每日签到 on the Mine tab, once the account is in.
        MainActivity main = Run.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_3)).performClick();
        // Waits until the loaded account reports sign_idx 1 before opening the sign-in page.
        assertTrue(Run.until(() -> UserManager.getInstance().getAccount() != null && UserManager.getInstance().getAccount().getSign_idx() == 1, 5000));
        Run.byText(Run.fragmentView(main, MineFragment.class), "每日签到").performClick();
        Activity page = Run.follow(main);
        assertTrue(page instanceof SignInActivity);
        RecyclerView days = page.findViewById(R.id.rv_sign);
        assertTrue(Run.until(() -> days.getAdapter().getItemCount() == 7, 10000));
        assertTrue(Run.texts(page).contains("已签到\n1\n天获得“5积分”"));
        // The seven day rows are labelled 1 to 7 days in order.
        for (int i = 0; i < 7; i++) assertEquals((i + 1) + "天", ((TextView) Run.laidRow(days, i).findViewById(R.id.tv_day)).getText().toString());
        // Tapping day 2 signs in for today: the streak goes 1 → 2 and credits 200 + 5 = 205.
        tapRow(days, 1);
        assertTrue(Run.until(() -> Run.texts(page).contains("已签到\n2\n天获得“5积分”"), 10000));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(205, user().get("credits").getAsInt());
        assertEquals(2, user().get("sign_idx").getAsInt());
    }

    @Test
    public void h6_strollTheMallAndTheCommunityForPoints() {
        MainActivity main = Run.start(MainActivity.class);
        TextView mallTime = Run.fragmentView(main, BeautyBuyFragment.class).findViewById(R.id.tv_time);
        // The mall countdown shows while running, ending in the seconds unit; task then lets 15 s
        // pass.
        assertTrue(Run.until(() -> mallTime.isShown() && mallTime.getText().toString().endsWith(" 秒"), 10000));
        task(15, "逛美丽购任务完成，获得5积分");
        assertEquals(205, user().get("credits").getAsInt());
        ((RadioButton) main.findViewById(R.id.rb_1)).performClick();
        task(15, "逛社区任务完成，获得5积分");
        // Each tab's task pays 5 once: 205 after the mall, 210 after the community.
        assertEquals(210, user().get("credits").getAsInt());
    }

    private static JsonObject user() {
        return Run.server.db.user(1);
    }

    /** The sign-in dialog MainActivity shows once its popup is closed. */
    private static Dialog signInDialog() {
        // The sign-in dialog only follows once the advert dialog is closed, so that dialog must be
        // found and closed first.
        assertTrue(Run.until(() -> Run.shown(AdvertisingDialog.class) != null, 10000));
        Run.shown(AdvertisingDialog.class).findViewById(R.id.iv_close).performClick();
        assertTrue(Run.until(() -> Run.shown(SignInDialog.class) != null, 10000));
        return Run.shown(SignInDialog.class);
    }

    private static boolean showing(String text) {
        // Scans every dialog shown so far, not only the latest, but counts only those still
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && text(d).contains(text)) return true;
        return false;
    }

    /** Picks the address row in LocationSelDialog and confirms it. */
    private static void shipTo(int row) {
        Dialog d = Run.shown(LocationSelDialog.class);
        assertNotNull(d);
        RecyclerView addresses = d.findViewById(R.id.recyclerView);
        // Waits until the list holds more rows than the index to tap.
        assertTrue(Run.until(() -> addresses.getAdapter().getItemCount() > row, 10000));
        // The seeded address must be among those listed.
        assertTrue(text(d).contains("世纪大道100号"));
        tapRow(addresses, row);
        d.findViewById(R.id.tv_sel).performClick();
    }

    /** Runs one spin to its prize dialog, checks the lit slot is that prize, closes it; the prize's points. */
    private static int spin(Activity draw) {
        // The latest dialog before the spin marks the start; the spin is over once a newer dialog
        // is the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(Run.until(() -> {
            Run.advance(500);
            return ShadowDialog.getLatestDialog() != before;
        }, 20000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LuckDrawDialog);
        String prize = ((TextView) d.findViewById(R.id.name)).getText().toString();
        int lit = -1;
        // Of the 13 slot backgrounds, the lit one was created from luck_draw_bg; the text slot
        // with the same number must name the prize in the dialog.
        for (int i = 1; i <= 13; i++) {
            ImageView bg = draw.findViewById(draw.getResources().getIdentifier("img_bg" + i, "id", draw.getPackageName()));
            if (shadowOf(bg.getDrawable()).getCreatedFromResId() == R.drawable.luck_draw_bg) lit = i;
        }
        TextView slot = draw.findViewById(draw.getResources().getIdentifier("text" + lit, "id", draw.getPackageName()));
        assertEquals(prize, slot.getText().toString());
        d.findViewById(R.id.button).performClick();
        JsonObject p = Run.server.db.find("prizes", "prize_name", prize);
        // Only type 1 prizes pay points, their num; any other prize adds 0 to the expected
        // credits.
        return p.get("type").getAsInt() == 1 ? p.get("num").getAsInt() : 0;
    }

    /** Lets the tab's countdown run out; the task dialog then shows the points the server gave. */
    private static void task(int seconds, String hint) {
        // Advances seconds + 1 whole seconds, e.g. 16 for 15, one past the countdown's end.
        for (int i = 0; i <= seconds; i++) Run.advance(1000);
        assertTrue(Run.until(() -> showing(hint), 10000));
    }

    private static String text(Dialog d) {
        // Reads all text in the dialog's window through its decor view.
        return Run.texts(d.getWindow().getDecorView());
    }

    private static void tapRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
    }

    /** The row as the list now lays it out. */
    private static View row(RecyclerView rv, int position) {
        // Measuring at 1080 wide and laying out makes the list bind its visible rows; without it
        // findViewHolderForAdapterPosition can return null for a row not yet laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        return row.itemView;
    }
}
