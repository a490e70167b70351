package com.alletra.qingmei;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.base.BaseUI;

import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.server.LocalServer;
import com.alletra.qingmei.user.UserManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helpers: the server replacement behind the qingmei.server setting, the paused main looper on
 * which network answers land, and the screens the app starts.
 */
public final class Run {
    public static LocalServer server;

    private Run() {
    }

    /** Starts a fresh server replacement and points the app at it. */
    public static LocalServer startServer() {
        try {
            server = LocalServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("qingmei.server", server.baseUrl());
        return server;
    }

    public static void stopServer() {
        // The app's requests still under way end here, not in the next test.
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 3000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) sleep(20);
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper (and its clock, by step ms) until cond holds; false after timeout ms. */
    public static boolean until(BooleanSupplier cond, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(20);
        }
    }

    /** Lets pending network answers arrive for about ms, running the main looper meanwhile. */
    public static void settle(long ms) {
        until(() -> false, ms);
    }

    /** Moves the main looper's clock on by ms (timers, countdowns, delayed posts). */
    public static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(App.getInstance(), cls));
    }

    /** Starts a screen as a device does: its first frame comes before any server answer is handled. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        T a;
        try {
            a = Robolectric.buildActivity(cls, intent).setup().get();
        } finally {
            queue.removeSyncBarrier(barrier);
        }
        settle(300);
        return a;
    }

    /** Starts the screen that from started last, as Android would; null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // A permission request also stands in the started list; it names no screen.
        while (i != null && i.getComponent() == null) i = shadowOf(from).getNextStartedActivity();
        if (i == null) i = shadowOf(App.getInstance()).getNextStartedActivity();
        if (i == null || i.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return start(cls, i);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class name of the screen that from started last, without starting it. */
    public static String nextStarted(Activity from) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        // A permission request names no screen: passed over.
        for (; i != null && i.getComponent() == null; i = shadowOf(from).peekNextStartedActivity())
            shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /** Logs in through the server's login path as the app does and keeps the token as the app keeps it. */
    public static String login(String phone, String password) {
        String json = post("login", "phone=" + enc(phone) + "&pwd=" + md5(password));
        String token = json.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        UserManager.getInstance().saveToken(token);
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
        // As the app does after a login: the user's data is fetched and kept.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(post("user/info", ""), UserInfoBean.class).getData());
        return token;
    }

    public static String login() {
        return login("13800000000", "123456");
    }

    /** A plain form POST to the server replacement (setup only; screens go through the app). */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (UserManager.getInstance().isLogin()) c.setRequestProperty("auth-token", UserManager.getInstance().getToken());
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "open in the app" link of the web page at url, fetched as a browser does (under the qingmei.server setting). */
    public static String appLink(String url) throws Exception {
        Uri u = Uri.parse(url);
        URL page = new URL(server.baseUrl() + u.getPath().substring(1) + "?" + u.getQuery());
        try (InputStream in = page.openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<a href=\"([^\"]+)\">在App中打开</a>").matcher(html);
            assertTrue(html, m.find());
            return m.group(1).replace("&amp;", "&");
        }
    }

    /** Every shown text under root, one per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The first shown view whose text is exactly text, or null. */
    public static View byText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View byText(Activity a, String text) {
        return byText(a.getWindow().getDecorView(), text);
    }

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** True once the screen, laid out anew, shows the text. */
    public static boolean shown(Activity a, String text) {
        advance(20);
        return texts(a).contains(text);
    }

    /** The showing dialog of that type, or null. */
    public static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    /** The text of the latest MsgDialog ("" when none shows). */
    public static String hint() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.tv_hint);
        return t == null || !d.isShowing() ? "" : t.getText().toString();
    }

    /** True once the loading spinner has gone (it closes 100 ms after the answer). */
    public static boolean loaded(BaseUI a) {
        advance(100);
        return !a.loadingDialog.isShowing();
    }

    /** The view of the screen's fragment of class c. */
    public static View fragmentView(Activity a, Class<? extends Fragment> c) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        throw new AssertionError(c.getSimpleName());
    }

    /** The list row that holds v. */
    public static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The row's view at adapter position pos, scrolled into view. */
    public static View scrolledRow(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        advance(50);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        if (h == null) throw new AssertionError("no row " + pos);
        return h.itemView;
    }

    /** The list laid out in full, as it shows once scrolled through. */
    public static RecyclerView laid(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** The row at position, scrolled into view in the list laid out in full. */
    public static View laidRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        RecyclerView.ViewHolder h = laid(rv).findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Taps laidRow(rv, position) and lets the tap's work run. */
    public static void tapLaidRow(RecyclerView rv, int position) {
        laidRow(rv, position).performClick();
        settle(100);
    }

    /** The row at i, laying the list out (4000 high) first if it has not bound it yet. */
    public static View boundRow(RecyclerView rv, int i) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            h = rv.findViewHolderForAdapterPosition(i);
        }
        return h.itemView;
    }

    /** A finger pull on the refresh layout: dy > 0 pulls down (refresh), dy < 0 up (load more). */
    public static void pull(View refresh, int dy) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, 300 + (i == 0 ? 0 : dy), 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Scrolls the list to its end and pulls up (load more). */
    public static void pullUp(SmartRefreshLayout refresh) {
        refresh.getChildAt(0).scrollBy(0, 1000000);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 20, 0));
    }

    /** The banner page view (rl_image) under v tagged with that banner index, or null. */
    public static View banner(View v, int tag) {
        if (v.getId() == R.id.rl_image && Integer.valueOf(tag).equals(v.getTag())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = banner(g.getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The mall's section list (the category pages hold lists of the same id). */
    public static RecyclerView mallSections(Activity main) {
        ViewGroup box = (ViewGroup) main.findViewById(R.id.rv_goods).getParent();
        for (int i = 0; ; i++) if (box.getChildAt(i).getId() == R.id.rv_list) return (RecyclerView) box.getChildAt(i);
    }

    /** Draws the screen into target/screens/name.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String s) {
        return com.alletra.qingmei.server.Store.md5(s);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
